/*
 * Shows a cancelable alert asking whether to download a game while not on Wi-Fi, stating the game
 * size in its message.
 */
package com.norvevik.lyygame.presentation.view.download;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.norvevik.lyygame.R;

public class DownloadDialog {

    public static void showNotWifiDownloadDialog(Context context, String gameSize,
                                                 DialogInterface.OnClickListener downloadListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builer = new AlertDialog.Builder(context);
        builer.setTitle(R.string.lyy_game_download_title);
        // A null or empty size is replaced by a no-size prompt string, so the message never shows
        // a blank size.
        builer.setMessage(context.getString(R.string.lyy_game_download_content, TextUtils.isEmpty(gameSize)
                ? context.getString(R.string.lyy_game_download_no_size_prompt) : gameSize));
        // The negative button runs downloadListener, the positive one cancelListener (none
        // given: it closes the dialog).
        builer.setNegativeButton(R.string.lyy_game_download_negative, downloadListener);
        builer.setPositiveButton(android.R.string.cancel, cancelListener);
        // The back key dismisses the dialog without calling either listener.
        builer.setCancelable(true);
        builer.create().show();
    }
}
