/*
 * Keeps a SQLite table of contact names and numbers that names recorded calls.
 * ContactProvider.getCallList opens one helper per listing, calls isContact for each recording's
 * number and closes the helper afterwards. Lookups and updates both match rows by number.
 */
package com.calmeren.call.recorder.data.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calmeren.call.recorder.data.model.Contacts;

/**
 * Local copy of the phone contacts (name and number), used to name the recorded calls.
 */
public class ContactsDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "contacts.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CONTACTS = "contacts";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_NUMBER = "number";

    public ContactsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The number column has no UNIQUE constraint, so addContact can store the same number
        // twice.
        db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_NUMBER + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION drops every stored contact before the table is recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        onCreate(db);
    }

    /**
     * The stored contact with this number. When there is none, the returned contact has a null
     * number.
     */
    public Contacts isContact(String number) {
        Contacts contacts = new Contacts();
        // The match is exact string equality, so a number must be stored in the same form the
        // caller passes, e.g. "+1555" does not match "+1 555".
        Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS, new String[]{KEY_ID, KEY_NAME, KEY_NUMBER},
                KEY_NUMBER + " = ?", new String[]{number}, null, null, null);
        // Only the first matching row is read. With no match, the id, name and number stay null,
        // which getCallList treats as an unknown caller.
        if (cursor.moveToFirst()) {
            contacts.setId(cursor.getString(0));
            contacts.setName(cursor.getString(1));
            contacts.setNumber(cursor.getString(2));
        }
        cursor.close();
        return contacts;
    }

    public void addContact(Contacts contacts) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contacts.getName());
        values.put(KEY_NUMBER, contacts.getNumber());
        getWritableDatabase().insert(TABLE_CONTACTS, null, values);
    }

    /**
     * Sets the name stored for the contact's number.
     */
    public void updateContact(Contacts contacts) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contacts.getName());
        // Renames every row with that number. When no row matches, nothing is inserted.
        getWritableDatabase().update(TABLE_CONTACTS, values, KEY_NUMBER + " = ?", new String[]{contacts.getNumber()});
    }
}
