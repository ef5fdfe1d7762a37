package com.calmeren.call.recorder.naco;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Turns phone-state broadcasts into TelephonyManager call-state codes for one shared
 * MyPhoneListener.
 */
public class CallBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneStateListener";

    /**
     * Static, so the listener outlives each receiver instance for as long as the process lives.
     */
    static MyPhoneListener phoneStateListener;


    @Override
    public void onReceive(Context context, final Intent intent) {

        Log.i(TAG, "CallBroadcastReceiver::onReceive intent:" + intent.getExtras());

            // Created before the action check, so any broadcast sets it up.
            createMyPhoneListener(context);

            if (intent.getAction().equalsIgnoreCase(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                Bundle bundle = intent.getExtras();
                // May be null when the broadcast carries no number; it is passed on unchanged.
                String phoneNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                System.out.println("DKMCallBroadcastReceiver");
                String callstate = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Broadcasts without a state are ignored, and unrecognized states reach no
                // listener call.
                if (callstate == null) return;

                if (callstate.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    phoneStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, phoneNumber);
                } else if(callstate.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    phoneStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, phoneNumber);
                }else if(callstate.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    phoneStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, phoneNumber);
                }
            }

    }

    private void createMyPhoneListener(Context context) {
        if(phoneStateListener == null){
            phoneStateListener = new MyPhoneListener(context);
        }
    }
}
