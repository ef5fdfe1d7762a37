package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ui.widget.LoadingView;

/**
 * Typed access to the id-carrying views of R.layout.fragment_base_call, the list shared by the
 * three call tabs.
 */
public abstract class FragmentBaseCallBinding extends ViewDataBinding {

	@NonNull
	public final LoadingView loading;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * The subclass must pass the views in this order. Each has a distinct type, so a swap fails to
	 * compile.
	 */
	protected FragmentBaseCallBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LoadingView loading, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.loading = loading;
		this.recyclerView = recyclerView;
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	@NonNull
	public static FragmentBaseCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentBaseCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable DataBindingComponent bindingComponent) {
		// The cast holds because inflating fragment_base_call yields this binding type.
		return (FragmentBaseCallBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_base_call, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static FragmentBaseCallBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentBaseCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates detached, with no parent to size the root's layout params against.
		return (FragmentBaseCallBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_base_call, null, false, bindingComponent);
	}

	public static FragmentBaseCallBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentBaseCallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The view must be the root of a fragment_base_call layout for the cast to hold.
		return (FragmentBaseCallBinding)bind(bindingComponent, view, R.layout.fragment_base_call);
	}
}
