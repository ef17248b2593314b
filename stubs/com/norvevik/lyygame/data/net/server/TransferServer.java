/*
 * Stand-in for the transfer part of the app's own server, which is not in the project: it keeps
 * the coins each game holds in memory and moves them to another game, or into the account's
 * coupons, in-process. Not the real server.
 */
package com.norvevik.lyygame.data.net.server;

import java.util.HashMap;
import java.util.Map;

public class TransferServer {

    /** A transfer into this account goes to the user's coupons rather than a game. */
    public static final String COUPON_ACCOUNT = "coupon";

    private static final TransferServer INSTANCE = new TransferServer();

    private final Map<String, Integer> mBalances = new HashMap<>();

    private TransferServer() {
        mBalances.put("com.norvevik.games.starship", 1000);
        mBalances.put("com.norvevik.games.blocks", 200);
    }

    public static TransferServer get() {
        return INSTANCE;
    }

    public synchronized int getBalance(String game) {
        Integer balance = mBalances.get(game);
        return balance == null ? 0 : balance;
    }

    /** What one coin transferred out brings in: ten coupons, or two coins of another game. */
    public int getTransferRatio(String to) {
        return COUPON_ACCOUNT.equals(to) ? 10 : 2;
    }

    public int getTransferMin() {
        return 10;
    }

    /** Moves amount out of a game into another account at its ratio; returns what arrived. */
    public synchronized int transfer(String userId, String from, String to, int amount) {
        if (from == null || to == null || from.equals(to)) {
            throw new ServerException("choose two different accounts");
        }
        if (amount < getTransferMin() || amount > getBalance(from)) {
            throw new ServerException("amount is out of range");
        }
        int in = amount * getTransferRatio(to);
        mBalances.put(from, getBalance(from) - amount);
        if (COUPON_ACCOUNT.equals(to)) {
            AccountServer.get().addCoupon(userId, in);
        } else {
            mBalances.put(to, getBalance(to) + in);
        }
        return in;
    }
}
