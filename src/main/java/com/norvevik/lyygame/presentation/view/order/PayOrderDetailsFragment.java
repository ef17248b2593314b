/*
 * Fills a recharge order's coins, number, item name, amount and time from the order in the
 * arguments. It asks the quick-pay service once, when the view is made, whether the order is paid.
 * That answer picks the state text, the state image and which of the success and in-process panels
 * shows, and the page does not update if payment completes later. onViewClicked returns to the
 * main page from the back button and shows a tip for any other clicked view.
 */
package com.norvevik.lyygame.presentation.view.order;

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
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.server.QuickPayService;
import com.norvevik.lyygame.data.net.protocol.pay.PayOrderBean;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.main.MainActivity;
import com.norvevik.lyygame.presentation.view.pay.bankpay.BankCardPayFragment;

/**
 * A recharge order's details and whether it is paid or still in process.
 */
public class PayOrderDetailsFragment extends BaseFragment {

    TextView mDetailTv;
    LinearLayout mLayoutOrderInfo;
    Button mBtnBack;
    TextView mOrderAccountTv;
    TextView mallOrderId;
    TextView mallItemNameTv;
    TextView mOrderPriceTv;
    ImageView mDetailStateIv;
    ImageView mProcessImg;
    TextView mTimeTv;
    LinearLayout mProcessBg;
    RelativeLayout mSuccessBg;
    RelativeLayout mProcessImgBg;

    public PayOrderDetailsFragment() {
        super(R.layout.fragment_pay_order_details);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Read under the bank-card page's key, the same one PayResultFragment uses when it opens
        // this page.
        PayOrderBean order = (PayOrderBean) getArguments().getSerializable(BankCardPayFragment.ARG_ORDER);
        boolean paid = QuickPayService.get().isPaid(order.getOrderNo());
        mDetailTv.setText(paid ? R.string.pay_state_paid : R.string.pay_state_unpaid);
        mDetailStateIv.setImageResource(paid ? R.color.exchange_success : R.color.exchange_failure);
        mOrderAccountTv.setText(getString(R.string.pay_coins, order.getCoins()));
        mallOrderId.setText(order.getOrderNo());
        mallItemNameTv.setText(order.getItemName());
        mOrderPriceTv.setText(getString(R.string.pay_amount, order.getAmount()));
        // The order's own time, formatted as year-month-day and hour:minute on a 24-hour clock.
        mTimeTv.setText(DateFormat.format("yyyy-MM-dd HH:mm", order.getTime()));
        mSuccessBg.setVisibility(paid ? View.VISIBLE : View.GONE);
        mProcessBg.setVisibility(paid ? View.GONE : View.VISIBLE);
        return view;
    }

    void onViewClicked(View v) {
        if (v.getId() == R.id.btn_back) {
            // CLEAR_TOP drops the pages above an existing main page in the task instead of
            // stacking another on top of them.
            startActivity(new Intent(getContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            Toast.makeText(getContext(), R.string.pay_agent_tip, Toast.LENGTH_SHORT).show();
        }
    }
}
