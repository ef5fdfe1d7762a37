package com.calmeren.call.recorder.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Edit text of the app's screens.
 */
public class EditTextApp extends AppCompatEditText {

    public EditTextApp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the typed text without leading and trailing spaces.
     */
    public String getInputText() {
        return getText().toString().trim();
    }
}
