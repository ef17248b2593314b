package com.norvevik.lyygame.data.net.protocol.user;

/**
 * The user's saved addresses.
 */
public class UserAddressResp {

    /** One saved address, as the request saved it under its id; last is 0 for the default address. */
    public static class AddressBean extends AddAddressReq {

        /**
         * Copies every field of req but takes its id from the first argument. This lets a request
         * with id 0 become a saved address under a real id.
         */
        public AddressBean(int id, AddAddressReq req) {
            super(id, req.getName(), req.getTel(), req.getProvince(), req.getCity(), req.getStreet(), req.getDetail(), req.getLast());
        }

        public void setLast(int last) {
            this.last = last;
        }
    }
}
