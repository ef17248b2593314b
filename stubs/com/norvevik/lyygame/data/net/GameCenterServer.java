/*
 * Stand-in for the game centre's server (not rebuilt), for the parts of the mall, transfers,
 * recharge orders and game downloads: it keeps the account's coins, favourites, games and orders in
 * memory and applies the same checks as the pages' answers need. Downloads come from
 * getDownloadBase(), a setting that points at this machine.
 */
package com.norvevik.lyygame.data.net;

import com.norvevik.lyygame.data.net.protocol.game.GameBean;
import com.norvevik.lyygame.data.net.protocol.goods.GoodsBean;
import com.norvevik.lyygame.data.net.protocol.pay.PayOrderBean;
import com.norvevik.lyygame.data.net.protocol.pay.PayWayInfoListResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCenterServer {

    /** Coupon transfers go into this account rather than a game. */
    public static final String COUPON_ACCOUNT = "coupon";

    private static GameCenterServer sInstance;
    private static String sDownloadBase = "http://127.0.0.1:8080/";

    private int mCoins = 500;
    private final List<GoodsBean> mFavourites = new ArrayList<>(Arrays.asList(
            new GoodsBean(1, "游戏手柄", GoodsBean.TYPE_GOODS, 300, 399, 2),
            new GoodsBean(2, "10元话费充值卡", GoodsBean.TYPE_CARD, 100, 120, 5),
            new GoodsBean(3, "QQ会员月卡礼包", GoodsBean.TYPE_GIFT, 80, 100, 3)));
    private final Map<String, Integer> mBalances = new HashMap<>();
    private final List<PayOrderBean> mOrders = new ArrayList<>();

    /** The server's answer to a request it refused. */
    public static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    public static synchronized GameCenterServer get() {
        if (sInstance == null) {
            sInstance = new GameCenterServer();
        }
        return sInstance;
    }

    public static String getDownloadBase() {
        return sDownloadBase;
    }

    public static void setDownloadBase(String downloadBase) {
        sDownloadBase = downloadBase;
    }

    private GameCenterServer() {
        mBalances.put("com.norvevik.games.starship", 1000);
        mBalances.put("com.norvevik.games.blocks", 200);
        mBalances.put(COUPON_ACCOUNT, 0);
    }

    public synchronized int getCoins() {
        return mCoins;
    }

    public synchronized List<GoodsBean> getFavourites() {
        return mFavourites;
    }

    /** Exchanges count of the item for coins, sent to contact; returns the coins left. */
    public synchronized int exchange(GoodsBean goods, int count, String contact) throws Refused {
        if (count < 1 || count > goods.getStock()) {
            throw new Refused("兑换数量超出范围");
        }
        if (contact == null || contact.isEmpty()) {
            throw new Refused("缺少收货信息");
        }
        if (goods.getPrice() * count > mCoins) {
            throw new Refused("金币不足");
        }
        mCoins -= goods.getPrice() * count;
        return mCoins;
    }

    public List<GameBean> getHotGames() {
        return Arrays.asList(
                new GameBean("星际战舰", "com.norvevik.games.starship", "驾驶战舰探索星系。", "12.5M",
                        sDownloadBase + "com.norvevik.games.starship.apk"),
                new GameBean("方块消除", "com.norvevik.games.blocks", "三个相同方块连成一线即可消除。", "",
                        sDownloadBase + "com.norvevik.games.blocks.apk"));
    }

    public synchronized int getBalance(String account) {
        Integer balance = mBalances.get(account);
        return balance == null ? 0 : balance;
    }

    /** What one coin transferred out brings in: coupons get ten, a game two. */
    public int getTransferRatio(String toAccount) {
        return COUPON_ACCOUNT.equals(toAccount) ? 10 : 2;
    }

    public int getTransferMin() {
        return 10;
    }

    /** Moves amount out of one account into another at its ratio; returns what arrived. */
    public synchronized int transfer(String from, String to, int amount) throws Refused {
        if (from == null || to == null || from.equals(to)) {
            throw new Refused("请选择转出和转入的账户");
        }
        if (amount < getTransferMin() || amount > getBalance(from)) {
            throw new Refused("转出数量不正确");
        }
        int in = amount * getTransferRatio(to);
        mBalances.put(from, getBalance(from) - amount);
        mBalances.put(to, getBalance(to) + in);
        return in;
    }

    public PayWayInfoListResp getPayWays() {
        return new PayWayInfoListResp(Arrays.asList(
                new PayWayInfoListResp.PayWayInfoListBean(PayWayInfoListResp.PAY_WAY_BANK_CARD, "银行卡快捷支付", null),
                new PayWayInfoListResp.PayWayInfoListBean("alipay", "支付宝", null)));
    }

    /** Makes an order for a pack of 1000 coins at 10 yuan. */
    public synchronized PayOrderBean createRechargeOrder() {
        PayOrderBean order = new PayOrderBean(String.format("R%08d", mOrders.size() + 1), "1000金币", 1000, "10.00",
                System.currentTimeMillis());
        mOrders.add(0, order);
        return order;
    }

    public synchronized List<PayOrderBean> getRechargeOrders() {
        return mOrders;
    }

    public String getUpdateUrl() {
        return sDownloadBase + "lyygame.apk";
    }
}
