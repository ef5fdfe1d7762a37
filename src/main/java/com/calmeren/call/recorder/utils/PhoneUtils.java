package com.calmeren.call.recorder.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.calmeren.call.recorder.base.BaseActivity;
import com.calmeren.call.recorder.data.model.Contacts;

public class PhoneUtils {

    /**
     * Opens the contacts app with the contact's number: a new contact when it has no name yet,
     * else the choice of a contact to add the number to.
     */
    public static void addContact(BaseActivity<?> activity, Contacts contacts) {
        Intent intent;
        if (EmptyUtils.isEmpty(contacts.getName())) {
            intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        }
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, contacts.getNumber());
        activity.startActivity(intent);
    }

    /**
     * Calls the number at once (needs CALL_PHONE).
     */
    public static void callNumber(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }
}
