/*
 * Holds one account's profile and balances as a mutable value. Only userId is fixed after
 * construction, and copy gives a separate instance carrying every field.
 */
package com.norvevik.lyygame.data.db.entry;

/**
 * The signed-in account as the app's server describes it.
 */
public class UserInfo {

    /**
     * Gender codes stored in gender; a new instance starts at GENDER_UNSET until setGender is
     * called.
     */
    public static final int GENDER_UNSET = -1;
    public static final int GENDER_SECRET = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private String userId;
    private String nickname;
    private String avatar;
    private int gender = GENDER_UNSET;
    private String realName;
    /**
     * Coins and coupon are doubles and start at 0, as does score.
     */
    private double coins;
    private double coupon;
    private int score;

    public UserInfo(String userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }

    /** A copy, so the holder of one can't change the other. */
    public UserInfo copy() {
        // userId and nickname go through the constructor and the other six fields are set one by
        // one, so any field added to the class must be copied here too.
        UserInfo info = new UserInfo(userId, nickname);
        info.avatar = avatar;
        info.gender = gender;
        info.realName = realName;
        info.coins = coins;
        info.coupon = coupon;
        info.score = score;
        return info;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The avatar picture's uri, or null for none. */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Takes any int; nothing checks it against the GENDER_ constants.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    /** The real name of a real-name authenticated account, else null. */
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public double getCoins() {
        return coins;
    }

    public void setCoins(double coins) {
        this.coins = coins;
    }

    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
