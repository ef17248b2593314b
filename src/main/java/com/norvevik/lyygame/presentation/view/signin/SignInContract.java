/*
 * Pairs a sign-in screen with its presenter: the presenter loads sign-in info and performs a
 * sign-in of a given type, and the view shows the result, including coins earned.
 */
package com.norvevik.lyygame.presentation.view.signin;

import com.norvevik.lyygame.presentation.view.BaseLoadingView;
import com.norvevik.lyygame.presentation.view.BasePresenter;
import com.norvevik.lyygame.presentation.view.BaseView;

interface SignInContract {
    interface View extends BaseView<Presenter>, BaseLoadingView {
        void showSignInfo(int notSignInDays, String weekSignStatus);

        void signInSuccess(double additionalCoins);
    }

    interface Presenter extends BasePresenter {

        void getSignInInfo();

        void signIn(int type);
    }
}
