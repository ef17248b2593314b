/*
 * Looks up the address-edit fragment's views by id inside a source view, assigns them to the
 * fragment's fields, and sends debounced taps on the street and save buttons to the fragment's
 * handlers. The binding holds the fragment and both clickable views until unbind, which nulls
 * every field, detaches both listeners and drops the fragment, so unbind may run only once.
 */
package com.norvevik.lyygame.presentation.view.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.widget.ContainsEmojiEditText;

public class AddressEditFragment_ViewBinding<T extends AddressEditFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the street button's listener; the save button field below
   * serves the same purpose.
   */
  private View view2131624322;

  private View view2131624326;

  @UiThread
  public AddressEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source or the view is not of the
    // given class, so the layout must contain all of these views.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", ContainsEmojiEditText.class);
    target.mNameClearIv = Utils.findRequiredViewAsType(source, R.id.name_clear_iv, "field 'mNameClearIv'", ImageView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mPhoneClearIv = Utils.findRequiredViewAsType(source, R.id.phone_clear_iv, "field 'mPhoneClearIv'", ImageView.class);
    // Found untyped first so the same view can be cast into the field, stored for unbind and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.street_tv, "field 'mStreetTv' and method 'onStreetClick'");
    target.mStreetTv = Utils.castView(view, R.id.street_tv, "field 'mStreetTv'", Button.class);
    view2131624322 = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a quick
    // double tap calls onStreetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStreetClick(p0);
      }
    });
    target.mDetailEt = Utils.findRequiredViewAsType(source, R.id.detail_et, "field 'mDetailEt'", ContainsEmojiEditText.class);
    target.mDetailClearIv = Utils.findRequiredViewAsType(source, R.id.detail_clear_iv, "field 'mDetailClearIv'", ImageView.class);
    target.mAddressDefaultCb = Utils.findRequiredViewAsType(source, R.id.address_default_cb, "field 'mAddressDefaultCb'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", Button.class);
    view2131624326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameEt = null;
    target.mNameClearIv = null;
    target.mPhoneEt = null;
    target.mPhoneClearIv = null;
    target.mStreetTv = null;
    target.mDetailEt = null;
    target.mDetailClearIv = null;
    target.mAddressDefaultCb = null;
    target.mSaveBtn = null;

    // Removing the listener breaks the view's reference to the fragment held by the anonymous
    // listener.
    view2131624322.setOnClickListener(null);
    view2131624322 = null;
    view2131624326.setOnClickListener(null);
    view2131624326 = null;

    this.target = null;
  }
}
