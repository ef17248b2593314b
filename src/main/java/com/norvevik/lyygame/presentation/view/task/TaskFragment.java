/*
 * Inflates fragment_task and finds its four text views itself, then builds TaskPresenter. It asks
 * for the account, this month's sign-in and the invite code in that order, and each answer comes
 * back through the matching show method. The views must be found before the presenter runs,
 * because the show methods write to them at once.
 */
package com.norvevik.lyygame.presentation.view.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.entry.UserInfo;
import com.norvevik.lyygame.presentation.utils.NumberFormatUtils;

/**
 * The task centre: the account, whether this month's sign-in is done, and the account's invite code.
 */
public class TaskFragment extends Fragment implements TaskContract.View {

    private TextView mNicknameTv;
    private TextView mCoinsTv;
    private TextView mMonthSignTv;
    private TextView mInviteCodeTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        mNicknameTv = (TextView) view.findViewById(R.id.nickname_tv);
        mCoinsTv = (TextView) view.findViewById(R.id.coins_tv);
        mMonthSignTv = (TextView) view.findViewById(R.id.task_month_sign_tv);
        mInviteCodeTv = (TextView) view.findViewById(R.id.task_invite_code_tv);
        TaskContract.Presenter presenter = new TaskPresenter(this);
        presenter.getUserInfo();
        presenter.queryMonthSign();
        presenter.getInviteCode();
        return view;
    }

    @Override
    public void showInviteCode(String inviteCode) {
        mInviteCodeTv.setText(getString(R.string.task_invite_code, inviteCode));
    }

    @Override
    public void showMonthSign(boolean isSigned) {
        // setText with a resource id shows one of two fixed strings.
        mMonthSignTv.setText(isSigned ? R.string.task_month_signed : R.string.task_month_not_signed);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        mNicknameTv.setText(getString(R.string.info_nickname, userInfo.getNickname()));
        // The coins are formatted with NumberFormatUtils.doubleTrans2, as on the sign-in page.
        mCoinsTv.setText(getString(R.string.sign_in_coins, NumberFormatUtils.doubleTrans2(userInfo.getCoins())));
    }
}
