package com.norvevik.lyygame.presentation.view.order.bankpay;

/**
 * The result of a pay order page's bank-card payment.
 */
public class PayResultFragment extends com.norvevik.lyygame.presentation.view.pay.bankpay.PayResultFragment {
}
