/*
 * Connects a MallOptDialog to its layout: eleven views are found by id and cast into the target's
 * fields. The minus, add and opt buttons share one debounced click path into onClick(View), and
 * the count EditText gets a TextWatcher that forwards each edit to two handlers. Four view
 * references and the watcher are kept privately, so unbind can undo exactly what the constructor
 * attached. unbind nulls the fields, removes each listener, then drops the target, and a second
 * call throws.
 */
package com.norvevik.lyygame.presentation.view.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class MallOptDialog_ViewBinding<T extends MallOptDialog> implements Unbinder {
  protected T target;

  private View minusBtnView;

  private View countEtView;

  /**
   * The watcher instance is stored because removeTextChangedListener must be given the same object
   * that was added; a fresh instance would leave the original attached.
   */
  private TextWatcher countEtTextWatcher;

  private View addBtnView;

  private View optBtnView;

  @UiThread
  public MallOptDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
    target.mNameTv = Utils.castView(view, R.id.name_tv, "field 'mNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.price_tv, "field 'mPriceTv'");
    target.mPriceTv = Utils.castView(view, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.original_tv, "field 'mOriginalTv'");
    target.mOriginalTv = Utils.castView(view, R.id.original_tv, "field 'mOriginalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.count_description_tv, "field 'mCountDescriptionTv'");
    target.mCountDescriptionTv = Utils.castView(view, R.id.count_description_tv, "field 'mCountDescriptionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.minus_btn, "field 'mMinusBtn' and method 'onClick'");
    target.mMinusBtn = Utils.castView(view, R.id.minus_btn, "field 'mMinusBtn'", ImageButton.class);
    minusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // One EditText feeds two handlers: onTextCountChanged gets the raw onTextChanged arguments
    // (text, start, before, count), and onCountChanged gets the final Editable. For example,
    // typing "5" after "1" passes start 1, before 0, count 1, and afterTextChanged then sees "15".
    view = Utils.findRequiredView(source, R.id.count_et, "field 'mCountEt', method 'onCountChanged', and method 'onTextCountChanged'");
    target.mCountEt = Utils.castView(view, R.id.count_et, "field 'mCountEt'", EditText.class);
    countEtView = view;
    countEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextCountChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onCountChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(countEtTextWatcher);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onClick'");
    target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", ImageButton.class);
    addBtnView = view;
    // Minus, add and opt all call the same target.onClick with the clicked view as p0, so the
    // target has to tell the three apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opt_btn, "field 'mOptBtn' and method 'onClick'");
    target.mOptBtn = Utils.castView(view, R.id.opt_btn, "field 'mOptBtn'", Button.class);
    optBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_item_pic_iv, "field 'mMallItemPicIv'");
    target.mMallItemPicIv = Utils.castView(view, R.id.mall_item_pic_iv, "field 'mMallItemPicIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.count_select_title_tv, "field 'mCountSelectTitleTv'");
    target.mCountSelectTitleTv = Utils.castView(view, R.id.count_select_title_tv, "field 'mCountSelectTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.count_root, "field 'mCountRoot'");
    target.mCountRoot = Utils.castView(view, R.id.count_root, "field 'mCountRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameTv = null;
    target.mPriceTv = null;
    target.mOriginalTv = null;
    target.mCountDescriptionTv = null;
    target.mMinusBtn = null;
    target.mCountEt = null;
    target.mAddBtn = null;
    target.mOptBtn = null;
    target.mMallItemPicIv = null;
    target.mCountSelectTitleTv = null;
    target.mCountRoot = null;

    minusBtnView.setOnClickListener(null);
    minusBtnView = null;

    ((TextView) countEtView).removeTextChangedListener(countEtTextWatcher);
    // The watcher is nulled only after the removal above has used it; clearing it first would pass
    // null, and the real watcher would stay attached to the EditText.
    countEtTextWatcher = null;
    countEtView = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;

    optBtnView.setOnClickListener(null);
    optBtnView = null;

    // Dropping the target last is what makes any later unbind fail at the guard.
    this.target = null;
  }
}
