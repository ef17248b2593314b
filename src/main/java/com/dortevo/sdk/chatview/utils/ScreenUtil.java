/*
 * Converts dp to pixels by screen density, rounding by adding 0.5 before truncation: 3 dp at
 * density 1.5 gives 5.
 */
package com.dortevo.sdk.chatview.utils;

import android.content.Context;

public final class ScreenUtil {
    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
