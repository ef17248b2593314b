/*
 * Builds the loading dialog and sizes it from a cached screen size. updateScreenSize refreshes
 * that size from an activity's display metrics; until it is called, the 480×800 defaults apply.
 * Since the size is static, every dialog created afterwards uses the latest metrics.
 */
package com.dortevo.sdk.audio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dortevo.sdk.R;
import com.dortevo.sdk.base.BaseActivity;

/**
 * Loding进度Dialog
 *
 **/
public final class LoadingDialogs {
    private static int screenWidth = 480;// 屏幕宽度
    private static int screenHeight = 800;// 屏幕高度

    public static Dialog createLoadingDialog(Context context) {

        Dialog dialog = new Dialog(context, R.style.Dialog_Loading);
        dialog.setContentView(R.layout.chat_sdk_dialog_loading);
        //按返回键时dialog不消失
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only the back key's down event is consumed; every other key event returns false
                // so the dialog handles it as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });

        // 屏幕宽度大于高度，即为横屏
        int shortSide = screenWidth > screenHeight ? screenHeight : screenWidth;
        int longSide = screenWidth < screenHeight ? screenHeight : screenWidth;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        float scale = 0.2f;
        params.height = (int) (longSide * scale);
        scale = 0.6f;
        params.width = (int) (shortSide * scale);
        params.alpha = 0.9f;// 透明度
        dialog.getWindow().setAttributes(params);

        return dialog;
    }

    /*
     * 更新屏幕宽高，用于自适应
     * */
    public static void updateScreenSize(BaseActivity context) {

        // 获取屏幕宽高用于自适应
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
