/*
 * Binds a PayOrderFragment's view fields to views under a given root view and later clears them.
 * The constructor looks up each view by id and routes confirm-button clicks to onViewClicked, and
 * unbind nulls the fields and detaches that listener. A second unbind throws.
 */
package com.norvevik.lyygame.presentation.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class PayOrderFragment_ViewBinding<T extends PayOrderFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the button to remove its listener after target.mConfirmBtn is
   * nulled.
   */
  private View confirmBtnView;

  @UiThread
  public PayOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPayRecyclerView = Utils.findRequiredViewAsType(source, R.id.pay_recyclerView, "field 'mPayRecyclerView'", RecyclerView.class);
    // Fetched as a plain View because it serves both the field and the click listener; a missing
    // id throws with this description.
    View view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onViewClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    // The debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mallItemNameTv = Utils.findRequiredViewAsType(source, R.id.mall_item_name_tv, "field 'mallItemNameTv'", TextView.class);
    target.mOrderAccountTv = Utils.findRequiredViewAsType(source, R.id.order_account_tv, "field 'mOrderAccountTv'", TextView.class);
    target.mTvMallOrderId = Utils.findRequiredViewAsType(source, R.id.tv_mall_order_id, "field 'mTvMallOrderId'", TextView.class);
    target.mOrderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'mOrderPriceTv'", TextView.class);
    target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'mTvPayWay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPayRecyclerView = null;
    target.mConfirmBtn = null;
    target.mallItemNameTv = null;
    target.mOrderAccountTv = null;
    target.mTvMallOrderId = null;
    target.mOrderPriceTv = null;
    target.mTvPayWay = null;

    // The anonymous listener captures target, so clearing it lets the button stop referencing the
    // fragment.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    this.target = null;
  }
}
