/*
 * Turns JSON text into objects with Gson: either one object of a class, or a list built element by
 * element.
 */
package com.belritor.lyt.chat.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class LYTGsonUtil {

    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static <T> List<T> jsonToArrayList(String json, Class<T> type) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        // Converting each element by its class keeps the items typed; input that isn't an array
        // throws from getAsJsonArray.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, type));
        }
        return list;
    }
}
