/*
 * Attaches the gift-order fragment to its layout. The item picture, name, coin and count texts,
 * the price texts, two QQ input fields and the confirm button are looked up under source and
 * written into the fragment's fields. Only the confirm button gets a listener, so this binder
 * keeps just that one view. Unbind clears the nine fields, detaches the listener and then drops
 * target.
 */
package com.norvevik.lyygame.presentation.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class OrderGiftFragment_ViewBinding<T extends OrderGiftFragment> implements Unbinder {
  protected T target;

  /**
   * The only clickable view, held so unbind can detach its listener.
   */
  private View view2131624275;

  @UiThread
  public OrderGiftFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mallItemPicIv = Utils.findRequiredViewAsType(source, R.id.mall_item_pic_iv, "field 'mallItemPicIv'", ImageView.class);
    target.mallItemNameTv = Utils.findRequiredViewAsType(source, R.id.mall_item_name_tv, "field 'mallItemNameTv'", TextView.class);
    target.mallItemCoinTv = Utils.findRequiredViewAsType(source, R.id.mall_item_coin_tv, "field 'mallItemCoinTv'", TextView.class);
    target.mallItemCountTv = Utils.findRequiredViewAsType(source, R.id.mall_item_count_tv, "field 'mallItemCountTv'", TextView.class);
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'orderPriceTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    // The description names both the field and the method, so an error for a missing id reports
    // both.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'confirmClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    view2131624275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick(p0);
      }
    });
    // Each lookup reads its own id, so binding the QQ fields after the button changes nothing.
    target.mOrderQqEt = Utils.findRequiredViewAsType(source, R.id.order_qq_et, "field 'mOrderQqEt'", EditText.class);
    target.mOrderQqAgainEt = Utils.findRequiredViewAsType(source, R.id.order_qq_again_et, "field 'mOrderQqAgainEt'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mallItemPicIv = null;
    target.mallItemNameTv = null;
    target.mallItemCoinTv = null;
    target.mallItemCountTv = null;
    target.orderPriceTv = null;
    target.priceTv = null;
    target.confirmBtn = null;
    target.mOrderQqEt = null;
    target.mOrderQqAgainEt = null;

    // Removing the listener drops the button's reference to the captured fragment.
    view2131624275.setOnClickListener(null);
    view2131624275 = null;

    this.target = null;
  }
}
