package com.calmeren.call.recorder.naco;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.calmeren.call.recorder.base.AppRecorder;

/**
 * Adds what the phone's contacts know about a recording's number.
 */
public class CallDataManager {

    private static final String TAG = "CallDataManager";
    private static CallDataManager instance;

    public static synchronized CallDataManager getInstance() {
        if (instance == null) {
            instance = new CallDataManager();
        }
        return instance;
    }

    /**
     * Looks data.Phone up in the contacts and puts the contact's name into data.name. An unknown
     * number, or no permission to read the contacts, leaves it null.
     */
    public RecFileData getAdditionalContactData(RecFileData data) {
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(data.Phone));
            Cursor cursor = AppRecorder.getInstance().getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    data.name = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return data;
    }
}
