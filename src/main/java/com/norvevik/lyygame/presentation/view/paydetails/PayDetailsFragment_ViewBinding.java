/*
 * Looks up five views in the given root view and stores them in fields of the fragment, then
 * clears those fields again on unbind. The constructor must run once the layout exists, and unbind
 * may run only once; a second call throws because target is already null.
 */
package com.norvevik.lyygame.presentation.view.paydetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class PayDetailsFragment_ViewBinding<T extends PayDetailsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PayDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mDetailStateIv = Utils.findRequiredViewAsType(source, R.id.detail_state_iv, "field 'mDetailStateIv'", ImageView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'mDetailTv'", TextView.class);
    target.mDetailCoinsTv = Utils.findRequiredViewAsType(source, R.id.detail_coins_tv, "field 'mDetailCoinsTv'", TextView.class);
    target.mDetailStateTv = Utils.findRequiredViewAsType(source, R.id.detail_state_tv, "field 'mDetailStateTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDetailStateIv = null;
    target.mDetailTv = null;
    target.mDetailCoinsTv = null;
    target.mDetailStateTv = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
