package com.norvevik.lyygame.data.net.protocol.user;

import java.io.Serializable;

/**
 * The user's saved addresses.
 */
public class UserAddressResp {

    /** One saved address; last is 0 for the default address. */
    public static class AddressBean implements Serializable {

        private final int id;
        private final String name;
        private final String tel;
        private final String province;
        private final String city;
        private final String street;
        private final String detail;
        private int last;

        public AddressBean(int id, AddAddressReq req) {
            this.id = id;
            name = req.getName();
            tel = req.getTel();
            province = req.getProvince();
            city = req.getCity();
            street = req.getStreet();
            detail = req.getDetail();
            last = req.getLast();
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

        public void setLast(int last) {
            this.last = last;
        }
    }
}
