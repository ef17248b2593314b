package com.norvevik.lyygame.data.net.protocol.goods;

/**
 * The user's exchange history, a page of records.
 */
public class GoodsExchangeHistoryResp {

    public static class GoodsExchangeHistoryData {

        /** One exchange: count of the named item for coins in all. */
        public static class ExchangeBean {

            private final String name;
            private final int count;
            /**
             * This is the total for the exchange, not the price per item. For example, a count of
             * 3 at 50 coins each gives coins 150.
             */
            private final int coins;

            public ExchangeBean(String name, int count, int coins) {
                this.name = name;
                this.count = count;
                this.coins = coins;
            }

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }

            public int getCoins() {
                return coins;
            }
        }
    }
}
