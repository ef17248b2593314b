/*
 * Binds an ExchangeResultDialog to its layout: the constructor fetches three views into target
 * fields and puts a debounced listener on the confirm button that calls the target's no-argument
 * onClick. The button has no target field, so its view lives only in confirmBtnView, which unbind
 * uses to detach the listener after clearing the fields and before dropping the target.
 */
package com.norvevik.lyygame.presentation.view.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class ExchangeResultDialog_ViewBinding<T extends ExchangeResultDialog> implements Unbinder {
  protected T target;

  private View confirmBtnView;

  @UiThread
  public ExchangeResultDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.exchange_status_tv, "field 'mExchangeStatusTv'");
    target.mExchangeStatusTv = Utils.castView(view, R.id.exchange_status_tv, "field 'mExchangeStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gift_name_tv, "field 'mGiftNameTv'");
    target.mGiftNameTv = Utils.castView(view, R.id.gift_name_tv, "field 'mGiftNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exchange_dialog_root, "field 'mExchangeDialogRoot'");
    target.mExchangeDialogRoot = Utils.castView(view, R.id.exchange_dialog_root, "field 'mExchangeDialogRoot'", LinearLayout.class);
    // The lookup still fails fast when confirm_btn is missing, even though only the listener, not
    // a field, depends on it.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; without it confirmBtnView would already be null and removing
    // its listener would throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExchangeStatusTv = null;
    target.mGiftNameTv = null;
    target.mExchangeDialogRoot = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    this.target = null;
  }
}
