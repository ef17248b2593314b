/*
 * Pairs a view and a presenter for paged exchange history: the presenter declares
 * getExchangeHistory taking a user id, page and page size, and the view declares the callbacks for
 * a loaded list, an empty result or a failure, plus the loading behaviour from BaseLoadingView.
 */
package com.norvevik.lyygame.presentation.view.exchange;

import com.norvevik.lyygame.data.net.protocol.goods.GoodsExchangeHistoryResp;
import com.norvevik.lyygame.presentation.view.BaseLoadingView;
import com.norvevik.lyygame.presentation.view.BasePresenter;
import com.norvevik.lyygame.presentation.view.BaseView;

import java.util.List;

/**
 * 契约接口
 */

interface ExchangeHistoryContract {
	interface View extends BaseView<Presenter>, BaseLoadingView {
		void onFailure();
		
		void onEmptyView();
		
		/**
		 * The page number travels with the list, so the view can tell which requested page the
		 * items belong to.
		 */
		void showExchangeHistory(List<GoodsExchangeHistoryResp.GoodsExchangeHistoryData.ExchangeBean> list, int page);
	}
	
	interface Presenter extends BasePresenter {
		/**
		 * 获取兑换历史记录
		 *
		 * @param userId
		 * @param page
		 * @param pageSize
		 */
		void getExchangeHistory(String userId, int page, int pageSize);
	}
}
