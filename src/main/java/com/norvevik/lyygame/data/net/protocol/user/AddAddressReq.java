/*
 * A serializable address save request holding an id, the contact name and phone, three address
 * levels, the detail line and the default flag, all set through the single constructor and read
 * through getters.
 */
package com.norvevik.lyygame.data.net.protocol.user;

import java.io.Serializable;

/**
 * Request to save an address; id 0 adds a new one, another id replaces that address.
 * last is 0 for the default address, 1 otherwise.
 */
public class AddAddressReq implements Serializable {

    private int id;
    private String name;
    private String tel;
    private String province;
    private String city;
    private String street;
    private String detail;
    /**
     * Package-private and not final, unlike the fields above, so the address bean subclass in this
     * package can change the default flag through its setter.
     */
    int last;

    public AddAddressReq(int id, String name, String tel, String province, String city, String street, String detail, int last) {
        this.id = id;
        this.name = name;
        this.tel = tel;
        this.province = province;
        this.city = city;
        this.street = street;
        this.detail = detail;
        this.last = last;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getDetail() {
        return detail;
    }

    public int getLast() {
        return last;
    }
}
