/*
 * Wires four views in an InfoGenderSelectDialog layout (male, female, secret, cancel) to matching
 * target methods. Each goes through a debouncing listener that ignores rapid repeat taps. Each
 * found view is kept in its own field so unbind can remove exactly those listeners. No target
 * fields are assigned here, so unbind only clears listeners and the target reference.
 */
package com.norvevik.lyygame.presentation.view.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class InfoGenderSelectDialog_ViewBinding<T extends InfoGenderSelectDialog> implements Unbinder {
  protected T target;

  private View view2131755417;

  private View view2131755418;

  private View view2131755419;

  private View view2131755420;

  @UiThread
  public InfoGenderSelectDialog_ViewBinding(final T target, View source) {
    // The target is stored first so that unbind can later detect a repeated call by finding it
    // null.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.male_tv, "method 'onMaleClick'");
    view2131755417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.female_tv, "method 'onFemaleClick'");
    view2131755418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFemaleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secret_tv, "method 'onSecretClick'");
    view2131755419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecretClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onCancelClick'");
    view2131755420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This stops a second unbind: by then the view fields are also null, and the
    // setOnClickListener calls below would dereference null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131755417.setOnClickListener(null);
    view2131755417 = null;
    view2131755418.setOnClickListener(null);
    view2131755418 = null;
    view2131755419.setOnClickListener(null);
    view2131755419 = null;
    view2131755420.setOnClickListener(null);
    view2131755420 = null;

    this.target = null;
  }
}
