/*
 * Stand-in for the address part of the app's own server, which is not in the project: it keeps
 * each user's addresses in memory, in-process. Not the real server.
 */
package com.norvevik.lyygame.data.net.server;

import com.norvevik.lyygame.data.net.protocol.user.AddAddressReq;
import com.norvevik.lyygame.data.net.protocol.user.UserAddressResp.AddressBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressServer {

    private static final AddressServer INSTANCE = new AddressServer();

    private final Map<String, List<AddressBean>> mAddresses = new HashMap<>();
    private int mLastId;

    public static AddressServer get() {
        return INSTANCE;
    }

    /** Adds the address, or replaces the one with the request's id; returns its id. */
    public synchronized int addUserAddress(String userId, AddAddressReq req) {
        if (userId == null) {
            throw new ServerException("not signed in");
        }
        if (req.getName() == null || req.getName().trim().isEmpty() || req.getDetail() == null || req.getDetail().trim().isEmpty()) {
            throw new ServerException("name and address are needed");
        }
        if (req.getTel() == null || !req.getTel().matches("1\\d{10}")) {
            throw new ServerException("phone number must have 11 digits");
        }
        List<AddressBean> list = list(userId);
        int id = req.getId() == 0 ? ++mLastId : req.getId();
        AddressBean bean = new AddressBean(id, req);
        int index = indexOf(list, id);
        if (index < 0) {
            list.add(bean);
        } else {
            list.set(index, bean);
        }
        if (bean.getLast() == 0) {
            setDefault(userId, id);
        }
        return id;
    }

    public synchronized List<AddressBean> getUserAddress(String userId) {
        return new ArrayList<>(list(userId));
    }

    private List<AddressBean> list(String userId) {
        List<AddressBean> list = mAddresses.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            mAddresses.put(userId, list);
        }
        return list;
    }

    public synchronized void deleteAddress(String userId, int id) {
        List<AddressBean> list = list(userId);
        int index = indexOf(list, id);
        if (index >= 0) {
            list.remove(index);
        }
    }

    /** Makes the address the default one (last 0) and the others not (last 1). */
    public synchronized void setDefault(String userId, int id) {
        for (AddressBean bean : list(userId)) {
            bean.setLast(bean.getId() == id ? 0 : 1);
        }
    }

    private static int indexOf(List<AddressBean> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
