/*
 * Stand-in for the mall part of the app's own server, which is not in the project: it keeps the
 * favourite items in memory, exchanges them for the account's coins and keeps each account's
 * exchanges, in-process. Not the real server.
 */
package com.norvevik.lyygame.data.net.server;

import com.norvevik.lyygame.data.net.protocol.goods.GoodsBean;
import com.norvevik.lyygame.data.net.protocol.goods.GoodsExchangeHistoryResp.GoodsExchangeHistoryData.ExchangeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallServer {

    private static final MallServer INSTANCE = new MallServer();

    private final List<GoodsBean> mFavourites = new ArrayList<>(Arrays.asList(
            new GoodsBean("游戏手柄", GoodsBean.TYPE_GOODS, 300, 399, 2),
            new GoodsBean("10元话费充值卡", GoodsBean.TYPE_CARD, 100, 120, 5),
            new GoodsBean("QQ会员月卡礼包", GoodsBean.TYPE_GIFT, 80, 100, 3)));
    private final Map<String, List<ExchangeBean>> mExchanges = new HashMap<>();

    public static MallServer get() {
        return INSTANCE;
    }

    public synchronized List<GoodsBean> getFavourites() {
        return mFavourites;
    }

    /** Exchanges count of the item, sent to contact, for the user's coins. */
    public synchronized void exchange(String userId, GoodsBean goods, int count, String contact) {
        if (count < 1 || count > goods.getStock()) {
            throw new ServerException("count is out of range");
        }
        if (contact == null || contact.isEmpty()) {
            throw new ServerException("no one to send it to");
        }
        if (goods.getPrice() * count > AccountServer.get().getUserInfo(userId).getCoins()) {
            throw new ServerException("not enough coins");
        }
        AccountServer.get().addCoins(userId, -goods.getPrice() * count);
        exchanges(userId).add(0, new ExchangeBean(goods.getName(), count, goods.getPrice() * count));
    }

    /** The user's exchanges, newest first, on pages of pageSize counted from 1. */
    public synchronized List<ExchangeBean> getExchangeHistory(String userId, int page, int pageSize) {
        if (page < 1 || pageSize < 1) {
            throw new ServerException("page is out of range");
        }
        List<ExchangeBean> exchanges = exchanges(userId);
        int from = Math.min((page - 1) * pageSize, exchanges.size());
        return new ArrayList<>(exchanges.subList(from, Math.min(from + pageSize, exchanges.size())));
    }

    private List<ExchangeBean> exchanges(String userId) {
        AccountServer.get().getUserInfo(userId);
        List<ExchangeBean> exchanges = mExchanges.get(userId);
        if (exchanges == null) {
            exchanges = new ArrayList<>();
            mExchanges.put(userId, exchanges);
        }
        return exchanges;
    }
}
