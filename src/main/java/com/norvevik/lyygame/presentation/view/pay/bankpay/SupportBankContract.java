/*
 * Pairs view and presenter for loading the banks that quick pay supports: queryPayBankInfo takes
 * no input, and the view gets either a list of PayBankInfoResp or a failure message.
 */
package com.norvevik.lyygame.presentation.view.pay.bankpay;

import com.norvevik.lyygame.data.net.protocol.pay.PayBankInfoResp;
import com.norvevik.lyygame.presentation.view.BasePresenter;
import com.norvevik.lyygame.presentation.view.BaseView;

import java.util.List;

/**
 * 获取支持银行
 */
public interface SupportBankContract {
    interface View extends BaseView<Presenter> {


        /********************
         * 查询支持银行返回结果
         *****************/
        void queryPayBankInfoSuccess(List<PayBankInfoResp> list);

        void queryPayBankInfoFailure(String message);

    }

    interface Presenter extends BasePresenter {
        /*************
         * 查询支持银行
         *******************/
        void queryPayBankInfo();
    }
}
