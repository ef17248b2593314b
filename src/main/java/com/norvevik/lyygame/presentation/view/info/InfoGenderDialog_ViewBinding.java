/*
 * Binds an InfoGenderDialog to its inflated views. The constructor stores the radio group and the
 * female radio button in the target, then routes confirm and close clicks to target methods
 * through debouncing listeners. unbind reverses this: it nulls those fields, detaches both
 * listeners and drops the target. It must follow the constructor, and a second call throws.
 */
package com.norvevik.lyygame.presentation.view.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class InfoGenderDialog_ViewBinding<T extends InfoGenderDialog> implements Unbinder {
  protected T target;

  private View view2131755389;

  private View view2131755662;

  @UiThread
  public InfoGenderDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, so a layout
    // without gender_group breaks construction.
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.gender_group, "field 'mGroup'", RadioGroup.class);
    target.mFemaleRB = Utils.findRequiredViewAsType(source, R.id.gender_female_rb, "field 'mFemaleRB'", AppCompatRadioButton.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmClick'");
    view2131755389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onCloseClick'");
    view2131755662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled only at the end of unbind, so a null here means the bindings were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroup = null;
    target.mFemaleRB = null;

    view2131755389.setOnClickListener(null);
    view2131755389 = null;
    view2131755662.setOnClickListener(null);
    view2131755662 = null;

    this.target = null;
  }
}
