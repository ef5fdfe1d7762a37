package com.calmeren.call.recorder.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Overlay that shows either a spinner while a list loads or a no-data text when it is empty.
 */
public class LoadingView extends FrameLayout {
    private ProgressBar progressBar;
    private TextView tvNoData;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvNoData = new TextView(context);
        tvNoData.setText("No data");
        tvNoData.setVisibility(View.GONE);
        addView(tvNoData, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Shows this view with the spinner.
     */
    public void showLoading() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
    }

    /**
     * Hides this view.
     */
    public void dismissLoading() {
        setVisibility(View.GONE);
    }

    /**
     * Shows this view with the no-data text and without the spinner.
     */
    public void showTextNoData() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
    }
}
