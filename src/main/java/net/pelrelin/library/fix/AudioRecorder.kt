package net.pelrelin.library.fix

/**
 * Recording contract: lifecycle runs through prepare, start and stop, and state is exposed as
 * read-only properties.
 */
interface AudioRecorder {
    val isStopped: Boolean
    val isPaused: Boolean
    val isRecorded: Boolean
    val duration: Long
    val audioSessionId: Int
    val filePath: String

    fun prepare()
    fun start()
    fun stop()
}
