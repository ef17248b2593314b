/*
 * Reads the apply request from the arguments and shows the card's last four digits. A resend calls
 * QuickPayService.apply again. The typed code is checked before the result page opens, and the
 * order, the apply request and the code travel to that page as intent extras. Subclasses choose
 * that page by overriding payResultPage.
 */
package com.norvevik.lyygame.presentation.view.pay.bankpay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.server.QuickPayService;
import com.norvevik.lyygame.data.net.protocol.pay.QuickPayApplyReq;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;

/**
 * Takes the six-digit code the bank sent to the card's phone, and goes on to the payment's result.
 * Public members: order.bankpay's page of the same name extends it.
 */
public class SmsValidateFragment extends BaseFragment {

    /**
     * Extra key under which the checked six-digit code goes to the result page.
     */
    public static final String ARG_SMS_CODE = "sms_code";

    public TextView mPhoneTv;
    public EditText mValidateCodeEt;
    public Button mValidateCodeBtn;
    public Button mConfirmBtn;

    private QuickPayApplyReq mApply;

    public SmsValidateFragment() {
        super(R.layout.fragment_sms_validate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The arguments must hold a QuickPayApplyReq under BankCardPayFragment.ARG_APPLY; mApply
        // is kept for resends and for the confirm step.
        mApply = (QuickPayApplyReq) getArguments().getSerializable(BankCardPayFragment.ARG_APPLY);
        String cardNo = mApply.getCardNo();
        // substring keeps the last four characters, so a card number of 6222000012345678 shows
        // 5678.
        mPhoneTv.setText(getString(R.string.pay_sms_sent, cardNo.substring(cardNo.length() - 4)));
        return view;
    }

    /** Applies again, so that the bank sends a new code. */
    public void onMValidateCodeBtnClicked() {
        try {
            QuickPayService.get().apply(mApply);
            // The button is disabled only after apply succeeds, so a failed resend leaves it
            // usable for another try; nothing in this class enables it again.
            mValidateCodeBtn.setEnabled(false);
            mValidateCodeBtn.setText(R.string.pay_sms_resent);
        } catch (QuickPayService.Failure e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void onMConfirmBtnClicked() {
        String code = mValidateCodeEt.getText().toString().trim();
        // trim runs first, so " 123456 " passes, while "12345" or "12a456" shows the invalid toast
        // and stops here.
        if (!code.matches("\\d{6}")) {
            Toast.makeText(getContext(), R.string.pay_sms_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(ContainerActivity.intent(getContext(), payResultPage(), R.string.pay_result_title)
                .putExtra(BankCardPayFragment.ARG_ORDER, getArguments().getSerializable(BankCardPayFragment.ARG_ORDER))
                .putExtra(BankCardPayFragment.ARG_APPLY, mApply).putExtra(ARG_SMS_CODE, code));
    }

    /**
     * Hook for subclasses to send the confirm step to another result page; the default is
     * PayResultFragment.
     */
    protected Class<? extends Fragment> payResultPage() {
        return PayResultFragment.class;
    }
}
