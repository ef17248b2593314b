/*
 * Builds SignInPresenter when the view is created. It shows today's date, the coins per sign-in
 * and the account's coins from AccountManager, then asks the presenter for the week's sign-ins,
 * which come back through showSignInfo. onClick asks for today's sign-in. On success the coins are
 * shown again and the week is fetched again, so the calendar and the button follow the server.
 */
package com.norvevik.lyygame.presentation.view.signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.SignInServer;
import com.norvevik.lyygame.presentation.utils.NumberFormatUtils;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * The daily sign-in page: this week's sign-ins marked on the calendar, and the sign-in button.
 */
public class SignInFragment extends BaseFragment implements SignInContract.View {

    TextView mCurrentDateTv;
    TextView mScoreTv;
    MaterialCalendarView mCalendarView;
    Button mSignInBtn;
    TextView mSignInDaysDescriptionTv;
    TextView mSignInDescriptionTv;

    private SignInContract.Presenter mPresenter;

    public SignInFragment() {
        super(R.layout.fragment_sign_in);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mPresenter = new SignInPresenter(this);
        mCurrentDateTv.setText(DateFormat.getDateInstance().format(Calendar.getInstance().getTime()));
        mSignInDescriptionTv.setText(getString(R.string.sign_in_description, NumberFormatUtils.doubleTrans2(SignInServer.COINS_PER_SIGN_IN)));
        // Multiple selection lets all seven days of the week be marked at once.
        mCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        showCoins();
        mPresenter.getSignInInfo();
        return view;
    }

    private void showCoins() {
        mScoreTv.setText(getString(R.string.sign_in_coins, NumberFormatUtils.doubleTrans2(AccountManager.getInstance().getUserInfo().getCoins())));
    }

    void onClick() {
        mPresenter.signIn(SignInServer.TYPE_TODAY);
    }

    /** weekSignStatus has a 1 for each day of this week, Monday first, that has a sign-in. */
    @Override
    public void showSignInfo(int notSignInDays, String weekSignStatus) {
        mSignInDaysDescriptionTv.setText(getString(R.string.sign_in_days, notSignInDays));
        Calendar day = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7; adding 5 and taking mod 7 maps
        // Monday (2) to 0, Saturday (7) to 5 and Sunday (1) to 6, matching the Monday-first index
        // of weekSignStatus.
        int today = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // The button stays enabled only while today's position holds '0'.
        mSignInBtn.setEnabled(weekSignStatus.charAt(today) == '0');
        // Steps back to this week's Monday: on a Wednesday today is 2, so the date moves back two
        // days, and the loop then marks Monday through Sunday from the first seven characters.
        day.add(Calendar.DAY_OF_MONTH, -today);
        for (int i = 0; i < 7; i++) {
            mCalendarView.setDateSelected(day, weekSignStatus.charAt(i) == '1');
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public void signInSuccess(double additionalCoins) {
        Toast.makeText(getContext(), getString(R.string.sign_in_success, NumberFormatUtils.doubleTrans2(additionalCoins)), Toast.LENGTH_SHORT).show();
        showCoins();
        mPresenter.getSignInInfo();
    }
}
