/*
 * Creates a recharge order for the current user and loads the pay ways in onCreate, then shows the
 * order and a single-choice list of ways in onCreateView. Picking a way unchecks the rest and
 * records the new one. onViewClicked goes on only when the chosen way is bank card, opening the
 * order.bankpay bank-card page with the order, after which that package's SMS and result pages
 * follow. Because the order is made in onCreate, it exists before onCreateView reads it.
 */
package com.norvevik.lyygame.presentation.view.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.RechargeServer;
import com.norvevik.lyygame.data.net.protocol.pay.PayOrderBean;
import com.norvevik.lyygame.data.net.protocol.pay.PayWayInfoListResp;
import com.norvevik.lyygame.presentation.utils.DoubleClickUtil;
import com.norvevik.lyygame.presentation.utils.NumberFormatUtils;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;
import com.norvevik.lyygame.presentation.view.order.bankpay.BankCardPayFragment;
import com.norvevik.lyygame.presentation.view.pay.PayWayAdapter;

import java.util.List;

/**
 * A new coin recharge order and the ways to pay it; confirm goes on to the chosen way.
 */
public class PayOrderFragment extends BaseFragment {

    RecyclerView mPayRecyclerView;
    Button mConfirmBtn;
    TextView mallItemNameTv;
    TextView mOrderAccountTv;
    TextView mTvMallOrderId;
    TextView mOrderPriceTv;
    TextView mTvPayWay;

    private PayOrderBean mOrder;
    private List<PayWayInfoListResp.PayWayInfoListBean> mPayWays;
    /**
     * The way last picked, null until the user taps one.
     */
    private PayWayInfoListResp.PayWayInfoListBean mPayWay;

    public PayOrderFragment() {
        super(R.layout.fragment_pay_order);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both server calls run while the fragment is created, and a new order is requested each
        // time onCreate runs.
        mOrder = RechargeServer.get().createRechargeOrder(AccountManager.getInstance().getUserInfo().getUserId());
        mPayWays = RechargeServer.get().getPayWays().getPayWayInfoList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mallItemNameTv.setText(mOrder.getItemName());
        mOrderAccountTv.setText(getString(R.string.pay_coins, mOrder.getCoins()));
        mTvMallOrderId.setText(mOrder.getOrderNo());
        mOrderPriceTv.setText(getString(R.string.pay_amount,
                NumberFormatUtils.doubleTrans2(Double.parseDouble(mOrder.getAmount()))));
        final PayWayAdapter adapter = new PayWayAdapter(mPayWays);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter clickedAdapter, View v, int position) {
                // Clearing every flag before setting one keeps at most one way checked, and the
                // full refresh redraws both the old and the new row.
                for (PayWayInfoListResp.PayWayInfoListBean payWay : mPayWays) {
                    payWay.setChecked(false);
                }
                mPayWay = mPayWays.get(position);
                mPayWay.setChecked(true);
                mTvPayWay.setText(mPayWay.getPayName());
                adapter.notifyDataSetChanged();
            }
        });
        mPayRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPayRecyclerView.setAdapter(adapter);
        return view;
    }

    void onViewClicked() {
        if (mPayWay == null) {
            Toast.makeText(getContext(), R.string.pay_way_none, Toast.LENGTH_SHORT).show();
        } else if (!PayWayInfoListResp.PAY_WAY_BANK_CARD.equals(mPayWay.getPayWay())) {
            Toast.makeText(getContext(), R.string.pay_way_unsupported, Toast.LENGTH_SHORT).show();
        } else if (!DoubleClickUtil.isFastClick()) {
            startActivity(ContainerActivity.intent(getContext(), BankCardPayFragment.class, R.string.pay_bank_card_title)
                    .putExtra(BankCardPayFragment.ARG_ORDER, mOrder));
        }
    }
}
