/*
 * Wires the bank card pay fragment to its layout. The constructor looks up five views by id into
 * the fragment's fields and attaches click handlers to the bank selector row and the next step
 * button. unbind later clears those fields and both handlers. The two private view fields keep the
 * clicked views after binding, so unbind can still detach their listeners once the fragment's own
 * fields are nulled.
 */
package com.norvevik.lyygame.presentation.view.pay.bankpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class BankCardPayFragment_ViewBinding<T extends BankCardPayFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the bank selector row so unbind can remove its click listener, because that listener
   * captures the fragment through target.
   */
  private View view2131624337;

  private View view2131624340;

  @UiThread
  public BankCardPayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mOrderAmountTv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'mOrderAmountTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
    target.mPayBankTv = Utils.findRequiredViewAsType(source, R.id.pay_bank_tv, "field 'mPayBankTv'", TextView.class);
    target.mCardNumberTv = Utils.findRequiredViewAsType(source, R.id.card_number_tv, "field 'mCardNumberTv'", EditText.class);
    // One lookup serves both the mSelectBankRl field and the onSelectBank click handler, and
    // castView throws if the row is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.select_bank_rl, "field 'mSelectBankRl' and method 'onSelectBank'");
    target.mSelectBankRl = Utils.castView(view, R.id.select_bank_rl, "field 'mSelectBankRl'", RelativeLayout.class);
    view2131624337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectBank();
      }
    });
    // The next step button gets only a click handler and is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.next_step_btn, "method 'onViewClicked'");
    view2131624340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderAmountTv = null;
    target.mAccountTv = null;
    target.mPayBankTv = null;
    target.mCardNumberTv = null;
    target.mSelectBankRl = null;

    view2131624337.setOnClickListener(null);
    view2131624337 = null;
    view2131624340.setOnClickListener(null);
    view2131624340 = null;

    this.target = null;
  }
}
