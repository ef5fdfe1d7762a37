/*
 * Abstract confirm dialog that fills the fragment_dialog layout from a DialogModel supplied by the
 * subclass and reports the user's choice through OnExitDialogListener. initView reads the model,
 * sets the message and button texts, wires both buttons to onClick and applies optional button
 * backgrounds. onClick passes false for cancel or true for done and then closes the dialog. It
 * runs full screen and ignores touches outside it.
 */
package com.calmeren.call.recorder.base;

import android.view.View;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.data.model.DialogModel;
import com.calmeren.call.recorder.databinding.FragmentDialogBinding;

public abstract class DialogApp extends BaseDialog<FragmentDialogBinding> implements View.OnClickListener {

    private OnExitDialogListener onExitDialogListener;
    private DialogModel dialogModel;

    public DialogApp() {
    }

    public void setOnExitDialogListener(OnExitDialogListener onExitDialogListener) {
        this.onExitDialogListener = onExitDialogListener;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initView() {
        // getDialogModel is called once per view creation and must not return null, since its
        // fields are read straight away.
        dialogModel = getDialogModel();
        binding.massage.setText(dialogModel.massage);
        binding.cancel.setText(dialogModel.cancel);
        binding.done.setText(dialogModel.done);
        // OnClick
        binding.cancel.setOnClickListener(this);
        binding.done.setOnClickListener(this);
        binding.done.setText(dialogModel.done);
        binding.cancel.setOnClickListener(this);

        // Check Color
        if (dialogModel.colorDone != 0) {
            binding.done.setBackgroundResource(dialogModel.colorDone);
        }
        if (dialogModel.colorCancel != 0) {
            binding.cancel.setBackgroundResource(dialogModel.colorCancel);
        }
    }


    public abstract DialogModel getDialogModel();

    @Override
    public void onDestroyView() {
        // Views placed in viewAds are detached before the base class tears down the view.
        binding.viewAds.removeAllViews();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel: {
                if (onExitDialogListener != null) {
                    onExitDialogListener.onItemClick(false);
                }
                dissmissDialog();
                break;
            }
            case R.id.done: {
                // Done reports true only while getBaseActivity is non-null, but the dialog closes
                // either way.
                if (getBaseActivity() != null && onExitDialogListener != null) {
                    onExitDialogListener.onItemClick(true);
                }
                dissmissDialog();
                break;
            }
        }
    }

    @Override
    protected int idLayoutRes() {
        return R.layout.fragment_dialog;
    }

    @Override
    protected int getStyleDialog() {
        return 0;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    public interface OnExitDialogListener {
        void onItemClick(boolean status);
    }

}
