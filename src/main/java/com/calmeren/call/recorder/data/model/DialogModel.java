/*
 * Message, button texts and button backgrounds read by DialogApp.initView; a colour of 0 leaves
 * that button's layout background unchanged.
 */
package com.calmeren.call.recorder.data.model;

public class DialogModel {
    public String massage;
    public String cancel;
    public String done;
    public int colorCancel;
    public int colorDone;

    /**
     * The arguments take colorDone before colorCancel, the reverse of the field order.
     */
    public DialogModel(String massage, String cancel, String done, int colorDone, int colorCancel) {
        this.massage = massage;
        this.cancel = cancel;
        this.done = done;
        this.colorCancel = colorCancel;
        this.colorDone = colorDone;
    }
}
