/*
 * Binds a RealAuthFragment's title, name and ID-number inputs, their clear icons, an error tip and
 * a next button into target fields. Clicks on the two clear icons and the button go to
 * onNameClearClick, onNumClearClick and onAuthClick. Each of these three views serves as both a
 * field and a click source, so it is found once, cast for the field and kept for unbind. unbind
 * nulls all seven target fields, then detaches the three listeners and drops the target; a second
 * call throws.
 */
package com.norvevik.lyygame.presentation.view.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class RealAuthFragment_ViewBinding<T extends RealAuthFragment> implements Unbinder {
  protected T target;

  private View view2131755576;

  private View view2131755578;

  private View view2131755579;

  @UiThread
  public RealAuthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    // The name clear icon uses the generic clear_iv id and the ID-number icon has its own id, so
    // the layout must contain both.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'nameClearIv' and method 'onNameClearClick'");
    target.nameClearIv = Utils.castView(view, R.id.clear_iv, "field 'nameClearIv'", ImageView.class);
    view2131755576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClearClick(p0);
      }
    });
    target.idNumEt = Utils.findRequiredViewAsType(source, R.id.id_num_et, "field 'idNumEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_num_clear_iv, "field 'idNumClearIv' and method 'onNumClearClick'");
    target.idNumClearIv = Utils.castView(view, R.id.id_num_clear_iv, "field 'idNumClearIv'", ImageView.class);
    view2131755578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNumClearClick(p0);
      }
    });
    target.errorTipTv = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'errorTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onAuthClick'");
    // castView throws if next_btn is not a Button, so a change of widget type needs the field type
    // changed too.
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131755579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.nameEt = null;
    target.nameClearIv = null;
    target.idNumEt = null;
    target.idNumClearIv = null;
    target.errorTipTv = null;
    target.nextBtn = null;

    view2131755576.setOnClickListener(null);
    view2131755576 = null;
    view2131755578.setOnClickListener(null);
    view2131755578 = null;
    view2131755579.setOnClickListener(null);
    view2131755579 = null;

    // Clearing target last is what makes the check at the start reject any later call.
    this.target = null;
  }
}
