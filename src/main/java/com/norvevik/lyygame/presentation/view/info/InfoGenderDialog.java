package com.norvevik.lyygame.presentation.view.info;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.entry.UserInfo;
import com.norvevik.lyygame.presentation.view.BaseDialog;

/**
 * Asks an account without a gender for one; confirm gives the checked one to the listener, close
 * leaves it unset.
 */
public class InfoGenderDialog extends BaseDialog {

    RadioGroup mGroup;
    AppCompatRadioButton mFemaleRB;

    private final InfoGenderSelectDialog.OnGenderListener mListener;

    public InfoGenderDialog(Context context, InfoGenderSelectDialog.OnGenderListener listener) {
        super(context, R.layout.dialog_info_gender);
        mListener = listener;
    }

    /**
     * Only female or male can come from here. Any state but the female button checked counts as
     * male.
     */
    void onConfirmClick(View v) {
        mListener.onGender(mFemaleRB.isChecked() ? UserInfo.GENDER_FEMALE : UserInfo.GENDER_MALE);
        dismiss();
    }

    /**
     * Close never calls the listener, so the gender stays unset.
     */
    void onCloseClick(View v) {
        dismiss();
    }
}
