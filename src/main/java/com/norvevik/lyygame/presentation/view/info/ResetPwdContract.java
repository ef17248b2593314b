/*
 * Declares the view and presenter roles for changing a password: resetPassword receives the old
 * and new password, and the view is told of success or given a failure message.
 */
package com.norvevik.lyygame.presentation.view.info;

import com.norvevik.lyygame.presentation.view.BaseLoadingView;
import com.norvevik.lyygame.presentation.view.BasePresenter;
import com.norvevik.lyygame.presentation.view.BaseView;

public class ResetPwdContract {

    interface View extends BaseView<Presenter>, BaseLoadingView {
        void resetPwdSuccess();

        void resetPwdFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void resetPassword(String oldPwd, String newPwd);
    }
}
