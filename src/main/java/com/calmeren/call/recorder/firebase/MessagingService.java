package com.calmeren.call.recorder.firebase;

import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calmeren.call.recorder.api.BaseObserver;
import com.calmeren.call.recorder.api.VMApi;
import com.calmeren.call.recorder.utils.EmptyUtils;
import com.calmeren.call.recorder.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * Registers the push token with the backend whenever it differs from the last one the backend
 * accepted.
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        System.out.println("sendRegistrationToServer" + token);
        // The saved value is the token with "12" appended, so the comparison below must append the
        // same suffix. Changing it in only one place makes every token look new and triggers a
        // re-register each time.
        String tokenSave = SPUtils.getString(getApplicationContext(), "KEY_TOKEN");
        // An empty saved value means no registration has succeeded yet.
        if(EmptyUtils.isEmpty(tokenSave)) {
            callApi(token);
        } else {
            String getString = token + String.valueOf(12);
            if(!getString.equals(tokenSave)){
                callApi(token);
            }
        }
    }

    private void callApi(String token){
        String deviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        final String deName = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
        final String getVersion = String.valueOf(Build.VERSION.RELEASE);
        VMApi.registerToken(token, deviceID, getVersion, deName, new BaseObserver<ResponseBody>() {
            @Override
            protected void onResponse(ResponseBody response) {
                // Saved only on a successful response. After a failure nothing is stored, so the
                // next token callback tries again.
                String getString = token + String.valueOf(12);
                SPUtils.saveString(MessagingService.this.getApplicationContext(), "KEY_TOKEN", getString);
            }

            // The subscription is not kept, so nothing here can cancel the request.
            @Override
            protected void addDisposableManager(Disposable d) {

            }

            @Override
            protected void onFailure() {
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

}
