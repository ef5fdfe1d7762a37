package com.calmeren.call.recorder.naco;

import android.content.SharedPreferences;

/**
 * Saves the changes of a {@link SharedPreferences.Editor} with a synchronous commit.
 */
public class SharedPreferencesCompat {


    /**
     * Blocks until the write is stored; the result of commit is ignored.
     */
    public static void apply(SharedPreferences.Editor pPrefEditor) {

        pPrefEditor.commit();
    }

 }
