/*
 * Pairs a bank's code with its display name; both are final and set only in the constructor.
 */
package com.norvevik.lyygame.data.net.protocol.pay;

/**
 * A bank that quick payment supports.
 */
public class PayBankInfoResp {

    private final String bankCode;
    private final String bankName;

    public PayBankInfoResp(String bankCode, String bankName) {
        this.bankCode = bankCode;
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
