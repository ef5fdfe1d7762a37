/*
 * Gives typed access to the views of R.layout.activity_main: a DrawerLayout with a NavigationView,
 * an app bar holding the toolbar and tabs, a banner container, a ViewPager and a LoadingView. The
 * inflate overloads build the tree and the bind overloads wrap one that exists. Both resolve
 * through DataBindingUtil to the concrete binding, which passes the views it found into the
 * protected constructor. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ui.widget.LoadingView;

public abstract class ActivityMainBinding extends ViewDataBinding {

	@NonNull
	public final Toolbar actionBar;

	@NonNull
	public final AppBarLayout appbar;

	@NonNull
	public final RelativeLayout banner;

	/**
	 * The subclass fills this field from slot 0, where mapBindings places the root view. So this
	 * field is the layout's root.
	 */
	@NonNull
	public final DrawerLayout drawerLayout;

	@NonNull
	public final LoadingView loading;

	@NonNull
	public final LinearLayout mainContent;

	@NonNull
	public final NavigationView navView;

	@NonNull
	public final TabLayout tabs;

	@NonNull
	public final ViewPager viewpager;

	/**
	 * Nine views arrive already cast, and the subclass must pass its slots in exactly this
	 * parameter order.
	 */
	protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Toolbar actionBar, AppBarLayout appbar, RelativeLayout banner, DrawerLayout drawerLayout,
			LoadingView loading, LinearLayout mainContent, NavigationView navView, TabLayout tabs, ViewPager viewpager) {
		super(_bindingComponent, _root, _localFieldCount);
		this.actionBar = actionBar;
		this.appbar = appbar;
		this.banner = banner;
		this.drawerLayout = drawerLayout;
		this.loading = loading;
		this.mainContent = mainContent;
		this.navView = navView;
		this.tabs = tabs;
		this.viewpager = viewpager;
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable DataBindingComponent bindingComponent) {
		// When attachToRoot is false, root only supplies layout parameters and the inflated tree
		// is not added to it.
		return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with no parent and detached, so the caller decides where the view tree goes.
		return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false, bindingComponent);
	}

	public static ActivityMainBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The cast to ActivityMainBinding expects the view to have been inflated from
		// activity_main.
		return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
	}
}
