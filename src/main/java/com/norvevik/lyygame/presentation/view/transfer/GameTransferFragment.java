/*
 * Lets the in side be a game too: a pick for the in side stores the game's package name as the in
 * account and shows its name.
 */
package com.norvevik.lyygame.presentation.view.transfer;

import android.widget.TextView;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.protocol.game.GameBean;

/**
 * Transfers coins from one game into another.
 */
public class GameTransferFragment extends TransferFragment {

    TextView mTransInAppClickTv;

    @Override
    void onGameChosen(GameBean game, boolean out) {
        if (out) {
            super.onGameChosen(game, true);
        } else {
            mInAccount = game.getPackageName();
            mTransInAppClickTv.setText(game.getName());
        }
    }
}
