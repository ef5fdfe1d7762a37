package com.calmeren.call.recorder.base;

import android.app.Application;

/**
 * The application. Keeps itself reachable for code that has no context of its own.
 */
public class AppRecorder extends Application {

    private static AppRecorder instance;

    /**
     * Null until the application has been created.
     */
    public static AppRecorder getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
