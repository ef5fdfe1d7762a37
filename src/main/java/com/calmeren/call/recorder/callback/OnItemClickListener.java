/*
 * Callback for a click on a list item, giving the clicked view and the item's position.
 */
package com.calmeren.call.recorder.callback;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View v, int position);
}
