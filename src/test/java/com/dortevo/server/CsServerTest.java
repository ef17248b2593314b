package com.dortevo.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the stand-in the way the SDK's RequestApi, ApiClient and SocketClient do. */
public class CsServerTest {
    private final List<String> im = new ArrayList<>();
    private CsServer server;
    private final OkHttpClient http = new OkHttpClient();
    private EventLoopGroup group;

    @Before
    public void start() throws Exception {
        server = new CsServer(new CsServer.Im() {
            @Override public void join(String appKey, String roomId, long agentId, String agentName) { im.add("join " + roomId + " " + agentName); }
            @Override public long send(String appKey, String roomId, long agentId, String text) { im.add("send " + roomId + " " + text); return im.size(); }
            @Override public void command(String appKey, String topic, String content) { im.add("cmd " + topic + " " + content); }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop();
        if (group != null) group.shutdownGracefully();
    }

    /** A form POST as ApiClient's interceptor sends it: "&appKey=K&" before the fields. */
    private JSONObject post(String method, String appKey, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        okio.Buffer buffer = new okio.Buffer();
        form.build().writeTo(buffer);
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "&appKey=" + appKey + "&" + buffer.readUtf8());
        Request request = new Request.Builder().url(server.url() + "core/openSdk." + method + ".do").post(body).build();
        return JSON.parseObject(http.newCall(request).execute().body().string());
    }

    @Test
    public void visitorConfigAndRefusals() throws Exception {
        String visitorId = post("createVisitorId", "K1001", "companyCode", "C1001", "appId", "K1001").getString("visitorId");
        assertNotNull(visitorId);
        assertEquals(1, post("saveVisitorInfo", "K1001", "companyCode", "C1001", "appId", "K1001", "visitorId", visitorId).getIntValue("result"));
        assertEquals(0, post("saveVisitorInfo", "K1001", "companyCode", "C1001", "appId", "K1001", "visitorId", "nobody").getIntValue("result"));
        assertEquals("100002", post("findCompanyConfig", "wrong", "companyCode", "C1001", "appId", "wrong").getString("errorCode"));

        JSONObject config = post("findCompanyConfig", "K1001", "companyCode", "C1001", "appId", "K1001");
        assertEquals(1, config.getIntValue("serviceTotal"));
        assertEquals(1, config.getJSONArray("topics").getJSONObject(1).getIntValue("serviceNum"));
        server.setOnDuty("C1001", "小周", true);
        config = post("findCompanyConfig", "K1001", "companyCode", "C1001", "appId", "K1001");
        assertEquals(2, config.getIntValue("serviceTotal"));
        assertEquals(2, config.getJSONArray("topics").getJSONObject(1).getIntValue("serviceNum"));
        assertEquals("csim1001", config.getString("antAppkey"));
    }

    @Test
    public void uploadIsServedBack() throws Exception {
        RequestBody file = RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3, 4});
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("appKey", "K1001").addFormDataPart("cmpcd", "C1001").addFormDataPart("seId", "r1")
            .addFormDataPart("fileFileName", "a.png").addFormDataPart("file", "a.png", file).build();
        JSONObject reply = JSON.parseObject(http.newCall(new Request.Builder().url(server.url() + "core/fileUpload.upload.do").post(body).build()).execute().body().string());
        assertTrue(reply.getBooleanValue("success"));
        byte[] back = http.newCall(new Request.Builder().url(reply.getString("fileUrl")).build()).execute().body().bytes();
        assertEquals(4, back.length);
        assertEquals(3, back[2]);
    }

    @Test
    public void socketSessionQueueAcceptSayEnd() throws Exception {
        String visitorId = post("createVisitorId", "K1001", "companyCode", "C1001", "appId", "K1001").getString("visitorId");
        final LinkedBlockingQueue<JSONObject> pushes = new LinkedBlockingQueue<>();
        group = new NioEventLoopGroup(1);
        Channel channel = new Bootstrap().group(group).channel(NioSocketChannel.class).handler(new ChannelInitializer<SocketChannel>() {
            @Override protected void initChannel(SocketChannel ch) {
                ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4), new LengthFieldPrepender(4),
                    new StringDecoder(CharsetUtil.UTF_8), new StringEncoder(CharsetUtil.UTF_8), new SimpleChannelInboundHandler<String>() {
                        @Override protected void channelRead0(ChannelHandlerContext ctx, String msg) { pushes.add(JSON.parseObject(msg)); }
                    });
            }
        }).connect("127.0.0.1", server.socketPort()).sync().channel();

        channel.writeAndFlush("{\"methodName\":\"pushVisitorInfo\",\"content\":{\"companyCode\":\"C1001\",\"sessionId\":\"room1\",\"visitorId\":\"" + visitorId + "\"}}");
        assertEquals(1, pushes.poll(5, TimeUnit.SECONDS).getJSONObject("content").getIntValue("result"));
        assertEquals(4, pushes.poll(5, TimeUnit.SECONDS).getJSONObject("content").getIntValue("state"));
        assertEquals("pushWaitingInfo", pushes.poll(5, TimeUnit.SECONDS).getString("methodName"));
        assertTrue(im.contains("cmd vC1001 {\"wds\":\"[\\\"room1\\\"]\"}"));

        channel.writeAndFlush("{\"methodName\":\"sendHeartbeat\",\"content\":{\"companyCode\":\"C1001\",\"sessionId\":\"room1\"}}");
        JSONObject beat = pushes.poll(5, TimeUnit.SECONDS);
        assertEquals("sendHeartbeat", beat.getString("methodName"));
        assertEquals(1, beat.getJSONObject("content").getIntValue("result"));

        assertEquals("room1", server.accept("C1001", "小林"));
        assertEquals("pushAcceptInfo", pushes.poll(5, TimeUnit.SECONDS).getString("methodName"));
        assertEquals("客服小林为您服务", pushes.poll(5, TimeUnit.SECONDS).getJSONObject("content").getString("wds"));
        assertTrue(im.contains("join room1 小林"));
        server.say("room1", "您好");
        assertTrue(server.end("room1"));
        assertTrue(im.get(im.size() - 1).contains("\"itp\":7"));

        JSONObject history = post("findOnlineSession", "K1001", "companyCode", "C1001", "sessionId", "room1", "appId", "K1001");
        assertEquals(0, history.getIntValue("result"));
        assertEquals(3, server.sessions.get("room1").chats.size());
    }
}
