package com.norvevik.lyygame.data.net.protocol.goods;

/**
 * The user's exchange history, a page of records.
 */
public class GoodsExchangeHistoryResp {

    public static class GoodsExchangeHistoryData {

        public static class ExchangeBean {
        }
    }
}
