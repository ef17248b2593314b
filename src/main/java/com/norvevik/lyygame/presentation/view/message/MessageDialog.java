package com.norvevik.lyygame.presentation.view.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.norvevik.lyygame.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The account's messages; there are none to show, and sure closes it.
 */
public class MessageDialog extends AppCompatDialog {

    TextView msgOtherSure;

    private Unbinder mUnbinder;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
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

    void onMsgSure(View v) {
        dismiss();
    }
}
