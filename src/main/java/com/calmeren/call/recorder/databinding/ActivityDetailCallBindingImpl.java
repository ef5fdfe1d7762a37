/*
 * Fills ActivityDetailCallBinding's fields in two steps. First, mapBindings walks the root view
 * and, using the static id-to-slot table, places each view into a 21-slot array. Then the private
 * constructor casts each slot into the matching parent field. setVariable and onFieldChange hold
 * no state, so the rebinding machinery tracks only mDirtyFlags: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the object's lock.
 */
package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ui.widget.seekbar.DynamicSeekBarView;
import com.calmeren.call.recorder.ui.widget.textview.TextViewApp;
import com.calmeren.call.recorder.ui.widget.viewpage.CircleIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityDetailCallBindingImpl extends ActivityDetailCallBinding {

	 @Nullable
	 private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	 @Nullable
	 private static final SparseIntArray sViewsWithIds;

	 static {
		 // Slot 0 is absent because mapBindings stores the root view there. The ids fill slots 1
		 // to 20; for example, R.id.tvName goes to slot 11, and the constructor casts bindings[11]
		 // into the tvName field.
		 sViewsWithIds = new SparseIntArray();
		 sViewsWithIds.put(R.id.appbar, 1);
		 sViewsWithIds.put(R.id.action_bar, 2);
		 sViewsWithIds.put(R.id.mainPlay, 3);
		 sViewsWithIds.put(R.id.llInfo, 4);
		 sViewsWithIds.put(R.id.profile_image, 5);
		 sViewsWithIds.put(R.id.timeContent, 6);
		 sViewsWithIds.put(R.id.status, 7);
		 sViewsWithIds.put(R.id.llTime, 8);
		 sViewsWithIds.put(R.id.tvTime, 9);
		 sViewsWithIds.put(R.id.tvDate, 10);
		 sViewsWithIds.put(R.id.tvName, 11);
		 sViewsWithIds.put(R.id.tvPhone, 12);
		 sViewsWithIds.put(R.id.seekBar, 13);
		 sViewsWithIds.put(R.id.play, 14);
		 sViewsWithIds.put(R.id.timeRecord, 15);
		 sViewsWithIds.put(R.id.timeStart, 16);
		 sViewsWithIds.put(R.id.timeEnd, 17);
		 sViewsWithIds.put(R.id.seekBarPlayer, 18);
		 sViewsWithIds.put(R.id.indicator, 19);
		 sViewsWithIds.put(R.id.viewPager, 20);
	 }
	 // views
	 @NonNull
	 private final LinearLayout mboundView0;

	 public ActivityDetailCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		 // 21 is the slot count: the root at 0 plus the 20 ids in sViewsWithIds. It must be at
		 // least the highest slot in that table plus one.
		 this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
	 }
	 private ActivityDetailCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		 // Arguments follow the parent constructor's order, not slot order; actionBar takes slot 2
		 // while appbar takes slot 1. Any change to the id table has to be mirrored here.
		 super(bindingComponent, root, 0
				 , (android.support.v7.widget.Toolbar) bindings[2]
				 , (android.support.design.widget.AppBarLayout) bindings[1]
				 , (com.calmeren.call.recorder.ui.widget.viewpage.CircleIndicator) bindings[19]
				 , (android.widget.RelativeLayout) bindings[4]
				 , (android.widget.LinearLayout) bindings[8]
				 , (android.widget.RelativeLayout) bindings[3]
				 , (de.hdodenhof.circleimageview.CircleImageView) bindings[14]
				 , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
				 , (android.widget.LinearLayout) bindings[13]
				 , (com.calmeren.call.recorder.ui.widget.seekbar.DynamicSeekBarView) bindings[18]
				 , (android.widget.ImageView) bindings[7]
				 , (android.widget.LinearLayout) bindings[6]
				 , (com.calmeren.call.recorder.ui.widget.textview.TextViewApp) bindings[17]
				 , (android.widget.RelativeLayout) bindings[15]
				 , (com.calmeren.call.recorder.ui.widget.textview.TextViewApp) bindings[16]
				 , (com.calmeren.call.recorder.ui.widget.textview.TextViewApp) bindings[10]
				 , (com.calmeren.call.recorder.ui.widget.textview.TextViewApp) bindings[11]
				 , (com.calmeren.call.recorder.ui.widget.textview.TextViewApp) bindings[12]
				 , (com.calmeren.call.recorder.ui.widget.textview.TextViewApp) bindings[9]
				 , (android.support.v4.view.ViewPager) bindings[20]
		 );
		 this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		 // The tag is cleared before setRootTag. That way, when root is this same view, the
		 // binding that setRootTag stores on it is not wiped afterwards.
		 this.mboundView0.setTag(null);
		 setRootTag(root);
		 // Marks the binding dirty at once, so hasPendingBindings reports true until the first
		 // executeBindings.
		 invalidateAll();
	 }

	 @Override
	 public void invalidateAll() {
		 synchronized(this) {
				 // Replaces any flags with the single bit 0x1. requestRebind is called after the
				 // lock is released.
				 mDirtyFlags = 0x1L;
		 }
		 requestRebind();
	 }

	 @Override
	 public boolean hasPendingBindings() {
		 synchronized(this) {
				 // Any nonzero value counts as pending, e.g. 0x1 after invalidateAll or the
				 // all-ones start value.
				 if (mDirtyFlags != 0) {
						 return true;
				 }
		 }
			return false;
	 }

	 @Override
	 public boolean setVariable(int variableId, @Nullable Object variable)  {
		 // Stores nothing and reports true for every variableId.
		 boolean variableSet = true;
			return variableSet;
	 }

	 @Override
	 protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		 // Reports no change for any observed field, so this method never triggers a rebind.
		 return false;
	 }



	 @Override
	 protected void executeBindings() {
		 long dirtyFlags = 0;
		 // Copying and clearing happen in one locked step, so a concurrent invalidateAll lands
		 // either before the copy or after the reset, and its flag is not lost.
		 synchronized(this) {
				 dirtyFlags = mDirtyFlags;
				 mDirtyFlags = 0;
		 }
	 }
	 // dirty flag
	 private  long mDirtyFlags = 0xffffffffffffffffL;
}
