package com.norvevik.lyygame.presentation.view.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.norvevik.lyygame.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Shows a short notice, such as that a page needs a signed-in account; sure closes it.
 */
public class OtherDialog extends AppCompatDialog {

    TextView mOtherContentTv;
    TextView mOtherSure;

    private final CharSequence mContent;
    private Unbinder mUnbinder;

    public OtherDialog(Context context, CharSequence content) {
        super(context);
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_other);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnbinder = ButterKnife.bind(this);
        mOtherContentTv.setText(mContent);
    }

    @Override
    protected void onStop() {
        mUnbinder.unbind();
        super.onStop();
    }

    void onOtherSure(View v) {
        dismiss();
    }
}
