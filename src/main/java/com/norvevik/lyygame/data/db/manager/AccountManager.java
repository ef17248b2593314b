package com.norvevik.lyygame.data.db.manager;

import com.norvevik.lyygame.data.db.entry.UserInfo;

/**
 * Holds the signed-in account and its password; both are null while signed out.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private UserInfo mUserInfo;
    private String mPassword;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return mUserInfo != null;
    }

    public void signIn(UserInfo userInfo, String password) {
        // The objects given are stored, not copies, so later changes by the caller show here.
        // UserInfo.copy can be used to avoid that.
        mUserInfo = userInfo;
        mPassword = password;
    }

    public void signOut() {
        mUserInfo = null;
        mPassword = null;
    }

    public UserInfo getUserInfo() {
        // Null while signed out.
        return mUserInfo;
    }

    /** Replaces the held account with a newer description of it, such as the server's answer. */
    public void setUserInfo(UserInfo userInfo) {
        // Passing null makes isLogin false but keeps the password.
        mUserInfo = userInfo;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }
}
