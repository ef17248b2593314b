/*
 * Binds the order fragment's address block, item list, price text and confirm button to the
 * fragment's fields, and routes two clicks into it. The confirm button calls confirmClick with the
 * clicked view, and the address area calls onClick with no argument. This binder holds the
 * clickable views until unbind nulls the fragment's fields, detaches both listeners and then
 * clears target, so a repeat call fails.
 */
package com.norvevik.lyygame.presentation.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  private View view2131624275;

  private View view2131624348;

  @UiThread
  public OrderFragment_ViewBinding(final T target, View source) {
    // Besides being stored here, target is captured by the listeners below.
    this.target = target;

    View view;
    target.mAddressNoneTv = Utils.findRequiredViewAsType(source, R.id.address_none_tv, "field 'mAddressNoneTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'mDetailTv'", TextView.class);
    target.mAddressDetailRoot = Utils.findRequiredViewAsType(source, R.id.address_detail_root, "field 'mAddressDetailRoot'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'confirmClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    view2131624275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick(p0);
      }
    });
    // The address root is only a click target, and the clicked view is dropped because onClick
    // takes no parameter.
    view = Utils.findRequiredView(source, R.id.address_root, "method 'onClick'");
    view2131624348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and a second call is treated as an error rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddressNoneTv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mDetailTv = null;
    target.mAddressDetailRoot = null;
    target.mRecyclerView = null;
    target.mPriceTv = null;
    target.mConfirmBtn = null;

    // The saved views are needed here because the fragment's fields are already null and the
    // address root never had one.
    view2131624275.setOnClickListener(null);
    view2131624275 = null;
    view2131624348.setOnClickListener(null);
    view2131624348 = null;

    this.target = null;
  }
}
