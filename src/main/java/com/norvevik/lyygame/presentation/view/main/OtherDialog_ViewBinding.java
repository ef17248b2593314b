/*
 * Wires an OtherDialog's inflated views to its fields: the constructor finds two views by id in
 * source, stores them on the target, and sends debounced clicks on the confirm view to
 * onOtherSure; unbind reverses each step and may run only once.
 */
package com.norvevik.lyygame.presentation.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class OtherDialog_ViewBinding<T extends OtherDialog> implements Unbinder {
  protected T target;

  private View otherSureView;

  @UiThread
  public OtherDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.other_content_tv, "field 'mOtherContentTv'");
    target.mOtherContentTv = Utils.castView(view, R.id.other_content_tv, "field 'mOtherContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.other_sure, "field 'mOtherSure' and method 'onOtherSure'");
    target.mOtherSure = Utils.castView(view, R.id.other_sure, "field 'mOtherSure'", TextView.class);
    // The view is also kept here so unbind can still detach its listener after the target's field
    // has been nulled.
    otherSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherSure(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind stops here with a clear message instead of failing on the already-null
    // otherSureView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOtherContentTv = null;
    target.mOtherSure = null;

    otherSureView.setOnClickListener(null);
    otherSureView = null;

    this.target = null;
  }
}
