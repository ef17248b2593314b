/*
 * Plain holder for a dialog, its context and three views that other code fills in. dismiss closes
 * the dialog and drops the reference only while the dialog is showing.
 */
package com.dortevo.sdk.audio;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

public final class DialogHolder {
    public ImageView iconView;
    public ImageView voiceView;
    public TextView labelView;

    public Dialog dialog;
    public Context context;

    public DialogHolder(Context context) {
        this.context = context;
    }

    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
