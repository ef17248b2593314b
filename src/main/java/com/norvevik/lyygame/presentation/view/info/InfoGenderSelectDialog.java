/*
 * Offers male, female and secret; a tap on one hands its GENDER_ value to the listener and closes
 * the dialog, while cancel closes it without calling the listener.
 */
package com.norvevik.lyygame.presentation.view.info;

import android.content.Context;
import android.view.View;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.entry.UserInfo;
import com.norvevik.lyygame.presentation.view.BaseDialog;

/**
 * Lists the genders; the one tapped goes to the listener and the dialog closes.
 */
public class InfoGenderSelectDialog extends BaseDialog {

    /** Gets one of UserInfo's GENDER_ values. */
    public interface OnGenderListener {
        void onGender(int gender);
    }

    private final OnGenderListener mListener;

    public InfoGenderSelectDialog(Context context, OnGenderListener listener) {
        super(context, R.layout.dialog_info_gender_select);
        mListener = listener;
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

    /**
     * The listener runs before dismiss, so work it does, such as InfoFragment's server save,
     * finishes while the dialog is still showing.
     */
    private void choose(int gender) {
        mListener.onGender(gender);
        dismiss();
    }
}
