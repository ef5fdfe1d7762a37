package com.calmeren.call.recorder.ui.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Player position bar: a SeekBar filling this view. Max and progress are in milliseconds of the
 * recording.
 */
public class DynamicSeekBarView extends FrameLayout {

    private SeekBar seekBar;

    public DynamicSeekBarView(Context context) {
        this(context, null);
    }

    public DynamicSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * The listener sees fromUser true only for drags, not for setProgress calls.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }
}
