/*
 * Confirms a sign-out: the sure button signs the account out of AccountManager and then calls the
 * listener so the caller can redraw, while the cancel button only closes the dialog.
 */
package com.norvevik.lyygame.presentation.view.me;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.presentation.view.BaseDialog;

/**
 * Asks before signing the account out; sure signs it out and tells the listener.
 */
public class ExitLoginDialog extends BaseDialog {

    public interface OnExitListener {
        void onExit();
    }

    TextView mExitCancel;
    TextView mExitSure;

    private final OnExitListener mListener;

    public ExitLoginDialog(Context context, OnExitListener listener) {
        super(context, R.layout.dialog_exit_login);
        mListener = listener;
    }

    void onExitClick(View v) {
        // Both buttons share this handler; any view other than exit_sure just dismisses the
        // dialog.
        if (v.getId() == R.id.exit_sure) {
            AccountManager.getInstance().signOut();
            mListener.onExit();
        }
        dismiss();
    }
}
