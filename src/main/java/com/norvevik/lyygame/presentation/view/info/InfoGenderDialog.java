package com.norvevik.lyygame.presentation.view.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.entry.UserInfo;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Asks an account without a gender for one; confirm gives the checked one to the listener, close
 * leaves it unset.
 */
public class InfoGenderDialog extends AppCompatDialog {

    RadioGroup mGroup;
    AppCompatRadioButton mFemaleRB;

    private final InfoGenderSelectDialog.OnGenderListener mListener;
    private Unbinder mUnbinder;

    public InfoGenderDialog(Context context, InfoGenderSelectDialog.OnGenderListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info_gender);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        mUnbinder.unbind();
        super.onStop();
    }

    void onConfirmClick(View v) {
        mListener.onGender(mFemaleRB.isChecked() ? UserInfo.GENDER_FEMALE : UserInfo.GENDER_MALE);
        dismiss();
    }

    void onCloseClick(View v) {
        dismiss();
    }
}
