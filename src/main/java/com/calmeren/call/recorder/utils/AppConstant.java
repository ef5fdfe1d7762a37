package com.calmeren.call.recorder.utils;

import com.calmeren.call.recorder.data.model.Contacts;

public class AppConstant {

    /**
     * The stable id of a stored record: the recording's file name, or for a record without a
     * recording (such as the "-11111" marker) its own id.
     */
    public static String getId(Contacts contacts) {
        return EmptyUtils.isNotEmpty(contacts.getPath()) ? contacts.getPath() : contacts.getId();
    }
}
