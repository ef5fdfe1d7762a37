/*
 * Builds ActivityMainBinding by mapping the view tree into 9 slots and casting them into the
 * parent's fields. It then keeps a dirty flag that invalidateAll sets, hasPendingBindings checks
 * and executeBindings clears. The root view already has a public field, drawerLayout, so this
 * class keeps no private root reference.
 */
package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ui.widget.LoadingView;

public class ActivityMainBindingImpl extends ActivityMainBinding {

	 @Nullable
	 private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	 @Nullable
	 private static final SparseIntArray sViewsWithIds;

	 static {
		 sViewsWithIds = new SparseIntArray();
		 // main_content takes slot 1 because slot 0 holds the root, the DrawerLayout, which has no
		 // entry in this table.
		 sViewsWithIds.put(R.id.main_content, 1);
		 sViewsWithIds.put(R.id.appbar, 2);
		 sViewsWithIds.put(R.id.action_bar, 3);
		 sViewsWithIds.put(R.id.tabs, 4);
		 sViewsWithIds.put(R.id.banner, 5);
		 sViewsWithIds.put(R.id.viewpager, 6);
		 sViewsWithIds.put(R.id.loading, 7);
		 sViewsWithIds.put(R.id.nav_view, 8);
	 }

	 public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		 // 9 is the root slot 0 plus slots 1 to 8 from the table.
		 this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	 }
	 private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		 // drawerLayout receives bindings[0]. This is why the root's tag can be cleared below
		 // through this.drawerLayout.
		 super(bindingComponent, root, 0
				 , (Toolbar) bindings[3]
				 , (AppBarLayout) bindings[2]
				 , (RelativeLayout) bindings[5]
				 , (DrawerLayout) bindings[0]
				 , (LoadingView) bindings[7]
				 , (LinearLayout) bindings[1]
				 , (NavigationView) bindings[8]
				 , (TabLayout) bindings[4]
				 , (ViewPager) bindings[6]
		 );
		 // Clearing happens before setRootTag, so when root is this view, the binding stored on it
		 // is not erased.
		 this.drawerLayout.setTag(null);
		 setRootTag(root);
		 invalidateAll();
	 }

	 @Override
	 public void invalidateAll() {
		 synchronized(this) {
				 // Sets the flag to the single bit 0x1 under the lock, then asks for a rebind
				 // outside it.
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
		 // Keeps no variable and returns true for any id.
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
				 // The flags are copied and zeroed together under the lock, so hasPendingBindings
				 // sees 0 only after this reset.
				 dirtyFlags = mDirtyFlags;
				 mDirtyFlags = 0;
		 }
	 }
	 // dirty flag
	 private  long mDirtyFlags = 0xffffffffffffffffL;
}
