package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ui.widget.LoadingView;

/**
 * Concrete binding for fragment_base_call. It has no variables, so it only holds view
 * references.
 */
public class FragmentBaseCallBindingImpl extends FragmentBaseCallBinding {

	 @Nullable
	 private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	 @Nullable
	 private static final SparseIntArray sViewsWithIds;

	 static {
		 // Slot 0 is the root, so ids take slots 1 to 3. The 4 passed to mapBindings is these three
		 // plus the root.
		 sViewsWithIds = new SparseIntArray();
		 sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
		 sViewsWithIds.put(R.id.recyclerView, 2);
		 sViewsWithIds.put(R.id.loading, 3);
	 }
	 // views
	 @NonNull
	 private final RelativeLayout mboundView0;

	 public FragmentBaseCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		 this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	 }
	 private FragmentBaseCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		 // Slot numbers must stay in step with the id table above, or a field receives the wrong
		 // view.
		 super(bindingComponent, root, 0
				 , (com.calmeren.call.recorder.ui.widget.LoadingView) bindings[3]
				 , (android.support.v7.widget.RecyclerView) bindings[2]
				 , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
		 );
		 // The root is a RelativeLayout in this layout. Changing the root's type breaks this cast.
		 this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
