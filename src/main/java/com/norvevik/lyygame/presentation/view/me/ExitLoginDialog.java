package com.norvevik.lyygame.presentation.view.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Asks before signing the account out; sure signs it out and tells the listener.
 */
public class ExitLoginDialog extends AppCompatDialog {

    public interface OnExitListener {
        void onExit();
    }

    TextView mExitCancel;
    TextView mExitSure;

    private final OnExitListener mListener;
    private Unbinder mUnbinder;

    public ExitLoginDialog(Context context, OnExitListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_login);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        mUnbinder.unbind();
        super.onStop();
    }

    void onExitClick(View v) {
        if (v.getId() == R.id.exit_sure) {
            AccountManager.getInstance().signOut();
            mListener.onExit();
        }
        dismiss();
    }
}
