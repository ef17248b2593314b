/*
 * Reports how an exchange went: a null refusal means success, shown with the success text on the
 * success colour, and any other refusal text is shown on the failure colour.
 */
package com.norvevik.lyygame.presentation.view.mall;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvevik.lyygame.R;

import butterknife.ButterKnife;

/**
 * Tells how an exchange went: the item's name, and the reason when it was refused.
 */
public class ExchangeResultDialog extends Dialog {

    TextView mExchangeStatusTv;
    TextView mGiftNameTv;
    LinearLayout mExchangeDialogRoot;

    public ExchangeResultDialog(Context context, String giftName, String refusal) {
        super(context);
        // Window features have to be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exchange_result);
        // Binding fills the view fields, so it has to come before the setText calls below.
        ButterKnife.bind(this);
        mGiftNameTv.setText(giftName);
        mExchangeStatusTv.setText(refusal == null ? context.getString(R.string.mall_exchange_success) : refusal);
        mExchangeDialogRoot.setBackgroundResource(refusal == null ? R.color.exchange_success : R.color.exchange_failure);
    }

    void onClick() {
        dismiss();
    }
}
