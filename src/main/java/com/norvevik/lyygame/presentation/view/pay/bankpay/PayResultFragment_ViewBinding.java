/*
 * Binds the payment result fragment to its layout. The constructor fills thirteen view fields by
 * id and gives the left and right buttons click handlers that call onMBtnLeftClicked and
 * onMBtnRightClicked on the fragment. unbind nulls every field, detaches both listeners and then
 * drops the target. Because the target is dropped, unbind can run only once for each binding.
 */
package com.norvevik.lyygame.presentation.view.pay.bankpay;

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
   * Keeps the left and right buttons after binding; unbind needs them to remove listeners that
   * hold the fragment.
   */
  private View view2131624187;

  private View view2131624188;

  @UiThread
  public PayResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id, or a view of another type than the field expects,
    // makes the constructor throw, and any fields set before that point stay set.
    target.mProcessImgBg = Utils.findRequiredViewAsType(source, R.id.process_img_bg, "field 'mProcessImgBg'", RelativeLayout.class);
    target.mProcessImg = Utils.findRequiredViewAsType(source, R.id.process_img, "field 'mProcessImg'", ImageView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mProcessBg = Utils.findRequiredViewAsType(source, R.id.process_bg, "field 'mProcessBg'", LinearLayout.class);
    target.mFailureCauseTv = Utils.findRequiredViewAsType(source, R.id.failure_cause_tv, "field 'mFailureCauseTv'", TextView.class);
    target.mFailureBg = Utils.findRequiredViewAsType(source, R.id.failure_bg, "field 'mFailureBg'", LinearLayout.class);
    // The same view feeds the mBtnLeft field and the click handler, so the field and the listener
    // always refer to one button.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onMBtnLeftClicked'");
    target.mBtnLeft = Utils.castView(view, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    view2131624187 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnLeftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onMBtnRightClicked'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", Button.class);
    view2131624188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRightClicked();
      }
    });
    target.mBtnLl = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'mBtnLl'", LinearLayout.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
    target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'mTotalMoneyTv'", TextView.class);
    target.mSuccessBg = Utils.findRequiredViewAsType(source, R.id.success_bg, "field 'mSuccessBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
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

    // Each anonymous listener captured target, so removing the listeners stops the buttons from
    // keeping the fragment reachable once the bindings end.
    view2131624187.setOnClickListener(null);
    view2131624187 = null;
    view2131624188.setOnClickListener(null);
    view2131624188 = null;

    // Nulling target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
