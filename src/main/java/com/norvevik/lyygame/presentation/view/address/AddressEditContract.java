/*
 * Contract between the address-edit screen and its presenter: the presenter takes an
 * AddAddressReq, and the view, which can show loading, receives either the new address id or a
 * failure callback.
 */
package com.norvevik.lyygame.presentation.view.address;

import com.norvevik.lyygame.data.net.protocol.user.AddAddressReq;
import com.norvevik.lyygame.presentation.view.BaseLoadingView;
import com.norvevik.lyygame.presentation.view.BasePresenter;
import com.norvevik.lyygame.presentation.view.BaseView;

/**
 * Function: 地址编辑contract
 */
public interface AddressEditContract {

    interface View extends BaseView<Presenter>, BaseLoadingView {

        void addAddressSuccess(int addressId);

        void addAddressFailure();
    }

    interface Presenter extends BasePresenter {

        void addUserAddress(AddAddressReq req);
    }
}
