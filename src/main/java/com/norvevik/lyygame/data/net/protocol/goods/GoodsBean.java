package com.norvevik.lyygame.data.net.protocol.goods;

import java.io.Serializable;

/**
 * A mall item, exchanged for coins: real goods are sent to an address, a card to a phone and a gift
 * to a QQ account. stock is the most one exchange may take.
 */
public class GoodsBean implements Serializable {

    /**
     * type holds one of these values. The constructor does not check it.
     */
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_CARD = 1;
    public static final int TYPE_GIFT = 2;

    private final String name;
    private final int type;
    private final int price;
    /**
     * This is shown beside price. For example, a price of 80 with an originalPrice of 100 is 20
     * coins off.
     */
    private final int originalPrice;
    private final int stock;
    /**
     * Not set by the constructor, so it starts false.
     */
    private boolean checked;

    public GoodsBean(String name, int type, int price, int originalPrice, int stock) {
        this.name = name;
        this.type = type;
        this.price = price;
        this.originalPrice = originalPrice;
        this.stock = stock;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getStock() {
        return stock;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
