/*
 * Builds request headers and JSON bodies for OkHttp calls, reads the app's versionCode and orders
 * messages by chat index. getPostMap extends the map from getGetMap, so both carry the token when
 * one is given.
 */
package com.belritor.lyt.chat.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belritor.lyt.chat.bean.LYTMessage;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LYTUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Headers of a request: the login token.
     */
    public static Map<String, String> getGetMap(String token) {
        // A fresh mutable map on each call, so getPostMap can add to it; a null token leaves it
        // empty.
        Map<String, String> map = new HashMap<>();
        if (token != null) {
            map.put("token", token);
        }
        return map;
    }

    /**
     * Headers of a request that sends JSON.
     */
    public static Map<String, String> getPostMap(String token) {
        Map<String, String> map = getGetMap(token);
        map.put("Accept", "application/json");
        return map;
    }

    public static RequestBody getBody(Object object) {
        return RequestBody.create(JSON, new Gson().toJson(object));
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for a versionCode that can't be read.
            return 0;
        }
    }

    /**
     * Sorts the messages in place by chat index, oldest first.
     */
    public static List<LYTMessage> messageSort(List<LYTMessage> messages) {
        if (messages != null) {
            Collections.sort(messages, new Comparator<LYTMessage>() {
                @Override
                public int compare(LYTMessage m1, LYTMessage m2) {
                    // Long.compare avoids the overflow that subtraction could cause, and
                    // Collections.sort is stable, so messages with equal indexes keep their order.
                    return Long.compare(m1.getChatIndex(), m2.getChatIndex());
                }
            });
        }
        // Returns the same list it was given, or null for null.
        return messages;
    }
}
