/*
 * Pairs the splash screen with its presenter: the presenter fetches an advert and user info, and
 * the view displays the advert it is given.
 */
package com.norvevik.lyygame.presentation.view.splash;

import com.norvevik.lyygame.data.net.protocol.update.ADInfoResp;
import com.norvevik.lyygame.presentation.view.BasePresenter;
import com.norvevik.lyygame.presentation.view.BaseView;

public interface SplashContract {
    interface View extends BaseView<Presenter> {

        void showAdvert(ADInfoResp.ADInfo ad);
    }

    interface Presenter extends BasePresenter {

        void getAdvert();

        void getUserInfos();
    }
}
