/*
 * Adapts the DataStore contract onto an APIService by forwarding calls to it. Most methods pass
 * their arguments through in the same order and return the service's Retrofit Call untouched, so
 * no request is made until the caller executes or enqueues that Call. The only state is the
 * service reference fixed at construction, so the repository adds no caching, retries or threading
 * of its own. A few methods map onto service methods with different names, and the forwarding
 * bodies do no argument checking before delegating.
 */
package com.belritor.lyt.chat.repo;

import com.belritor.lyt.chat.bean.message.CheckFileMD5DateBean;
import com.belritor.lyt.chat.bean.message.Upload;
import okhttp3.RequestBody;
import retrofit2.Call;
import com.belritor.lyt.chat.service.APIService;

import java.util.Map;

/**
 * Callers depend on the DataStore interface, so this class can be swapped for another
 * implementation without touching them.
 */
public class DataStoreRepository implements DataStore {


    /**
     * Set once in the constructor and final afterwards, so every forwarding method talks to the
     * same service for the life of the repository.
     */
    private final APIService mAPIService;

    /**
     * The service is stored exactly as given, with no wrapping or validation, so whatever
     * configuration it carries governs every request built here.
     */
    public DataStoreRepository(APIService apiService) {
        mAPIService = apiService;
    }

    /**
     * The token call takes no headers map because it is the call that obtains credentials; cp,
     * appKey, secret, userId and os go straight to the service in that order.
     */
    @Override
    public Call<String> getToken(String cp, String appKey, String secret, String userId, int os) {
        return mAPIService.getToken(cp, appKey, secret, userId, os);
    }

    /**
     * The caller supplies the full url here, so this overload does not build its target from cp
     * and appKey the way the headers-first overload does.
     */
    @Override
    public Call<String> queryOfflineMsg(String url,Map<String, String> headers, RequestBody body) {
        return mAPIService.queryOfflineMsg(url,headers, body);
    }

    @Override
    public Call<String> updatePush(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        return mAPIService.updatePush(headers, cp, appKey, body);
    }

    @Override
    public Call<String> joinHandleChatRoom(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        return mAPIService.joinHandleChatRoom(headers, cp, appKey, body);
    }

    @Override
    public Call<String> createRoom(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        return mAPIService.createRoom(headers, cp, appKey, body);
    }

    @Override
    public Call<String> joinChatRoom(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        return mAPIService.joinChatRoom(headers, cp, appKey, body);
    }

    @Override
    public Call<String> updateRoom(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        return mAPIService.updateRoom(headers, cp, appKey, body);
    }

    @Override
    public Call<String> getRoomInfoToRoom(Map<String, String> headers, int page, int size) {
        return null;
    }

    @Override
    public Call<String> getSimpleRoomInfo(Map<String, String> headers, String cp, String appKey, String roomId, int type) {
        return mAPIService.getSimpleRoomInfo(headers, cp, appKey, roomId, type);
    }

    /**
     * page and size are forwarded as plain ints with no bounds checking, so any paging limits are
     * left to the server.
     */
    @Override
    public Call<String> getMemberInfoToRoom(Map<String, String> headers, int page, int size) {
        return mAPIService.getMemberInfoToRoom(headers, page, size);
    }

    @Override
    public Call<String> updateMemberToRoom(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        return mAPIService.updateMemberToRoom(headers, cp, appKey, body);
    }

    @Override
    public Call<String> deleteMembersToRoom(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        return mAPIService.deleteMembersToRoom(headers, cp, appKey, body);
    }

    @Override
    public Call<String> addMembersToRoom(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        return mAPIService.addMembersToRoom(headers, cp, appKey, body);
    }

    /**
     * The DataStore name and the service name differ here, so search for leaveRoom when tracing
     * this call into APIService.
     */
    @Override
    public Call<String> leavaRoom(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        return mAPIService.leaveRoom(headers, cp, appKey, body);
    }

    @Override
    public Call<String> queryOfflineMsg(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        // This is the headers-first overload. It forwards cp and appKey for the path, whereas the
        // url-first overload above sends only the url and a body.
        return mAPIService.queryOfflineMsg(headers, cp, appKey, body);
    }

    @Override
    public Call<String> getAllMembersInfoToRoom(Map<String, String> headers, String cp, String appKey, String roomId) {
        return mAPIService.getAllMembersInfoToRoom(headers, cp, appKey, roomId);
    }

    @Override
    public Call<String> getAllRoom(Map<String, String> headers, String cp, String appKey) {
        return mAPIService.getAllRoom(headers, cp, appKey);
    }

    @Override
    public Call<String> getStrange(Map<String, String> headers, String cp, String appKey, String userId) {
        return mAPIService.getStrange(headers, cp, appKey, userId);
    }

    @Override
    public Call<String> strange(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        return mAPIService.strange(headers, cp, appKey, body);
    }

    @Override
    public Call<String> delBlacklist(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        return mAPIService.delBlacklist(headers, cp, appKey, body);
    }

    @Override
    public Call<String> findUserToRooms(Map<String, String> headers, String cp, String appKey, String userId) {
        return mAPIService.findUserToRooms(headers, cp, appKey, userId);
    }

    @Override
    public Call<String> findIndividRooms(Map<String, String> headers, String cp, String appKey, String userId) {
        return mAPIService.findIndividRooms(headers, cp, appKey, userId);
    }

    @Override
    public Call<String> setReceiveType(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        // This forwards to receiveType, which has a different name on the service side.
        return mAPIService.receiveType(headers, cp, appKey, body);
    }

    @Override
    public Call<String> setUserReceiveType(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        // This is the per-user counterpart of setReceiveType and goes to userReceiveType.
        return mAPIService.userReceiveType(headers, cp, appKey, body);
    }

    /**
     * Note that platform is an int here, while the body-based methods carry their data in a
     * RequestBody.
     */
    @Override
    public Call<String> mqttConfig(Map<String, String> headers, String cp, String appKey, int platform) {
        return mAPIService.mqttConfig(headers, cp, appKey, platform);
    }

    /**
     * roomId and userId are separate arguments, so swapping them at a call site still compiles
     * because both are Strings.
     */
    @Override
    public Call<String> deleteToRoom(Map<String, String> headers, String cp, String appKey, String roomId, String userId) {
        return mAPIService.deleteToRoom(headers, cp, appKey, roomId, userId);
    }

    @Override
    public Call<String> changeAppRunStatus(Map<String, String> headers, String cp, String appKey, RequestBody body) {
        return mAPIService.changeAppRunStatus(headers, cp, appKey, body);
    }

    /**
     * Unlike the other calls, this one sends no headers map and no cp or appKey; key, requestTime,
     * fileMd5 and fileName are forwarded unchanged, and Retrofit converts the response into a
     * CheckFileMD5DateBean.
     */
    @Override
    public Call<CheckFileMD5DateBean> checkFileMD5(String key, Long requestTime, String fileMd5, String fileName) {
        return mAPIService.checkFileMD5(key, requestTime, fileMd5, fileName);
    }

    @Override
    public Call<Upload> uploadFile(String url, Map<String, RequestBody> requestBodyMap) {
        // The url and the parts map are passed on as given. The returned Call yields an Upload bean.
        return mAPIService.uploadFile(url, requestBodyMap);
    }
}
