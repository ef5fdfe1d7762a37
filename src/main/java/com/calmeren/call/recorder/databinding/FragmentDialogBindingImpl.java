package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeren.call.recorder.R;

/**
 * Concrete binding for fragment_dialog. It has no variables, so it only holds view references.
 */
public class FragmentDialogBindingImpl extends FragmentDialogBinding {

	 @Nullable
	 private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	 @Nullable
	 private static final SparseIntArray sViewsWithIds;

	 static {
		 // Slot 0 is the root, so ids take slots 1 to 4. The 5 passed to mapBindings is these four
		 // plus the root.
		 sViewsWithIds = new SparseIntArray();
		 sViewsWithIds.put(R.id.massage, 1);
		 sViewsWithIds.put(R.id.cancel, 2);
		 sViewsWithIds.put(R.id.done, 3);
		 sViewsWithIds.put(R.id.viewAds, 4);
	 }
	 // views
	 @NonNull
	 private final LinearLayout mboundView0;

	 public FragmentDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		 this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	 }
	 private FragmentDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		 // The three TextView slots are told apart only by number, so they must match the id
		 // table above.
		 super(bindingComponent, root, 0
				 , (android.widget.TextView) bindings[2]
				 , (android.widget.TextView) bindings[3]
				 , (android.widget.TextView) bindings[1]
				 , (android.widget.LinearLayout) bindings[4]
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
