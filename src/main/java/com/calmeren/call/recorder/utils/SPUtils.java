package com.calmeren.call.recorder.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Strings and JSON objects kept in the app's "SP_UTILS" preferences.
 */
public class SPUtils {

    private static final String NAME = "SP_UTILS";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * The object stored under the key, or null when there is none.
     */
    public static <T> T get(Context context, String key, Class<T> clazz) {
        String json = getString(context, key);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, clazz);
    }

    public static void put(Context context, String key, Object object) {
        saveString(context, key, new Gson().toJson(object));
    }
}
