package net.pelrelin.library.fix

import android.content.Intent

/**
 * Receives the service lifecycle; the onStartCommand result goes back to Android unchanged.
 */
interface IProcessing {

    fun onCreate()

    fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int

    fun onDestroy()
}
