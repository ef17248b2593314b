/*
 * Pairs a view and presenter for the bank-card quick pay step: getOrderInfo takes a
 * QuickPayApplyReq, and the view hears back through getOrderInfoSuccess, which carries a
 * QuickPayApplyReq, or getOrderInfoFailure with a message.
 */
package com.norvevik.lyygame.presentation.view.pay.bankpay;

import com.norvevik.lyygame.data.net.protocol.pay.QuickPayApplyReq;
import com.norvevik.lyygame.presentation.view.BasePresenter;
import com.norvevik.lyygame.presentation.view.BaseView;

public interface BankCardPayContract {
    interface View extends BaseView<Presenter> {
        /***************获取快捷支付接口参数返回结果******************/
        void getOrderInfoSuccess(QuickPayApplyReq quickPayApplyReq);

        void getOrderInfoFailure(String message);

    }

    interface Presenter extends BasePresenter {
        void getOrderInfo(QuickPayApplyReq quickPayApplyReq);

    }
}
