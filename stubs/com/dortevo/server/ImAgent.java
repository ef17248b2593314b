/*
 * Part of the customer-service stand-in (not the real service): the agents' IM client, through
 * which CsServer's agent side reaches the visitor's chat room on the IM server (here the IM
 * stand-in). It speaks the IM SDK's own protocol: HTTP getToken and addMembersToRoom, and MQTT
 * messages on sdk_send ([[1001],[chatType,os,destroy,read,msgId,appkey,from,to,conversation,
 * chatIndex,time,content,attr]]) with the server's 1000 receipt giving the chat index, and
 * command messages ([[1998],[to,content]]) on a custom topic. It listens on a visitor's room topic
 * and hands the room's chat messages on, one after another on a thread of its own.
 */
package com.dortevo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.im.ImServer;

public class ImAgent implements CsServer.Im {
    /** The IM user id of the service itself. */
    private static final long SERVICE = 1;
    private final String base, cp, secret, mqttUri;
    private final OkHttpClient http = new OkHttpClient();
    private final Map<Long, String> tokens = new HashMap<>();
    private final Map<String, BlockingQueue<Long>> receipts = new ConcurrentHashMap<>();
    private final Map<String, CsServer.Listener> rooms = new ConcurrentHashMap<>();
    /** Listeners run here, not on the MQTT callback thread, which must stay free for receipts. */
    private final ExecutorService heard = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cs-agents-rooms");
        thread.setDaemon(true);
        return thread;
    });
    private MqttClient mqtt;

    /** imBaseUrl: the IM server's HTTP API; cp and secret: the IM app's partner and secret. */
    public ImAgent(String imBaseUrl, int mqttPort, String cp, String secret) {
        this.base = imBaseUrl;
        this.cp = cp;
        this.secret = secret;
        this.mqttUri = "tcp://127.0.0.1:" + mqttPort;
    }

    /**
     * The service's own IM account lets itself into the visitor's room, then adds the agent, so
     * the room's members see the agent join.
     */
    @Override
    public void join(String appKey, String roomId, long agentId, String agentName) {
        JSONObject admit = new JSONObject();
        admit.put("targetId", roomId);
        admit.put("userId", String.valueOf(SERVICE));
        admit.put("userName", "service");
        admit.put("state", 1);
        post(appKey, "joinHandleChatRoom", admit);
        JSONObject member = new JSONObject();
        member.put("userId", String.valueOf(agentId));
        member.put("userName", agentName);
        JSONObject room = new JSONObject();
        room.put("roomId", roomId);
        room.put("operateId", String.valueOf(SERVICE));
        room.put("members", new JSONArray().fluentAdd(member));
        post(appKey, "addMembersToRoom", room);
    }

    private void post(String appKey, String call, JSONObject body) {
        Request request = new Request.Builder().url(base + "api/core/" + cp + "/" + appKey + "/" + call)
            .header("token", token(appKey, SERVICE))
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString())).build();
        String reply = call(request);
        if (reply.contains("errorCode")) throw new IllegalStateException(call + ": " + reply);
    }

    @Override
    public long send(String appKey, String roomId, long agentId, String text) {
        String msgId = UUID.randomUUID().toString().replace("-", "");
        BlockingQueue<Long> receipt = new LinkedBlockingQueue<>();
        receipts.put(msgId, receipt);
        JSONArray data = new JSONArray().fluentAdd(2).fluentAdd(3).fluentAdd(0).fluentAdd(0).fluentAdd(msgId)
            .fluentAdd(appKey).fluentAdd(String.valueOf(agentId)).fluentAdd(roomId).fluentAdd(roomId).fluentAdd(0)
            .fluentAdd(System.currentTimeMillis()).fluentAdd(text).fluentAdd("");
        try {
            publish(appKey, agentId, "sdk_send", new JSONArray().fluentAdd(new JSONArray().fluentAdd("1001")).fluentAdd(data));
            Long index = receipt.poll(10, TimeUnit.SECONDS);
            if (index == null) throw new IllegalStateException("no receipt from the IM server");
            return index;
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            receipts.remove(msgId);
        }
    }

    @Override
    public void command(String appKey, String topic, String content) {
        JSONArray cmd = new JSONArray().fluentAdd(new JSONArray().fluentAdd(1998))
            .fluentAdd(new JSONArray().fluentAdd(topic).fluentAdd(content));
        publish(appKey, 0, appKey + "/" + topic, cmd);
    }

    @Override
    public synchronized void listen(String appKey, String roomId, CsServer.Listener listener) {
        rooms.put(appKey + "/" + roomId, listener);
        try {
            mqtt().subscribe(appKey + "/" + roomId, 1);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void publish(String appKey, long agentId, String topic, JSONArray payload) {
        try {
            if (agentId != 0) mqtt().subscribe(appKey + "/" + agentId, 1);
            mqtt().publish(topic, payload.toJSONString().getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized MqttClient mqtt() throws MqttException {
        if (mqtt == null) {
            mqtt = new MqttClient(mqttUri, "cs-agents-" + UUID.randomUUID(), new MemoryPersistence());
            mqtt.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    JSONArray msg = JSON.parseArray(new String(message.getPayload(), StandardCharsets.UTF_8));
                    int type = msg.getJSONArray(0).getIntValue(0);
                    JSONArray data = msg.getJSONArray(1);
                    CsServer.Listener room = rooms.get(topic);
                    if (type == 1000) {
                        BlockingQueue<Long> receipt = receipts.get(data.getString(1));
                        if (receipt != null) receipt.add(data.getLongValue(2));
                    } else if (type == 1001 && room != null) {
                        heard.execute(() -> room.heard(data.getString(6), data.getString(4), data.getLongValue(9), data.getString(11)));
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            ImServer.connect(mqtt);
        }
        return mqtt;
    }

    private synchronized String token(String appKey, long agentId) {
        String token = tokens.get(agentId);
        if (token == null) {
            Request request = new Request.Builder().url(base + "api/core/" + cp + "/" + appKey + "/getToken?secret=" + secret
                + "&userId=" + agentId + "&os=3").build();
            token = JSON.parseObject(call(request)).getString("token");
            tokens.put(agentId, token);
        }
        return token;
    }

    private String call(Request request) {
        try (Response response = http.newCall(request).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) throw new IllegalStateException(request.url() + ": " + body);
            return body;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
