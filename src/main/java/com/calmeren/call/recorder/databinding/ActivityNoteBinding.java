/*
 * Exposes the views of R.layout.activity_note as final fields set once through the protected
 * constructor: a toolbar, an app bar, a "done" TextViewApp and two EditTextApp inputs. The inflate
 * overloads create the tree and the bind overloads wrap an existing one. Each path reaches
 * DataBindingUtil, whose result is cast to this type. When no component is given, the default one
 * fills in.
 */
package com.calmeren.call.recorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ui.widget.EditTextApp;
import com.calmeren.call.recorder.ui.widget.textview.TextViewApp;

public abstract class ActivityNoteBinding extends ViewDataBinding {

	@NonNull
	public final Toolbar actionBar;

	@NonNull
	public final AppBarLayout appbar;

	@NonNull
	public final TextViewApp done;

	/**
	 * edNote and edSub share the type EditTextApp, so only the layout ids behind them tell them
	 * apart.
	 */
	@NonNull
	public final EditTextApp edNote;

	@NonNull
	public final EditTextApp edSub;

	/**
	 * Views arrive already cast, in this parameter order. _localFieldCount goes to ViewDataBinding
	 * as the number of observed fields.
	 */
	protected ActivityNoteBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Toolbar actionBar, AppBarLayout appbar, TextViewApp done, EditTextApp edNote,
			EditTextApp edSub) {
		super(_bindingComponent, _root, _localFieldCount);
		this.actionBar = actionBar;
		this.appbar = appbar;
		this.done = done;
		this.edNote = edNote;
		this.edSub = edSub;
	}

	@NonNull
	public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable DataBindingComponent bindingComponent) {
		// With attachToRoot false, root only supplies layout parameters and the tree is not added
		// to it.
		return (ActivityNoteBinding) DataBindingUtil.inflate(inflater, R.layout.activity_note, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// No parent and no attaching, so the view has no parent layout parameters until the caller
		// places it.
		return (ActivityNoteBinding) DataBindingUtil.inflate(inflater, R.layout.activity_note, null, false, bindingComponent);
	}

	public static ActivityNoteBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityNoteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The cast to ActivityNoteBinding expects the view to have been inflated from
		// activity_note.
		return (ActivityNoteBinding)bind(bindingComponent, view, R.layout.activity_note);
	}
}
