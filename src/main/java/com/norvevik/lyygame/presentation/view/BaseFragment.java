/*
 * A base for fragments whose view is one layout resource: the id from the constructor is inflated,
 * bound with ButterKnife and returned, and the binding is released when the view is destroyed.
 */
package com.norvevik.lyygame.presentation.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page that shows one layout, its views bound with ButterKnife from onCreateView to onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    private final int mLayoutId;
    private Unbinder mUnbinder;

    protected BaseFragment(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching the view to the container to the fragment manager.
        View view = inflater.inflate(mLayoutId, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
