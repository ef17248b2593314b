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
    Call<String> getToken(String appId, String userId, String type, String name, int headType);

    /**
     * This overload puts appId before headers, while the overload further down takes headers
     * first. Because both start with String or Map, argument order alone selects the overload, so
     * check which one a call site resolves to.
     */
    Call<String> queryOfflineMsg(String appId,Map<String, String> headers, RequestBody body);

    Call<String> updatePush(Map<String, String> headers, String appId, String roomId, RequestBody body);

    Call<String> joinHandleChatRoom(Map<String, String> headers, String appId, String userId, RequestBody body);

    Call<String> createRoom(Map<String, String> headers, String appId, String userId, RequestBody body);

    Call<String> joinChatRoom(Map<String, String> headers, String appId, String userId, RequestBody body);

    Call<String> updateRoom(Map<String, String> headers, String appId, String roomId, RequestBody body);

    /**
     * Unlike most methods here, this takes no appId or id and is driven only by page and size.
     */
    Call<String> getRoomInfoToRoom(Map<String, String> headers, int page, int size);

    Call<String> getSimpleRoomInfo(Map<String, String> headers, String appId, String userId, String roomId, int page);

    Call<String> getMemberInfoToRoom(Map<String, String> headers, int page, int size);

    Call<String> updateMemberToRoom(Map<String, String> headers, String appId, String roomId, RequestBody body);

    Call<String> deleteMembersToRoom(Map<String, String> headers, String appId, String roomId, RequestBody body);

    Call<String> addMembersToRoom(Map<String, String> headers, String appId, String roomId, RequestBody body);

    Call<String> leavaRoom(Map<String, String> headers, String appId, String roomId, RequestBody body);

    Call<String> queryOfflineMsg(Map<String, String> headers, String appId, String userId, RequestBody body);

    Call<String> getAllMembersInfoToRoom(Map<String, String> headers, String appId, String roomId, String userId);

    Call<String> getAllRoom(Map<String, String> headers, String appId, String userId);

    Call<String> getStrange(Map<String, String> headers, String appId, String userId, String filter);

    Call<String> strange(Map<String, String> headers, String appId, String userId, RequestBody body);

    Call<String> delBlacklist(Map<String, String> headers, String appId, String userId, RequestBody body);

    Call<String> findUserToRooms(Map<String, String> headers, String appId, String userId, String filter);

    Call<String> findIndividRooms(Map<String, String> headers, String appId, String userId, String filter);

    Call<String> setReceiveType(Map<String, String> headers, String appId, String roomId, RequestBody body);

    Call<String> setUserReceiveType(Map<String, String> headers, String appId, String userId, RequestBody body);

    /**
     * testCount is passed through unchanged as an int.
     */
    Call<String> mqttConfig(Map<String, String> headers, String appId, String userId, int testCount);

    Call<String> deleteToRoom(Map<String, String> headers, String appId, String userId, String roomId, String pushType);

    Call<String> changeAppRunStatus(Map<String, String> headers, String appId, String roomId, RequestBody body);

    /**
     * Only this method and uploadFile return typed beans instead of a raw String body. fileSize is
     * a boxed Long, so it can be null.
     */
    Call<CheckFileMD5DateBean> checkFileMD5(String fileKey, Long fileSize, String appKey, String token);

    /**
     * Each map key becomes a separate multipart part of the upload.
     */
    Call<Upload> uploadFile(String appId, Map<String, RequestBody> requestBodyMap);
}
