package com.belritor.lyt.chat.repo;

import com.belritor.lyt.chat.bean.message.CheckFileMD5DateBean;
import com.belritor.lyt.chat.bean.message.Upload;
import okhttp3.RequestBody;
import retrofit2.Call;

import java.util.Map;

/**
 * Network operations for the chat client. Every method returns a Call that has not been executed
 * yet, so the caller decides whether to run it synchronously or asynchronously. Most methods take
 * a headers map as their first argument, and that map is sent with the request.
 */
public interface DataStore {

    // 获取token
    Call<String> getToken(String cp, String appKey, String secret, String userId, int os);

    /**
     * This overload puts the url before headers, while the overload further down takes headers
     * first. Because both start with String or Map, argument order alone selects the overload, so
     * check which one a call site resolves to.
     */
    Call<String> queryOfflineMsg(String url,Map<String, String> headers, RequestBody body);

    Call<String> updatePush(Map<String, String> headers, String cp, String appKey, RequestBody body);

    Call<String> joinHandleChatRoom(Map<String, String> headers, String cp, String appKey, RequestBody body);

    Call<String> createRoom(Map<String, String> headers, String cp, String appKey, RequestBody body);

    Call<String> joinChatRoom(Map<String, String> headers, String cp, String appKey, RequestBody body);

    Call<String> updateRoom(Map<String, String> headers, String cp, String appKey, RequestBody body);

    /**
     * Unlike most methods here, this takes no cp or appKey and is driven only by page and size.
     */
    Call<String> getRoomInfoToRoom(Map<String, String> headers, int page, int size);

    Call<String> getSimpleRoomInfo(Map<String, String> headers, String cp, String appKey, String roomId, int type);

    Call<String> getMemberInfoToRoom(Map<String, String> headers, int page, int size);

    Call<String> updateMemberToRoom(Map<String, String> headers, String cp, String appKey, RequestBody body);

    Call<String> deleteMembersToRoom(Map<String, String> headers, String cp, String appKey, RequestBody body);

    Call<String> addMembersToRoom(Map<String, String> headers, String cp, String appKey, RequestBody body);

    Call<String> leavaRoom(Map<String, String> headers, String cp, String appKey, RequestBody body);

    Call<String> queryOfflineMsg(Map<String, String> headers, String cp, String appKey, RequestBody body);

    Call<String> getAllMembersInfoToRoom(Map<String, String> headers, String cp, String appKey, String roomId);

    Call<String> getAllRoom(Map<String, String> headers, String cp, String appKey);

    Call<String> getStrange(Map<String, String> headers, String cp, String appKey, String userId);

    Call<String> strange(Map<String, String> headers, String cp, String appKey, RequestBody body);

    Call<String> delBlacklist(Map<String, String> headers, String cp, String appKey, RequestBody body);

    Call<String> findUserToRooms(Map<String, String> headers, String cp, String appKey, String userId);

    Call<String> findIndividRooms(Map<String, String> headers, String cp, String appKey, String userId);

    Call<String> setReceiveType(Map<String, String> headers, String cp, String appKey, RequestBody body);

    Call<String> setUserReceiveType(Map<String, String> headers, String cp, String appKey, RequestBody body);

    /**
     * platform is passed through unchanged as an int.
     */
    Call<String> mqttConfig(Map<String, String> headers, String cp, String appKey, int platform);

    Call<String> deleteToRoom(Map<String, String> headers, String cp, String appKey, String roomId, String userId);

    Call<String> changeAppRunStatus(Map<String, String> headers, String cp, String appKey, RequestBody body);

    /**
     * Only this method and uploadFile return typed beans instead of a raw String body. requestTime
     * is a boxed Long, so it can be null.
     */
    Call<CheckFileMD5DateBean> checkFileMD5(String key, Long requestTime, String fileMd5, String fileName);

    /**
     * Each map key becomes a separate multipart part of the upload.
     */
    Call<Upload> uploadFile(String url, Map<String, RequestBody> requestBodyMap);
}
