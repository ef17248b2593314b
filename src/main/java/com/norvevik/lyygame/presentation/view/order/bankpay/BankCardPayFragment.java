package com.norvevik.lyygame.presentation.view.order.bankpay;

import android.support.v4.app.Fragment;

/**
 * The bank-card payment of a recharge order made on the pay order page; it goes on to this
 * package's SMS page.
 */
public class BankCardPayFragment extends com.norvevik.lyygame.presentation.view.pay.bankpay.BankCardPayFragment {

    @Override
    protected Class<? extends Fragment> smsValidatePage() {
        return SmsValidateFragment.class;
    }
}
