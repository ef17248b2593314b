package com.norvevik.lyygame.presentation.view.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevik.lyygame.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Real-name authentication: the real name and the resident ID number.
 */
public class RealAuthFragment extends Fragment implements RealAuthContract.View {

    TextView titleTv;
    EditText nameEt;
    ImageView nameClearIv;
    EditText idNumEt;
    ImageView idNumClearIv;
    TextView errorTipTv;
    Button nextBtn;

    private RealAuthContract.Presenter mPresenter;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_auth, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mPresenter = new RealAuthPresenter(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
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
        if (name.isEmpty() || idNumber.isEmpty()) {
            errorTipTv.setText(R.string.real_auth_empty);
            return;
        }
        errorTipTv.setText("");
        mPresenter.completeAuth(name, idNumber);
    }

    @Override
    public void authSuccess() {
        Toast.makeText(getContext(), R.string.real_auth_success, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void authFailure(String msg) {
        errorTipTv.setText(msg);
    }
}
