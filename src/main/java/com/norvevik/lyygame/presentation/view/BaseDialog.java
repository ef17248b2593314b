/*
 * A base for dialogs built from a single layout resource: the id given to the constructor is
 * inflated in onCreate, and a ButterKnife binding is made in onStart and released in onStop.
 */
package com.norvevik.lyygame.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A dialog that shows one layout, its views bound with ButterKnife from onStart to onStop.
 */
public abstract class BaseDialog extends AppCompatDialog {

    private final int mLayoutId;
    private Unbinder mUnbinder;

    protected BaseDialog(Context context, int layoutId) {
        super(context);
        mLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        // Unbinds before the superclass stop; relies on onStart having run first, since that is
        // where mUnbinder was set.
        mUnbinder.unbind();
        super.onStop();
    }
}
