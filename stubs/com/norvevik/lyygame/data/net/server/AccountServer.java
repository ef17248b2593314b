/*
 * Stand-in for the account part of the app's own server, which is not in the project: it answers
 * in-process and keeps its accounts in memory. Its sign-in is a plain stand-in of the sign-in
 * service: it signs in the one account it holds. Each account gets an invite code of its own when
 * it is made. Not the real server.
 */
package com.norvevik.lyygame.data.net.server;

import com.norvevik.lyygame.data.db.entry.UserInfo;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AccountServer {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AccountServer INSTANCE = new AccountServer();
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";
    private static final String INVITE_CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** An account as the server keeps it. */
    public static class Account {
        final UserInfo userInfo;
        String password;
        final String inviteCode;

        Account(UserInfo userInfo, String password) {
            this.userInfo = userInfo;
            this.password = password;
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(INVITE_CODE_CHARS.charAt(RANDOM.nextInt(INVITE_CODE_CHARS.length())));
            }
            inviteCode = code.toString();
        }

        public UserInfo getUserInfo() {
            return userInfo.copy();
        }

        public String getPassword() {
            return password;
        }
    }

    private final Map<String, Account> mAccounts = new HashMap<>();

    private AccountServer() {
        mAccounts.put("10001", new Account(new UserInfo("10001", "lyy10001"), "123456"));
    }

    public static AccountServer get() {
        return INSTANCE;
    }

    public synchronized Account signIn() {
        return mAccounts.get("10001");
    }

    public synchronized UserInfo getUserInfo(String userId) {
        return account(userId).getUserInfo();
    }

    public synchronized String getInviteCode(String userId) {
        return account(userId).inviteCode;
    }

    /** Saves the nickname, avatar and gender of the given account. */
    public synchronized UserInfo updateUserInfo(UserInfo info) {
        if (info.getNickname() == null || info.getNickname().trim().isEmpty()) {
            throw new ServerException("nickname is empty");
        }
        UserInfo stored = account(info.getUserId()).userInfo;
        stored.setNickname(info.getNickname().trim());
        stored.setAvatar(info.getAvatar());
        stored.setGender(info.getGender());
        return stored.copy();
    }

    /** Real-name authentication: an 18-character resident ID number whose check character fits. */
    public synchronized void completeAuth(String userId, String userName, String idNumber) {
        Account account = account(userId);
        if (userName == null || userName.trim().isEmpty()) {
            throw new ServerException("name is empty");
        }
        if (idNumber == null || !idNumber.matches("\\d{17}[0-9Xx]")) {
            throw new ServerException("ID number must have 18 characters");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (ID_CHECKS.charAt(sum % 11) != Character.toUpperCase(idNumber.charAt(17))) {
            throw new ServerException("ID number is not valid");
        }
        account.userInfo.setRealName(userName.trim());
    }

    public synchronized void resetPassword(String userId, String oldPwd, String newPwd) {
        Account account = account(userId);
        if (!account.password.equals(oldPwd)) {
            throw new ServerException("old password is wrong");
        }
        if (newPwd == null || newPwd.length() < 6 || newPwd.length() > 16) {
            throw new ServerException("new password must have 6 to 16 characters");
        }
        account.password = newPwd;
    }

    synchronized double addCoins(String userId, double coins) {
        UserInfo stored = account(userId).userInfo;
        stored.setCoins(stored.getCoins() + coins);
        return stored.getCoins();
    }

    synchronized void addCoupon(String userId, double coupon) {
        UserInfo stored = account(userId).userInfo;
        stored.setCoupon(stored.getCoupon() + coupon);
    }

    private Account account(String userId) {
        Account account = mAccounts.get(userId);
        if (account == null) {
            throw new ServerException("not signed in");
        }
        return account;
    }
}
