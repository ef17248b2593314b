/*
 * Wires a feedback form's views onto the given fragment. The feedback text field gets a
 * TextWatcher that hands the edited text to onFeedbackChanged after each change, and the save
 * button gets a debounced click that calls onClick. The count hint, picture container and contact
 * field are only assigned and have no handlers. The watcher instance and both listened-to views
 * are held in fields so unbind can detach exactly what was attached before it clears target.
 */
package com.norvevik.lyygame.presentation.view.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {
	protected T target;
	
	private View feedbackEtView;
	/**
	 * removeTextChangedListener needs this same instance, so it is kept until unbind.
	 */
	private TextWatcher feedbackEtTextWatcher;
	private View feedbackSaveBtnView;
	
	@UiThread
	public FeedbackFragment_ViewBinding(final T target, View source) {
		this.target = target;
		
		View view;
		view = Utils.findRequiredView(source, R.id.feedback_et, "field 'mFeedbackEt' and method 'onFeedbackChanged'");
		target.mFeedbackEt = Utils.castView(view, R.id.feedback_et, "field 'mFeedbackEt'", EditText.class);
		feedbackEtView = view;
		// Only afterTextChanged forwards, passing the target the Editable as it stands after the
		// edit. The other two callbacks do nothing.
		feedbackEtTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}
			
			@Override
			public void afterTextChanged(Editable p0) {
				target.onFeedbackChanged(p0);
			}
		};
		((TextView) view).addTextChangedListener(feedbackEtTextWatcher);
		// These three views have no listeners, so unbind only nulls their fields.
		target.mFeedbackCountHintTv = Utils.findRequiredViewAsType(source, R.id.feedback_count_hint_tv, "field 'mFeedbackCountHintTv'", TextView.class);
		target.mFeedbackPicRoot = Utils.findRequiredViewAsType(source, R.id.feedback_pic_root, "field 'mFeedbackPicRoot'", LinearLayout.class);
		target.mFeedbackContactEt = Utils.findRequiredViewAsType(source, R.id.feedback_contact_et, "field 'mFeedbackContactEt'", EditText.class);
		view = Utils.findRequiredView(source, R.id.feedback_save_btn, "field 'mFeedbackSaveBtn' and method 'onClick'");
		target.mFeedbackSaveBtn = Utils.castView(view, R.id.feedback_save_btn, "field 'mFeedbackSaveBtn'", Button.class);
		feedbackSaveBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The save click calls the no-argument onClick, so the handler gets no view.
				target.onClick();
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind, because every field below would already be null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		target.mFeedbackEt = null;
		target.mFeedbackCountHintTv = null;
		target.mFeedbackPicRoot = null;
		target.mFeedbackContactEt = null;
		target.mFeedbackSaveBtn = null;
		
		((TextView) feedbackEtView).removeTextChangedListener(feedbackEtTextWatcher);
		// The watcher is nulled only after the removal above, because removal matches the instance
		// that was added.
		feedbackEtTextWatcher = null;
		feedbackEtView = null;
		feedbackSaveBtnView.setOnClickListener(null);
		feedbackSaveBtnView = null;
		
		this.target = null;
	}
}
