/*
 * Lists the signed-in user's addresses and acts on them through the address server. The list is
 * fetched again in every onResume, so returning from the edit screen shows the changes, and again
 * after each delete or default change. Adding and editing both open the edit fragment in a
 * container activity; only editing passes the tapped address.
 */
package com.norvevik.lyygame.presentation.view.address;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.protocol.user.UserAddressResp;
import com.norvevik.lyygame.data.net.server.AddressServer;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;

/**
 * The saved addresses, the default one checked; a row's box makes it the default, its buttons
 * delete or edit it, and the add button opens a new one.
 */
public class AddressManagerFragment extends Fragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    private AddressManagerAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_manager, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AddressManagerAdapter();
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.address_add_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /**
     * Reads the current account on each call and expects a user to be signed in.
     */
    private static String userId() {
        return AccountManager.getInstance().getUserInfo().getUserId();
    }

    private void load() {
        mAdapter.setNewData(AddressServer.get().getUserAddress(userId()));
    }

    @Override
    public void onClick(View v) {
        // Opens the edit screen with no address, so its id stays 0 and saving adds a new one.
        startActivity(ContainerActivity.intent(getContext(), AddressEditFragment.class, R.string.address_edit_title));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Fetched before the id checks, since every branch needs the row's address.
        UserAddressResp.AddressBean address = mAdapter.getItem(position);
        if (view.getId() == R.id.edit_btn) {
            startActivity(ContainerActivity.intent(getContext(), AddressEditFragment.class, R.string.address_edit_title)
                    .putExtra(AddressEditFragment.ARG_ADDRESS, address));
            return;
        }
        // Any child click that is neither edit nor delete is taken as the row's default box.
        if (view.getId() == R.id.delete_btn) {
            AddressServer.get().deleteAddress(userId(), address.getId());
        } else {
            AddressServer.get().setDefault(userId(), address.getId());
        }
        // Reloads from the server rather than changing the list in place, so the default mark and
        // removed rows match what was stored.
        load();
    }
}
