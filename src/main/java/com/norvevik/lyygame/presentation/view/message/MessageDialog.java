package com.norvevik.lyygame.presentation.view.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.BaseDialog;

/**
 * The account's messages; there are none to show, and sure closes it.
 */
public class MessageDialog extends BaseDialog {

    TextView msgOtherSure;

    public MessageDialog(Context context) {
        super(context, R.layout.dialog_message);
    }

    /**
     * The sure button only dismisses, because the dialog has no messages to act on.
     */
    void onMsgSure(View v) {
        dismiss();
    }
}
