/*
 * Pretty-prints a JSON object or array string with two-space indentation and returns any other
 * text, or text that fails to parse, unchanged.
 */
package com.norvevik.lyygame.presentation.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : json 工具类
 */
public class JsonUtil {
    public static String json(String response) {
        if (TextUtils.isEmpty(response)) return "";
        String message;
        try {
            response = response.trim();
            // Only the first trimmed character picks the parser, so "{"a":1}" becomes a multi-line
            // object while "abc" passes straight through.
            if (response.startsWith("{")) {
                message = new JSONObject(response).toString(2);
            } else if (response.startsWith("[")) {
                message = new JSONArray(response).toString(2);
            } else {
                message = response;
            }
        } catch (JSONException e) {
            // On a parse error the trimmed text is returned, not the original input.
            message = response;
        }
        return message;
    }

}
