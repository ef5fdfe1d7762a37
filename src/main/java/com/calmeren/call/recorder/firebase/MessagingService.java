/*
 * Handles Firebase Cloud Messaging callbacks for two jobs. When a new push token arrives, it sends
 * the token to the backend along with the device's Android ID, manufacturer and model name, and OS
 * release. It does so only if the token differs from the value saved in shared preferences after
 * the last successful registration. Incoming data messages are copied into a NotifyData and posted
 * as notifications on one channel, and each notification opens MainActivity.
 */
package com.calmeren.call.recorder.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.api.BaseObserver;
import com.calmeren.call.recorder.api.VMApi;
import com.calmeren.call.recorder.ui.main.MainActivity;
import com.calmeren.call.recorder.utils.EmptyUtils;
import com.calmeren.call.recorder.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Registers the push token with the backend whenever it differs from the last one the backend
 * accepted, and shows push messages as notifications.
 */
public class MessagingService extends FirebaseMessagingService {
    /**
     * Fixed id of the single notification channel. On API 26 and above, every notification must
     * name a channel that has already been created.
     */
    private static final String CHANNEL_ID = "messages";

    @Override
    public void onNewToken(String token) {
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        System.out.println("sendRegistrationToServer" + token);
        // A missing saved value means no registration has succeeded yet, so the token is sent
        // unconditionally.
        String tokenSave = SPUtils.getString(getApplicationContext(), "KEY_TOKEN");
        if(EmptyUtils.isEmpty(tokenSave)) {
            callApi(token);
        } else {
            // Saved values carry the suffix "12" added by string concatenation, so token "abc" is
            // stored as "abc12". The new token gets the same suffix before comparing, and an
            // unchanged token makes no request.
            String tokenToSave = token + 12;
            if(!tokenToSave.equals(tokenSave)){
                callApi(token);
            }
        }
    }

    /**
     * The token is saved only in onResponse, so a failed request leaves the old value in place and
     * the next onNewToken call tries again.
     */
    private void callApi(String token){
        String deviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        final String phoneName = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
        final String osVersion = Build.VERSION.RELEASE;
        VMApi.registerToken(token, deviceID, osVersion, phoneName, new BaseObserver<ResponseBody>() {
            @Override
            protected void onResponse(ResponseBody response) {
                // Must build the value exactly as sendRegistrationToServer builds it for
                // comparison, or later calls with the same token would register again.
                String tokenToSave = token + 12;
                SPUtils.saveString(MessagingService.this.getApplicationContext(), "KEY_TOKEN", tokenToSave);
            }

            @Override
            protected void addDisposableManager(Disposable d) {

            }

            @Override
            protected void onFailure() {
            }
        });
    }


    /**
     * Reads the data keys push_type, push_id, title and message and shows title and message as a
     * notification that opens the app. Messages with the same push_id replace each other.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getData holds only the data payload, so any of the four keys missing from it leaves that
        // NotifyData field null.
        Map<String, String> data = remoteMessage.getData();
        NotifyData notifyData = new NotifyData();
        notifyData.pushType = data.get("push_type");
        notifyData.pushId = data.get("push_id");
        notifyData.title = data.get("title");
        notifyData.message = data.get("message");
        showNotification(notifyData);
    }

    private void showNotification(NotifyData notifyData) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel whose id already exists does not add
        // a second one, so doing it on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.channel_messages), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK lets the activity start from a service context, and CLEAR_TOP brings an
        // existing MainActivity forward by closing activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with the same intent means every notification shares one PendingIntent,
        // which FLAG_UPDATE_CURRENT refreshes rather than duplicates.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_green)
                .setContentTitle(notifyData.title)
                .setContentText(notifyData.message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notifyData.message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        // The notification id comes from push_id's hash, so a repeated push_id overwrites the
        // earlier notification. Messages without push_id all share id 0 and replace one another.
        notificationManager.notify(notifyData.pushId == null ? 0 : notifyData.pushId.hashCode(), notification);
    }

}
