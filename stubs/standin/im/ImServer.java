/*
 * Stand-in for the IM SDK's server (not the real thing): an embedded moquette MQTT broker and a
 * small HTTP API (ImHttpApi), both on 127.0.0.1 on free ports, written from what the SDK
 * com.belritor.lyt sends and parses. It keeps everything in memory: tokens per user, rooms and
 * their members, blacklists, receive types, app run status, push tokens, uploaded files and the
 * chat messages with their chat index per conversation.
 *
 * Start it alone with:  java -cp <classpath> standin.im.ImServer [cp appKey secret]
 */
package standin.im;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.InterceptHandler;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;

public class ImServer {

    /** A room and its members (user id to name), in the order they joined. */
    static class Room {
        String roomId;
        String roomName;
        String operateId;
        String desc;
        String remark;
        final Map<String, String> members = new LinkedHashMap<>();
        final Map<String, Integer> receiveTypes = new HashMap<>();
        /** Join requests not yet decided, by the one who asked. */
        final Map<String, JsonObject> asking = new LinkedHashMap<>();
    }

    final String cp;
    final String appKey;
    final String secret;
    final Gson gson = new Gson();

    final Map<String, String> userOfToken = new HashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Per conversation (session or room id): its messages as they went out, chat index order. */
    final Map<String, List<JsonArray>> messages = new HashMap<>();
    /** Per user: the conversations that user takes part in. */
    final Map<String, List<String>> sessionsOfUser = new HashMap<>();
    final Map<String, List<String>> blacklist = new HashMap<>();
    /** Per user: "receiveType", "appRunStatus", "pushToken", "delivered", "read". */
    final Map<String, Map<String, Object>> userState = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** What each connected client has subscribed to, as "clientId topic". */
    final Set<String> subscribed = Collections.synchronizedSet(new HashSet<String>());
    private int roomCounter;
    private int clientCounter;

    private Server broker;
    private int mqttPort;
    private ImHttpApi http;

    public ImServer(String cp, String appKey, String secret) {
        this.cp = cp;
        this.appKey = appKey;
        this.secret = secret;
    }

    public static void main(String[] args) throws IOException {
        ImServer server = args.length == 3 ? new ImServer(args[0], args[1], args[2]) : new ImServer("cp", "appkey", "secret");
        server.start();
        System.out.println("IM stand-in: HTTP " + server.baseUrl() + " MQTT tcp://127.0.0.1:" + server.mqttPort()
                + " app " + server.cp + "/" + server.appKey);
    }

    public void start() throws IOException {
        start(0);
    }

    /** Starts with the HTTP API on the given port (0: a free one) and the broker on a free port. */
    public void start(int httpPort) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            mqttPort = socket.getLocalPort();
        }
        startBroker();
        http = new ImHttpApi(this);
        http.start(httpPort);
    }

    /** Starts the broker on its port; the SDK's clients reconnect to it by themselves. */
    public void startBroker() throws IOException {
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(mqttPort));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        broker = new Server();
        List<InterceptHandler> handlers = Collections.<InterceptHandler>singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "im-stand-in";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                subscribed.add(msg.getClientID() + " " + msg.getTopicFilter());
            }

            @Override
            public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
                subscribed.remove(msg.getClientID() + " " + msg.getTopicFilter());
            }

            @Override
            public void onDisconnect(InterceptDisconnectMessage msg) {
                forget(msg.getClientID());
            }

            @Override
            public void onConnectionLost(InterceptConnectionLostMessage msg) {
                forget(msg.getClientID());
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                String payload = msg.getPayload().toString(StandardCharsets.UTF_8);
                msg.getPayload().release();
                try {
                    onClientPublish(msg.getTopicName(), payload);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
        broker.startServer(new MemoryConfig(properties), handlers);
    }

    /** Stops the broker only, which drops every MQTT connection. */
    public void stopBroker() {
        broker.stopServer();
        subscribed.clear();
    }

    /** A client that goes takes its subscriptions with it. */
    private void forget(String clientId) {
        synchronized (subscribed) {
            subscribed.removeIf(entry -> entry.startsWith(clientId + " "));
        }
    }

    public void stop() {
        http.stop();
        broker.stopServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.port() + "/";
    }

    /**
     * Connects a plain MQTT client. The broker counts a connection as connected only once its
     * CONNACK has gone out, and drops a client whose SUBSCRIBE comes before that; an UNSUBSCRIBE
     * waits behind the CONNECT, so once it is answered the client can subscribe.
     */
    public static void connect(MqttClient client) throws MqttException {
        client.connect();
        client.unsubscribe("connected");
    }

    /** Whether some connected client has subscribed to the topic. */
    public boolean isSubscribed(String topic) {
        synchronized (subscribed) {
            for (String entry : subscribed) {
                if (entry.endsWith(" " + topic)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int mqttPort() {
        return mqttPort;
    }

    /** What the server keeps of a user: receive type, app run status, push token and the like. */
    public synchronized Map<String, Object> state(String userId) {
        return new HashMap<>(stateOf(userId));
    }

    Map<String, Object> stateOf(String userId) {
        Map<String, Object> state = userState.get(userId);
        if (state == null) {
            state = new HashMap<>();
            userState.put(userId, state);
        }
        return state;
    }

    synchronized String newToken(String userId) {
        String token = "t-" + UUID.randomUUID();
        userOfToken.put(token, userId);
        return token;
    }

    synchronized String newRoomId() {
        return "room" + (++roomCounter);
    }

    synchronized JsonObject mqttConfig(String userId, String token) {
        JsonObject config = new JsonObject();
        config.addProperty("host", "127.0.0.1");
        config.addProperty("port", mqttPort);
        config.addProperty("userName", userId);
        config.addProperty("password", token);
        config.addProperty("clientId", "lyt-" + userId + "-" + (++clientCounter) + "-");
        JsonArray topicIds = new JsonArray();
        topicIds.add("1");
        config.add("topicIds", topicIds);
        config.addProperty("fileUploadUrl", baseUrl() + "file/upload");
        config.addProperty("antMessageUrl", baseUrl());
        return config;
    }

    // ---- MQTT ----

    void publish(String topic, String payload) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE).retained(false)
                .payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8))).build(), "im-stand-in");
    }

    void toUser(String userId, String payload) {
        publish(appKey + "/" + userId, payload);
    }

    void toRoom(String roomId, String payload) {
        publish(appKey + "/" + roomId, payload);
    }

    /** A room or user event as the SDK parses it: [[code],[id,0,"json"]]. */
    String event(int code, String id, Object bean) {
        JsonArray head = new JsonArray();
        head.add(code);
        JsonArray data = new JsonArray();
        data.add(id);
        data.add(0);
        data.add(bean instanceof String ? (String) bean : gson.toJson(bean));
        JsonArray event = new JsonArray();
        event.add(head);
        event.add(data);
        return event.toString();
    }

    void onClientPublish(String topic, String payload) {
        JsonArray message = new JsonParser().parse(payload).getAsJsonArray();
        if ("sdk_send".equals(topic)) {
            onSend(message);
        } else if ("sdk_receive".equals(topic)) {
            // [[type],[os,appkey,from,conversationId,"chatIndex"]]
            JsonArray data = message.get(1).getAsJsonArray();
            mark(data.get(2).getAsString(), "delivered", data.get(3).getAsString(), data.get(4).getAsString());
        } else if ("sdk_read".equals(topic)) {
            // [[type],[appkey,chatType,from,sessionId,messageId]]
            JsonArray data = message.get(1).getAsJsonArray();
            mark(data.get(2).getAsString(), "read", data.get(3).getAsString(), data.get(4).getAsString());
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized void mark(String userId, String what, String conversationId, String value) {
        Map<String, String> marks = (Map<String, String>) stateOf(userId).get(what);
        if (marks == null) {
            marks = new HashMap<>();
            stateOf(userId).put(what, marks);
        }
        marks.put(conversationId, value);
    }

    /**
     * A chat message: [[type],[chatType,os,destroy,read,msgId,appkey,from,to,conversationId,
     * chatIndex,msgTime,content,attr]]. It gets the next chat index of its conversation and the
     * server's time, is stored, goes to its target's topic (chat type 0: the user, else the room)
     * and the sender gets the 1000 receipt [[1000],[conversationId,msgId,chatIndex,time]]. One to
     * a user who has blocked its sender is neither stored nor passed on: the sender gets the
     * receipt, the only answer to a send the SDK reads, with no chat index (0).
     */
    private void onSend(JsonArray message) {
        JsonArray data = message.get(1).getAsJsonArray();
        int chatType = data.get(0).getAsInt();
        String msgId = data.get(4).getAsString();
        String from = data.get(6).getAsString();
        String to = data.get(7).getAsString();
        String conversationId = data.get(8).getAsString();
        long time = System.currentTimeMillis();
        long chatIndex;
        synchronized (this) {
            List<String> blocked = blacklist.get(to);
            if (chatType == 0 && blocked != null && blocked.contains(from)) {
                receipt(from, conversationId, msgId, 0, time);
                return;
            }
            List<JsonArray> conversation = messages.get(conversationId);
            if (conversation == null) {
                conversation = new ArrayList<>();
                messages.put(conversationId, conversation);
            }
            chatIndex = conversation.size() + 1;
            data.set(9, new JsonPrimitive(chatIndex));
            data.set(10, new JsonPrimitive(time));
            conversation.add(message);
            if (chatType == 0) {
                addSession(from, conversationId);
                addSession(to, conversationId);
            }
        }
        if (chatType == 0) {
            toUser(to, message.toString());
        } else {
            toRoom(to, message.toString());
        }
        receipt(from, conversationId, msgId, chatIndex, time);
    }

    private void receipt(String from, String conversationId, String msgId, long chatIndex, long time) {
        JsonArray receipt = new JsonArray();
        JsonArray head = new JsonArray();
        head.add(1000);
        receipt.add(head);
        JsonArray body = new JsonArray();
        body.add(conversationId);
        body.add(msgId);
        body.add(chatIndex);
        body.add(time);
        receipt.add(body);
        toUser(from, receipt.toString());
    }

    private void addSession(String userId, String conversationId) {
        List<String> sessions = sessionsOfUser.get(userId);
        if (sessions == null) {
            sessions = new ArrayList<>();
            sessionsOfUser.put(userId, sessions);
        }
        if (!sessions.contains(conversationId)) {
            sessions.add(conversationId);
        }
    }

    /**
     * The messages of each listed conversation after the chat index the user already has, sent by
     * others, go to the user's offline topic {appKey}/{user}/3 as one array of message strings.
     */
    void sendOffline(String userId, JsonArray list) {
        JsonArray batch = new JsonArray();
        synchronized (this) {
            for (int i = 0; i < list.size(); i++) {
                JsonObject wanted = list.get(i).getAsJsonObject();
                List<JsonArray> conversation = messages.get(wanted.get("sessionId").getAsString());
                long after = wanted.get("chatIndex").getAsLong();
                if (conversation == null) {
                    continue;
                }
                for (JsonArray message : conversation) {
                    JsonArray data = message.get(1).getAsJsonArray();
                    if (data.get(9).getAsLong() > after && !userId.equals(data.get(6).getAsString())) {
                        batch.add(message.toString());
                    }
                }
            }
        }
        if (batch.size() > 0) {
            final String topic = appKey + "/" + userId + "/3";
            final String payload = batch.toString();
            // Sent once the user's client listens on its offline topic, which it may not do yet
            // when it asks.
            new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < 100 && !isSubscribed(topic); i++) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    publish(topic, payload);
                }
            }.start();
        }
    }
}
