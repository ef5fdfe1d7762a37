/*
 * Asks the user to confirm leaving the app, with room for a native ad. initView wires the cancel
 * and exit buttons to onClick. When the stored ads config has closeAppShowPopup set to 1, it
 * places an available cached native ad view in the ad container. Cancel only dismisses the dialog.
 * Exit dismisses it and then notifies the listener, but only while a base activity is present.
 * onDestroyView detaches the ad views.
 */
package com.calmeren.call.recorder.ui.main;

import android.view.View;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ads.AdsUtils;
import com.calmeren.call.recorder.api.response.AdsResponse;
import com.calmeren.call.recorder.base.BaseDialog;
import com.calmeren.call.recorder.databinding.FragmentExitDialogBinding;
import com.calmeren.call.recorder.utils.EmptyUtils;
import com.calmeren.call.recorder.utils.SPUtils;

public class ExitAppDialogFragment extends BaseDialog<FragmentExitDialogBinding> implements View.OnClickListener {
    /**
     * Notified only by the exit button, and only while a base activity is present.
     */
    private OnExitDialogListener onExitDialogListener;

    public void setOnExitDialogListener(OnExitDialogListener onExitDialogListener) {
        this.onExitDialogListener = onExitDialogListener;
    }

    @Override
    protected int getStyleDialog() {
        return 0;
    }

    @Override
    protected int idLayoutRes() {
        return R.layout.fragment_exit_dialog;
    }

    @Override
    protected void initView() {
        binding.cancel.setOnClickListener(this);
        binding.exit.setOnClickListener(this);

        AdsResponse adsResponse = SPUtils.get(getActivity(), AdsResponse.class.getName(), AdsResponse.class);
        // Ads are handled only when the stored config exists and its closeAppShowPopup is 1.
        // Otherwise the card keeps its layout state.
        if (adsResponse != null && adsResponse.config != null && adsResponse.config.closeAppShowPopup == 1) {

            if (EmptyUtils.isNotEmpty(AdsUtils.getInstance().getViewNative())) {
                // The container already has a parent in the layout, so it is emptied before each
                // ad view is added. When both native views exist, the second replaces the first.
                if (binding.viewAds.getParent() != null || binding.viewAds.getChildCount() == 0) {
                    binding.viewAds.removeAllViews();
                }
                binding.viewAds.addView(AdsUtils.getInstance().getViewNative());
                binding.cardAds.setVisibility(View.VISIBLE);
            }
            if (EmptyUtils.isNotEmpty(AdsUtils.getInstance().getNativeFaceAdView())) {
                if (binding.viewAds.getParent() != null || binding.viewAds.getChildCount() == 0) {
                    binding.viewAds.removeAllViews();
                }
               binding.viewAds.addView(AdsUtils.getInstance().getNativeFaceAdView());
               binding.cardAds.setVisibility(View.VISIBLE);
            }
            // With neither view available, the card is hidden.
            if(EmptyUtils.isEmpty(AdsUtils.getInstance().getNativeFaceAdView()) && EmptyUtils.isEmpty(AdsUtils.getInstance().getViewNative())) {
                binding.cardAds.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public void onDestroyView() {
        // The ad views are held by the shared AdsUtils instance, and a view can have only one
        // parent, so they are detached here before this dialog's views go away.
        binding.viewAds.removeAllViews();
        super.onDestroyView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dissmissDialog();
                break;
            case R.id.exit: {
                if (getBaseActivity() != null) {

                    // The dialog is dismissed before the listener runs.
                    dissmissDialog();

                    if (onExitDialogListener != null) {
                        onExitDialogListener.onExitApp();
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }


    public interface OnExitDialogListener {
        void onExitApp();
    }
}
