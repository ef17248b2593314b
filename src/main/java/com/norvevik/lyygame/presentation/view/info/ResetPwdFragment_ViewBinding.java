/*
 * Binds a ResetPwdFragment's old and new password fields, the show-password icon beside each, and
 * a confirm button into target fields, then attaches three debouncing click listeners. The two
 * icon listeners call no-argument target methods; the confirm listener passes the clicked view to
 * onResetPWConfirm. unbind clears the five target fields, then the three listeners, then the
 * target, and throws on a second call.
 */
package com.norvevik.lyygame.presentation.view.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class ResetPwdFragment_ViewBinding<T extends ResetPwdFragment> implements Unbinder {
  protected T target;

  private View view2131755545;

  private View view2131755546;

  private View view2131755547;

  @UiThread
  public ResetPwdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mOldEt = Utils.findRequiredViewAsType(source, R.id.old_et, "field 'mOldEt'", EditText.class);
    // The click handler is onOldShowPwdClick and takes no View argument.
    view = Utils.findRequiredView(source, R.id.old_show_pwd_iv, "field 'mOldShowPwdIv' and method 'onOldShowPwdClick'");
    target.mOldShowPwdIv = Utils.castView(view, R.id.old_show_pwd_iv, "field 'mOldShowPwdIv'", ImageView.class);
    view2131755545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOldShowPwdClick();
      }
    });
    target.mNewEt = Utils.findRequiredViewAsType(source, R.id.new_et, "field 'mNewEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_show_pwd_iv, "field 'mNewShowPwdIv' and method 'onNewShowPwdClick'");
    target.mNewShowPwdIv = Utils.castView(view, R.id.new_show_pwd_iv, "field 'mNewShowPwdIv'", ImageView.class);
    view2131755546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewShowPwdClick();
      }
    });
    // The confirm button is found once for both mResetConfirm and its listener, so the stored view
    // and the field refer to the same Button.
    view = Utils.findRequiredView(source, R.id.reset_pw_confirm, "field 'mResetConfirm' and method 'onResetPWConfirm'");
    target.mResetConfirm = Utils.castView(view, R.id.reset_pw_confirm, "field 'mResetConfirm'", Button.class);
    view2131755547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPWConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOldEt = null;
    target.mOldShowPwdIv = null;
    target.mNewEt = null;
    target.mNewShowPwdIv = null;
    target.mResetConfirm = null;

    // Listeners are cleared through the stored view fields because the target fields were just
    // nulled above.
    view2131755545.setOnClickListener(null);
    view2131755545 = null;
    view2131755546.setOnClickListener(null);
    view2131755546 = null;
    view2131755547.setOnClickListener(null);
    view2131755547 = null;

    // Nulling target last marks this binding as spent for the check at the start of unbind.
    this.target = null;
  }
}
