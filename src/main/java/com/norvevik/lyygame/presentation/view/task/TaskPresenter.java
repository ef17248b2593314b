/*
 * Reads the user id from AccountManager for each request. getUserInfo stores the server's account
 * in AccountManager before showing it, so the later queryMonthSign and getInviteCode calls take
 * their id from that refreshed copy.
 */
package com.norvevik.lyygame.presentation.view.task;

import com.norvevik.lyygame.data.db.entry.UserInfo;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.data.net.server.SignInServer;

/**
 * Asks the server for the account, this month's sign-in and the account's invite code.
 */
class TaskPresenter implements TaskContract.Presenter {

    private final TaskContract.View mView;

    TaskPresenter(TaskContract.View view) {
        mView = view;
    }

    private static String userId() {
        return AccountManager.getInstance().getUserInfo().getUserId();
    }

    @Override
    public void getUserInfo() {
        UserInfo info = AccountServer.get().getUserInfo(userId());
        // Stored before it is shown, so other pages reading AccountManager also see the new coins.
        AccountManager.getInstance().setUserInfo(info);
        mView.showUserInfo(info);
    }

    @Override
    public void queryMonthSign() {
        mView.showMonthSign(SignInServer.get().isMonthSigned(userId()));
    }

    @Override
    public void getInviteCode() {
        mView.showInviteCode(AccountServer.get().getInviteCode(userId()));
    }
}
