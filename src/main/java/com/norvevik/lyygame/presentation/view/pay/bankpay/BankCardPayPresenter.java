/*
 * Turns quick-pay service calls into view callbacks. Apply results go to the main view, with a
 * Failure reported as its message, and the bank list goes to the bank view. Both calls run
 * synchronously on the caller's thread.
 */
package com.norvevik.lyygame.presentation.view.pay.bankpay;

import com.norvevik.lyygame.data.net.server.QuickPayService;
import com.norvevik.lyygame.data.net.protocol.pay.QuickPayApplyReq;

/**
 * Applies for a bank-card quick payment and fetches the banks it supports, through the quick-pay
 * service.
 */
public class BankCardPayPresenter implements BankCardPayContract.Presenter, SupportBankContract.Presenter {

    private final BankCardPayContract.View mView;
    private final SupportBankContract.View mBankView;

    public BankCardPayPresenter(BankCardPayContract.View view, SupportBankContract.View bankView) {
        mView = view;
        mBankView = bankView;
    }

    @Override
    public void getOrderInfo(QuickPayApplyReq quickPayApplyReq) {
        try {
            // Only QuickPayService.Failure is turned into a failure callback; any other exception
            // passes to the caller.
            mView.getOrderInfoSuccess(QuickPayService.get().apply(quickPayApplyReq));
        } catch (QuickPayService.Failure e) {
            mView.getOrderInfoFailure(e.getMessage());
        }
    }

    @Override
    public void queryPayBankInfo() {
        mBankView.queryPayBankInfoSuccess(QuickPayService.get().queryPayBankInfo());
    }
}
