/*
 * Connects the SMS verification screen's views to fields of an SmsValidateFragment and routes its
 * two buttons to click methods. The constructor binds the phone label and code input, then the
 * send-code and confirm buttons, keeping both buttons so their listeners can be detached. unbind
 * nulls the four target fields, removes both listeners and clears target, and it throws if called
 * a second time.
 */
package com.norvevik.lyygame.presentation.view.order.bankpay;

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
   * A second reference to mValidateCodeBtn, used by unbind to remove the click listener after the
   * field is cleared.
   */
  private View validateCodeBtnView;

  private View confirmBtnView;

  @UiThread
  public SmsValidateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mValidateCodeEt = Utils.findRequiredViewAsType(source, R.id.validate_code_et, "field 'mValidateCodeEt'", EditText.class);
    // If this id is missing or is not a Button, the lookup or the cast throws, and the error
    // message names this field and method.
    View view = Utils.findRequiredView(source, R.id.validate_code_btn, "field 'mValidateCodeBtn' and method 'onMValidateCodeBtnClicked'");
    target.mValidateCodeBtn = Utils.castView(view, R.id.validate_code_btn, "field 'mValidateCodeBtn'", Button.class);
    validateCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMValidateCodeBtnClicked();
      }
    });
    // The variable view is reassigned here, so the send-code button was stored in
    // validateCodeBtnView beforehand.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onMConfirmBtnClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMConfirmBtnClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneTv = null;
    target.mValidateCodeEt = null;
    target.mValidateCodeBtn = null;
    target.mConfirmBtn = null;

    // Detaching the listeners breaks the reference from each button back to the fragment.
    validateCodeBtnView.setOnClickListener(null);
    validateCodeBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    this.target = null;
  }
}
