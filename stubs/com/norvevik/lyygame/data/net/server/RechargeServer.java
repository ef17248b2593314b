/*
 * Stand-in for the recharge part of the app's own server, which is not in the project: it makes
 * coin recharge orders, keeps them in memory, lists the pay ways and pays the coins of an order
 * that the quick-pay stand-in reports paid. Not the real server.
 */
package com.norvevik.lyygame.data.net.server;

import com.norvevik.lyygame.data.net.protocol.pay.PayOrderBean;
import com.norvevik.lyygame.data.net.protocol.pay.PayWayInfoListResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeServer {

    private static final RechargeServer INSTANCE = new RechargeServer();

    private final Map<String, List<PayOrderBean>> mOrders = new HashMap<>();
    private final Map<String, String> mOrderUsers = new HashMap<>();

    public static RechargeServer get() {
        return INSTANCE;
    }

    public PayWayInfoListResp getPayWays() {
        return new PayWayInfoListResp(Arrays.asList(
                new PayWayInfoListResp.PayWayInfoListBean(PayWayInfoListResp.PAY_WAY_BANK_CARD, "银行卡快捷支付", null),
                new PayWayInfoListResp.PayWayInfoListBean("alipay", "支付宝", null)));
    }

    /** Makes the user an order for a pack of 1000 coins at 10 yuan. */
    public synchronized PayOrderBean createRechargeOrder(String userId) {
        String orderNo = String.format("R%08d", mOrderUsers.size() + 1);
        PayOrderBean order = new PayOrderBean(orderNo, "1000金币", 1000, "10.00", System.currentTimeMillis());
        getRechargeOrders(userId).add(0, order);
        mOrderUsers.put(orderNo, userId);
        return order;
    }

    public synchronized List<PayOrderBean> getRechargeOrders(String userId) {
        List<PayOrderBean> orders = mOrders.get(userId);
        if (orders == null) {
            orders = new ArrayList<>();
            mOrders.put(userId, orders);
        }
        return orders;
    }

    synchronized void onPaid(String orderNo) {
        for (PayOrderBean order : getRechargeOrders(mOrderUsers.get(orderNo))) {
            if (order.getOrderNo().equals(orderNo)) {
                AccountServer.get().addCoins(mOrderUsers.get(orderNo), order.getCoins());
            }
        }
    }
}
