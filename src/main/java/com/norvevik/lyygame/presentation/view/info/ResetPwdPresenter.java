/*
 * Asks the server to change the signed-in account's password, and only after the server accepts
 * does it store the new password in AccountManager and tell the view. A ServerException skips both
 * of those steps and passes its message to resetPwdFailure.
 */
package com.norvevik.lyygame.presentation.view.info;

import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.data.net.server.ServerException;

/**
 * Changes the password on the server and holds the new one.
 */
class ResetPwdPresenter implements ResetPwdContract.Presenter {

    private final ResetPwdContract.View mView;

    ResetPwdPresenter(ResetPwdContract.View view) {
        mView = view;
    }

    @Override
    public void resetPassword(String oldPwd, String newPwd) {
        try {
            AccountServer.get().resetPassword(AccountManager.getInstance().getUserInfo().getUserId(), oldPwd, newPwd);
            AccountManager.getInstance().setPassword(newPwd);
            mView.resetPwdSuccess();
        } catch (ServerException e) {
            mView.resetPwdFailure(e.getMessage());
        }
    }
}
