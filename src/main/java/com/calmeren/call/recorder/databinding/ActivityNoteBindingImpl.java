package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ui.widget.EditTextApp;
import com.calmeren.call.recorder.ui.widget.textview.TextViewApp;

/**
 * Concrete binding for activity_note. It has no variables, so it only holds view references.
 */
public class ActivityNoteBindingImpl extends ActivityNoteBinding {

	 @Nullable
	 private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	 @Nullable
	 private static final SparseIntArray sViewsWithIds;

	 static {
		 // Slot 0 is the root, so ids take slots 1 to 5. The 6 passed to mapBindings is these five
		 // plus the root.
		 sViewsWithIds = new SparseIntArray();
		 sViewsWithIds.put(R.id.appbar, 1);
		 sViewsWithIds.put(R.id.action_bar, 2);
		 sViewsWithIds.put(R.id.done, 3);
		 sViewsWithIds.put(R.id.edSub, 4);
		 sViewsWithIds.put(R.id.edNote, 5);
	 }
	 // views
	 @NonNull
	 private final LinearLayout mboundView0;

	 public ActivityNoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		 this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	 }
	 private ActivityNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		 // edNote takes slot 5 and edSub slot 4. Both are EditTextApp, so only these numbers
		 // keep the two fields apart.
		 super(bindingComponent, root, 0
				 , (android.support.v7.widget.Toolbar) bindings[2]
				 , (android.support.design.widget.AppBarLayout) bindings[1]
				 , (com.calmeren.call.recorder.ui.widget.textview.TextViewApp) bindings[3]
				 , (com.calmeren.call.recorder.ui.widget.EditTextApp) bindings[5]
				 , (com.calmeren.call.recorder.ui.widget.EditTextApp) bindings[4]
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
				 // Bit 0 is the only flag in use.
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
				 // Takes and clears the flags under the lock. With no expressions bound, nothing
				 // else follows.
				 dirtyFlags = mDirtyFlags;
				 mDirtyFlags = 0;
		 }
	 }
	 // dirty flag
	 private  long mDirtyFlags = 0xffffffffffffffffL;
}
