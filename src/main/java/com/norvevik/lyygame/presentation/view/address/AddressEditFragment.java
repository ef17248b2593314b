/*
 * Lets the user fill in or change an address and sends it through a presenter. When the arguments
 * carry an address bean, its fields prefill the form and its id is kept, so saving replaces that
 * address; otherwise the id stays 0 and saving adds a new one. Saving needs a non-empty name,
 * phone and detail. The presenter answers with success, which closes the activity, or with
 * failure, which shows a message.
 */
package com.norvevik.lyygame.presentation.view.address;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.protocol.user.AddAddressReq;
import com.norvevik.lyygame.data.net.protocol.user.UserAddressResp;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.widget.ContainsEmojiEditText;

/**
 * Edits a new address, or the one given under ARG_ADDRESS, and saves it.
 */
public class AddressEditFragment extends BaseFragment implements AddressEditContract.View {

    /**
     * Key for the address bean in the arguments; the address list screen uses the same key for its
     * intent extra.
     */
    static final String ARG_ADDRESS = "address";

    ContainsEmojiEditText mNameEt;
    ImageView mNameClearIv;
    EditText mPhoneEt;
    ImageView mPhoneClearIv;
    Button mStreetTv;
    ContainsEmojiEditText mDetailEt;
    ImageView mDetailClearIv;
    AppCompatCheckBox mAddressDefaultCb;
    Button mSaveBtn;

    private AddressEditContract.Presenter mPresenter;
    /**
     * Stays 0 unless an address is read from the arguments; it is sent as the request id, so 0
     * means a new address.
     */
    private int mAddressId;

    public AddressEditFragment() {
        super(R.layout.fragment_address_edit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Created after the superclass has inflated the layout, before any save can reach it.
        mPresenter = new AddressEditPresenter(this);
        clearOnClick(mNameClearIv, mNameEt);
        clearOnClick(mPhoneClearIv, mPhoneEt);
        clearOnClick(mDetailClearIv, mDetailEt);
        UserAddressResp.AddressBean address = getArguments() == null ? null
                : (UserAddressResp.AddressBean) getArguments().getSerializable(ARG_ADDRESS);
        if (address != null) {
            mAddressId = address.getId();
            mNameEt.setText(address.getName());
            mPhoneEt.setText(address.getTel());
            mStreetTv.setText(address.getStreet());
            mDetailEt.setText(address.getDetail());
            // A last value of 0 marks the default address, so the box is checked only for 0.
            mAddressDefaultCb.setChecked(address.getLast() == 0);
        }
        return view;
    }

    /**
     * Tapping the icon empties the given field; the field is final so the anonymous listener can
     * capture it.
     */
    private static void clearOnClick(ImageView icon, final EditText field) {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                field.setText("");
            }
        });
    }

    /** The region library's picker is not in the project: the street is typed in. */
    void onStreetClick(View v) {
        final EditText input = new ContainsEmojiEditText(getContext());
        input.setText(mStreetTv.getText());
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.address_street)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mStreetTv.setText(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void onSaveClick() {
        String name = mNameEt.getText().toString().trim();
        String tel = mPhoneEt.getText().toString().trim();
        String detail = mDetailEt.getText().toString().trim();
        // The street is not checked, so it can be saved empty when its dialog was never used.
        if (name.isEmpty() || tel.isEmpty() || detail.isEmpty()) {
            Toast.makeText(getContext(), R.string.address_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Province and city are always sent empty; the box maps checked to last 0 and unchecked to
        // 1, so a checked box saves a default address.
        mPresenter.addUserAddress(new AddAddressReq(mAddressId, name, tel, "", "", mStreetTv.getText().toString(),
                detail, mAddressDefaultCb.isChecked() ? 0 : 1));
    }

    @Override
    public void addAddressSuccess(int addressId) {
        Toast.makeText(getContext(), R.string.address_saved, Toast.LENGTH_SHORT).show();
        // The returned address id is not used; the address list reloads in its onResume.
        getActivity().finish();
    }

    @Override
    public void addAddressFailure() {
        Toast.makeText(getContext(), R.string.address_save_failure, Toast.LENGTH_SHORT).show();
    }
}
