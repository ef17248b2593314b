/*
 * Sends the real name and ID number for the signed-in account's user id, then fetches that account
 * again so AccountManager holds the server's updated version.
 */
package com.norvevik.lyygame.presentation.view.info;

import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.data.net.server.ServerException;

/**
 * Sends the real name and ID number to the server and holds the authenticated account.
 */
class RealAuthPresenter implements RealAuthContract.Presenter {

    private final RealAuthContract.View mView;

    RealAuthPresenter(RealAuthContract.View view) {
        mView = view;
    }

    @Override
    public void completeAuth(String userName, String idNumber) {
        String userId = AccountManager.getInstance().getUserInfo().getUserId();
        try {
            // The refetch runs only after authentication returns; if either server call throws,
            // the view gets the exception's message and AccountManager keeps its old account.
            AccountServer.get().completeAuth(userId, userName, idNumber);
            AccountManager.getInstance().setUserInfo(AccountServer.get().getUserInfo(userId));
            mView.authSuccess();
        } catch (ServerException e) {
            mView.authFailure(e.getMessage());
        }
    }
}
