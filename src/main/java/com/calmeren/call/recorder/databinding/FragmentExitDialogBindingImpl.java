package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeren.call.recorder.R;

/**
 * Concrete binding for fragment_exit_dialog. It has no variables, so it only holds view
 * references.
 */
public class FragmentExitDialogBindingImpl extends FragmentExitDialogBinding {

	 @Nullable
	 private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	 @Nullable
	 private static final SparseIntArray sViewsWithIds;

	 static {
		 // Slot 0 is the root, so ids take slots 1 to 4. The 5 passed to mapBindings is these four
		 // plus the root.
		 sViewsWithIds = new SparseIntArray();
		 sViewsWithIds.put(R.id.cardAds, 1);
		 sViewsWithIds.put(R.id.viewAds, 2);
		 sViewsWithIds.put(R.id.cancel, 3);
		 sViewsWithIds.put(R.id.exit, 4);
	 }
	 // views
	 @NonNull
	 private final LinearLayout mboundView0;

	 public FragmentExitDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		 this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	 }
	 private FragmentExitDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		 // Slot numbers must stay in step with the id table above, or a field receives the wrong
		 // view.
		 super(bindingComponent, root, 0
				 , (android.widget.TextView) bindings[3]
				 , (android.support.v7.widget.CardView) bindings[1]
				 , (android.widget.TextView) bindings[4]
				 , (android.widget.LinearLayout) bindings[2]
		 );
		 // The root is a LinearLayout in this layout, as is viewAds, which has its own slot.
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
