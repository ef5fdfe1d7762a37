package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calmeren.call.recorder.R;

/**
 * Typed access to the id-carrying views of R.layout.activity_setting. contentFrame is the
 * container the preference fragment is placed in.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {

	@NonNull
	public final FrameLayout contentFrame;

	@NonNull
	public final Toolbar toolbar;

	/**
	 * The subclass must pass contentFrame before toolbar.
	 */
	protected ActivitySettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout contentFrame, Toolbar toolbar) {
		super(_bindingComponent, _root, _localFieldCount);
		this.contentFrame = contentFrame;
		this.toolbar = toolbar;
	}

	@NonNull
	public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable DataBindingComponent bindingComponent) {
		// The cast holds because inflating activity_setting yields this binding type.
		return (ActivitySettingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates detached, with no parent container and no attachment.
		return (ActivitySettingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_setting, null, false, bindingComponent);
	}

	public static ActivitySettingBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ActivitySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The view must be the root of an activity_setting layout for the cast to hold.
		return (ActivitySettingBinding)bind(bindingComponent, view, R.layout.activity_setting);
	}
}
