/*
 * Both methods run synchronously. getAdvert passes AdvertServer's advert straight to the view, and
 * getUserInfos replaces the stored account with the server's copy.
 */
package com.norvevik.lyygame.presentation.view.splash;

import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.data.net.server.AdvertServer;

/**
 * Loads the splash advert and refreshes the signed-in account from the server.
 */
class SplashPresenter implements SplashContract.Presenter {

    private final SplashContract.View mView;

    SplashPresenter(SplashContract.View view) {
        mView = view;
    }

    @Override
    public void getAdvert() {
        mView.showAdvert(AdvertServer.get().getAdvert());
    }

    @Override
    public void getUserInfos() {
        AccountManager manager = AccountManager.getInstance();
        // Without a login there is no user id to look up, so the stored account is left as it is.
        if (manager.isLogin()) {
            manager.setUserInfo(AccountServer.get().getUserInfo(manager.getUserInfo().getUserId()));
        }
    }
}
