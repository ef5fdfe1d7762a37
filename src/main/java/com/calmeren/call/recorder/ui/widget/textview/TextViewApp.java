/*
 * Has only the constructor that layout inflation uses, so it is made from XML rather than from a
 * Context alone.
 */
package com.calmeren.call.recorder.ui.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view of the app's screens.
 */
public class TextViewApp extends AppCompatTextView {

    public TextViewApp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
