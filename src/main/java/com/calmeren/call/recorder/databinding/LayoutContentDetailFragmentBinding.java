package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmeren.call.recorder.R;

/**
 * Typed access to the action buttons of R.layout.layout_content_detail_fragment.
 */
public abstract class LayoutContentDetailFragmentBinding extends ViewDataBinding {

	@NonNull
	public final TextView tvAddFav;

	@NonNull
	public final TextView tvCall;

	@NonNull
	public final TextView tvContact;

	@NonNull
	public final TextView tvDelete;

	@NonNull
	public final TextView tvEditCall;

	@NonNull
	public final TextView tvShare;

	/**
	 * The subclass must pass the views in this order. All six are TextView, so a swap still
	 * compiles but exchanges the fields.
	 */
	protected LayoutContentDetailFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView tvAddFav, TextView tvCall, TextView tvContact, TextView tvDelete, TextView tvEditCall, TextView tvShare) {
		super(_bindingComponent, _root, _localFieldCount);
		this.tvAddFav = tvAddFav;
		this.tvCall = tvCall;
		this.tvContact = tvContact;
		this.tvDelete = tvDelete;
		this.tvEditCall = tvEditCall;
		this.tvShare = tvShare;
	}

	@NonNull
	public static LayoutContentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LayoutContentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable DataBindingComponent bindingComponent) {
		// The cast holds because inflating layout_content_detail_fragment yields this binding type.
		return (LayoutContentDetailFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.layout_content_detail_fragment, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static LayoutContentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LayoutContentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates detached, with no parent container.
		return (LayoutContentDetailFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.layout_content_detail_fragment, null, false, bindingComponent);
	}

	public static LayoutContentDetailFragmentBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static LayoutContentDetailFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The view must be the root of a layout_content_detail_fragment layout for the cast to hold.
		return (LayoutContentDetailFragmentBinding)bind(bindingComponent, view, R.layout.layout_content_detail_fragment);
	}
}
