/*
 * Connects the bank card payment screen's views to fields of a BankCardPayFragment and sends two
 * taps to its methods. The constructor looks up each view by id inside the given source view and
 * assigns it to the target. It keeps the two clickable views so that unbind can detach their
 * listeners later. unbind is meant to run once after construction; it nulls every field it set,
 * and a second call throws.
 */
package com.norvevik.lyygame.presentation.view.order.bankpay;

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
   * Kept only so unbind can remove the click listener after the target's own mSelectBankRl field
   * has been cleared.
   */
  private View selectBankRlView;

  /**
   * The next-step button has no field on the target, so this reference is the only handle unbind
   * has for removing its listener.
   */
  private View nextStepBtnView;

  @UiThread
  public BankCardPayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mOrderAmountTv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'mOrderAmountTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
    target.mPayBankTv = Utils.findRequiredViewAsType(source, R.id.pay_bank_tv, "field 'mPayBankTv'", TextView.class);
    target.mCardNumberTv = Utils.findRequiredViewAsType(source, R.id.card_number_tv, "field 'mCardNumberTv'", EditText.class);
    // The description names both the field and the click method; it appears in the error raised
    // when the layout lacks this id.
    View view = Utils.findRequiredView(source, R.id.select_bank_rl, "field 'mSelectBankRl' and method 'onSelectBank'");
    target.mSelectBankRl = Utils.castView(view, R.id.select_bank_rl, "field 'mSelectBankRl'", RelativeLayout.class);
    selectBankRlView = view;
    // The debouncing listener skips a repeated tap that arrives before the previous one finishes,
    // so onSelectBank does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step_btn, "method 'onViewClicked'");
    nextStepBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderAmountTv = null;
    target.mAccountTv = null;
    target.mPayBankTv = null;
    target.mCardNumberTv = null;
    target.mSelectBankRl = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment alive.
    selectBankRlView.setOnClickListener(null);
    selectBankRlView = null;
    nextStepBtnView.setOnClickListener(null);
    nextStepBtnView = null;

    this.target = null;
  }
}
