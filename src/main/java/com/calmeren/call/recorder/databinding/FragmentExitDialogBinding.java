package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeren.call.recorder.R;

/**
 * Typed access to the id-carrying views of R.layout.fragment_exit_dialog. cardAds wraps viewAds,
 * the container a cached native ad is added to.
 */
public abstract class FragmentExitDialogBinding extends ViewDataBinding {

	@NonNull
	public final TextView cancel;

	@NonNull
	public final CardView cardAds;

	@NonNull
	public final TextView exit;

	@NonNull
	public final LinearLayout viewAds;

	/**
	 * The subclass must pass cancel before exit. Both are TextView, so swapping them still
	 * compiles but exchanges the two fields.
	 */
	protected FragmentExitDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView cancel, CardView cardAds, TextView exit, LinearLayout viewAds) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cancel = cancel;
		this.cardAds = cardAds;
		this.exit = exit;
		this.viewAds = viewAds;
	}

	@NonNull
	public static FragmentExitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentExitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable DataBindingComponent bindingComponent) {
		// The cast holds because inflating fragment_exit_dialog yields this binding type.
		return (FragmentExitDialogBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_exit_dialog, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static FragmentExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentExitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates detached, with no parent container.
		return (FragmentExitDialogBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_exit_dialog, null, false, bindingComponent);
	}

	public static FragmentExitDialogBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentExitDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The view must be the root of a fragment_exit_dialog layout for the cast to hold.
		return (FragmentExitDialogBinding)bind(bindingComponent, view, R.layout.fragment_exit_dialog);
	}
}
