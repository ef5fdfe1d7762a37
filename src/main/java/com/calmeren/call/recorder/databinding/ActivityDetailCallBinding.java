/*
 * Holds typed references to the views of R.layout.activity_detail_call: the toolbar and app bar,
 * image views, text views, the DynamicSeekBarView and the ViewPager with its CircleIndicator. The
 * static inflate overloads build the view tree, and the bind overloads wrap a tree that already
 * exists. Both routes end in DataBindingUtil, which creates the concrete binding and fills these
 * fields through the protected constructor. Overloads that take no DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(). As a result, only three methods name the layout id
 * directly.
 */
package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ui.widget.seekbar.DynamicSeekBarView;
import com.calmeren.call.recorder.ui.widget.textview.TextViewApp;
import com.calmeren.call.recorder.ui.widget.viewpage.CircleIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityDetailCallBinding extends ViewDataBinding {

	@NonNull
	public final Toolbar actionBar;

	@NonNull
	public final AppBarLayout appbar;

	@NonNull
	public final CircleIndicator indicator;

	@NonNull
	public final RelativeLayout llInfo;

	@NonNull
	public final LinearLayout llTime;

	@NonNull
	public final RelativeLayout mainPlay;

	@NonNull
	public final CircleImageView play;

	@NonNull
	public final CircleImageView profileImage;

	/**
	 * Despite its name this field is a LinearLayout; the DynamicSeekBarView widget itself is
	 * seekBarPlayer.
	 */
	@NonNull
	public final LinearLayout seekBar;

	@NonNull
	public final DynamicSeekBarView seekBarPlayer;

	@NonNull
	public final ImageView status;

	@NonNull
	public final LinearLayout timeContent;

	@NonNull
	public final TextViewApp timeEnd;

	@NonNull
	public final RelativeLayout timeRecord;

	@NonNull
	public final TextViewApp timeStart;

	@NonNull
	public final TextViewApp tvDate;

	@NonNull
	public final TextViewApp tvName;

	@NonNull
	public final TextViewApp tvPhone;

	@NonNull
	public final TextViewApp tvTime;

	@NonNull
	public final ViewPager viewPager;

	/**
	 * Receives every view already located and cast, in this exact parameter order.
	 * _localFieldCount goes to ViewDataBinding as the number of observed fields, and
	 * ActivityDetailCallBindingImpl passes 0 for it.
	 */
	protected ActivityDetailCallBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Toolbar actionBar, AppBarLayout appbar, CircleIndicator indicator,
			RelativeLayout llInfo, LinearLayout llTime, RelativeLayout mainPlay, CircleImageView play, CircleImageView profileImage, LinearLayout seekBar, DynamicSeekBarView seekBarPlayer, ImageView status,
			LinearLayout timeContent, TextViewApp timeEnd, RelativeLayout timeRecord, TextViewApp timeStart, TextViewApp tvDate, TextViewApp tvName, TextViewApp tvPhone, TextViewApp tvTime,
			ViewPager viewPager) {
		super(_bindingComponent, _root, _localFieldCount);
		this.actionBar = actionBar;
		this.appbar = appbar;
		this.indicator = indicator;
		this.llInfo = llInfo;
		this.llTime = llTime;
		this.mainPlay = mainPlay;
		this.play = play;
		this.profileImage = profileImage;
		this.seekBar = seekBar;
		this.seekBarPlayer = seekBarPlayer;
		this.status = status;
		this.timeContent = timeContent;
		this.timeEnd = timeEnd;
		this.timeRecord = timeRecord;
		this.timeStart = timeStart;
		this.tvDate = tvDate;
		this.tvName = tvName;
		this.tvPhone = tvPhone;
		this.tvTime = tvTime;
		this.viewPager = viewPager;
	}

	@NonNull
	public static ActivityDetailCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Delegates with the default component, so a component set app-wide through
		// DataBindingUtil applies to this overload too.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityDetailCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable DataBindingComponent bindingComponent) {
		// With attachToRoot false, root only supplies layout parameters and the inflated view is
		// not added to it.
		return (ActivityDetailCallBinding) DataBindingUtil.inflate(inflater, R.layout.activity_detail_call, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivityDetailCallBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityDetailCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// No parent and attachToRoot false, so the root view gets no parent layout parameters and
		// stays detached until the caller adds it.
		return (ActivityDetailCallBinding) DataBindingUtil.inflate(inflater, R.layout.activity_detail_call, null, false, bindingComponent);
	}

	public static ActivityDetailCallBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityDetailCallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Uses ViewDataBinding's static bind with this layout id; the cast to
		// ActivityDetailCallBinding expects the view to come from activity_detail_call.
		return (ActivityDetailCallBinding)bind(bindingComponent, view, R.layout.activity_detail_call);
	}
}
