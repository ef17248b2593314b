/*
 * Formats a double without scientific notation and drops a zero fraction, so 3.0 gives "3" and
 * 1.50 gives "1.5".
 */
package com.norvevik.lyygame.presentation.utils;

import java.math.BigDecimal;

/**
 * Description : 数字+小数字点后只有0时截取小数字点后0
 */
public class NumberFormatUtils {
    /**
     * double型变成String型而不显示科学计数法
     *
     * @return String 字符串
     */
    public static String doubleTrans2(double num) {
        // Whole values take the long cast path.
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        } else return BigDecimal.valueOf(num).stripTrailingZeros().toPlainString();
    }
}
