/*
 * Wrappers around fastjson's parse and serialize calls that catch any Exception and return null,
 * so every result must be null-checked. Each failure prints a stack trace, except in
 * parseJsonObjectQuietly, which drops the exception silently and otherwise matches
 * parseJsonObject.
 */
package com.dortevo.sdk.audio;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class JsonUtils {

    public static JSONArray parseArray(String jsonStr) {
        JSONArray jsonArray = null;
        try {
            jsonArray = JSON.parseArray(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Maps the JSON onto the given class through fastjson; malformed input or a mapping failure
     * gives null, not an exception.
     */
    public static <T> T parseBean(String jsonStr, Class<T> cls) {
        T bean = null;
        try {
            bean = JSON.parseObject(jsonStr, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static String toJsonString(Object bean) {
        String jsonStr = null;
        try {
            jsonStr = JSON.toJSONString(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    public static JSONObject parseJsonObject(String jsonStr) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject parseJsonObjectQuietly(String jsonStr) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(jsonStr);
        } catch (Exception ignored) {
        }
        return jsonObject;
    }

}
