/*
 * Stand-in for the bank-card quick-pay billing service (not rebuilt): it takes applications and SMS
 * confirmations but moves no money, so every payment is answered unpaid. Only a test's own call to
 * setAnswerPaid may make it answer paid.
 */
package com.norvevik.lyygame.data.net;

import com.norvevik.lyygame.data.net.protocol.pay.PayBankInfoResp;
import com.norvevik.lyygame.data.net.protocol.pay.QuickPayApplyReq;
import com.norvevik.lyygame.data.net.protocol.pay.QuickPayConfirmReq;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuickPayService {

    public static final String CODE_UNPAID = "UNPAID";
    public static final String CODE_NOT_APPLIED = "NOT_APPLIED";

    private static final QuickPayService INSTANCE = new QuickPayService();
    private static boolean sAnswerPaid;

    private final Map<String, QuickPayApplyReq> mApplied = new HashMap<>();
    private final Set<String> mPaid = new HashSet<>();

    /** The answer to a payment failed: a code and a message. */
    public static class Failure extends Exception {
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
    public static void setAnswerPaid(boolean answerPaid) {
        sAnswerPaid = answerPaid;
    }

    public List<PayBankInfoResp> queryPayBankInfo() {
        return Arrays.asList(new PayBankInfoResp("ICBC", "工商银行"), new PayBankInfoResp("CCB", "建设银行"),
                new PayBankInfoResp("CMB", "招商银行"));
    }

    /** Takes the application; the bank would now send its SMS code. */
    public synchronized QuickPayApplyReq apply(QuickPayApplyReq req) throws Failure {
        boolean supported = false;
        for (PayBankInfoResp bank : queryPayBankInfo()) {
            supported |= bank.getBankCode().equals(req.getBankCode());
        }
        if (!supported) {
            throw new Failure("BANK", "不支持该银行");
        }
        mApplied.put(req.getOrderNo(), req);
        return req;
    }

    public synchronized void confirm(QuickPayConfirmReq req) throws Failure {
        if (!mApplied.containsKey(req.getOrderNo())) {
            throw new Failure(CODE_NOT_APPLIED, "订单未申请支付");
        }
        if (!sAnswerPaid) {
            throw new Failure(CODE_UNPAID, "支付未完成");
        }
        mPaid.add(req.getOrderNo());
    }

    public synchronized boolean isPaid(String orderNo) {
        return mPaid.contains(orderNo);
    }
}
