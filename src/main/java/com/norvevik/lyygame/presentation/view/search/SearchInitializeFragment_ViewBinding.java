/*
 * Binds the fragment's clear-history text view, hot-list RecyclerView and TagFlowLayout, and
 * routes taps on the clear view to the fragment's onClick. The clicked view is kept in its own
 * field so unbind can detach the listener after the fragment's fields are nulled.
 */
package com.norvevik.lyygame.presentation.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchInitializeFragment_ViewBinding<T extends SearchInitializeFragment> implements Unbinder {
  protected T target;

  /**
   * Held apart from target so unbind can still detach the listener.
   */
  private View searchRecentClearView;

  @UiThread
  public SearchInitializeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the view is fetched untyped first
    // and cast afterwards.
    view = Utils.findRequiredView(source, R.id.search_recent_clear_tv, "field 'mSearchRecentClearTv' and method 'onClick'");
    target.mSearchRecentClearTv = Utils.castView(view, R.id.search_recent_clear_tv, "field 'mSearchRecentClearTv'", TextView.class);
    searchRecentClearView = view;
    // Debounced, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mRecyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerView_hot, "field 'mRecyclerViewHot'", RecyclerView.class);
    target.mRecordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'mRecordLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchRecentClearTv = null;
    target.mRecyclerViewHot = null;
    target.mRecordLayout = null;

    searchRecentClearView.setOnClickListener(null);
    searchRecentClearView = null;

    this.target = null;
  }
}
