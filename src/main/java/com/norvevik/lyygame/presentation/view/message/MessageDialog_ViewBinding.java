/*
 * Binds a MessageDialog's confirm view: the constructor stores it in the dialog's msgOtherSure
 * field and forwards its debounced clicks to onMsgSure, and unbind clears both once.
 */
package com.norvevik.lyygame.presentation.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class MessageDialog_ViewBinding<T extends MessageDialog> implements Unbinder {
    protected T target;

    private View msgOtherSureView;

    @UiThread
    public MessageDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the dialog's layout lacks msg_other_sure or if that view is not a TextView.
        view = Utils.findRequiredView(source, R.id.msg_other_sure, "field 'msgOtherSure' and method 'onMsgSure'");
        target.msgOtherSure = Utils.castView(view, R.id.msg_other_sure, "field 'msgOtherSure'", TextView.class);
        msgOtherSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMsgSure(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.msgOtherSure = null;

        // Detaching the listener releases the dialog that the anonymous listener captured.
        msgOtherSureView.setOnClickListener(null);
        msgOtherSureView = null;

        this.target = null;
    }
}
