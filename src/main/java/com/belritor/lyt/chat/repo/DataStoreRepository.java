package com.belritor.lyt.chat.repo;

import com.belritor.lyt.chat.bean.message.CheckFileMD5DateBean;
import com.belritor.lyt.chat.bean.message.Upload;
import okhttp3.RequestBody;
import retrofit2.Call;
import com.belritor.lyt.chat.service.APIService;

import java.util.Map;

/**
 * Thin adapter from DataStore to APIService. Apart from getRoomInfoToRoom, each method forwards
 * its arguments in the same order and returns the service's Call unchanged. No request is sent
 * here, and no result is checked, cached or retried.
 */
public class DataStoreRepository implements DataStore {


    /**
     * This is the single backend for every call. It is set once in the constructor and never
     * replaced.
     */
    private final APIService mAPIService;

    public DataStoreRepository(APIService apiService) {
        mAPIService = apiService;
    }

    @Override
    public Call<String> getToken(String appId, String userId, String type, String name, int headType) {
        return mAPIService.getToken(appId, userId, type, name, headType);
    }

    @Override
    public Call<String> queryOfflineMsg(String appId,Map<String, String> headers, RequestBody body) {
        return mAPIService.queryOfflineMsg(appId,headers, body);
    }

    @Override
    public Call<String> updatePush(Map<String, String> headers, String appId, String roomId, RequestBody body) {
        return mAPIService.updatePush(headers, appId, roomId, body);
    }

    @Override
    public Call<String> joinHandleChatRoom(Map<String, String> headers, String appId, String userId, RequestBody body) {
        return mAPIService.joinHandleChatRoom(headers, appId, userId, body);
    }

    @Override
    public Call<String> createRoom(Map<String, String> headers, String appId, String userId, RequestBody body) {
        return mAPIService.createRoom(headers, appId, userId, body);
    }

    @Override
    public Call<String> joinChatRoom(Map<String, String> headers, String appId, String userId, RequestBody body) {
        return mAPIService.joinChatRoom(headers, appId, userId, body);
    }

    @Override
    public Call<String> updateRoom(Map<String, String> headers, String appId, String roomId, RequestBody body) {
        return mAPIService.updateRoom(headers, appId, roomId, body);
    }

    @Override
    public Call<String> getRoomInfoToRoom(Map<String, String> headers, int page, int size) {
        // This method never reaches the service and always returns null. Callers get no Call
        // object to execute, so they must handle the null themselves.
        return null;
    }

    @Override
    public Call<String> getSimpleRoomInfo(Map<String, String> headers, String appId, String userId, String roomId, int page) {
        return mAPIService.getSimpleRoomInfo(headers, appId, userId, roomId, page);
    }

    @Override
    public Call<String> getMemberInfoToRoom(Map<String, String> headers, int page, int size) {
        return mAPIService.getMemberInfoToRoom(headers, page, size);
    }

    @Override
    public Call<String> updateMemberToRoom(Map<String, String> headers, String appId, String roomId, RequestBody body) {
        return mAPIService.updateMemberToRoom(headers, appId, roomId, body);
    }

    @Override
    public Call<String> deleteMembersToRoom(Map<String, String> headers, String appId, String roomId, RequestBody body) {
        return mAPIService.deleteMembersToRoom(headers, appId, roomId, body);
    }

    @Override
    public Call<String> addMembersToRoom(Map<String, String> headers, String appId, String roomId, RequestBody body) {
        return mAPIService.addMembersToRoom(headers, appId, roomId, body);
    }

    @Override
    public Call<String> leavaRoom(Map<String, String> headers, String appId, String roomId, RequestBody body) {
        // The interface name leavaRoom maps onto the service method leaveRoom. Renaming either
        // side means updating this mapping.
        return mAPIService.leaveRoom(headers, appId, roomId, body);
    }

    @Override
    public Call<String> queryOfflineMsg(Map<String, String> headers, String appId, String userId, RequestBody body) {
        // This is the headers-first overload. It forwards userId as well, whereas the appId-first
        // overload above sends only appId and a body.
        return mAPIService.queryOfflineMsg(headers, appId, userId, body);
    }

    @Override
    public Call<String> getAllMembersInfoToRoom(Map<String, String> headers, String appId, String roomId, String userId) {
        return mAPIService.getAllMembersInfoToRoom(headers, appId, roomId, userId);
    }

    @Override
    public Call<String> getAllRoom(Map<String, String> headers, String appId, String userId) {
        return mAPIService.getAllRoom(headers, appId, userId);
    }

    @Override
    public Call<String> getStrange(Map<String, String> headers, String appId, String userId, String filter) {
        return mAPIService.getStrange(headers, appId, userId, filter);
    }

    @Override
    public Call<String> strange(Map<String, String> headers, String appId, String userId, RequestBody body) {
        return mAPIService.strange(headers, appId, userId, body);
    }

    @Override
    public Call<String> delBlacklist(Map<String, String> headers, String appId, String userId, RequestBody body) {
        return mAPIService.delBlacklist(headers, appId, userId, body);
    }

    @Override
    public Call<String> findUserToRooms(Map<String, String> headers, String appId, String userId, String filter) {
        return mAPIService.findUserToRooms(headers, appId, userId, filter);
    }

    @Override
    public Call<String> findIndividRooms(Map<String, String> headers, String appId, String userId, String filter) {
        return mAPIService.findIndividRooms(headers, appId, userId, filter);
    }

    @Override
    public Call<String> setReceiveType(Map<String, String> headers, String appId, String roomId, RequestBody body) {
        // This forwards to receiveType, which has a different name on the service side. The call
        // is keyed by roomId.
        return mAPIService.receiveType(headers, appId, roomId, body);
    }

    @Override
    public Call<String> setUserReceiveType(Map<String, String> headers, String appId, String userId, RequestBody body) {
        // This is the per-user counterpart of setReceiveType. It is keyed by userId instead of
        // roomId and goes to userReceiveType.
        return mAPIService.userReceiveType(headers, appId, userId, body);
    }

    @Override
    public Call<String> mqttConfig(Map<String, String> headers, String appId, String userId, int testCount) {
        return mAPIService.mqttConfig(headers, appId, userId, testCount);
    }

    @Override
    public Call<String> deleteToRoom(Map<String, String> headers, String appId, String userId, String roomId, String pushType) {
        return mAPIService.deleteToRoom(headers, appId, userId, roomId, pushType);
    }

    @Override
    public Call<String> changeAppRunStatus(Map<String, String> headers, String appId, String roomId, RequestBody body) {
        return mAPIService.changeAppRunStatus(headers, appId, roomId, body);
    }

    @Override
    public Call<CheckFileMD5DateBean> checkFileMD5(String fileMd5, Long fileSize, String appId, String userId) {
        return mAPIService.checkFileMD5(fileMd5, fileSize, appId, userId);
    }

    @Override
    public Call<Upload> uploadFile(String appId, Map<String, RequestBody> requestBodyMap) {
        // appId and the parts map are passed on as given. The returned Call yields an Upload bean.
        return mAPIService.uploadFile(appId, requestBodyMap);
    }
}
