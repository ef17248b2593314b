package com.norvevik.lyygame.presentation.view.exchange;

import com.norvevik.lyygame.data.net.protocol.goods.GoodsExchangeHistoryResp.GoodsExchangeHistoryData.ExchangeBean;
import com.norvevik.lyygame.data.net.server.MallServer;
import com.norvevik.lyygame.data.net.server.ServerException;

import java.util.List;

/**
 * Asks the server for a page of the account's exchanges.
 */
class ExchangeHistoryPresenter implements ExchangeHistoryContract.Presenter {

    private final ExchangeHistoryContract.View mView;

    ExchangeHistoryPresenter(ExchangeHistoryContract.View view) {
        mView = view;
    }

    /** A first page with nothing on it is the empty view; a refusal is the failure. */
    @Override
    public void getExchangeHistory(String userId, int page, int pageSize) {
        try {
            List<ExchangeBean> list = MallServer.get().getExchangeHistory(userId, page, pageSize);
            // An empty later page is still passed on rather than shown as the empty view, so the
            // rows already listed stay and the more button hides.
            if (list.isEmpty() && page == 1) {
                mView.onEmptyView();
            } else {
                mView.showExchangeHistory(list, page);
            }
        } catch (ServerException e) {
            mView.onFailure();
        }
    }
}
