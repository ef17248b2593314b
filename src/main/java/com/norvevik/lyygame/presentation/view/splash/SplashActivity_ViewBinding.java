/*
 * Binds the splash activity's skip button and image view, and sends skip taps to onSkipClick
 * through a debounced listener. unbind clears both fields, detaches the listener from the stored
 * skip view and drops the target; it throws if called again.
 */
package com.norvevik.lyygame.presentation.view.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.widget.SimpleButton;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View skipView;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws IllegalStateException if sb_skip is absent or not a SimpleButton, so the
    // layout must contain it.
    view = Utils.findRequiredView(source, R.id.sb_skip, "field 'mSbSkip' and method 'onSkipClick'");
    target.mSbSkip = Utils.castView(view, R.id.sb_skip, "field 'mSbSkip'", SimpleButton.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
    target.mLoginIv = Utils.findRequiredViewAsType(source, R.id.login_iv, "field 'mLoginIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSbSkip = null;
    target.mLoginIv = null;

    // Detaching keeps the listener from holding the activity reachable.
    skipView.setOnClickListener(null);
    skipView = null;

    this.target = null;
  }
}
