/*
 * Pairs view and presenter for confirming a quick payment: quickPayConfirm sends a
 * QuickPayConfirmReq, and the view gets a bare success or a failure carrying an error code and a
 * message.
 */
package com.norvevik.lyygame.presentation.view.pay.bankpay;

import com.norvevik.lyygame.data.net.protocol.pay.QuickPayConfirmReq;
import com.norvevik.lyygame.presentation.view.BasePresenter;
import com.norvevik.lyygame.presentation.view.BaseView;

public interface PayResultContract {
    interface View extends BaseView<Presenter> {
        void quickPayConfirmSuccess();

        void quickPayConfirmFailure(String errorCode,String message);
    }

    interface Presenter extends BasePresenter {
        void quickPayConfirm(QuickPayConfirmReq quickPayConfirmReq);

    }
}
