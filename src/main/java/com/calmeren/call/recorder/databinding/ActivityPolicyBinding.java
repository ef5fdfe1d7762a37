package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calmeren.call.recorder.R;

/**
 * Typed access to the id-carrying views of R.layout.activity_policy.
 */
public abstract class ActivityPolicyBinding extends ViewDataBinding {

	@NonNull
	public final ImageView back;

	@NonNull
	public final ProgressBar loading;

	@NonNull
	public final WebView webView;

	/**
	 * The subclass must pass the views in this order. Each has a distinct type, so a swap fails to
	 * compile.
	 */
	protected ActivityPolicyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView back, ProgressBar loading, WebView webView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.back = back;
		this.loading = loading;
		this.webView = webView;
	}

	@NonNull
	public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable DataBindingComponent bindingComponent) {
		// The cast holds because inflating activity_policy yields this binding type.
		return (ActivityPolicyBinding) DataBindingUtil.inflate(inflater, R.layout.activity_policy, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates detached, with no parent container.
		return (ActivityPolicyBinding) DataBindingUtil.inflate(inflater, R.layout.activity_policy, null, false, bindingComponent);
	}

	public static ActivityPolicyBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityPolicyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The view must be the root of an activity_policy layout for the cast to hold.
		return (ActivityPolicyBinding)bind(bindingComponent, view, R.layout.activity_policy);
	}
}
