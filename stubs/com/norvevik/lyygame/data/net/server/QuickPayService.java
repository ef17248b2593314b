/*
 * Stand-in for the bank-card quick-pay billing service (not rebuilt): it takes applications and SMS
 * confirmations but moves no money, so every payment is answered unpaid. Only a test's own call to
 * setAnswerPaid may make it answer paid.
 */
package com.norvevik.lyygame.data.net.server;

import com.norvevik.lyygame.data.net.protocol.pay.PayBankInfoResp;
import com.norvevik.lyygame.data.net.protocol.pay.QuickPayApplyReq;
import com.norvevik.lyygame.data.net.protocol.pay.QuickPayConfirmReq;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuickPayService {

    public static final String CODE_UNPAID = "UNPAID";
    public static final String CODE_NOT_APPLIED = "NOT_APPLIED";
    public static final String CODE_PAID = "PAID";

    private static final QuickPayService INSTANCE = new QuickPayService();

    private boolean mAnswerPaid;
    private final Set<String> mApplied = new HashSet<>();
    private final Set<String> mPaid = new HashSet<>();

    /** A refused payment: the service's code and message. */
    public static class Failure extends ServerException {
        public final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static QuickPayService get() {
        return INSTANCE;
    }

    /** For tests only: answer confirmations paid. */
    public synchronized void setAnswerPaid(boolean answerPaid) {
        mAnswerPaid = answerPaid;
    }

    public List<PayBankInfoResp> queryPayBankInfo() {
        return Arrays.asList(new PayBankInfoResp("ICBC", "工商银行"), new PayBankInfoResp("CCB", "建设银行"),
                new PayBankInfoResp("CMB", "招商银行"));
    }

    /** Takes the application; the bank would now send its SMS code. */
    public synchronized QuickPayApplyReq apply(QuickPayApplyReq req) {
        for (PayBankInfoResp bank : queryPayBankInfo()) {
            if (bank.getBankCode().equals(req.getBankCode())) {
                mApplied.add(req.getOrderNo());
                return req;
            }
        }
        throw new Failure("BANK", "bank is not supported");
    }

    public synchronized void confirm(QuickPayConfirmReq req) {
        if (!mApplied.contains(req.getOrderNo())) {
            throw new Failure(CODE_NOT_APPLIED, "payment was not applied for");
        }
        if (mPaid.contains(req.getOrderNo())) {
            throw new Failure(CODE_PAID, "order is already paid");
        }
        if (!mAnswerPaid) {
            throw new Failure(CODE_UNPAID, "payment is not completed");
        }
        mPaid.add(req.getOrderNo());
        RechargeServer.get().onPaid(req.getOrderNo());
    }

    public synchronized boolean isPaid(String orderNo) {
        return mPaid.contains(orderNo);
    }
}
