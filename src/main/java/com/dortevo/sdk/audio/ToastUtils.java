/*
 * Reuses one static Toast for every message. The first call creates it with that context; later
 * calls only swap its text and show it again. A null context shows nothing.
 */
package com.dortevo.sdk.audio;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 * 
 */
public final class ToastUtils {

	private static Toast toast = null;

	public static void showToast(Context ctx, String text) {
		if (null != ctx) {
			if (toast == null) {
				toast = Toast.makeText(ctx, text, Toast.LENGTH_LONG);
			} else {
				toast.setText(text);
			}
			toast.show();
		}
	}
}
