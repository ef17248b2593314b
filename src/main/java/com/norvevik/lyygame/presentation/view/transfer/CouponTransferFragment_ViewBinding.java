/*
 * Binds a coupon transfer fragment's views to its fields and listeners, then undoes that binding.
 * The constructor looks up each view by id in source, casts it to the field's type, and wires two
 * click sources to onViewClicked and the amount field to onTextCountChanged. Views that carry
 * listeners are also kept in private fields so that unbind can detach those listeners. The
 * expected order is construct once, then unbind once; a second unbind throws.
 */
package com.norvevik.lyygame.presentation.view.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class CouponTransferFragment_ViewBinding<T extends CouponTransferFragment> implements Unbinder {
  /**
   * unbind sets this to null, and that null is also the marker that the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it sets.
   */
  private View view2131297094;

  private View view2131297012;

  /**
   * Held because removing a text watcher needs the same instance that was added.
   */
  private TextWatcher view2131297012TextWatcher;

  private View view2131297033;

  @UiThread
  public CouponTransferFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the string goes into that
    // error so it names the field and method involved.
    view = Utils.findRequiredView(source, R.id.trans_out_app_click_tv, "field 'mTransOutAppClickTv' and method 'onViewClicked'");
    target.mTransOutAppClickTv = Utils.castView(view, R.id.trans_out_app_click_tv, "field 'mTransOutAppClickTv'", TextView.class);
    view2131297094 = view;
    // The debouncing listener drops a click that comes in right after another one, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The button below forwards to this same method, which receives the clicked view so it can
        // tell the two apart.
        target.onViewClicked(p0);
      }
    });
    target.mTransCoinsBalanceTv = Utils.findRequiredViewAsType(source, R.id.trans_coins_balance_tv, "field 'mTransCoinsBalanceTv'", TextView.class);
    target.mTransRatioTv = Utils.findRequiredViewAsType(source, R.id.trans_ratio_tv, "field 'mTransRatioTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trans_out_coins_et, "field 'mTransOutCoinsEt' and method 'onTextCountChanged'");
    target.mTransOutCoinsEt = Utils.castView(view, R.id.trans_out_coins_et, "field 'mTransOutCoinsEt'", EditText.class);
    view2131297012 = view;
    view2131297012TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards, handing over the full edited text after every change,
        // including changes made by code.
        target.onTextCountChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131297012TextWatcher);
    target.mTransInCoinsTv = Utils.findRequiredViewAsType(source, R.id.trans_in_coins_tv, "field 'mTransInCoinsTv'", TextView.class);
    target.mTransMinAmount = Utils.findRequiredViewAsType(source, R.id.trans_min_amount, "field 'mTransMinAmount'", TextView.class);
    target.mTransTipTv = Utils.findRequiredViewAsType(source, R.id.trans_tip_tv, "field 'mTransTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trans_sure_btn, "field 'mTransSureBtn' and method 'onViewClicked'");
    target.mTransSureBtn = Utils.castView(view, R.id.trans_sure_btn, "field 'mTransSureBtn'", Button.class);
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise try to clear listeners on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the fragment release its views, and any later use of them fails on
    // null.
    target.mTransOutAppClickTv = null;
    target.mTransCoinsBalanceTv = null;
    target.mTransRatioTv = null;
    target.mTransOutCoinsEt = null;
    target.mTransInCoinsTv = null;
    target.mTransMinAmount = null;
    target.mTransTipTv = null;
    target.mTransSureBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous classes that capture the fragment.
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    ((TextView) view2131297012).removeTextChangedListener(view2131297012TextWatcher);
    view2131297012TextWatcher = null;
    view2131297012 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;

    this.target = null;
  }
}
