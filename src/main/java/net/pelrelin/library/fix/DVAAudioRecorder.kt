package net.pelrelin.library.fix

import android.media.AudioFormat
import android.media.MediaRecorder
import android.os.SystemClock
import com.calmeren.call.recorder.knn.dva.DVAMediaRecorder

/**
 * AudioRecorder over DVAMediaRecorder: records a mono 16-bit WAV through AudioRecord into
 * filePath. prepare and start pass on the RecorderException that DVAMediaRecorder throws.
 */
class DVAAudioRecorder(override val filePath: String) : AudioRecorder {

    private val recorder = DVAMediaRecorder.getInstance()
    private var startTime = 0L
    private var stopTime = 0L

    override val isRecorded: Boolean
        get() = recorder.state == DVAMediaRecorder.State.RECORD

    override val isPaused: Boolean
        get() = recorder.state == DVAMediaRecorder.State.PAUSE

    override val isStopped: Boolean
        get() = recorder.state == DVAMediaRecorder.State.STOP

    /**
     * Milliseconds from start to stop, or to now while recording; 0 if it never started.
     */
    override val duration: Long
        get() = if (startTime == 0L) 0L
                else (if (isRecorded) SystemClock.elapsedRealtime() else stopTime) - startTime

    override var audioSessionId: Int = 0
        private set

    override fun prepare() {
        recorder.prepareForWavFormat(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, filePath)
        audioSessionId = recorder.audioRecord.audioSessionId
    }

    override fun start() {
        recorder.startRecord()
        startTime = SystemClock.elapsedRealtime()
    }

    override fun stop() {
        if (isRecorded) {
            stopTime = SystemClock.elapsedRealtime()
        }
        recorder.stopRecord()
    }

    companion object {
        private const val SAMPLE_RATE = 44100
    }
}
