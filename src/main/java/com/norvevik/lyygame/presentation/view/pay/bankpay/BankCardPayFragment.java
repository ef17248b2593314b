/*
 * Shows an order's amount and item, lets the user pick a bank from the list the presenter fetches,
 * and checks the card number before asking the presenter to apply for payment. The presenter
 * reports the apply result through this fragment and the bank list through an anonymous view,
 * which opens a picker that sets mBank. A successful apply opens the page from smsValidatePage()
 * with the order and the apply request. Subclasses override that method to pick their own SMS
 * page.
 */
package com.norvevik.lyygame.presentation.view.pay.bankpay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.protocol.pay.PayBankInfoResp;
import com.norvevik.lyygame.data.net.protocol.pay.PayOrderBean;
import com.norvevik.lyygame.data.net.protocol.pay.QuickPayApplyReq;
import com.norvevik.lyygame.presentation.utils.NumberFormatUtils;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;

import java.util.List;

/**
 * Pays an order by bank card: the bank chosen from those supported and the card number typed, next
 * step applies for the payment and goes on to the SMS code. Its members are public because
 * order.bankpay's page of the same name extends it and is bound from that package.
 */
public class BankCardPayFragment extends BaseFragment implements BankCardPayContract.View {

    /**
     * Extras keys also read by the SMS, result and details pages; renaming them breaks those
     * reads.
     */
    public static final String ARG_ORDER = "order";
    public static final String ARG_APPLY = "apply";

    public TextView mOrderAmountTv;
    public TextView mAccountTv;
    public TextView mPayBankTv;
    public EditText mCardNumberTv;
    public RelativeLayout mSelectBankRl;

    private PayOrderBean mOrder;
    /**
     * Null until a bank is picked; onViewClicked refuses to apply before then.
     */
    private PayBankInfoResp mBank;
    private BankCardPayPresenter mPresenter;

    public BankCardPayFragment() {
        super(R.layout.fragment_bank_card_pay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mOrder = (PayOrderBean) getArguments().getSerializable(ARG_ORDER);
        mOrderAmountTv.setText(getString(R.string.pay_amount,
                NumberFormatUtils.doubleTrans2(Double.parseDouble(mOrder.getAmount()))));
        mAccountTv.setText(mOrder.getItemName());
        // The bank-list callbacks route into this fragment: a list opens the picker, and a failure
        // is shown as the same toast as apply failures.
        mPresenter = new BankCardPayPresenter(this, new SupportBankContract.View() {
            @Override
            public void queryPayBankInfoSuccess(List<PayBankInfoResp> list) {
                chooseBank(list);
            }

            @Override
            public void queryPayBankInfoFailure(String message) {
                getOrderInfoFailure(message);
            }
        });
        return view;
    }

    public void onSelectBank() {
        mPresenter.queryPayBankInfo();
    }

    public void onViewClicked() {
        // Spaces are removed, so grouped entry such as 6222 0000 0000 0000 counts as 16 digits. 16
        // to 19 digits are accepted; anything else, including letters or dashes, is refused.
        String cardNo = mCardNumberTv.getText().toString().replace(" ", "");
        if (mBank == null) {
            getOrderInfoFailure(getString(R.string.pay_bank_none));
        } else if (!cardNo.matches("\\d{16,19}")) {
            getOrderInfoFailure(getString(R.string.pay_card_invalid));
        } else {
            // The request carries the order number, its amount text as stored, the picked bank's
            // code and the stripped card number.
            mPresenter.getOrderInfo(new QuickPayApplyReq(mOrder.getOrderNo(), mOrder.getAmount(), mBank.getBankCode(), cardNo));
        }
    }

    private void chooseBank(final List<PayBankInfoResp> banks) {
        // Names are built in list order, so the picker's index which maps straight back into
        // banks.
        String[] names = new String[banks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = banks.get(i).getBankName();
        }
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mBank = banks.get(which);
                mPayBankTv.setText(mBank.getBankName());
            }
        }).show();
    }

    @Override
    public void getOrderInfoSuccess(QuickPayApplyReq quickPayApplyReq) {
        // The request returned by the apply, not the one built in onViewClicked, is what the SMS
        // page receives.
        startActivity(ContainerActivity.intent(getContext(), smsValidatePage(), R.string.pay_sms_title)
                .putExtra(ARG_ORDER, mOrder).putExtra(ARG_APPLY, quickPayApplyReq));
    }

    @Override
    public void getOrderInfoFailure(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Default SMS page of this package; order.bankpay's subclass returns its own so that its flow
     * stays in that package.
     */
    protected Class<? extends Fragment> smsValidatePage() {
        return SmsValidateFragment.class;
    }
}
