/*
 * Keeps the chosen out game in mOutGame and the target account in mInAccount, which subclasses
 * set. showAccounts refreshes the display after creation, after each game choice and after a
 * transfer. Balance and ratio are asked of TransferServer on each refresh and each text change,
 * not stored. A transfer sends the typed amount for the signed-in user, refreshes the account in
 * AccountManager, shows the returned amount in a TransferDialog and clears the field. A
 * ServerException shows its message in a failure dialog instead.
 */
package com.norvevik.lyygame.presentation.view.transfer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.data.net.server.GameServer;
import com.norvevik.lyygame.data.net.server.ServerException;
import com.norvevik.lyygame.data.net.server.TransferServer;
import com.norvevik.lyygame.data.net.protocol.game.GameBean;
import com.norvevik.lyygame.presentation.view.BaseFragment;

import java.util.List;

/**
 * Moves coins out of a game into another account: it shows the game's balance, the ratio and the
 * least amount, works out what arrives as the amount is typed, and transfers on sure.
 */
abstract class TransferFragment extends BaseFragment {

    TextView mTransOutAppClickTv;
    TextView mTransCoinsBalanceTv;
    TextView mTransRatioTv;
    EditText mTransOutCoinsEt;
    TextView mTransInCoinsTv;
    TextView mTransMinAmount;
    TextView mTransTipTv;
    Button mTransSureBtn;

    /**
     * The game the coins leave from; null until one is chosen, and balance() then reports 0.
     */
    GameBean mOutGame;
    /**
     * The account the coins go into; the ratio is looked up by this key.
     */
    String mInAccount;

    TransferFragment() {
        super(R.layout.fragment_transfer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTransMinAmount.setText(getString(R.string.transfer_min_amount, TransferServer.get().getTransferMin()));
        showAccounts();
        return view;
    }

    void onViewClicked(View v) {
        if (v.getId() == R.id.trans_sure_btn) {
            transfer();
        } else {
            // Any other click is one of the two app choosers: the out one picks the source and the
            // other picks the target.
            chooseGame(v.getId() == R.id.trans_out_app_click_tv);
        }
    }

    /** Works out what arrives for the amount typed, and tells what is wrong with the amount. */
    void onTextCountChanged(Editable s) {
        int amount = amount();
        // For example, 50 typed at a ratio of 10 shows 500; an empty field counts as 0.
        mTransInCoinsTv.setText(String.valueOf(amount * ratio()));
        // A short balance wins over the minimum. With a balance of 30 and a minimum of 100, typing
        // 50 shows the shortage tip. With a balance of 500, 50 shows the minimum text, and 0 or
        // any amount from 100 up to 500 clears the tip.
        mTransTipTv.setText(amount > balance() ? getString(R.string.transfer_balance_short)
                : amount > 0 && amount < TransferServer.get().getTransferMin() ? mTransMinAmount.getText() : "");
    }

    private int amount() {
        String text = mTransOutCoinsEt.getText().toString();
        // Integer.parseInt throws NumberFormatException for text it cannot read, such as a number
        // beyond int range.
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    private int ratio() {
        return TransferServer.get().getTransferRatio(mInAccount);
    }

    private int balance() {
        return mOutGame == null ? 0 : TransferServer.get().getBalance(mOutGame.getPackageName());
    }

    void showAccounts() {
        mTransOutAppClickTv.setText(mOutGame == null ? getString(R.string.transfer_choose) : mOutGame.getName());
        mTransCoinsBalanceTv.setText(getString(R.string.transfer_balance, balance()));
        mTransRatioTv.setText(getString(R.string.transfer_ratio, ratio()));
        // Recomputes the arriving amount and the tip for the current text, since a new account
        // choice can change the ratio and the balance.
        onTextCountChanged(mTransOutCoinsEt.getText());
    }

    private void chooseGame(final boolean out) {
        // Both sides choose from the hot games list, in its order.
        final List<GameBean> games = GameServer.get().getHotGames();
        String[] names = new String[games.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = games.get(i).getName();
        }
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onGameChosen(games.get(which), out);
                showAccounts();
            }
        }).show();
    }

    void onGameChosen(GameBean game, boolean out) {
        mOutGame = game;
    }

    private void transfer() {
        if (mOutGame == null || mInAccount == null) {
            mTransTipTv.setText(R.string.transfer_choose);
            return;
        }
        try {
            String userId = AccountManager.getInstance().getUserInfo().getUserId();
            // The value transfer returns is what the success dialog shows.
            int in = TransferServer.get().transfer(userId, mOutGame.getPackageName(), mInAccount, amount());
            AccountManager.getInstance().setUserInfo(AccountServer.get().getUserInfo(userId));
            new TransferDialog(getContext(), true, getString(R.string.transfer_success, in)).show();
            // The field is cleared before showAccounts, which recomputes the arriving amount from
            // the empty text and reloads the balance after the transfer.
            mTransOutCoinsEt.setText("");
            showAccounts();
        } catch (ServerException e) {
            new TransferDialog(getContext(), false, e.getMessage()).show();
        }
    }
}
