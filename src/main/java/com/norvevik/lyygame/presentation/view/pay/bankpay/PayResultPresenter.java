/*
 * Calls QuickPayService.confirm with the request and reacts to its outcome. Only if confirm
 * returns without throwing does it fetch the account again from AccountServer into AccountManager
 * and then call quickPayConfirmSuccess. A QuickPayService.Failure goes to quickPayConfirmFailure
 * with its code and message instead.
 */
package com.norvevik.lyygame.presentation.view.pay.bankpay;

import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.data.net.server.QuickPayService;
import com.norvevik.lyygame.data.net.protocol.pay.QuickPayConfirmReq;

/**
 * Confirms a quick payment with the quick-pay service and reports paid, with the account's coins
 * refreshed, or why not.
 */
public class PayResultPresenter implements PayResultContract.Presenter {

    private final PayResultContract.View mView;

    public PayResultPresenter(PayResultContract.View view) {
        mView = view;
    }

    @Override
    public void quickPayConfirm(QuickPayConfirmReq quickPayConfirmReq) {
        try {
            QuickPayService.get().confirm(quickPayConfirmReq);
            String userId = AccountManager.getInstance().getUserInfo().getUserId();
            // The refresh comes before quickPayConfirmSuccess, so the view finds the new coin
            // total already stored in AccountManager when it is told.
            AccountManager.getInstance().setUserInfo(AccountServer.get().getUserInfo(userId));
            mView.quickPayConfirmSuccess();
        } catch (QuickPayService.Failure e) {
            mView.quickPayConfirmFailure(e.code, e.getMessage());
        }
    }
}
