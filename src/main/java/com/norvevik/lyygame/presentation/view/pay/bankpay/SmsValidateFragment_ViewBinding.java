/*
 * Binds the SMS validation fragment. The constructor fills four fields by id and routes clicks on
 * the code button and the confirm button to onMValidateCodeBtnClicked and onMConfirmBtnClicked.
 * unbind reverses this by clearing the fields, detaching both listeners and releasing the target.
 * It throws if called again.
 */
package com.norvevik.lyygame.presentation.view.pay.bankpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class SmsValidateFragment_ViewBinding<T extends SmsValidateFragment> implements Unbinder {
  protected T target;

  /**
   * Stores the code button so unbind can detach its listener, since that listener holds the
   * fragment through target.
   */
  private View view2131624520;

  private View view2131624275;

  @UiThread
  public SmsValidateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    // The code entry must be an EditText in the layout, or this lookup throws.
    target.mValidateCodeEt = Utils.findRequiredViewAsType(source, R.id.validate_code_et, "field 'mValidateCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validate_code_btn, "field 'mValidateCodeBtn' and method 'onMValidateCodeBtnClicked'");
    target.mValidateCodeBtn = Utils.castView(view, R.id.validate_code_btn, "field 'mValidateCodeBtn'", Button.class);
    view2131624520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMValidateCodeBtnClicked();
      }
    });
    // Like the code button, the confirm button is both a field and a click source, found once and
    // shared.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onMConfirmBtnClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    view2131624275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMConfirmBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneTv = null;
    target.mValidateCodeEt = null;
    target.mValidateCodeBtn = null;
    target.mConfirmBtn = null;

    view2131624520.setOnClickListener(null);
    view2131624520 = null;
    view2131624275.setOnClickListener(null);
    view2131624275 = null;

    this.target = null;
  }
}
