/*
 * Stand-in for the mall part of the app's own server, which is not in the project: it keeps the
 * favourite items in memory and exchanges them for the account's coins, in-process. Not the real
 * server.
 */
package com.norvevik.lyygame.data.net.server;

import com.norvevik.lyygame.data.net.protocol.goods.GoodsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MallServer {

    private static final MallServer INSTANCE = new MallServer();

    private final List<GoodsBean> mFavourites = new ArrayList<>(Arrays.asList(
            new GoodsBean("游戏手柄", GoodsBean.TYPE_GOODS, 300, 399, 2),
            new GoodsBean("10元话费充值卡", GoodsBean.TYPE_CARD, 100, 120, 5),
            new GoodsBean("QQ会员月卡礼包", GoodsBean.TYPE_GIFT, 80, 100, 3)));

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
    }
}
