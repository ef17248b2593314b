/*
 * Static entry points for each call to the chat server. Every method fetches its proxy through
 * ApiClient.createService, so a new server URL is used from the next call on. The methods fill
 * company code, app key, room id and visitor id from ChatPrefs, so callers pass only data specific
 * to the call. The Service interface maps each call to a relative path under the base URL. Callers
 * get a Call that has not started and choose execute or enqueue, for instance with a BaseCallback.
 */
package com.dortevo.sdk.http;

import android.webkit.MimeTypeMap;

import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.bean.HotQuestionBean;
import com.dortevo.sdk.model.CompanyConfig;
import com.dortevo.sdk.model.CompanyInfo;
import com.dortevo.sdk.model.GetRoomIdBean;
import com.dortevo.sdk.model.LeaveMsgItem;
import com.dortevo.sdk.model.ResponseItem;
import com.dortevo.sdk.model.SendChatResult;
import com.dortevo.sdk.model.UpgradeInfo;
import com.dortevo.sdk.model.UploadResult;
import com.dortevo.sdk.model.Visitor;
import com.dortevo.sdk.model.WelcomeInfo;
import com.dortevo.sdk.model.socket.OnlineSessionItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public final class RequestApi extends ApiClient
{

    /**
     * The appId field carries the app key, and the interceptor prepends it again as appKey: with
     * code C and key K the body becomes &appKey=K&companyCode=C&appId=K.
     */
    public static Call<Visitor> getVisitor()
    {
        return createService(Service.class).getVisitor(ChatPrefs.getCompanyCode(), ChatPrefs.getAppKey());
    }

    public static Call<UpgradeInfo> upgrade()
    {
        // os is always sent as 2.
        return createService(Service.class).upgrade(2);
    }

    public static Call<ResponseItem> evaluateSession(int score)
    {
        // score goes out as the satisfaction field, and the current room id is sent as sessionId.
        return createService(Service.class).evaluateSession(ChatPrefs.getCompanyCode(), ChatPrefs.getRoomId(), score, ChatPrefs.getAppKey());
    }


    public static Call<ResponseItem> transferService(long topicId, String qq, String phone, String name, String email)
    {
        // qq, phone, name and email are sent as given; Retrofit leaves out any @Field whose value
        // is null, so missing contact details simply do not appear in the body.
        return createService(Service.class).transferService(ChatPrefs.getCompanyCode(),ChatPrefs.getAppKey(), ChatPrefs.getRoomId(), topicId, qq, phone, name, email);
    }

    public static Call<ResponseItem> leaveMessage(LeaveMsgItem item)
    {
        // Unlike most calls this one sends no appId field, so the key reaches the server only
        // through the appKey the interceptor prepends.
        return createService(Service.class).leaveMessage(ChatPrefs.getCompanyCode(), item.getName(), item.getEmail(), item.getReason(), item.getTopicId(), item.getContent(), item.getIp(), item.getTelephone(), item.getAddress());
    }

    public static Call<UploadResult> uploadFile(File file)
    {
        // The map keys become the part names; HashMap order is not fixed, so the parts may be sent
        // in any order.
        Map<String, RequestBody> map = new HashMap<>();

        // If building any part throws, the parts put before it are kept and the upload is still
        // issued with them.
        try
        {
            RequestBody appkey = RequestBody.create(MediaType.parse("text/plain"), ChatPrefs.getAppKey());
            RequestBody cmpcd = RequestBody.create(MediaType.parse("text/plain"), ChatPrefs.getCompanyCode());
            RequestBody seId = RequestBody.create(MediaType.parse("text/plain"), ChatPrefs.getRoomId());
            RequestBody fileFileName = RequestBody.create(MediaType.parse("text/plain"), file.getName());
            map.put("appKey", appkey);
            map.put("cmpcd", cmpcd);
            map.put("seId", seId);
            map.put("fileFileName", fileFileName);
            RequestBody requestBody = RequestBody
                .create(MediaType.parse(getMimeType(file)), file);
            // Retrofit writes each key into Content-Disposition as form-data; name="key", so this
            // key closes the quote early. For photo.jpg the header reads form-data; name="file";
            // filename="photo.jpg", which gives the server a file name for the part.
            map.put("file\"; filename=\"" + file.getName(), requestBody);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The upload path contains fileUpload.upload.do, so the interceptor leaves this multipart
        // body untouched; the key travels as the appKey part instead.
        return createService(Service.class).uploadFile(map);
    }

    private static String getMimeType(File file)
    {
        String suffix = null;
        try
        {
            suffix = file == null ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.toURI().toString()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return suffix == null ? "file/*" : suffix;
    }

    public static Call<ResponseBody> download(String url)
    {
        // @Url makes this absolute URL replace the base URL. The interceptor rewrites it only if
        // it starts with the server URL. The whole body is buffered in memory before the Call
        // completes.
        return createService(Service.class).download(url);
    }

    public static Call<ResponseBody> downloadByStreaming(String url)
    {
        // @Streaming hands the body back without buffering it, so large files are read as they
        // arrive and the caller must close the body.
        return createService(Service.class).downloadByStreaming(url);
    }

    public static Call<CompanyConfig> findCompanyConfig()
    {
        return createService(Service.class).findCompanyConfig(ChatPrefs.getCompanyCode(), ChatPrefs.getAppKey());
    }


    public static Call<HotQuestionBean> findHotQuestions()
    {
        return createService(Service.class).findHotQuestions(ChatPrefs.getCompanyCode(), ChatPrefs.getAppKey());
    }


    public static Call<CompanyConfig> saveVisitorInfo()
    {
        return createService(Service.class).saveVisitorInfo(ChatPrefs.getCompanyCode(), ChatPrefs.getAppKey(), ChatPrefs.getVisitorId());
    }


    public static Call<WelcomeInfo> findSalutatories()
    {
        return createService(Service.class).findSalutatories(ChatPrefs.getCompanyCode(), ChatPrefs.getAppKey());
    }


    public static Call<CompanyInfo> findCompanyInfo()
    {
        return createService(Service.class).findCompanyInfo(ChatPrefs.getCompanyCode(), ChatPrefs.getAppKey());
    }


    public static Call<ResponseItem> endSession()
    {
        // Sends no appId; as with leaveMessage, the key arrives only through the interceptor.
        return createService(Service.class).endSession(ChatPrefs.getCompanyCode(), ChatPrefs.getRoomId());
    }


    public static Call<OnlineSessionItem> findOnlineSession()
    {
        return createService(Service.class).findOnlineSession(ChatPrefs.getCompanyCode(), ChatPrefs.getRoomId(), ChatPrefs.getAppKey());
    }

    private interface Service
    {
        @FormUrlEncoded
        @POST("core/openSdk.createVisitorId.do")
        Call<Visitor> getVisitor(
            @Field("companyCode") String companyCode, @Field("appId") String appId);

        @FormUrlEncoded
        @POST("core/openSdk.startSession.do")
        Call<GetRoomIdBean> getRoom(
            @Field("companyCode") String companyCode, @Field("visitorId") String visitorId, @Field("sessionInfo") String sessionInfo);

        @FormUrlEncoded
        @POST("core/openSdk.sendChat.do")
        Call<SendChatResult> sendChat(
            @Field("companyCode") String companyCode, @Field("sessionId") String sessionId, @Field("itp") int itpId, @Field("wds") String sendContent, @Field("src") String source, @Field("topicId") long topicId, @Field("isFirst") boolean isFirst, @Field("visitorId") String visitorId, @Field("state") int state, @Field("ip") String userIp, @Field("address") String address, @Field("cityId") String cityId, @Field("email") String email, @Field("qq") String qq, @Field("phone") String phone, @Field("name") String name);

        @FormUrlEncoded
        @POST("core/openSdk.findCompanyConfig.do")
        Call<CompanyConfig> findCompanyConfig(
            @Field("companyCode") String companyCode, @Field("appId") String appId);

        @FormUrlEncoded
        @POST("core/openSdk.saveVisitorInfo.do")
        Call<CompanyConfig> saveVisitorInfo(
            @Field("companyCode") String companyCode, @Field("appId") String appId, @Field("visitorId") String visitorId);

        @FormUrlEncoded
        @POST("core/openSdk.findHotQuestions.do")
        Call<HotQuestionBean> findHotQuestions(
            @Field("companyCode") String companyCode, @Field("appId") String appId);

        @FormUrlEncoded
        @POST("core/openSdk.findSalutatories.do")
        Call<WelcomeInfo> findSalutatories(@Field("companyCode") String companyCode, @Field("appId") String appId);

        @FormUrlEncoded
        @POST("core/openSdk.findCompanyInfo.do")
        Call<CompanyInfo> findCompanyInfo(
            @Field("companyCode") String companyCode, @Field("appId") String appId);

        @FormUrlEncoded
        @POST("core/openSdk.endSession.do")
        Call<ResponseItem> endSession(@Field("companyCode") String companyCode, @Field("sessionId") String sessionId);

        @FormUrlEncoded
        @POST("core/openSdk.findOnlineSession.do")
        Call<OnlineSessionItem> findOnlineSession(@Field("companyCode") String companyCode, @Field("sessionId") String sessionId, @Field("appId") String appId);

        /**
         * The String result is produced by TextConverterFactory, which returns the raw body text.
         */
        @GET("core/common.getIpAddr.do")
        Call<String> getIP();

        @FormUrlEncoded
        @POST("core/openSdk.upgrade.do")
        Call<UpgradeInfo> upgrade(@Field("os") int os);

        @FormUrlEncoded
        @POST("core/openSdk.evaluateSession.do")
        Call<ResponseItem> evaluateSession(
            @Field("companyCode") String companyCode, @Field("sessionId") String sessionId, @Field("satisfaction") int satisfaction, @Field("appId") String appId);

        @FormUrlEncoded
        @POST("core/openSdk.transferService.do")
        Call<ResponseItem> transferService(
            @Field("companyCode") String companyCode,@Field("appId") String appId, @Field("sessionId") String sessionId, @Field("topicId") long topicId,
            @Field("qq") String qq, @Field("phone") String phone,
            @Field("name") String name, @Field("email") String email);


        @FormUrlEncoded
        @POST("core/openSdk.leaveMessage.do")
        Call<ResponseItem> leaveMessage(
            @Field("companyCode") String companyCode, @Field("name") String name,
            @Field("email") String email,
            @Field("reason") String reason, @Field("topicId") long topicId,
            @Field("content") String content, @Field("ip") String ip,
            @Field("telephone") String telephone, @Field("address") String address);


        @Multipart
        @POST("core/fileUpload.upload.do")
        Call<UploadResult> uploadFile(@PartMap Map<String, RequestBody> params);

        @GET
        @Streaming
        Call<ResponseBody> downloadByStreaming(@Url String url);

        @GET
        Call<ResponseBody> download(@Url String url);
    }
}
