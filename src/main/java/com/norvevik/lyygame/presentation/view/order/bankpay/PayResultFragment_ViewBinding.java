/*
 * Connects the payment result screen's views to fields of a PayResultFragment and routes its two
 * buttons to click methods. The screen has processing, failure and success areas plus order
 * details, and each is looked up by id in the source view and stored on the target. The
 * constructor keeps the two button views so that unbind can later detach their listeners. unbind
 * then nulls all thirteen target fields and both stored views. It must follow construction exactly
 * once, because a second call throws.
 */
package com.norvevik.lyygame.presentation.view.order.bankpay;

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

public class PayResultFragment_ViewBinding<T extends PayResultFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the same view as target.mBtnLeft so that its listener can still be removed after that
   * field is nulled.
   */
  private View btnLeftView;

  private View btnRightView;

  @UiThread
  public PayResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mProcessImgBg = Utils.findRequiredViewAsType(source, R.id.process_img_bg, "field 'mProcessImgBg'", RelativeLayout.class);
    target.mProcessImg = Utils.findRequiredViewAsType(source, R.id.process_img, "field 'mProcessImg'", ImageView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mProcessBg = Utils.findRequiredViewAsType(source, R.id.process_bg, "field 'mProcessBg'", LinearLayout.class);
    target.mFailureCauseTv = Utils.findRequiredViewAsType(source, R.id.failure_cause_tv, "field 'mFailureCauseTv'", TextView.class);
    target.mFailureBg = Utils.findRequiredViewAsType(source, R.id.failure_bg, "field 'mFailureBg'", LinearLayout.class);
    // One lookup serves both purposes: the view becomes mBtnLeft after a checked cast to Button,
    // and it also receives the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onMBtnLeftClicked'");
    target.mBtnLeft = Utils.castView(view, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    btnLeftView = view;
    // A debounced listener so that a rapid double tap on the left button calls onMBtnLeftClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnLeftClicked();
      }
    });
    // The local variable is reused for the right button, so btnLeftView has to be saved before
    // this line overwrites view.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onMBtnRightClicked'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRightClicked();
      }
    });
    // The remaining lookups bind display-only views, so none of them gets a listener or a stored
    // reference.
    target.mBtnLl = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'mBtnLl'", LinearLayout.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
    target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'mTotalMoneyTv'", TextView.class);
    target.mSuccessBg = Utils.findRequiredViewAsType(source, R.id.success_bg, "field 'mSuccessBg'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProcessImgBg = null;
    target.mProcessImg = null;
    target.mTimeTv = null;
    target.mProcessBg = null;
    target.mFailureCauseTv = null;
    target.mFailureBg = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mBtnLl = null;
    target.mAccountTv = null;
    target.mOrderNoTv = null;
    target.mTotalMoneyTv = null;
    target.mSuccessBg = null;

    // The listeners are removed through the stored views, because the target's button fields were
    // just nulled.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;

    // Clearing target last is what allows the check at the top to detect a second call.
    this.target = null;
  }
}
