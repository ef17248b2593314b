/*
 * Connects an order-card fragment to its inflated layout. The constructor looks up each required
 * view under source, stores it in the fragment's fields, and wires the confirm button and the
 * agreement text to the fragment's click methods. This binder also keeps the two clickable views
 * so that unbind can later detach their listeners and clear every field. Construction and unbind
 * each run once, in that order, and a second unbind throws.
 */
package com.norvevik.lyygame.presentation.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class OrderCardFragment_ViewBinding<T extends OrderCardFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the confirm button's click listener.
   */
  private View view2131624275;

  private View view2131624344;

  /**
   * Must run on the main thread. If an id is missing under source, or a view has the wrong type,
   * the lookup throws IllegalStateException naming the field or method in the description string.
   */
  @UiThread
  public OrderCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mallItemPicIv = Utils.findRequiredViewAsType(source, R.id.mall_item_pic_iv, "field 'mallItemPicIv'", ImageView.class);
    target.mallItemNameTv = Utils.findRequiredViewAsType(source, R.id.mall_item_name_tv, "field 'mallItemNameTv'", TextView.class);
    target.mallItemCoinTv = Utils.findRequiredViewAsType(source, R.id.mall_item_coin_tv, "field 'mallItemCoinTv'", TextView.class);
    target.mallItemCountTv = Utils.findRequiredViewAsType(source, R.id.mall_item_count_tv, "field 'mallItemCountTv'", TextView.class);
    target.orderPhoneEt = Utils.findRequiredViewAsType(source, R.id.order_phone_et, "field 'orderPhoneEt'", EditText.class);
    target.orderPhoneAgainEt = Utils.findRequiredViewAsType(source, R.id.order_phone_again_et, "field 'orderPhoneAgainEt'", EditText.class);
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'orderPriceTv'", TextView.class);
    target.orderAgreementCb = Utils.findRequiredViewAsType(source, R.id.order_agreement_cb, "field 'orderAgreementCb'", AppCompatCheckBox.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    // The view is fetched once, untyped, so that the same instance can be cast into confirmBtn,
    // saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'confirmClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    view2131624275 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not call confirmClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick(p0);
      }
    });
    // The agreement text has no field on the fragment and is looked up only to take a click
    // listener.
    view = Utils.findRequiredView(source, R.id.order_agreement_tv, "method 'agreementClick'");
    view2131624344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mallItemPicIv = null;
    target.mallItemNameTv = null;
    target.mallItemCoinTv = null;
    target.mallItemCountTv = null;
    target.orderPhoneEt = null;
    target.orderPhoneAgainEt = null;
    target.orderPriceTv = null;
    target.orderAgreementCb = null;
    target.priceTv = null;
    target.confirmBtn = null;

    // Each anonymous listener captures target, so leaving the listeners in place would let the
    // views keep the fragment reachable.
    view2131624275.setOnClickListener(null);
    view2131624275 = null;
    view2131624344.setOnClickListener(null);
    view2131624344 = null;

    this.target = null;
  }
}
