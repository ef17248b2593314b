/*
 * Binds its views with ButterKnife after setContentView, then shows a success or failure colour
 * and the given text; a tap outside closes it.
 */
package com.norvevik.lyygame.presentation.view.transfer;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvevik.lyygame.R;

import butterknife.ButterKnife;

/**
 * Tells how a transfer went: what arrived, or why it was refused.
 */
public class TransferDialog extends Dialog {

    ImageView mTransferIv;
    TextView mTransferTv;

    public TransferDialog(Context context, boolean success, String text) {
        super(context);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_transfer);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        mTransferIv.setImageResource(success ? R.color.exchange_success : R.color.exchange_failure);
        mTransferTv.setText(text);
    }
}
