/*
 * Binds the sign-in fragment's date and score labels, calendar, sign-in button and two description
 * labels, and wires the button's clicks to the fragment's onClick. The button view is held in a
 * separate field so unbind can remove its listener; unbind nulls every bound field and then the
 * target, so a second call fails with IllegalStateException.
 */
package com.norvevik.lyygame.presentation.view.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class SignInFragment_ViewBinding<T extends SignInFragment> implements Unbinder {
  protected T target;

  private View signInBtnView;

  @UiThread
  public SignInFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCurrentDateTv = Utils.findRequiredViewAsType(source, R.id.current_date_tv, "field 'mCurrentDateTv'", TextView.class);
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'mScoreTv'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", MaterialCalendarView.class);
    // The button is fetched untyped once and then cast, because the same view both fills
    // mSignInBtn and receives the listener.
    view = Utils.findRequiredView(source, R.id.sign_in_btn, "field 'mSignInBtn' and method 'onClick'");
    target.mSignInBtn = Utils.castView(view, R.id.sign_in_btn, "field 'mSignInBtn'", Button.class);
    signInBtnView = view;
    // Debouncing keeps a quick double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mSignInDaysDescriptionTv = Utils.findRequiredViewAsType(source, R.id.sign_in_days_description_tv, "field 'mSignInDaysDescriptionTv'", TextView.class);
    target.mSignInDescriptionTv = Utils.findRequiredViewAsType(source, R.id.sign_in_description_tv, "field 'mSignInDescriptionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCurrentDateTv = null;
    target.mScoreTv = null;
    target.mCalendarView = null;
    target.mSignInBtn = null;
    target.mSignInDaysDescriptionTv = null;
    target.mSignInDescriptionTv = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the released
    // fragment is not kept reachable by the button.
    signInBtnView.setOnClickListener(null);
    signInBtnView = null;

    this.target = null;
  }
}
