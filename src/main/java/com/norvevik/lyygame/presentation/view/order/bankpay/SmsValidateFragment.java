package com.norvevik.lyygame.presentation.view.order.bankpay;

import android.support.v4.app.Fragment;

/**
 * The SMS code of a pay order page's bank-card payment; it goes on to this package's result page.
 */
public class SmsValidateFragment extends com.norvevik.lyygame.presentation.view.pay.bankpay.SmsValidateFragment {

    @Override
    protected Class<? extends Fragment> payResultPage() {
        return PayResultFragment.class;
    }
}
