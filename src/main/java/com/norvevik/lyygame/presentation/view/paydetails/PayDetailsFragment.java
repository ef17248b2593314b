/*
 * Loads the signed-in account's recharge orders once from RechargeServer when the view is built.
 * It counts how many of them QuickPayService reports as paid and fills the header and a list from
 * that. Each row bound and each tap asks QuickPayService for the paid state again rather than
 * keeping it with the orders. So rows and taps use its current answer, while the header's counts
 * stay as they were at creation. A tap opens the order's details if it is paid, or the bank card
 * page if not, with the order passed under BankCardPayFragment.ARG_ORDER.
 */
package com.norvevik.lyygame.presentation.view.paydetails;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.QuickPayService;
import com.norvevik.lyygame.data.net.server.RechargeServer;
import com.norvevik.lyygame.data.net.protocol.pay.PayOrderBean;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;
import com.norvevik.lyygame.presentation.view.order.PayOrderDetailsFragment;
import com.norvevik.lyygame.presentation.view.pay.bankpay.BankCardPayFragment;

import java.util.List;

/**
 * The recharge records: the coins held, how many orders are paid, and each order; an unpaid one is
 * paid by bank card from here, a paid one shows its details.
 */
public class PayDetailsFragment extends BaseFragment {

    ImageView mDetailStateIv;
    TextView mDetailTv;
    TextView mDetailCoinsTv;
    TextView mDetailStateTv;
    RecyclerView mRecyclerView;

    public PayDetailsFragment() {
        super(R.layout.fragment_pay_details);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        final List<PayOrderBean> orders = RechargeServer.get().getRechargeOrders(AccountManager.getInstance().getUserInfo().getUserId());
        // Counts the paid orders; with 5 orders of which 3 are paid, the state text is given 5 and
        // 3.
        int paid = 0;
        for (PayOrderBean order : orders) {
            paid += QuickPayService.get().isPaid(order.getOrderNo()) ? 1 : 0;
        }
        // The cast to int drops any fractional part of the coins before formatting.
        mDetailCoinsTv.setText(getString(R.string.pay_coins, (int) AccountManager.getInstance().getUserInfo().getCoins()));
        mDetailStateTv.setText(getString(R.string.pay_details_state, orders.size(), paid));
        // The success colour shows only when every order is paid, which also holds for an empty
        // list, where 0 equals 0.
        mDetailStateIv.setImageResource(paid == orders.size() ? R.color.exchange_success : R.color.exchange_failure);
        BaseQuickAdapter<PayOrderBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<PayOrderBean, BaseViewHolder>(R.layout.pay_record_item_layout, orders) {
                    @Override
                    protected void convert(BaseViewHolder helper, PayOrderBean item) {
                        helper.setText(R.id.tv_mall_order_id, item.getOrderNo());
                        helper.setText(R.id.mall_item_name_tv, item.getItemName());
                        helper.setText(R.id.detail_state_tv, mContext.getString(QuickPayService.get().isPaid(item.getOrderNo())
                                ? R.string.pay_state_paid : R.string.pay_state_unpaid));
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter clickedAdapter, View v, int position) {
                // orders is the same list the adapter shows, so position indexes the tapped row's
                // order.
                PayOrderBean order = orders.get(position);
                boolean paid = QuickPayService.get().isPaid(order.getOrderNo());
                // The page and its title are both chosen from the same paid flag.
                startActivity(ContainerActivity.intent(getContext(), paid ? PayOrderDetailsFragment.class : BankCardPayFragment.class,
                        paid ? R.string.pay_order_details_title : R.string.pay_bank_card_title).putExtra(BankCardPayFragment.ARG_ORDER, order));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        return view;
    }
}
