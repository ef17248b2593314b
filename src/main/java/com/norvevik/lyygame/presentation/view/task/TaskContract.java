/*
 * Declares the paired presenter and view for a task screen: the presenter's three request methods
 * fetch user info, monthly sign-in state and an invite code, and the view's three show methods
 * receive each result.
 */
package com.norvevik.lyygame.presentation.view.task;

import com.norvevik.lyygame.data.db.entry.UserInfo;
import com.norvevik.lyygame.presentation.view.BaseLoadingView;
import com.norvevik.lyygame.presentation.view.BasePresenter;
import com.norvevik.lyygame.presentation.view.BaseView;

public class TaskContract {

    interface Presenter extends BasePresenter {

        void getUserInfo();

        void queryMonthSign();

        void getInviteCode();
    }

    interface View extends BaseView<Presenter>, BaseLoadingView{

        void showInviteCode(String inviteCode);

        void showMonthSign(boolean isSigned);

        void showUserInfo(UserInfo userInfo);

    }
}
