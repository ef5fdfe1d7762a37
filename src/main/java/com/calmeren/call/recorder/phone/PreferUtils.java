/*
 * Writes one boolean to the context's default shared preferences with apply, which returns before
 * the disk write.
 */
package com.calmeren.call.recorder.phone;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Values kept in the default shared preferences.
 */
public class PreferUtils {

    public static void savebooleanPreferences(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
