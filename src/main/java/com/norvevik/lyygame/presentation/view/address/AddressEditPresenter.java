/*
 * Sends an address request to the address server under the signed-in user's id and reports the
 * outcome to its view: the returned id on success, or a failure call on a server exception. The
 * server call returns its result directly, so it runs on the caller's thread.
 */
package com.norvevik.lyygame.presentation.view.address;

import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.protocol.user.AddAddressReq;
import com.norvevik.lyygame.data.net.server.AddressServer;
import com.norvevik.lyygame.data.net.server.ServerException;

/**
 * Saves an address of the signed-in account on the server.
 */
class AddressEditPresenter implements AddressEditContract.Presenter {

    private final AddressEditContract.View mView;

    AddressEditPresenter(AddressEditContract.View view) {
        mView = view;
    }

    @Override
    public void addUserAddress(AddAddressReq req) {
        try {
            mView.addAddressSuccess(AddressServer.get().addUserAddress(AccountManager.getInstance().getUserInfo().getUserId(), req));
        } catch (ServerException e) {
            mView.addAddressFailure();
        }
    }
}
