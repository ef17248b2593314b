/*
 * Throttles clicks with one shared static timestamp across all callers.
 */
package com.norvevik.lyygame.presentation.utils;

/**
 *  防止快速点击工具类
 */
public class DoubleClickUtil {

    //记录上次点击的时间
    private static long lastClickTime = 0;
    //最小的快速点击的时间
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Strictly greater, so exactly 1000 ms later still counts as fast; rejected clicks leave
        // the timestamp unchanged.
        if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            flag = false;
            lastClickTime = curClickTime;
        } else {
            flag = true;
        }
        return flag;
    }

}
