/*
 * Card order page whose contact is an 11-digit phone number beginning with 1, typed twice, with
 * the agreement box ticked.
 */
package com.norvevik.lyygame.presentation.view.order;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;

import com.norvevik.lyygame.R;

/**
 * The order of a card, sent to a phone number typed twice; the agreement must be accepted.
 */
public class OrderCardFragment extends ContactOrderFragment {

    EditText orderPhoneEt;
    EditText orderPhoneAgainEt;
    AppCompatCheckBox orderAgreementCb;

    public OrderCardFragment() {
        super(R.layout.fragment_order_card);
    }

    @Override
    String contact() {
        String phone = orderPhoneEt.getText().toString().trim();
        // matches needs the whole trimmed text to fit: 13800000000 passes, 2380000000 fails. The
        // checks run in order and only the first failure is shown.
        if (!phone.matches("1\\d{10}")) {
            refuse(R.string.order_phone_invalid);
        } else if (!phone.equals(orderPhoneAgainEt.getText().toString().trim())) {
            refuse(R.string.order_phone_mismatch);
        } else if (!orderAgreementCb.isChecked()) {
            refuse(R.string.order_agreement_unchecked);
        } else {
            return phone;
        }
        return null;
    }

    /**
     * Opens the agreement text; its OK button only closes the dialog.
     */
    void agreementClick(View v) {
        new AlertDialog.Builder(getContext()).setTitle(R.string.order_agreement)
                .setMessage(R.string.order_agreement_content).setPositiveButton(android.R.string.ok, null).show();
    }
}
