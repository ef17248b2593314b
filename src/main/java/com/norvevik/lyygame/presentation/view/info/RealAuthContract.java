/*
 * Declares the view and presenter roles for an auth step: completeAuth takes a name and ID number,
 * and the view hears of success or gets a failure message.
 */
package com.norvevik.lyygame.presentation.view.info;

import com.norvevik.lyygame.presentation.view.BaseLoadingView;
import com.norvevik.lyygame.presentation.view.BasePresenter;
import com.norvevik.lyygame.presentation.view.BaseView;

public class RealAuthContract {

    interface View extends BaseView<Presenter>, BaseLoadingView {
        void authSuccess();
        void authFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void completeAuth(String userName, String idNumber);
    }
}
