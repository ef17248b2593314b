/*
 * Collects a real name and an ID number, checks that neither is blank, and passes them to
 * RealAuthPresenter. The presenter answers through authSuccess, which closes the host activity, or
 * through authFailure, which shows the server's message in the error tip.
 */
package com.norvevik.lyygame.presentation.view.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.BaseFragment;

/**
 * Real-name authentication: the real name and the resident ID number.
 */
public class RealAuthFragment extends BaseFragment implements RealAuthContract.View {

    TextView titleTv;
    EditText nameEt;
    ImageView nameClearIv;
    EditText idNumEt;
    ImageView idNumClearIv;
    TextView errorTipTv;
    Button nextBtn;

    private RealAuthContract.Presenter mPresenter;

    public RealAuthFragment() {
        super(R.layout.fragment_real_auth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter is created right after super.onCreateView, so it is set before any tap can
        // reach onAuthClick.
        mPresenter = new RealAuthPresenter(this);
        return view;
    }

    void onNameClearClick(View v) {
        nameEt.setText("");
    }

    void onNumClearClick(View v) {
        idNumEt.setText("");
    }

    void onAuthClick(View v) {
        String name = nameEt.getText().toString().trim();
        String idNumber = idNumEt.getText().toString().trim();
        // Both values are trimmed first, so a field holding only spaces is caught here and the
        // presenter is not called.
        if (name.isEmpty() || idNumber.isEmpty()) {
            errorTipTv.setText(R.string.real_auth_empty);
            return;
        }
        // Clears any earlier error before the new attempt, so only the latest failure message
        // shows.
        errorTipTv.setText("");
        mPresenter.completeAuth(name, idNumber);
    }

    @Override
    public void authSuccess() {
        Toast.makeText(getContext(), R.string.real_auth_success, Toast.LENGTH_SHORT).show();
        // The info page's onResume then redraws its real-name row from the refreshed account.
        getActivity().finish();
    }

    @Override
    public void authFailure(String msg) {
        errorTipTv.setText(msg);
    }
}
