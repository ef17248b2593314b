/*
 * Binds an ExitLoginDialog's cancel and confirm views into its fields and sends debounced clicks
 * on either one to the same onExitClick, passing the clicked view so the handler can tell them
 * apart. unbind clears both fields, removes both listeners and then drops the target, so a second
 * call throws.
 */
package com.norvevik.lyygame.presentation.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class ExitLoginDialog_ViewBinding<T extends ExitLoginDialog> implements Unbinder {
  protected T target;

  private View exitCancelView;

  private View exitSureView;

  @UiThread
  public ExitLoginDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.exit_cancel, "field 'mExitCancel' and method 'onExitClick'");
    target.mExitCancel = Utils.castView(view, R.id.exit_cancel, "field 'mExitCancel'", TextView.class);
    exitCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_sure, "field 'mExitSure' and method 'onExitClick'");
    target.mExitSure = Utils.castView(view, R.id.exit_sure, "field 'mExitSure'", TextView.class);
    exitSureView = view;
    // This is the same handler as the cancel view above; only the View argument differs between
    // the two clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked first so a repeated unbind fails with a clear message instead of a
    // NullPointerException on exitCancelView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExitCancel = null;
    target.mExitSure = null;

    exitCancelView.setOnClickListener(null);
    exitCancelView = null;

    exitSureView.setOnClickListener(null);
    exitSureView = null;

    this.target = null;
  }
}
