/*
 * An immutable, serializable holder for the four values of a bank-card quick payment application.
 * Each value is set once in the constructor and only read back through its getter.
 */
package com.norvevik.lyygame.data.net.protocol.pay;

import java.io.Serializable;

/**
 * A bank-card quick payment applied for: the order, the bank and the card.
 */
public class QuickPayApplyReq implements Serializable {

    private final String orderNo;
    /**
     * The amount is kept as text, exactly as passed in; nothing here parses or checks it.
     */
    private final String amount;
    private final String bankCode;
    private final String cardNo;

    public QuickPayApplyReq(String orderNo, String amount, String bankCode, String cardNo) {
        this.orderNo = orderNo;
        this.amount = amount;
        this.bankCode = bankCode;
        this.cardNo = cardNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardNo() {
        return cardNo;
    }
}
