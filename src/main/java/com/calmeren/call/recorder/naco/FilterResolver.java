package com.calmeren.call.recorder.naco;

import android.content.Context;

/**
 * Decides whether a call is recorded. The app keeps no filter lists, so every number is.
 */
public class FilterResolver {

    public FilterResolver(Context context) {
    }

    public boolean FilterShouldRecord(String phoneNumber) {
        return true;
    }
}
