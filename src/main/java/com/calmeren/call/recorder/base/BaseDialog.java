package com.calmeren.call.recorder.base;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog without a title whose content is idLayoutRes, themed by getStyleDialog (0 keeps the
 * default). initView then initData run once the view exists.
 */
public abstract class BaseDialog<B extends ViewDataBinding> extends DialogFragment {

    protected B binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getStyleDialog());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, idLayoutRes(), container, false, DataBindingUtil.getDefaultComponent());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        if (isFullScreen()) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getStyleDialog();

    protected abstract int idLayoutRes();

    /**
     * True lets the window fill the screen.
     */
    public abstract boolean isFullScreen();

    public abstract boolean isCanceledOnTouchOutside();

    /**
     * Dismisses even after the host has saved its state.
     */
    public void dissmissDialog() {
        dismissAllowingStateLoss();
    }

    /**
     * The host activity when it is a BaseActivity, else null (also once detached).
     */
    public BaseActivity<?> getBaseActivity() {
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity<?>) getActivity();
        }
        return null;
    }
}
