package com.norvevik.lyygame.presentation.view.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.entry.UserInfo;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Lists the genders; the one tapped goes to the listener and the dialog closes.
 */
public class InfoGenderSelectDialog extends AppCompatDialog {

    /** Gets one of UserInfo's GENDER_ values. */
    public interface OnGenderListener {
        void onGender(int gender);
    }

    private final OnGenderListener mListener;
    private Unbinder mUnbinder;

    public InfoGenderSelectDialog(Context context, OnGenderListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info_gender_select);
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

    void onMaleClick(View v) {
        choose(UserInfo.GENDER_MALE);
    }

    void onFemaleClick(View v) {
        choose(UserInfo.GENDER_FEMALE);
    }

    void onSecretClick(View v) {
        choose(UserInfo.GENDER_SECRET);
    }

    void onCancelClick(View v) {
        dismiss();
    }

    private void choose(int gender) {
        mListener.onGender(gender);
        dismiss();
    }
}
