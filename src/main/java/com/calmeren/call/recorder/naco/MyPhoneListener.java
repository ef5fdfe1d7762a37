/*
 * Turns telephony call-state changes into starts and stops of RecordService. RINGING marks the
 * call as incoming and keeps the number. The first OFFHOOK of a call sets inCall, may start shake
 * detection, and starts recording when recording is enabled and the filter allows the number. The
 * first IDLE after that clears the call state, stops the shake detector and stops the service.
 * phoneNumber, rec_started and currentFileData are static, so every instance shares them. A shake
 * reported through hearShake during a call can start recording that the setting or the filter
 * declined.
 */
package com.calmeren.call.recorder.naco;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

public class MyPhoneListener implements ShakeDetector.Listener {

    private static final String TAG = "MyPhoneListener";

    /**
     * A null number from a state change never overwrites it; IDLE clears it, and startRecording
     * copies it into the intent and file data.
     */
    public static String phoneNumber;

    /**
     * Keeps startRecording from starting the service twice and stopRecording from stopping a
     * service it never started.
     */
    static boolean rec_started;
    public static RecFileData currentFileData;
    boolean shake_to_rec_enabled;
    /**
     * Makes the IDLE branch run once; RINGING and OFFHOOK reset it, and a repeated IDLE returns
     * early.
     */
    boolean idleCalled = false;
    /**
     * Set by the first OFFHOOK so later OFFHOOK events in the same call do not start shake
     * detection or recording again; hearShake also needs it.
     */
    boolean inCall = false;
    /**
     * True from RINGING until IDLE, so a call without a RINGING state is treated as outgoing and
     * tagged "out".
     */
    boolean incomingCallType = false;
    private long callStartedTime;
    private FilterResolver fr = null;
    private Context context;
    private ShakeDetector shakeDetector = null;
    boolean shakedetected = false;
    SharedPreferences m_prefs;
    private String finalPhone;
    private int finalType;

    public MyPhoneListener(Context context) {
        Log.e(TAG, "MyPhoneListener constructor");
        this.context = context;

        fr = new FilterResolver(context);
        m_prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Every exception inside the state handling is caught and logged, so a failure never
     * propagates to the caller.
     */
    public void onCallStateChanged(int state, String incomingNumber) {

        try {


            Log.i(TAG, "MyPhoneListener::onCallStateChanged state:" + state + " incomingNumber:" + incomingNumber);

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d(TAG, "CALL_STATE_RINGING, incoming number:" + incomingNumber);

                    this.incomingCallType = true;
                    idleCalled = false;
                    if (incomingNumber != null) {
                        phoneNumber = incomingNumber;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    idleCalled = false;
                    if (!inCall) {
                        Log.d(TAG, "CALL_STATE_OFFHOOK");
                        inCall = true;
                        if (incomingNumber != null) {
                            phoneNumber = incomingNumber;
                        }

                        boolean recordingEnabled = MainAppData.getInstance().isRecordingEnabled();


                        // Detection starts before the recording decision, so it is active even
                        // when the setting or the filter skips recording.
                        setupshakedetection();
                        callStartedTime = System.currentTimeMillis();

                        // A call is recorded only when recording is on and the filter lets the
                        // number through; shake-to-record can still start it.
                        if (recordingEnabled && checkfilter(phoneNumber)) {
                            startRecording();
                        }
                    } else {
                        Log.e(TAG, "CALL_STATE_OFFHOOK, ALREADY CALLED");
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:


                    Log.d(TAG, "CALL_STATE_IDLE, stoping recording, incall:" + inCall);


                    // The very first IDLE also passes because idleCalled starts false, and with
                    // inCall false it only clears currentFileData.
                    if (!idleCalled) {
                        idleCalled = true;
                        this.incomingCallType = false;

                        phoneNumber = null;
                    } else {
                        Log.e(TAG, "CALL_STATE_IDLE, ALREADY CALLED");
                        return;
                    }
                    if (inCall) {

                        // currentFileData is given to FileUtil.getFileData and then set to null
                        // either way, so the next call starts without file data.
                        if (currentFileData != null) {
                            currentFileData = FileUtil.getFileData(currentFileData);
                        } else {
                            MainAppData.getInstance().isRecordingEnabled();
                        }

                        currentFileData = null;

                        inCall = false;

                        // The detector is stopped and dropped so no sensor listening outlives the
                        // call, and shakedetected is reset so the next call can react to a shake
                        // again.
                        if (shakeDetector != null) {
                            shakeDetector.stop();
                            shakeDetector = null;
                        }
                        shakedetected = false;
                        // Only stops the service if rec_started was set, whether by the OFFHOOK
                        // path or by a shake.
                        stopRecording();
                    } else {
                        Log.d(TAG, "CALL_STATE_IDLE, NOT IN CALL");
                        currentFileData = null;
                    }


                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }


    /**
     * Reads "PREF_SHAKE_TO_RECORD" (default false) into shake_to_rec_enabled, which hearShake
     * checks again. Any failure getting the sensor service or starting the detector is logged and
     * leaves the call without shake detection.
     */
    @SuppressLint("WrongConstant")

    private void setupshakedetection() {
        try {
            shake_to_rec_enabled = m_prefs.getBoolean("PREF_SHAKE_TO_RECORD", false);
            if (shake_to_rec_enabled) {
                Log.w(TAG, "Shake to Record Enabled, starting detection!!!");
                shakeDetector = new ShakeDetector(this);
                shakeDetector.start((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
            } else {
                Log.w(TAG, "Shake to Record Disabled, detection not active!!!");
            }
        } catch (Exception ex) {
            Log.e(TAG, "", ex);
        }

    }

    /**
     * Returns FilterResolver.FilterShouldRecord unchanged and only adds a log line for each
     * outcome.
     */
    private boolean checkfilter(final String phoneNumber) {
        if (!fr.FilterShouldRecord(phoneNumber)) {
            Log.w(TAG, "RecordService::onStartCommand RESOLVER SAD FALSE, not recording");
            return false;
        } else {
            Log.w(TAG, "RecordService::onStartCommand RESOLVER SAD TRUE, starting recording");
            return true;
        }

    }

    /**
     * The flag is cleared before stopService so a later call can start recording again.
     */
    public void stopRecording() {
        if (rec_started) {
            rec_started = false;
            context.stopService(new Intent(context, RecordService.class));

        }

    }

    /**
     * Builds a new RecFileData and a RecordService intent with the number and a type chosen from
     * incomingCallType: a call that rang gets "inc", any other gets "out". rec_started and
     * currentFileData are set before the service start, so they stay set even if it throws,
     * because the exception is only logged.
     */
    public void startRecording() {
        Log.i(TAG, "startRecording()");
        if (rec_started) {
            Log.i(TAG, "Recording Already started, skipping...");
        } else {


            Log.i(TAG, "Recording started");
            rec_started = true;

            currentFileData = new RecFileData();
            try {
                Intent rec_service = new Intent(context, RecordService.class);
                if (incomingCallType == false) {
                    rec_service.putExtra("phonenumber", MyPhoneListener.phoneNumber);
                    rec_service.putExtra("calltype", "out");
                    Log.d(TAG, "call type:out, usind dialed phone from buffer:" + MyPhoneListener.phoneNumber);

                    currentFileData.type = "out";
                    currentFileData.Phone = MyPhoneListener.phoneNumber;
                } else if (incomingCallType == true) {
                    rec_service.putExtra("phonenumber", MyPhoneListener.phoneNumber);
                    rec_service.putExtra("calltype", "inc");
                    Log.d(TAG, "call type:inc, usind incoming phone from buffer:" + MyPhoneListener.phoneNumber);

                    currentFileData.type = "inc";
                    currentFileData.Phone = MyPhoneListener.phoneNumber;

                }


                // Before Android O a plain startService is used and a null ComponentName is only
                // logged; from O on ContextCompat.startForegroundService is used, which requires
                // the service to call startForeground soon after it starts.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    ComponentName componentName = context.startService(rec_service);
                    if (componentName == null) {
                        Log.e(TAG, "startService for RecordService returned null ComponentName");


                    } else {
                        Log.i(TAG, "startService returned " + componentName.flattenToString());
                    }
                } else {
                    ContextCompat.startForegroundService(context, rec_service);
                }


            } catch (Exception ex) {
                Log.e(TAG, "", ex);
            }
        } // not started
    }


    private String getphone() {
        return MyPhoneListener.phoneNumber;
    }

    /**
     * Shakes are ignored outside a call or when the setting is off. The first shake in a call
     * calls startRecording, which itself skips if recording already runs; shakedetected is set
     * even if that throws, so later shakes in the same call are ignored.
     */
    @Override
    public void hearShake() {
        Log.i(TAG, "Shake detected!!!");
        if (!inCall) {
            Log.e(TAG, "hearShake received while not in call!");
            return;
        }
        if (!shake_to_rec_enabled) {
            Log.e(TAG, "hearShake received but shake disabled!");
            return;
        }
        try {
            if (shakedetected == false) {
                Log.i(TAG, "Shake detected starting service!");

                startRecording();
            } else {
                Log.i(TAG, "Shake detected but already recording!");
            }
        } catch (Exception ex) {
            Log.e(TAG, "", ex);
        }


        shakedetected = true;
    }

    @Override
    public void faceDown() {

    }
}
