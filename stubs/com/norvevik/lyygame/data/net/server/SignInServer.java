/*
 * Stand-in for the daily sign-in part of the app's own server, which is not in the project: it
 * keeps each user's sign-in days in memory, in-process, and pays coins for a sign-in. Not the real
 * server.
 */
package com.norvevik.lyygame.data.net.server;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SignInServer {

    /** The only sign-in type: today's. */
    public static final int TYPE_TODAY = 1;
    public static final double COINS_PER_SIGN_IN = 10;

    private static final SignInServer INSTANCE = new SignInServer();

    /** This week's sign-ins: weekSignStatus has a 1 or 0 for each day from Monday to Sunday. */
    public static class SignInInfo {
        public final int notSignInDays;
        public final String weekSignStatus;

        SignInInfo(int notSignInDays, String weekSignStatus) {
            this.notSignInDays = notSignInDays;
            this.weekSignStatus = weekSignStatus;
        }
    }

    private final Map<String, Set<String>> mDays = new HashMap<>();

    public static SignInServer get() {
        return INSTANCE;
    }

    /** notSignInDays counts this week's days up to today without a sign-in. */
    public synchronized SignInInfo getSignInInfo(String userId) {
        Set<String> days = days(userId);
        Calendar day = Calendar.getInstance();
        int today = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        day.add(Calendar.DAY_OF_MONTH, -today);
        StringBuilder status = new StringBuilder();
        int notSignInDays = 0;
        for (int i = 0; i < 7; i++) {
            boolean signed = days.contains(key(day));
            status.append(signed ? '1' : '0');
            if (!signed && i <= today) {
                notSignInDays++;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new SignInInfo(notSignInDays, status.toString());
    }

    /** Whether the user has signed in on a day of this month. */
    public synchronized boolean isMonthSigned(String userId) {
        String month = key(Calendar.getInstance()).substring(0, 6);
        for (String day : days(userId)) {
            if (day.startsWith(month)) {
                return true;
            }
        }
        return false;
    }

    /** Signs the user in for today; returns the coins it pays. */
    public synchronized double signIn(String userId, int type) {
        if (type != TYPE_TODAY) {
            throw new ServerException("unknown sign-in type");
        }
        if (!days(userId).add(key(Calendar.getInstance()))) {
            throw new ServerException("already signed in today");
        }
        AccountServer.get().addCoins(userId, COINS_PER_SIGN_IN);
        return COINS_PER_SIGN_IN;
    }

    private Set<String> days(String userId) {
        AccountServer.get().getUserInfo(userId);
        Set<String> days = mDays.get(userId);
        if (days == null) {
            days = new HashSet<>();
            mDays.put(userId, days);
        }
        return days;
    }

    private static String key(Calendar day) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
    }
}
