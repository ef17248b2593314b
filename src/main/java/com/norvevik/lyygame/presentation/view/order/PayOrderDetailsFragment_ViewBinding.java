/*
 * Binds the payment order details fragment. The order text fields, the state and process images,
 * the process and success backgrounds and the back button are written into the fragment's fields.
 * The back and agent buttons both send clicks to onViewClicked, so the fragment tells them apart
 * by the view passed in. This binder holds both clickable views until unbind nulls the thirteen
 * fields, removes the two listeners and clears target.
 */
package com.norvevik.lyygame.presentation.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class PayOrderDetailsFragment_ViewBinding<T extends PayOrderDetailsFragment> implements Unbinder {
  protected T target;

  /**
   * The back button, saved so unbind can detach its listener.
   */
  private View view2131624118;

  /**
   * The agent button is held only here and has no field on the fragment.
   */
  private View view2131624119;

  /**
   * Runs on the main thread. Every lookup is required, so a layout missing any of these ids makes
   * construction throw.
   */
  @UiThread
  public PayOrderDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'mDetailTv'", TextView.class);
    target.mLayoutOrderInfo = Utils.findRequiredViewAsType(source, R.id.layout_order_info, "field 'mLayoutOrderInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
    view2131624118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, which lets the shared onViewClicked tell
        // the back button from the agent button.
        target.onViewClicked(p0);
      }
    });
    target.mOrderAccountTv = Utils.findRequiredViewAsType(source, R.id.order_account_tv, "field 'mOrderAccountTv'", TextView.class);
    // mallOrderId receives a TextView found at tv_mall_order_id.
    target.mallOrderId = Utils.findRequiredViewAsType(source, R.id.tv_mall_order_id, "field 'mallOrderId'", TextView.class);
    target.mallItemNameTv = Utils.findRequiredViewAsType(source, R.id.mall_item_name_tv, "field 'mallItemNameTv'", TextView.class);
    target.mOrderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'mOrderPriceTv'", TextView.class);
    target.mDetailStateIv = Utils.findRequiredViewAsType(source, R.id.detail_state_iv, "field 'mDetailStateIv'", ImageView.class);
    target.mProcessImg = Utils.findRequiredViewAsType(source, R.id.process_img, "field 'mProcessImg'", ImageView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mProcessBg = Utils.findRequiredViewAsType(source, R.id.process_bg, "field 'mProcessBg'", LinearLayout.class);
    target.mSuccessBg = Utils.findRequiredViewAsType(source, R.id.success_bg, "field 'mSuccessBg'", RelativeLayout.class);
    target.mProcessImgBg = Utils.findRequiredViewAsType(source, R.id.process_img_bg, "field 'mProcessImgBg'", RelativeLayout.class);
    // Only a listener is attached here, with no cast, since no field takes this view.
    view = Utils.findRequiredView(source, R.id.btn_agent, "method 'onViewClicked'");
    view2131624119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDetailTv = null;
    target.mLayoutOrderInfo = null;
    target.mBtnBack = null;
    target.mOrderAccountTv = null;
    target.mallOrderId = null;
    target.mallItemNameTv = null;
    target.mOrderPriceTv = null;
    target.mDetailStateIv = null;
    target.mProcessImg = null;
    target.mTimeTv = null;
    target.mProcessBg = null;
    target.mSuccessBg = null;
    target.mProcessImgBg = null;

    // Both listeners capture target, so they are removed before target is dropped, and the views
    // keep no path back to the fragment.
    view2131624118.setOnClickListener(null);
    view2131624118 = null;
    view2131624119.setOnClickListener(null);
    view2131624119 = null;

    this.target = null;
  }
}
