/*
 * Supplies DialogApp with the confirmation for removing a recording from favourites: a title,
 * Cancel and Remove labels, and one favourite-style drawable passed twice.
 */
package com.calmeren.call.recorder.ui.favourite;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.base.DialogApp;
import com.calmeren.call.recorder.data.model.DialogModel;

public class FavRecorderDialog extends DialogApp {
    @Override
    public DialogModel getDialogModel() {
        return new DialogModel("Remove from favourites this Recoding?",
                "Cancel",
                "Remove",
                R.drawable.bg_selector_fav_button_dialog,
                R.drawable.bg_selector_fav_button_dialog);
    }
}
