/*
 * Exposes the views of R.layout.activity_favourite as final fields: the toolbar, app bar, a
 * LoadingView, and a RecyclerView inside a SwipeRefreshLayout. The inflate overloads create the
 * tree and the bind overloads wrap an existing one. Both reach DataBindingUtil, which supplies the
 * concrete binding that fills the fields through the protected constructor. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ui.widget.LoadingView;

public abstract class ActivityFavouriteBinding extends ViewDataBinding {

	@NonNull
	public final Toolbar actionBar;

	@NonNull
	public final AppBarLayout appbar;

	@NonNull
	public final LoadingView loading;

	/**
	 * Nothing in this class sets an adapter or layout manager on this list.
	 */
	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * ActivityFavouriteBindingImpl supplies the views already cast, in this parameter order.
	 * _localFieldCount goes to ViewDataBinding as the number of observed fields.
	 */
	protected ActivityFavouriteBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Toolbar actionBar, AppBarLayout appbar, LoadingView loading, RecyclerView recyclerView,
			SwipeRefreshLayout swipeRefreshLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.actionBar = actionBar;
		this.appbar = appbar;
		this.loading = loading;
		this.recyclerView = recyclerView;
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	@NonNull
	public static ActivityFavouriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityFavouriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable DataBindingComponent bindingComponent) {
		// Only this overload and the two-argument inflate below name the layout; the other
		// overloads delegate to them with the default component.
		return (ActivityFavouriteBinding) DataBindingUtil.inflate(inflater, R.layout.activity_favourite, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivityFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityFavouriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// No parent and no attaching, so the view carries no parent layout parameters until the
		// caller adds it somewhere.
		return (ActivityFavouriteBinding) DataBindingUtil.inflate(inflater, R.layout.activity_favourite, null, false, bindingComponent);
	}

	public static ActivityFavouriteBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityFavouriteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The cast to ActivityFavouriteBinding expects the view to have been inflated from
		// activity_favourite.
		return (ActivityFavouriteBinding)bind(bindingComponent, view, R.layout.activity_favourite);
	}
}
