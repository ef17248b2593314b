/*
 * Binds a transfer dialog's image and text views to its fields by id, and clears them on unbind.
 * It sets no listeners, so unbind only nulls the two fields and the target, and a second unbind
 * throws.
 */
package com.norvevik.lyygame.presentation.view.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class TransferDialog_ViewBinding<T extends TransferDialog> implements Unbinder {
  protected T target;

  @UiThread
  public TransferDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not an ImageView.
    target.mTransferIv = Utils.findRequiredViewAsType(source, R.id.transfer_iv, "field 'mTransferIv'", ImageView.class);
    target.mTransferTv = Utils.findRequiredViewAsType(source, R.id.transfer_tv, "field 'mTransferTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTransferIv = null;
    target.mTransferTv = null;

    this.target = null;
  }
}
