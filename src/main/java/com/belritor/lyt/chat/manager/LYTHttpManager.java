/*
 * Turns server replies into calls on an OnResponseListener, where each handler chooses between
 * onResponseSuccess with a parsed value and onResponseError with a LYTZError. The Retrofit
 * handlers other than the one for String bodies sort by HTTP status: 200 passes the body on, 401
 * and 500 read a LYTZError from the error body, and any other code becomes an error carrying that
 * status and message. For raw JSON strings, an errorCode key marks an error, except in
 * handleResultList2, which treats any JSON object as one. getLYTZError supplies the fallback 8008
 * error that these handlers and LYTClient's login use.
 */
package com.belritor.lyt.chat.manager;

import com.belritor.lyt.chat.bean.message.LYTResultInfo;
import com.belritor.lyt.chat.bean.room.LYTBaseStrange;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import retrofit2.Response;
import com.belritor.lyt.chat.listener.LYTZError;
import com.belritor.lyt.chat.util.LYTGsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class LYTHttpManager {

    /**
     * 未知错误
     */
    static public LYTZError getLYTZError() {
        // Returns a new object on each call, so a caller can change it without affecting other
        // callers.
        LYTZError error = new LYTZError();
        error.setErrorCode(8008);
        error.setErrorMsg("未知错误");
        return error;
    }


    //return true if it can be parsed as JSON
    public static boolean isGoodJson(String json) {
        try {
            // A JsonParseException from Gson gives false; the parsed tree itself is discarded.
            new JsonParser().parse(json);
        } catch (JsonParseException e) {
            return false;
        }
        return true;
    }

    //处理json，生成List<T>对象
    public static <T> void handleChatRoomResult(String json,
                                          Class<T> clazz,
                                          OnResponseListener<List<T>> listener
    ) {
        try {
            // Any response containing the text "errorCode", even inside a value, is treated as an
            // error. A reply that cannot be parsed is reported as the generic 8008 error.
            if (json.contains("errorCode")) {
                LYTZError mError = LYTGsonUtil.parseJsonWithGson(json, LYTZError.class);
                listener.onResponseError(mError);
            } else {
                // jsonToArrayList builds a list of clazz elements; a failure while parsing falls
                // into the catch and is reported as the 8008 error.
                List<T> list = LYTGsonUtil.jsonToArrayList(json, clazz);
                listener.onResponseSuccess(list);
            }
        } catch (Exception e) {
            listener.onResponseError(getLYTZError());
            e.printStackTrace();
        }
    }

    public static void handleLYTResultInfo(Response<LYTResultInfo> response
            , OnResponseListener listener
    ) {
        // A status other than 200, 401 or 500 is reported with that status and its message.
        if (response.code() == 200) {
            // Inside the 200 branch isSuccessful holds, since Retrofit counts 2xx codes as
            // successful. A result of 1 is success, and any other value becomes error 809.
            if (response.isSuccessful()) {
                LYTResultInfo result = response.body();
                if (result.getResult() == 1) {
                    listener.onResponseSuccess(result);
                } else {
                    // 未知原因操作失败
                    LYTZError error = new LYTZError();
                    error.setErrorCode(809);
                    error.setErrorMsg("失败");
                    listener.onResponseError(error);
                }

            }
        } else if (response.code() == 500 || response.code() == 401) {
            // A 401 or 500 error body is parsed as a LYTZError. If reading the body throws
            // IOException, the listener gets 808 instead.
            try {
                String errorMsg = response.errorBody().string();
                LYTZError errorValue = LYTGsonUtil.parseJsonWithGson(errorMsg, LYTZError.class);
                listener.onResponseError(errorValue);
            } catch (IOException e) {
                LYTZError error = new LYTZError();
                error.setErrorCode(808);
                error.setErrorMsg("网络错误");
                listener.onResponseError(error);
                e.printStackTrace();
            }
        } else {
            LYTZError error = new LYTZError();
            error.setErrorCode(response.code());
            error.setErrorMsg(response.message());
            listener.onResponseError(error);
        }
    }


    //processing each type, String responsebody json, errors copied into error
    public static <T> void handleResult(Response<String> response,
                                  LYTZError error,
                                  Class<T> clazz,
                                  OnResponseListener<T> listener) {
        // Unsuccessful responses and bodies that are not JSON objects are reported in error.
        if (!response.isSuccessful()) {
            error.setErrorCode(response.code());
            error.setErrorMsg(response.message());
        } else {
            try {
                // The body is first checked with org.json, then parsed again with Gson into either
                // LYTZError or clazz.
                JSONObject jsonObject = new JSONObject(response.body());
                if (jsonObject.has("errorCode")) {
                    // error result;
                    LYTZError errorValue = LYTGsonUtil.parseJsonWithGson(response.body(), LYTZError.class);
                    // The caller's error object is filled in place and then passed to
                    // onResponseError, so the caller sees the same code and message.
                    error.setErrorMsg(errorValue.getErrorMsg());
                    error.setErrorCode(errorValue.getErrorCode());
                    listener.onResponseError(error);
                } else {
                    // success result;
                    listener.onResponseSuccess(LYTGsonUtil.parseJsonWithGson(response.body(), clazz));
                }
            } catch (JSONException e) {
                error.setErrorCode(getLYTZError().getErrorCode());
                error.setErrorMsg(getLYTZError().getErrorMsg());
                e.printStackTrace();
            }
        }
    }


    //handleResult, return responsebody json
    public static <T> void handleResult(Response<T> response
            , OnResponseListener listener) {
        // Uses the same status rules as handleLYTResultInfo, but the body goes to the listener
        // unchanged with no result check, so a 200 with an empty body passes null.
        if (response.code() == 200) {
            if (response.isSuccessful()) {
                listener.onResponseSuccess(response.body());
            }
        } else if (response.code() == 500 || response.code() == 401) {
            try {
                String errorMsg = response.errorBody().string();
                LYTZError errorValue = LYTGsonUtil.parseJsonWithGson(errorMsg, LYTZError.class);
                listener.onResponseError(errorValue);
            } catch (IOException e) {
                // getLYTZError() supplies code 8008.
                listener.onResponseError(getLYTZError());
                e.printStackTrace();
            }
        } else {
            LYTZError error = new LYTZError();
            error.setErrorCode(response.code());
            error.setErrorMsg(response.message());
            listener.onResponseError(error);
        }
    }

    //processing each type, JSONObject
    public static <T> void handleResult(String json,
                                  Class<T> clazz,
                                  OnResponseListener<T> listener) {
        try {
            // For example, an object with an errorCode key goes to onResponseError as a LYTZError,
            // and any other object is parsed as clazz. An array or non-JSON text throws
            // JSONException and becomes the 8008 error.
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("errorCode")) {
                // error result;
                LYTZError mError = LYTGsonUtil.parseJsonWithGson(json, LYTZError.class);
                listener.onResponseError(mError);
            } else {
                // success result;
                listener.onResponseSuccess(LYTGsonUtil.parseJsonWithGson(json, clazz));
            }
        } catch (JSONException e) {
            listener.onResponseError(getLYTZError());
            e.printStackTrace();
        }

    }

    //processing each type, responsebody json
    public static <T>     void handleResult2(Response<T> response,
                                             LYTZError error,
                                             OnResponseListener listener) {
        // Follows the same status rules as handleResult for a typed response, but every error,
        // including 808, is written into the caller's error object before that object goes to the
        // listener.
        if (response.code() == 200) {
            if (response.isSuccessful()) {
                listener.onResponseSuccess(response.body());
            }
        } else if (response.code() == 500 || response.code() == 401) {
            try {
                String errorMsg = response.errorBody().string();
                LYTZError errorValue = LYTGsonUtil.parseJsonWithGson(errorMsg, LYTZError.class);
                error.setErrorMsg(errorValue.getErrorMsg());
                error.setErrorCode(errorValue.getErrorCode());
                listener.onResponseError(error);
            } catch (IOException e) {
                error.setErrorCode(808);
                error.setErrorMsg("网络错误");
                listener.onResponseError(error);
                e.printStackTrace();
            }
        } else {
            error.setErrorCode(response.code());
            error.setErrorMsg(response.message());
            listener.onResponseError(error);
        }
    }

    //processing each type, String,value to JSONArray
    public static <T> void handleResultList(String json, OnResponseListener<T> listener) {
        List<LYTBaseStrange> list = new ArrayList<>();
        try {
            // A bare array is the list itself; only an object can be an error.
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject && ((JSONObject) value).has("errorCode")) {
                // error result;
                LYTZError mError = LYTGsonUtil.parseJsonWithGson(json, LYTZError.class);
                listener.onResponseError(mError);
            } else {
                // success result;
                JsonParser jsonParser = new JsonParser();
                // Each element is read as a string that becomes the userId of a new
                // LYTBaseStrange, so an array of "a" and "b" gives two items with ids a and b. An
                // empty array is reported as the 8008 error instead of an empty list.
                JsonArray jsonArray = jsonParser.parse(json).getAsJsonArray();
                if (jsonArray.size() <= 0) {
                    listener.onResponseError(getLYTZError());
                } else {
                    for (JsonElement jsonElement : jsonArray
                            ) {
                        LYTBaseStrange strange = new LYTBaseStrange();
                        strange.setUserId(jsonElement.getAsString());
                        list.add(strange);
                    }
                    listener.onResponseSuccess(((T) list));
                }
            }
        } catch (JSONException e) {
            listener.onResponseError(getLYTZError());
            e.printStackTrace();
        }

    }

    //processing each type, JSONArray
    public static <T> void handleResultList2(String json, OnResponseListener<T> listener) {
        List<LYTBaseStrange> list = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(json);
        // Unlike handleResultList, this treats any JSON object as an error and reports an empty
        // array as success with an empty list.
        if (jsonElement.isJsonArray()) {
            // success result;
            jsonParser = new JsonParser();
            JsonArray jsonArray = jsonParser.parse(json).getAsJsonArray();
            for (JsonElement jElement : jsonArray
                    ) {
                LYTBaseStrange strange = new LYTBaseStrange();
                strange.setUserId(jElement.getAsString());
                list.add(strange);
            }
            listener.onResponseSuccess(((T) list));
        } else if (jsonElement.isJsonObject()) {
            // error result;
            LYTZError mError = LYTGsonUtil.parseJsonWithGson(json, LYTZError.class);
            listener.onResponseError(mError);
        }
    }

    /**
     * The two handlers that take an error object pass that same object to onResponseError, so the
     * caller's copy and the listener's argument match.
     */
    interface OnResponseListener<T> {

        void onResponseSuccess(T t);

        void onResponseError(LYTZError lytzError);
    }

}
