package com.norvevik.lyygame.data.net.protocol.pay;

/**
 * Confirms a quick payment with the SMS code the bank sent.
 */
public class QuickPayConfirmReq {

    private final String orderNo;
    private final String smsCode;

    /**
     * Both values are kept as given. The code is not checked here for length or digits.
     */
    public QuickPayConfirmReq(String orderNo, String smsCode) {
        this.orderNo = orderNo;
        this.smsCode = smsCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
