/*
 * Callback carrying a clicked view and an item position, kept as a type separate from
 * OnItemClickListener.
 */
package com.calmeren.call.recorder.callback;

import android.view.View;

public interface OnItemFavClickListener {
    void onClick(View view, int position);
}
