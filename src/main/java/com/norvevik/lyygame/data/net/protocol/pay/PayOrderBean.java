/*
 * Holds one order's number, item, coin count, price and time as final fields set only by the
 * constructor.
 */
package com.norvevik.lyygame.data.net.protocol.pay;

import java.io.Serializable;

/**
 * A coin recharge order: what it buys, what it costs (in yuan) and when it was made.
 */
public class PayOrderBean implements Serializable {

    private final String orderNo;
    private final String itemName;
    private final int coins;
    /**
     * The price is kept as the text given; nothing here parses it.
     */
    private final String amount;
    private final long time;

    public PayOrderBean(String orderNo, String itemName, int coins, String amount, long time) {
        this.orderNo = orderNo;
        this.itemName = itemName;
        this.coins = coins;
        this.amount = amount;
        this.time = time;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getItemName() {
        return itemName;
    }

    public int getCoins() {
        return coins;
    }

    public String getAmount() {
        return amount;
    }

    public long getTime() {
        return time;
    }
}
