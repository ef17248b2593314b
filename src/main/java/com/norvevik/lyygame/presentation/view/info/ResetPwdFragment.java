/*
 * Takes the old and new password, checks that neither is empty, and hands them to
 * ResetPwdPresenter, which reports back through resetPwdSuccess or resetPwdFailure. Each field has
 * an eye icon whose selected state records whether that field shows its text plainly.
 */
package com.norvevik.lyygame.presentation.view.info;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.BaseFragment;

/**
 * Changes the password: the old one, then the new one; each eye icon shows or hides its field.
 */
public class ResetPwdFragment extends BaseFragment implements ResetPwdContract.View {

    EditText mOldEt;
    ImageView mOldShowPwdIv;
    EditText mNewEt;
    ImageView mNewShowPwdIv;
    Button mResetConfirm;

    private ResetPwdContract.Presenter mPresenter;

    public ResetPwdFragment() {
        super(R.layout.fragment_reset_pwd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Created right after super.onCreateView, so taps that reach onResetPWConfirm find it set.
        mPresenter = new ResetPwdPresenter(this);
        return view;
    }

    void onOldShowPwdClick() {
        showPassword(mOldEt, mOldShowPwdIv);
    }

    void onNewShowPwdClick() {
        showPassword(mNewEt, mNewShowPwdIv);
    }

    /** Shows the field's password when its icon wasn't selected, hides it when it was. */
    private static void showPassword(EditText field, ImageView icon) {
        // The selected state flips first and then picks the method: selected shows plain text
        // through HideReturnsTransformationMethod, unselected masks it with
        // PasswordTransformationMethod. Starting from an unselected icon, the first tap shows the
        // password and the second hides it again.
        icon.setSelected(!icon.isSelected());
        field.setTransformationMethod(icon.isSelected()
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the method swap.
        field.setSelection(field.length());
    }

    void onResetPWConfirm(View v) {
        // The passwords are not trimmed, so spaces count as characters and are sent exactly as
        // typed.
        String oldPwd = mOldEt.getText().toString();
        String newPwd = mNewEt.getText().toString();
        // An empty field stops here with a toast, and the presenter is not called.
        if (oldPwd.isEmpty() || newPwd.isEmpty()) {
            Toast.makeText(getContext(), R.string.reset_pwd_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.resetPassword(oldPwd, newPwd);
    }

    @Override
    public void resetPwdSuccess() {
        Toast.makeText(getContext(), R.string.reset_pwd_success, Toast.LENGTH_SHORT).show();
        // Closes the host activity after the toast.
        getActivity().finish();
    }

    @Override
    public void resetPwdFailure(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
