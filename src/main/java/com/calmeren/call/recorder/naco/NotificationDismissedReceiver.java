/*
 * Runs when the after-call notification is dismissed: it records the current time in seconds as
 * the app-used time and resets the count of new recordings to zero.
 */
package com.calmeren.call.recorder.naco;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationDismissedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationId = intent.getExtras().getInt("com.my.app.notificationId");
        MainAppData.getInstance().setAppUsedTime((int)(System.currentTimeMillis()/1000));
        MainAppData.getInstance().setNewRecoringsCount(0);
    }
}
