/*
 * Supplies DialogApp with the delete confirmation used by ContentFragment: a title, Cancel and
 * Delete labels, and one delete-style drawable passed twice.
 */
package com.calmeren.call.recorder.ui.detail;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.base.DialogApp;
import com.calmeren.call.recorder.data.model.DialogModel;

public class DeleteRecorderDialog extends DialogApp {
    @Override
    public DialogModel getDialogModel() {
        return new DialogModel("Delete this Recoding?",
                "Cancel",
                "Delete",
                R.drawable.bg_selector_delete_button_dialog,
                R.drawable.bg_selector_delete_button_dialog);
    }
}
