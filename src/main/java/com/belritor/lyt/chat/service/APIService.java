/*
 * Declares the IM server's HTTP endpoints for Retrofit. Most calls return Call<String>, so the raw
 * body comes back and the caller parses it. checkFileMD5 and uploadFile return typed beans
 * instead, which need a converter able to build them. Retrofit URL-encodes each {cp} and {appKey}
 * path value and throws IllegalArgumentException when one is null. A @HeaderMap that is null, or
 * holds a null key or value, also makes the call throw.
 */
package com.belritor.lyt.chat.service;

import com.belritor.lyt.chat.bean.message.CheckFileMD5DateBean;
import com.belritor.lyt.chat.bean.message.Upload;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The IM server's HTTP API. Paths are relative to ApiModule's base URL; the partner code and the
 * app key name the app, and the token header names the user.
 */
public interface APIService {

    /**
     * Takes no header map: the secret and user id go as query parameters, and a null one is left
     * out of the URL. os is a primitive int, so it is always sent.
     */
    @GET("core/{cp}/{appKey}/getToken")
    Call<String> getToken(@Path("cp") String cp, @Path("appKey") String appKey, @Query("secret") String secret, @Query("userId") String userId, @Query("os") int os);

    /**
     * With cp "p1" and appKey "k1", this resolves to core/p1/k1/mqttConfig against the base URL;
     * platform is always sent.
     */
    @GET("core/{cp}/{appKey}/mqttConfig")
    Call<String> mqttConfig(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Query("platform") int platform);

    @POST
    Call<String> queryOfflineMsg(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * The body is whatever RequestBody the caller builds, content type included; Retrofit sends it
     * unchanged.
     */
    @POST("core/{cp}/{appKey}/updatePush")
    Call<String> updatePush(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/joinHandleChatRoom")
    Call<String> joinHandleChatRoom(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/createRoom")
    Call<String> createRoom(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/joinChatRoom")
    Call<String> joinChatRoom(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/updateRoom")
    Call<String> updateRoom(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/updateMemberToRoom")
    Call<String> updateMemberToRoom(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/deleteMembersToRoom")
    Call<String> deleteMembersToRoom(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/addMembersToRoom")
    Call<String> addMembersToRoom(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/leaveRoom")
    Call<String> leaveRoom(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/strange")
    Call<String> strange(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/delBlacklist")
    Call<String> delBlacklist(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/receiveType")
    Call<String> receiveType(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/userReceiveType")
    Call<String> userReceiveType(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/changeAppRunStatus")
    Call<String> changeAppRunStatus(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @POST("core/{cp}/{appKey}/queryOfflineMsg")
    Call<String> queryOfflineMsg(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Body RequestBody body);

    @GET("core/{cp}/{appKey}/getAllMembersInfoToRoom")
    Call<String> getAllMembersInfoToRoom(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Query("roomId") String roomId);

    @GET("core/{cp}/{appKey}/getStrange")
    Call<String> getStrange(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Query("userId") String userId);

    @GET("core/{cp}/{appKey}/findUserToRooms")
    Call<String> findUserToRooms(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Query("userId") String userId);

    @GET("core/{cp}/{appKey}/findIndividRooms")
    Call<String> findIndividRooms(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Query("userId") String userId);

    /**
     * type is a primitive int and is always sent, while a null roomId is dropped from the query.
     */
    @GET("core/{cp}/{appKey}/getSimpleRoomInfo")
    Call<String> getSimpleRoomInfo(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Query("roomId") String roomId, @Query("type") int type);

    /**
     * The only path here without {cp} and {appKey}; page and size are always sent.
     */
    @GET("core/getMemberInfoToRoom")
    Call<String> getMemberInfoToRoom(@HeaderMap Map<String, String> headers, @Query("page") int page, @Query("size") int size);

    @GET("core/{cp}/{appKey}/getAllRoom")
    Call<String> getAllRoom(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey);

    /**
     * A GET with two query parameters; Retrofit leaves a null roomId or userId out of the URL.
     */
    @GET("core/{cp}/{appKey}/deleteToRoom")
    Call<String> deleteToRoom(@HeaderMap Map<String, String> headers, @Path("cp") String cp, @Path("appKey") String appKey, @Query("roomId") String roomId, @Query("userId") String userId);

    /**
     * Under file/ rather than core/, and without a header map. requestTime is a boxed Long, so
     * null leaves it out of the query.
     */
    @GET("file/checkFileMD5")
    Call<CheckFileMD5DateBean> checkFileMD5(@Query("key") String key, @Query("requestTime") Long requestTime, @Query("fileMd5") String fileMd5, @Query("fileFileName") String fileName);

    /**
     * Each map entry becomes one multipart part named by its key, and Retrofit throws on a null
     * value. The reply parses into Upload, whose comment gives result 1 as success and whose data
     * holds the download URL.
     */
    @Multipart
    @POST
    Call<Upload> uploadFile(@Url String url, @PartMap Map<String, RequestBody> parts);
}
