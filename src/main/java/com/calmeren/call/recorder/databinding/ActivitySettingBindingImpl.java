package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calmeren.call.recorder.R;

/**
 * Concrete binding for activity_setting. It has no variables, so it only holds view references.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {

	 @Nullable
	 private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	 @Nullable
	 private static final SparseIntArray sViewsWithIds;

	 static {
		 // The root is slot 0, so toolbar takes slot 1. The 3 passed to mapBindings is these two ids
		 // plus the root.
		 sViewsWithIds = new SparseIntArray();
		 sViewsWithIds.put(R.id.toolbar, 1);
		 sViewsWithIds.put(R.id.content_frame, 2);
	 }
	 // views
	 @NonNull
	 private final LinearLayout mboundView0;

	 public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		 this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	 }
	 private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		 // The id content_frame becomes the field contentFrame.
		 super(bindingComponent, root, 0
				 , (android.widget.FrameLayout) bindings[2]
				 , (android.support.v7.widget.Toolbar) bindings[1]
		 );
		 // The root is a LinearLayout in this layout. Changing the root's type breaks this cast.
		 this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		 this.mboundView0.setTag(null);
		 setRootTag(root);
		 // Schedules the single initial rebind.
		 invalidateAll();
	 }

	 @Override
	 public void invalidateAll() {
		 synchronized(this) {
				 // Only bit 0 is used, since there is nothing else to flag.
				 mDirtyFlags = 0x1L;
		 }
		 requestRebind();
	 }

	 @Override
	 public boolean hasPendingBindings() {
		 synchronized(this) {
				 if (mDirtyFlags != 0) {
						 return true;
				 }
		 }
			return false;
	 }

	 @Override
	 public boolean setVariable(int variableId, @Nullable Object variable)  {
		 boolean variableSet = true;
			return variableSet;
	 }

	 @Override
	 protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		 return false;
	 }



	 @Override
	 protected void executeBindings() {
		 long dirtyFlags = 0;
		 synchronized(this) {
				 // Takes and clears the flags under the lock so a concurrent invalidation is not
				 // lost.
				 dirtyFlags = mDirtyFlags;
				 mDirtyFlags = 0;
		 }
	 }
	 // dirty flag
	 private  long mDirtyFlags = 0xffffffffffffffffL;
}
