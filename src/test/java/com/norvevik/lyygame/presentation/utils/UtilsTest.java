/*
 * Checks by example that doubleTrans2 drops zero decimals and prints small and large values in
 * plain digits without an exponent. Also checks that JsonUtil.json trims and indents JSON by two
 * spaces, returns unparsable text unchanged and turns null into an empty string.
 */
package com.norvevik.lyygame.presentation.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void numbersDropTrailingZerosWithoutExponent() {
        assertEquals("10", NumberFormatUtils.doubleTrans2(10.00));
        assertEquals("10.5", NumberFormatUtils.doubleTrans2(10.50));
        assertEquals("0.0001", NumberFormatUtils.doubleTrans2(1e-4));
        assertEquals("123456789012", NumberFormatUtils.doubleTrans2(1.23456789012e11));
    }

    @Test
    public void jsonIsIndentedAndOtherTextKept() {
        assertEquals("{\n  \"a\": [\n    1,\n    2\n  ]\n}", JsonUtil.json(" {\"a\":[1,2]} "));
        assertEquals("[]", JsonUtil.json("[]"));
        assertEquals("{broken", JsonUtil.json("{broken"));
        assertEquals("", JsonUtil.json(null));
    }
}
