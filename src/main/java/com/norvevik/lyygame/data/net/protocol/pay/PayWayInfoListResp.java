/*
 * Wraps the list of pay ways offered for an order. Each entry pairs a payWay code with a display
 * name and an image url, plus a checked flag.
 */
package com.norvevik.lyygame.data.net.protocol.pay;

import java.io.Serializable;
import java.util.List;

/**
 * The pay ways that an order may be paid with.
 */
public class PayWayInfoListResp implements Serializable {

    /** The pay way code of a bank-card quick payment. */
    public static final String PAY_WAY_BANK_CARD = "bank_card";

    private final List<PayWayInfoListBean> payWayInfoList;

    public PayWayInfoListResp(List<PayWayInfoListBean> payWayInfoList) {
        // The list is stored as passed in, and getPayWayInfoList returns that same list, so
        // changes made by the caller show through.
        this.payWayInfoList = payWayInfoList;
    }

    public List<PayWayInfoListBean> getPayWayInfoList() {
        return payWayInfoList;
    }

    public static class PayWayInfoListBean implements Serializable {
        private final String payWay;
        private final String payName;
        private final String payWayImgUrl;
        /**
         * This is the only field that can change after construction, and it starts false.
         */
        private boolean checked;

        public PayWayInfoListBean(String payWay, String payName, String payWayImgUrl) {
            this.payWay = payWay;
            this.payName = payName;
            this.payWayImgUrl = payWayImgUrl;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getPayName() {
            return payName;
        }

        public String getPayWayImgUrl() {
            return payWayImgUrl;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
