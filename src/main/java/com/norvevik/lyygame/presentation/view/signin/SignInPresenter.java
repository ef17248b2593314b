package com.norvevik.lyygame.presentation.view.signin;

import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.data.net.server.ServerException;
import com.norvevik.lyygame.data.net.server.SignInServer;

/**
 * Asks the server for this week's sign-ins and signs the account in for today.
 */
class SignInPresenter implements SignInContract.Presenter {

    private final SignInContract.View mView;

    SignInPresenter(SignInContract.View view) {
        mView = view;
    }

    private static String userId() {
        return AccountManager.getInstance().getUserInfo().getUserId();
    }

    @Override
    public void getSignInInfo() {
        SignInServer.SignInInfo info = SignInServer.get().getSignInInfo(userId());
        // The server's values pass to the view unchanged.
        mView.showSignInfo(info.notSignInDays, info.weekSignStatus);
    }

    /** A refused sign-in, such as a second one today, shows the week as the server has it. */
    @Override
    public void signIn(int type) {
        try {
            double coins = SignInServer.get().signIn(userId(), type);
            // The account is fetched again only after a successful sign-in, so the coins shown
            // include the reward.
            AccountManager.getInstance().setUserInfo(AccountServer.get().getUserInfo(userId()));
            mView.signInSuccess(coins);
        } catch (ServerException e) {
            getSignInInfo();
        }
    }
}
