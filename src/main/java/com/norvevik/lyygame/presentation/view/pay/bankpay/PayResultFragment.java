/*
 * Sends the quick-pay confirmation for the order and SMS code in its arguments as soon as the view
 * is made, starting from the in-process panel. It swaps that panel for the success or failure
 * panel when PayResultPresenter calls back. The left button goes to the main page and the right
 * one to the order details page with the same order. Every view creation sends the confirmation
 * again.
 */
package com.norvevik.lyygame.presentation.view.pay.bankpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.protocol.pay.PayOrderBean;
import com.norvevik.lyygame.data.net.protocol.pay.QuickPayConfirmReq;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;
import com.norvevik.lyygame.presentation.view.main.MainActivity;
import com.norvevik.lyygame.presentation.view.order.PayOrderDetailsFragment;

/**
 * Confirms the payment with the SMS code and shows paid, or why not. Public members: order.bankpay's
 * page of the same name extends it.
 */
public class PayResultFragment extends BaseFragment implements PayResultContract.View {

    public RelativeLayout mProcessImgBg;
    public ImageView mProcessImg;
    public TextView mTimeTv;
    public LinearLayout mProcessBg;
    public TextView mFailureCauseTv;
    public LinearLayout mFailureBg;
    public Button mBtnLeft;
    public Button mBtnRight;
    public LinearLayout mBtnLl;
    public TextView mAccountTv;
    public TextView mOrderNoTv;
    public TextView mTotalMoneyTv;
    public LinearLayout mSuccessBg;

    private PayOrderBean mOrder;

    public PayResultFragment() {
        super(R.layout.fragment_pay_result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mOrder = (PayOrderBean) getArguments().getSerializable(BankCardPayFragment.ARG_ORDER);
        mAccountTv.setText(mOrder.getItemName());
        mOrderNoTv.setText(mOrder.getOrderNo());
        mTotalMoneyTv.setText(getString(R.string.pay_amount, mOrder.getAmount()));
        // The time shown is when this view was made, not the order's own time.
        mTimeTv.setText(DateFormat.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        new PayResultPresenter(this).quickPayConfirm(new QuickPayConfirmReq(mOrder.getOrderNo(),
                getArguments().getString(SmsValidateFragment.ARG_SMS_CODE)));
        return view;
    }

    @Override
    public void quickPayConfirmSuccess() {
        mProcessBg.setVisibility(View.GONE);
        mSuccessBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void quickPayConfirmFailure(String errorCode, String message) {
        mProcessBg.setVisibility(View.GONE);
        mFailureBg.setVisibility(View.VISIBLE);
        // The failure text carries the service message and its error code.
        mFailureCauseTv.setText(getString(R.string.pay_failure_cause, message, errorCode));
    }

    /** Back to the me page. */
    public void onMBtnLeftClicked() {
        // CLEAR_TOP closes the pay pages above an existing main page rather than stacking a new
        // one.
        startActivity(new Intent(getContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void onMBtnRightClicked() {
        // The details page reads the order under the same ARG_ORDER key and asks the service
        // itself whether it is paid.
        startActivity(ContainerActivity.intent(getContext(), PayOrderDetailsFragment.class, R.string.pay_order_details_title)
                .putExtra(BankCardPayFragment.ARG_ORDER, mOrder));
    }
}
