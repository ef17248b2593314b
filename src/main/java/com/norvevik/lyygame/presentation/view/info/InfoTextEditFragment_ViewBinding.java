/*
 * Binds an InfoTextEditFragment's input EditText and clear button. The input view is stored in the
 * target and also gets a TextWatcher that forwards each finished edit to onInputChanged. The clear
 * view forwards debounced clicks to onClearClick. A TextWatcher is added, not set, so the watcher
 * instance is kept in a field and unbind removes that exact object.
 */
package com.norvevik.lyygame.presentation.view.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class InfoTextEditFragment_ViewBinding<T extends InfoTextEditFragment> implements Unbinder {
  protected T target;

  private View view2131755635;
  private TextWatcher view2131755635TextWatcher;

  private View view2131755637;

  @UiThread
  public InfoTextEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView then checks the type before
    // mInputEt is assigned.
    view = Utils.findRequiredView(source, R.id.input_et, "field 'mInputEt' and method 'onInputChanged'");
    target.mInputEt = Utils.castView(view, R.id.input_et, "field 'mInputEt'", EditText.class);
    view2131755635 = view;
    view2131755635TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only afterTextChanged forwards, so the target receives the whole edited text rather than
      // the changed range.
      @Override
      public void afterTextChanged(Editable p0) {
        target.onInputChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131755635TextWatcher);
    view = Utils.findRequiredView(source, R.id.clear_iv, "method 'onClearClick'");
    view2131755637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputEt = null;

    ((TextView) view2131755635).removeTextChangedListener(view2131755635TextWatcher);
    view2131755635TextWatcher = null;
    view2131755635 = null;
    view2131755637.setOnClickListener(null);
    view2131755637 = null;

    this.target = null;
  }
}
