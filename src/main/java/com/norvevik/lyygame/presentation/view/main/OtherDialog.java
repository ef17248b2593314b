package com.norvevik.lyygame.presentation.view.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.BaseDialog;

/**
 * Shows a short notice, such as that a page needs a signed-in account; sure closes it.
 */
public class OtherDialog extends BaseDialog {

    TextView mOtherContentTv;
    TextView mOtherSure;

    private final CharSequence mContent;

    public OtherDialog(Context context, CharSequence content) {
        super(context, R.layout.dialog_other);
        mContent = content;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so each show displays the content given.
        mOtherContentTv.setText(mContent);
    }

    void onOtherSure(View v) {
        dismiss();
    }
}
