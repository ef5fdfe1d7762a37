package net.pelrelin.library.fix

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.calmeren.call.recorder.R
import com.calmeren.call.recorder.knn.dva.RecorderException

/**
 * Records the call of each start command into its PATH_NAME while the service runs in the
 * foreground.
 */
class PelreLinProcessing(service: Service) : ProcessingBase(service) {

    private var recorder: AudioRecorder? = null

    override fun onCreate() {
        // From Android O a notification needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.recording_channel), NotificationManager.IMPORTANCE_LOW)
            val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val number = intent.getStringExtra(IntentKey.CALL_ID)
        val callType = intent.getIntExtra(IntentKey.TYPE_CALL, 0)
        val pathName = intent.getStringExtra(IntentKey.PATH_NAME)
        Log.i(TAG, "Recording call $number of type $callType to $pathName")

        // startForegroundService needs this call soon after the start.
        val notification = NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_btn_speak_now)
                .setContentTitle(service.getString(R.string.recording_call))
                .setContentText(number)
                .setOngoing(true)
                .build()
        service.startForeground(NOTIFICATION_ID, notification)

        // A new start ends the recording of the one before.
        recorder?.stop()
        val audioRecorder = DVAAudioRecorder(pathName!!)
        recorder = audioRecorder
        try {
            audioRecorder.prepare()
            audioRecorder.start()
        } catch (e: RecorderException) {
            Log.e(TAG, "Recording failed, code " + e.codeError, e)
        }
        // Not restarted after being killed: a restart would come without the call's extras.
        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        recorder?.stop()
        recorder = null
    }

    companion object {
        const val TAG = "CallRecorder"
        private const val CHANNEL_ID = "pelrelin_recording"
        private const val NOTIFICATION_ID = 7
    }
}
