package net.pelrelin.library.fix

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log

class PelreLinService: Service() {

    /**
     * Assigned in onCreate, which Android calls before onStartCommand and onDestroy, so both can
     * use it.
     */
    lateinit var processing: IProcessing

    override fun onCreate() {
        super.onCreate()
        processing = PelreLinProcessing(this)
        processing.onCreate()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // The processing decides the start mode that Android uses if it kills and restarts the
        // service.
        return processing.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // Processing is torn down before the base Service finishes its own destruction.
        processing.onDestroy()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        // Binding is not supported, so the service only runs when started.
        return null
    }

    companion object {
        @JvmStatic
        fun startService(context: Context?, number: String, callType: Int, pathName: String) {
            // A null context makes this call do nothing.
            if (context == null){
                return
            }
            val serviceIntent = Intent(context, PelreLinService::class.java)
            serviceIntent.putExtra(ProcessingBase.IntentKey.CALL_ID, number)
            serviceIntent.putExtra(ProcessingBase.IntentKey.TYPE_CALL, callType)
            serviceIntent.putExtra(ProcessingBase.IntentKey.PATH_NAME, pathName)
            // Lets the intent reach the app even when it is in the stopped state.
            serviceIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            val cn: ComponentName?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O, the started service must call startForeground shortly after
                // starting, or the system stops it.
                cn = context.startForegroundService(serviceIntent)
            } else {
                cn = context.startService(serviceIntent)
            }
            // A null result means no matching service was found, and this case is only logged.
            if (cn == null) {
                Log.e("CallRecorder", "startService for CallDetectionRecorderService returned null ComponentName")
            } else {
                Log.i("CallRecorder", "startService returned " + cn.flattenToString())
            }
        }

        @JvmStatic
        fun stopRecorderService(ctx: Context) {
            ctx.stopService(Intent(ctx, PelreLinService::class.java))
        }
    }
}
