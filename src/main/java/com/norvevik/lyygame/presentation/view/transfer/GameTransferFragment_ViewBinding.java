/*
 * Binds a game transfer fragment's views to its fields and listeners, then undoes that binding.
 * The constructor finds each view by id in source and casts it to the field's type. Three views,
 * the out label, the in label and the confirm button, send their clicks to onViewClicked, and the
 * amount field sends each edit to onTextCountChanged. Each view with a listener is stored
 * privately so unbind can detach it. After that, unbind clears every field, and calling it a
 * second time throws.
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

public class GameTransferFragment_ViewBinding<T extends GameTransferFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already gone.
   */
  protected T target;

  /**
   * The click sources and the edit field are stored only so unbind can reach them again to remove
   * their listeners.
   */
  private View view2131297094;

  private View view2131297105;

  private View view2131297012;

  /**
   * The watcher instance is kept because removeTextChangedListener matches by identity.
   */
  private TextWatcher view2131297012TextWatcher;

  private View view2131297033;

  @UiThread
  public GameTransferFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with this string describing the field and method
    // in the error.
    view = Utils.findRequiredView(source, R.id.trans_out_app_click_tv, "field 'mTransOutAppClickTv' and method 'onViewClicked'");
    target.mTransOutAppClickTv = Utils.castView(view, R.id.trans_out_app_click_tv, "field 'mTransOutAppClickTv'", TextView.class);
    view2131297094 = view;
    // Debouncing drops a click that follows another one too closely, so one tap yields one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTransCoinsBalanceTv = Utils.findRequiredViewAsType(source, R.id.trans_coins_balance_tv, "field 'mTransCoinsBalanceTv'", TextView.class);
    // This label calls onViewClicked too, so that method receives clicks from three views and
    // must branch on which one it got.
    view = Utils.findRequiredView(source, R.id.trans_in_app_click_tv, "field 'mTransInAppClickTv' and method 'onViewClicked'");
    target.mTransInAppClickTv = Utils.castView(view, R.id.trans_in_app_click_tv, "field 'mTransInAppClickTv'", TextView.class);
    view2131297105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
        // The text is forwarded only after each edit is applied; the before and on callbacks are
        // left empty.
        target.onTextCountChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131297012TextWatcher);
    target.mTransInCoinsTv = Utils.findRequiredViewAsType(source, R.id.trans_in_coins_tv, "field 'mTransInCoinsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trans_sure_btn, "field 'mTransSureBtn' and method 'onViewClicked'");
    target.mTransSureBtn = Utils.castView(view, R.id.trans_sure_btn, "field 'mTransSureBtn'", Button.class);
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These labels have no listeners, so they are assigned directly and unbind only has to null
    // them.
    target.mTransRatioTv = Utils.findRequiredViewAsType(source, R.id.trans_ratio_tv, "field 'mTransRatioTv'", TextView.class);
    target.mTransMinAmount = Utils.findRequiredViewAsType(source, R.id.trans_min_amount, "field 'mTransMinAmount'", TextView.class);
    target.mTransTipTv = Utils.findRequiredViewAsType(source, R.id.trans_tip_tv, "field 'mTransTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected here, before anything touches view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references to the views; code that uses them after
    // unbind gets null.
    target.mTransOutAppClickTv = null;
    target.mTransCoinsBalanceTv = null;
    target.mTransInAppClickTv = null;
    target.mTransOutCoinsEt = null;
    target.mTransInCoinsTv = null;
    target.mTransSureBtn = null;
    target.mTransRatioTv = null;
    target.mTransMinAmount = null;
    target.mTransTipTv = null;

    // Detaching each listener before dropping the view reference stops the views from keeping the
    // fragment alive through the captured target.
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131297105.setOnClickListener(null);
    view2131297105 = null;
    ((TextView) view2131297012).removeTextChangedListener(view2131297012TextWatcher);
    view2131297012TextWatcher = null;
    view2131297012 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;

    this.target = null;
  }
}
