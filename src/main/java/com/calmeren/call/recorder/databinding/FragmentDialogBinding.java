package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeren.call.recorder.R;

/**
 * Typed access to the id-carrying views of R.layout.fragment_dialog, the two-button confirmation
 * dialog.
 */
public abstract class FragmentDialogBinding extends ViewDataBinding {

	@NonNull
	public final TextView cancel;

	@NonNull
	public final TextView done;

	@NonNull
	public final TextView massage;

	@NonNull
	public final LinearLayout viewAds;

	/**
	 * The subclass must pass cancel, done and massage in this order. All three are TextView, so
	 * swapping them still compiles but exchanges the fields.
	 */
	protected FragmentDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView done, TextView massage, LinearLayout viewAds) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cancel = cancel;
		this.done = done;
		this.massage = massage;
		this.viewAds = viewAds;
	}

	@NonNull
	public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable DataBindingComponent bindingComponent) {
		// The cast holds because inflating fragment_dialog yields this binding type.
		return (FragmentDialogBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_dialog, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates detached, with no parent container.
		return (FragmentDialogBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_dialog, null, false, bindingComponent);
	}

	public static FragmentDialogBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The view must be the root of a fragment_dialog layout for the cast to hold.
		return (FragmentDialogBinding)bind(bindingComponent, view, R.layout.fragment_dialog);
	}
}
