/*
 * Shows the signed-in account's exchange history in pages of PAGE_SIZE through a presenter, which
 * calls back into the three view methods. The first page is requested when the view is created,
 * and each tap on the more button asks for the page after the last one shown. mPage records that
 * page. The more button stays visible only while a page returns exactly PAGE_SIZE items.
 */
package com.norvevik.lyygame.presentation.view.exchange;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.protocol.goods.GoodsExchangeHistoryResp.GoodsExchangeHistoryData.ExchangeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's exchanges, newest first, a page at a time: the more button asks for the next page
 * while the last one came full.
 */
public class ExchangeHistoryFragment extends Fragment implements ExchangeHistoryContract.View, View.OnClickListener {

    /**
     * A page shorter than this is taken as the last; a page of exactly this size may still be
     * followed by an empty one.
     */
    static final int PAGE_SIZE = 10;

    private ExchangeHistoryContract.Presenter mPresenter;
    private BaseQuickAdapter<ExchangeBean, BaseViewHolder> mAdapter;
    private View mEmptyView;
    private View mMoreBtn;
    /**
     * 0 until the first page arrives, then set to the number of each page shown.
     */
    private int mPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_history, container, false);
        mAdapter = new BaseQuickAdapter<ExchangeBean, BaseViewHolder>(R.layout.exchange_history_item_layout, new ArrayList<ExchangeBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, ExchangeBean item) {
                helper.setText(R.id.mall_item_name_tv, item.getName());
                helper.setText(R.id.mall_item_count_tv, mContext.getString(R.string.mall_count, item.getCount()));
                helper.setText(R.id.mall_item_coin_tv, mContext.getString(R.string.mall_coins, item.getCoins()));
            }
        };
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mEmptyView = view.findViewById(R.id.empty_view);
        mMoreBtn = view.findViewById(R.id.exchange_more_btn);
        mMoreBtn.setOnClickListener(this);
        mPresenter = new ExchangeHistoryPresenter(this);
        load(1);
        return view;
    }

    private void load(int page) {
        mPresenter.getExchangeHistory(AccountManager.getInstance().getUserInfo().getUserId(), page, PAGE_SIZE);
    }

    @Override
    public void onClick(View v) {
        // Asks for the next page, so after page 2 it loads page 3; mPage moves only once that page
        // is shown.
        load(mPage + 1);
    }

    @Override
    public void onFailure() {
        Toast.makeText(getContext(), R.string.exchange_history_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEmptyView() {
        // The presenter calls this only for an empty first page, so there is nothing further to
        // page through.
        mEmptyView.setVisibility(View.VISIBLE);
        mMoreBtn.setVisibility(View.GONE);
    }

    @Override
    public void showExchangeHistory(List<ExchangeBean> list, int page) {
        // Page 1 replaces the list so a reload starts fresh; later pages are appended.
        if (page == 1) {
            mAdapter.getData().clear();
        }
        mAdapter.getData().addAll(list);
        mAdapter.notifyDataSetChanged();
        mPage = page;
        mEmptyView.setVisibility(View.GONE);
        // For example, 10 items keep the button for another page, and 7 hide it.
        mMoreBtn.setVisibility(list.size() == PAGE_SIZE ? View.VISIBLE : View.GONE);
    }
}
