package com.calmeren.call.recorder.data.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract;

import com.calmeren.call.recorder.data.model.Contacts;
import com.calmeren.call.recorder.data.sql.ContactsDatabase;
import com.calmeren.call.recorder.utils.AppConstant;
import com.calmeren.call.recorder.utils.EmptyUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the recordings and the phone contacts, and keeps the stored records of the recordings
 * (markers, notes) and their favourite marks. A record is kept as JSON in the "RECORDS"
 * preferences and a favourite mark as a boolean in the "FAVOURITES" preferences, both under the
 * id of AppConstant.getId.
 */
public class ContactProvider {

    private static final String CALLX = "CALLX_";
    private static final String RECORDS = "RECORDS";
    private static final String FAVOURITES = "FAVOURITES";

    private static deleterefresh deleteListener;

    public interface deleterefresh {
        void deleterefreshList(boolean isTrue);
    }

    public static void deletelistener(deleterefresh listener) {
        deleteListener = listener;
    }

    /**
     * The stored record with this id, or null when there is none.
     */
    public static Contacts getContactId(Context context, String id) {
        String json = context.getSharedPreferences(RECORDS, Context.MODE_PRIVATE).getString(id, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, Contacts.class);
    }

    /**
     * Stores the record under its id. A new record and an update (update true) are stored the
     * same way, the later one replacing the earlier.
     */
    public static boolean addContact(Context context, Contacts contacts, boolean update) {
        return context.getSharedPreferences(RECORDS, Context.MODE_PRIVATE).edit()
                .putString(AppConstant.getId(contacts), new Gson().toJson(contacts)).commit();
    }

    /**
     * Stores the subject and note of the record. Returns whether it was stored.
     */
    public static boolean checkNoteContact(Context context, Contacts contacts) {
        return addContact(context, contacts, true);
    }

    /**
     * Removes the record and the favourite mark of the recording, then tells the delete
     * listener.
     */
    public static void deleteContact(Context context, Contacts contacts) {
        String id = AppConstant.getId(contacts);
        context.getSharedPreferences(RECORDS, Context.MODE_PRIVATE).edit().remove(id).commit();
        context.getSharedPreferences(FAVOURITES, Context.MODE_PRIVATE).edit().remove(id).commit();
        if (deleteListener != null) {
            deleteListener.deleterefreshList(true);
        }
    }

    /**
     * Toggles the favourite mark of the recording and returns the new state.
     */
    public static boolean checkFavourite(Context context, Contacts contacts) {
        String id = AppConstant.getId(contacts);
        boolean isFav = !checkFav(context, id);
        context.getSharedPreferences(FAVOURITES, Context.MODE_PRIVATE).edit().putBoolean(id, isFav).commit();
        return isFav;
    }

    public static boolean checkFav(Context context, String id) {
        return context.getSharedPreferences(FAVOURITES, Context.MODE_PRIVATE).getBoolean(id, false);
    }

    /**
     * The file name of the contact's recording when the list holds it, else null. The type is
     * not needed: the file name alone names the recording.
     */
    public static String getRecordsList(Context context, List<String> recordingList, String type, Contacts contacts) {
        if (EmptyUtils.isNotEmpty(recordingList)) {
            for (String fileName : recordingList) {
                if (fileName.equals(contacts.getPath())) {
                    return fileName;
                }
            }
        }
        return null;
    }

    public static String getFolderPath(Context context) {
        SharedPreferences share = context.getSharedPreferences("DIRECTORY", Context.MODE_PRIVATE);
        return share.getString("DIR", Environment.getExternalStorageDirectory().getAbsolutePath() + "/CallRecorder");
    }

    /**
     * The phone contacts with a number, each with its name and its number without spaces,
     * dashes, dots or brackets (the form the recorder writes). Empty when the contacts provider
     * gives nothing.
     */
    public static ArrayList<Contacts> getContacts(Context context) {
        ArrayList<Contacts> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            String number = cursor.getString(1);
            if (number == null) {
                continue;
            }
            Contacts contacts = new Contacts();
            contacts.setName(cursor.getString(0));
            contacts.setNumber(number.replaceAll("[\\s().-]", ""));
            list.add(contacts);
        }
        cursor.close();
        return list;
    }

    /**
     * The recordings among the file names, of the given type: "All", "IN" or "OUT". A recording
     * is named CALLX_number--type--timestamp--duration--sync--format, with + of the number
     * written as p and type inc or out; other names are skipped. Numbers stored in
     * ContactsDatabase get their name.
     */
    public ArrayList<Contacts> getCallList(Context context, List<String> fileNames, String type) {
        ArrayList<Contacts> list = new ArrayList<>();
        ContactsDatabase contactsDatabase = new ContactsDatabase(context);
        for (String fileName : fileNames) {
            Contacts contacts = parseFileName(fileName);
            if (contacts == null || !("All".equals(type) || type.equals(contacts.type))) {
                continue;
            }
            Contacts known = contactsDatabase.isContact(contacts.getNumber());
            if (known.getNumber() != null) {
                contacts.setName(known.getName());
            }
            list.add(contacts);
        }
        contactsDatabase.close();
        return list;
    }

    private static Contacts parseFileName(String fileName) {
        if (!fileName.startsWith(CALLX)) {
            return null;
        }
        String[] parts = fileName.substring(CALLX.length()).split("--");
        if (parts.length != 6) {
            return null;
        }
        Contacts contacts = new Contacts();
        if ("inc".equals(parts[1])) {
            contacts.type = "IN";
        } else if ("out".equals(parts[1])) {
            contacts.type = "OUT";
        } else {
            return null;
        }
        try {
            contacts.setTimestamp(Long.parseLong(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
        contacts.setNumber(parts[0].replace('p', '+'));
        contacts.setPath(fileName);
        contacts.setId(fileName);
        return contacts;
    }
}
