/*
 * Robolectric tests that drive LYTClient as user u1 against a local ImServer, which gives both an
 * HTTP API and an MQTT broker. setUp starts the server, resets the SDK singletons, binds the MQTT
 * service, points the REST base URL at the server and initializes the client. A Paho client plays
 * u2, and direct DataStore calls act for other users. Listeners write into shared synchronized
 * lists, and tests poll them with await, which also runs the main looper so posted callbacks fire.
 * tearDown disconnects the peer, closes the SDK's MQTT manager and stops the server.
 */
package com.belritor.lyt.chat.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belritor.lyt.LYTCallBack;
import com.belritor.lyt.chat.LYTChatRoomListener;
import com.belritor.lyt.chat.LYTMessageListener;
import com.belritor.lyt.chat.LYTUserListener;
import com.belritor.lyt.chat.LytStatics;
import com.belritor.lyt.chat.bean.LYTConversationList;
import com.belritor.lyt.chat.bean.LYTJoinChatRoom;
import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.bean.LYTZBase;
import com.belritor.lyt.chat.bean.LYTZCMDMessageBody;
import com.belritor.lyt.chat.bean.LYTZImageMessageBody;
import com.belritor.lyt.chat.bean.LYTZMessage;
import com.belritor.lyt.chat.bean.LYTZPushConfig;
import com.belritor.lyt.chat.bean.LYTZTextMessageBody;
import com.belritor.lyt.chat.bean.LYTZVoiceMessageBody;
import com.belritor.lyt.chat.bean.room.LYTAChatRoom;
import com.belritor.lyt.chat.bean.room.LYTCChatRoom;
import com.belritor.lyt.chat.bean.room.LYTChatMember;
import com.belritor.lyt.chat.bean.room.LYTChatRoom;
import com.belritor.lyt.chat.bean.room.LYTLChatRoom;
import com.belritor.lyt.chat.bean.room.LYTStrange;
import com.belritor.lyt.chat.bean.room.LYTUChatMember;
import com.belritor.lyt.chat.listener.LYTValueCallBack;
import com.belritor.lyt.chat.listener.LYTZChatManagerListener;
import com.belritor.lyt.chat.modules.ApiModule;
import com.belritor.lyt.chat.mqtt.LYTZMQTTBroker;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;
import com.belritor.lyt.chat.push.PushSdkHelper;
import com.belritor.lyt.chat.repo.DataStore;
import com.belritor.lyt.chat.util.LYTUtils;
import com.belritor.lyt.chat.util.Md5Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.im.ImServer;

/**
 * The IM jobs, each run from LYTClient against the stand-in server (stubs/standin/im). The SDK is
 * user u1; the other users are a plain MQTT client (u2) and calls on the SDK's own HTTP API.
 */
@RunWith(RobolectricTestRunner.class)
public class LYTClientJobsTest {

    private ImServer server;
    private Application app;
    private MqttClient peer;
    /**
     * Payloads reaching u2's topic, as strings. They are filled on the Paho callback thread, hence
     * the synchronized list.
     */
    private final List<String> peerGot = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Entries arrive in order as "action:content" for commands and "msgId:changeCase" for message
     * changes. Tests wait for ":2" after a delivered send and ":3" after a failed one.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Messages passed to onMessageReceived, in arrival order. Tests compare its size with how many
     * u2 sent.
     */
    private final List<LYTMessage> received = Collections.synchronizedList(new ArrayList<LYTMessage>());

    @Before
    public void setUp() throws Exception {
        // The server's three ids match the init call below. An init with any other secret gets 401
        // at login.
        server = new ImServer("cp", "ak", "secret");
        server.start();
        app = RuntimeEnvironment.getApplication();
        // The reset runs before init so that init builds new singletons for this test's
        // application instead of reusing the previous test's.
        LytStatics.reset();
        // Robolectric binds no service by itself: hand the SDK's client the MQTT service's binder.
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));
        // Every REST service built after this uses the new base URL. The network-failure test
        // overwrites it and calls setES again, as this setUp does after init.
        ApiModule.API_BASE_URL_REST = server.baseUrl() + "getway/";
        LYTClient.getInstance().init(app, "ak", "secret", "cp");
        LYTClient.getInstance().setES(3);
        // The listener goes onto the client made by this init. initAgain adds it again after each
        // later init.
        LYTClient.getInstance().getChatManager().addMessageListener(messageListener);
    }

    @After
    public void tearDown() throws Exception {
        // peer exists only in tests that called connectPeer.
        if (peer != null) {
            peer.disconnect();
        }
        // The SDK's MQTT connection is closed before the broker stops.
        LYTClient.getInstance().getMqttManager().close();
        server.stop();
    }

    /** Runs the main looper until the condition holds, at most 20 s. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // 1000 rounds with a 20 ms sleep give about 20 s. Each round first idles the main looper
        // so posted callbacks run, then checks the condition. A condition that never holds ends in
        // an AssertionError.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Logs in and waits until the client listens on the user's topics; gives the error code, 0 on success. */
    private int login(final String userId) throws Exception {
        // -1 marks "no answer yet", because the answer can be 0 or an error code such as 401. A
        // one-element array lets the callback write to it.
        final int[] result = {-1};
        LYTClient.getInstance().login(userId, new LYTCallBack() {
            @Override
            public void onSuccess() {
                result[0] = 0;
            }

            @Override
            public void onError(int code, String error) {
                result[0] = code;
            }
        });
        await(() -> result[0] != -1);
        if (result[0] == 0) {
            // The success callback can come before the client subscribes. Waiting for both of u1's
            // topics keeps messages published right after login from being missed.
            await(() -> server.isSubscribed("ak/" + userId) && server.isSubscribed("ak/" + userId + "/3"));
        }
        return result[0];
    }

    /**
     * The listener is a field so that initAgain and the dispatch test can add and remove the same
     * instance.
     */
    private final LYTMessageListener messageListener = new LYTMessageListener() {
        @Override
        public void onMessageReceived(LYTMessage message) {
            received.add(message);
        }

        @Override
        public void onCmdMessageReceived(String action, LYTMessage message) {
            // The cast assumes a command body; any other body throws ClassCastException. For
            // example, action v7 with content {"wds":"[]"} adds the entry v7:{"wds":"[]"}.
            events.add(action + ":" + ((LYTZCMDMessageBody) message.getLytObject().getLytzMessageBody()).getContent());
        }

        @Override
        public void onCmdMessageReceived(List<LYTMessage> messages) {
        }

        @Override
        public void onMessageChanged(LYTMessage message, int changeCase) {
            // For example, message img1 with changeCase 2 adds "img1:2".
            events.add(message.getMsgId() + ":" + changeCase);
        }

        @Override
        public void onMessageReadAckReceived(List<LYTMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<LYTMessage> messages) {
        }
    };

    /** u2 as a plain MQTT client that keeps what reaches its topic. */
    private void connectPeer() throws Exception {
        // Memory persistence keeps the peer's session state off disk.
        peer = new MqttClient("tcp://127.0.0.1:" + server.mqttPort(), "peer-u2", new MemoryPersistence());
        peer.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                peerGot.add(new String(message.getPayload()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        ImServer.connect(peer);
        // u2 listens with QoS 1 on "ak/u2", where the tests find the SDK's messages for u2.
        peer.subscribe("ak/u2", 1);
    }

    /** u2 sends a text to u1 as the SDK lays a message out. */
    private void peerSends(String msgId, String text) throws Exception {
        // the session id both sides compute: the MD5 of both ids, the smaller first
        String session = Md5Utils.md5Hex("u1u2");
        // The JSON text is a fixed template. Its slot 11 is set through a JsonPrimitive so that
        // quotes in the text are escaped.
        JsonArray data = new JsonParser().parse("[0,3,0,0,\"" + msgId + "\",\"ak\",\"u2\",\"u1\",\"" + session + "\",0,0,\"\",\"\"]").getAsJsonArray();
        data.set(11, new com.google.gson.JsonPrimitive(text));
        // Published with QoS 2 to "sdk_send", wrapped in an outer array whose first element is
        // [1001].
        peer.publish("sdk_send", ("[[1001]," + data + "]").getBytes(), 2, false);
    }

    /**
     * Each callback answer is added to the list, and an error is added as null. Tests can
     * therefore check a result with get(0), or check a failure by comparing it to null. The method
     * waits for the first answer only and returns the live list, so a test can later see whether a
     * second answer arrived.
     */
    private <T> List<T> value(final java.util.function.Consumer<LYTValueCallBack<T>> call) throws Exception {
        final List<T> result = Collections.synchronizedList(new ArrayList<T>());
        call.accept(new LYTValueCallBack<T>() {
            @Override
            public void onSuccess(T t) {
                result.add(t);
            }

            @Override
            public void onError(int errCode, String msg) {
                result.add(null);
            }
        });
        await(() -> !result.isEmpty());
        return result;
    }

    private String tokenOf(String userId) throws Exception {
        // The request runs synchronously on the test thread, and its JSON reply is read for the
        // "token" field. The fixed 3 matches the value given to setES.
        String reply = LYTClient.getInstance().getDataStore().getToken("cp", "ak", "secret", userId, 3).execute().body();
        return new JsonParser().parse(reply).getAsJsonObject().get("token").getAsString();
    }

    @Test
    public void loginIsRefusedWithAWrongSecretAndAcceptedWithTheRightOne() throws Exception {
        // The same client is reinitialized in place. With the wrong secret the login callback gets
        // code 401, and a second init with the right secret logs in.
        LYTClient.getInstance().init(app, "ak", "wrong", "cp");
        assertEquals(401, login("u1"));
        LYTClient.getInstance().init(app, "ak", "secret", "cp");
        assertEquals(0, login("u1"));
        // The stored token is the one the server issued, and those begin with "t-".
        assertTrue(LYTClient.getInstance().getChatConfigPrivate().getTokey().startsWith("t-"));
    }

    @Test
    public void textAndImageReachTheOtherUserAndTheReceiptMarksThemSent() throws Exception {
        assertEquals(0, login("u1"));
        connectPeer();
        LYTChatManager chat = LYTClient.getInstance().getChatManager();

        LYTMessage text = LYTMessage.createTxtSendMessage("hello u2", "u2");
        chat.sendMessage(text);
        await(() -> peerGot.size() == 1);
        // LYTZBase parses the raw payload the same way the SDK does. The first message in a
        // session gets chat index 1.
        LYTZMessage atPeer = new LYTZBase().getLYTMessage(new JsonParser().parse(peerGot.get(0)).getAsJsonArray()).get(0).getLytObject();
        assertEquals("hello u2", ((LYTZTextMessageBody) atPeer.getLytzMessageBody()).getText());
        assertEquals(text.getMsgId(), atPeer.getMsgId());
        assertEquals(1, atPeer.getChatIndex());
        String session = chat.createSessionId("u2");
        // The local store is written asynchronously, so the query runs again on every poll. The
        // message must be stored exactly once, with index 1 and state SENDSUCCESS.
        await(() -> {
            List<LYTMessage> stored = value((LYTValueCallBack<List<LYTMessage>> cb) -> chat.localAllChatMessage(session, cb)).get(0);
            return stored.size() == 1 && stored.get(0).getChatIndex() == 1 && stored.get(0).getState() == LYTMessage.State.SENDSUCCESS.ordinal();
        });
        assertTrue(events.contains(text.getMsgId() + ":2"));

        File picture = new File(app.getCacheDir(), "p.png");
        // The bytes start with the PNG signature. Comparing them after download shows the upload
        // kept them unchanged.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes);
        }
        LYTZMessage image = new LYTZMessage();
        image.setMsgId("img1");
        image.setMsgTime(System.currentTimeMillis());
        image.setTo("u2");
        image.addBody(new LYTZImageMessageBody(picture.getAbsolutePath()));
        chat.sendMessage(new LYTMessage(image));
        await(() -> peerGot.size() == 2);
        LYTZImageMessageBody body = (LYTZImageMessageBody) new LYTZBase().getLYTMessage(new JsonParser().parse(peerGot.get(1)).getAsJsonArray())
                .get(0).getLytObject().getLytzMessageBody();
        // The remote path is fetched with a plain OkHttp client, outside the SDK.
        assertArrayEquals(bytes, new OkHttpClient().newCall(new Request.Builder().url(body.getRemotePath()).build()).execute().body().bytes());
        await(() -> events.contains("img1:2"));

        peerSends("m-from-u2", "hi u1");
        await(() -> received.size() == 1);
        assertEquals("hi u1", ((LYTZTextMessageBody) received.get(0).getLytObject().getLytzMessageBody()).getText());
        // The two sends above took indexes 1 and 2, so u2's message in the same session gets 3.
        assertEquals(3, received.get(0).getChatIndex());
    }

    @Test
    public void aCommandOnACustomTopicReachesTheListenerWithItsAction() throws Exception {
        assertEquals(0, login("u1"));
        connectPeer();
        // The custom topic "v7" becomes the broker topic "ak/v7". Once the server sees the
        // subscription, a publish there reaches the SDK.
        LYTClient.getInstance().getMqttManager().subscribeCustomTopic("v7");
        await(() -> server.isSubscribed("ak/v7"));
        // After Java unescaping, the second element is the string {"wds":"[]"}. The event recorded
        // is the topic name as action, followed by that string.
        peer.publish("ak/v7", "[[1998],[\"u1\",\"{\\\"wds\\\":\\\"[]\\\"}\"]]".getBytes(), 1, false);
        await(() -> events.contains("v7:{\"wds\":\"[]\"}"));
    }

    @Test
    public void aSendWhileOfflineFails() throws Exception {
        assertEquals(0, login("u1"));
        // The 500 ms sleep gives the client time to see the broker go. The idle then runs the
        // disconnect handling posted to the main thread, and only after that is a send tried,
        // which must end with change 3.
        server.stopBroker();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        LYTMessage text = LYTMessage.createTxtSendMessage("lost", "u2");
        LYTClient.getInstance().getChatManager().sendMessage(text);
        await(() -> events.contains(text.getMsgId() + ":3"));
    }

    @Test
    public void ownMessagesAreKeptButNotUnreadAndAConversationShowsItsLastMessage() throws Exception {
        assertEquals(0, login("u1"));
        connectPeer();
        LYTChatManager chat = LYTClient.getInstance().getChatManager();
        peerSends("m1", "first");
        // the first message from u2 counts as unread
        await(() -> received.size() == 1 && chat.getAllMessagesCount() == 1);

        LYTMessage one = LYTMessage.createTxtSendMessage("one", "u2");
        LYTMessage two = LYTMessage.createTxtSendMessage("two", "u2");
        // Two own sends make three stored messages, but the unread count stays at 1. The
        // conversation's last message is u1's own.
        chat.sendMessage(one);
        chat.sendMessage(two);
        await(() -> events.contains(one.getMsgId() + ":2") && events.contains(two.getMsgId() + ":2"));
        String session = chat.createSessionId("u2");
        assertEquals(3, value((LYTValueCallBack<List<LYTMessage>> cb) -> chat.localAllChatMessage(session, cb)).get(0).size());
        assertEquals(1, chat.getAllMessagesCount());
        // The method reference stands in for the Consumer of a callback. The first get(0) takes
        // the callback's answer and the second takes the first conversation.
        assertEquals("u1", value(LYTClient.getInstance().getChatRoomManager()::localConversation).get(0).get(0).getLytMessage().getLytObject().getFromId());
    }

    @Test
    public void aVoiceMessageFailsRatherThanStayingInSending() throws Exception {
        assertEquals(0, login("u1"));
        // The voice file was never created. The events must be exactly v1:1 and then v1:3, with no
        // other event in between.
        LYTZMessage voice = new LYTZMessage();
        voice.setMsgId("v1");
        voice.setTo("u2");
        voice.addBody(new LYTZVoiceMessageBody(new File(app.getCacheDir(), "v.amr").getAbsolutePath()));
        LYTClient.getInstance().getChatManager().sendMessage(new LYTMessage(voice));
        await(() -> events.contains("v1:3"));
        assertEquals(Arrays.asList("v1:1", "v1:3"), events);
    }

    @Test
    public void offlineMessagesComeAfterANewLoginIntoHistoryAndConversations() throws Exception {
        connectPeer();
        // u2 publishes before u1 has logged in during this test. Both messages must still arrive
        // after login, stored in order o1, o2.
        peerSends("o1", "first");
        peerSends("o2", "second");
        assertEquals(0, login("u1"));
        await(() -> received.size() == 2);

        LYTChatManager chat = LYTClient.getInstance().getChatManager();
        List<LYTMessage> history = value((LYTValueCallBack<List<LYTMessage>> cb) -> chat.localChatMessageFromId("u2", 0, 10, 1, cb)).get(0);
        assertEquals(Arrays.asList("o1", "o2"), Arrays.asList(history.get(0).getMsgId(), history.get(1).getMsgId()));
        List<LYTConversationList> conversations = value(LYTClient.getInstance().getChatRoomManager()::localConversation).get(0);
        // Both messages fall into one conversation, keyed by the same session id the chat manager
        // computes for u2.
        assertEquals(1, conversations.size());
        assertEquals(chat.createSessionId("u2"), conversations.get(0).getcId());
        assertEquals("u2", conversations.get(0).getLytMessage().getLytObject().getFromId());
    }

    @Test
    public void roomChangesBySomeoneElseReachTheMembersRoomListener() throws Exception {
        assertEquals(0, login("u1"));
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        // Only invitations are recorded, as "invited roomId reason", and reason holds the room
        // name here.
        LYTClient.getInstance().getUserManager().addUserListener(new LYTUserListener() {
            @Override
            public void onConversationListMessage(List<LYTConversationList> session) {
            }

            @Override
            public void onJoinFromChatRoom(String roomId, String roomName, String reason) {
            }

            @Override
            public void onDissolutionChatRoom(String roomId) {
            }

            @Override
            public void onInvitedFromChatRoom(String roomId, String reason) {
                seen.add("invited " + roomId + " " + reason);
            }

            @Override
            public void onChatRoomAgreed(String roomId, String roomName, String userName, String reason) {
            }

            @Override
            public void onChatRoomRefused(String roomId, String roomName, String userName, String reason) {
            }
        });
        // Each room event is recorded as one string. It holds the room id, room name and reason,
        // plus the first member's id for kicks and joins, so a wait can match one exact event.
        LYTClient.getInstance().getChatRoomManager().addChatRoomListener(new LYTChatRoomListener() {
            @Override
            public void onMemberKickedChatRoom(String roomId, String roomName, String reason, List<LYTChatMember> members) {
                seen.add("kicked " + roomId + " " + roomName + " " + reason + " " + members.get(0).getUserId());
            }

            @Override
            public void onMemberJoinedChatRoom(String roomId, String roomName, String reason, List<LYTChatMember> members) {
                seen.add("joined " + roomId + " " + roomName + " " + reason + " " + members.get(0).getUserId());
            }

            @Override
            public void onLeaveChatRoom(String roomId, String roomName, String reason) {
                seen.add("left " + roomId + " " + roomName + " " + reason);
            }

            @Override
            public void onChatRoomDestroyed(String roomId, String roomName, String reason) {
                seen.add("destroyed " + roomId + " " + roomName + " " + reason);
            }

            @Override
            public void onUpdateRoom(LYTUChatMember chatMember) {
            }

            @Override
            public void onUpdateMember(LYTUChatMember chatMember) {
            }
        });
        DataStore api = LYTClient.getInstance().getDataStore();
        // User 22 acts as owner through the HTTP API with its own token. It invites u1 and 33, so
        // u1 is told of the invitation and subscribes to the room's topic.
        String owner = tokenOf("22");
        LYTCChatRoom create = new LYTCChatRoom();
        create.setRoomName("team");
        create.setMembers(Arrays.asList(member("u1"), member("33")));
        String roomId = new JsonParser().parse(api.createRoom(LYTUtils.getPostMap(owner), "cp", "ak", LYTUtils.getBody(create)).execute().body())
                .getAsJsonObject().get("roomId").getAsString();
        await(() -> seen.contains("invited " + roomId + " team") && server.isSubscribed("ak/" + roomId));
        List<LYTChatMember> members = value((LYTValueCallBack<List<LYTChatMember>> cb) -> LYTClient.getInstance().getChatRoomManager().getMembersFromChatRoom(roomId, cb)).get(0);
        // The two listed members and the owner 22 give the three members asserted.
        assertEquals(3, members.size());

        LYTAChatRoom change = new LYTAChatRoom();
        change.setRoomId(roomId);
        change.setMembers(Collections.singletonList(member("44")));
        api.addMembersToRoom(LYTUtils.getPostMap(owner), "cp", "ak", LYTUtils.getBody(change)).execute();
        // In the joined and kicked entries, the reason slot holds 22 and the member slot holds 44.
        await(() -> seen.contains("joined " + roomId + " team 22 44"));
        api.deleteMembersToRoom(LYTUtils.getPostMap(owner), "cp", "ak", LYTUtils.getBody(change)).execute();
        await(() -> seen.contains("kicked " + roomId + " team 22 44"));
        LYTLChatRoom leave = new LYTLChatRoom();
        leave.setRoomId(roomId);
        leave.setUserId("33");
        // 33 leaves with its own token, and u1 hears it as "left".
        api.leavaRoom(LYTUtils.getPostMap(tokenOf("33")), "cp", "ak", LYTUtils.getBody(leave)).execute();
        await(() -> seen.contains("left " + roomId + " team 33"));
        // Deleting the room as 22 reaches u1 as "destroyed" with reason 22.
        api.deleteToRoom(LYTUtils.getGetMap(owner), "cp", "ak", roomId, "22").execute();
        await(() -> seen.contains("destroyed " + roomId + " team 22"));

        List<LYTChatMember> mine = new ArrayList<>(Collections.singletonList(member("22")));
        // The eight-argument creatRoom answers with the new room's id. getRooms then lists only
        // that room, not the destroyed team.
        String own = value((LYTValueCallBack<String> cb) -> LYTClient.getInstance().getChatRoomManager().creatRoom("own", "cs", "1", mine, "0", "0", "{}", cb)).get(0);
        List<LYTChatRoom> rooms = value(LYTClient.getInstance().getChatRoomManager()::getRooms).get(0);
        assertEquals(1, rooms.size());
        assertEquals(own, rooms.get(0).getRoomId());
    }

    /**
     * Only the user id is set, which is all these calls read in the tests.
     */
    private static LYTChatMember member(String userId) {
        LYTChatMember member = new LYTChatMember();
        member.setUserId(userId);
        return member;
    }

    @Test
    public void blacklistIsSetReadAndRemoved() throws Exception {
        assertEquals(0, login("u1"));
        LYTUserManager users = LYTClient.getInstance().getUserManager();
        // Setting and deleting both answer with the user id. isStrange answers TRUE in between and
        // FALSE after the delete.
        assertEquals("u2", value((LYTValueCallBack<String> cb) -> users.setStrange("u2", cb)).get(0));
        assertEquals("u2", value(users::getStrange).get(0).get(0).getUserId());
        assertEquals(Boolean.TRUE, value((LYTValueCallBack<Boolean> cb) -> users.isStrange("u2", cb)).get(0));
        assertEquals("u2", value((LYTValueCallBack<String> cb) -> users.delStrange("u2", cb)).get(0));
        assertEquals(Boolean.FALSE, value((LYTValueCallBack<Boolean> cb) -> users.isStrange("u2", cb)).get(0));
    }

    @Test
    public void receiveTypeAndAppRunStatusReachTheServer() throws Exception {
        assertEquals(0, login("u1"));
        LYTUserManager users = LYTClient.getInstance().getUserManager();
        // The callback answers 1 while the server stores the type 2 that was sent, so the two
        // asserts check different values.
        assertEquals(Integer.valueOf(1), value((LYTValueCallBack<Integer> cb) -> users.setUserReceiveType(2, cb)).get(0));
        assertEquals(2, server.state("u1").get("receiveType"));
        users.changeAppRunStatus(1);
        // changeAppRunStatus takes no callback, so the test waits until the server's state shows
        // the value.
        await(() -> Integer.valueOf(1).equals(server.state("u1").get("appRunStatus")));
    }

    @Test
    public void pushRegistrationReachesUpdatePush() throws Exception {
        assertEquals(0, login("u1"));
        LYTZPushConfig config = new LYTZPushConfig();
        config.setXiaomiAppId("xm-id");
        config.setXiaomiAppKey("xm-key");
        LYTClient.getInstance().getLYTPushManeger().initPush(config);
        // The test waits until u1's push token on the server starts with "mi-".
        await(() -> String.valueOf(server.state("u1").get("pushToken")).startsWith("mi-"));
    }

    /** A new init, as after a restart, with a new client that the job's listener is put on. */
    private void initAgain(String secret) {
        LYTClient.getInstance().init(app, "ak", secret, "cp");
        LYTClient.getInstance().getChatManager().addMessageListener(messageListener);
    }

    @Test
    public void offlineMessagesReachTheFirstLoginAfterARestart() throws Exception {
        assertEquals(0, login("u1"));
        // The MQTT client is closed, and the test waits until the server drops u1's subscription.
        // Only then does u2 publish, so these messages are offline ones.
        LYTClient.getInstance().getMqttManager().close();
        await(() -> !server.isSubscribed("ak/u1/3"));
        connectPeer();
        peerSends("o1", "first");
        peerSends("o2", "second");
        // A new init stands for an app restart, and the first login after it must bring both
        // messages.
        initAgain("secret");
        assertEquals(0, login("u1"));
        await(() -> received.size() == 2);
    }

    @Test
    public void aLoginAfterARefusedOneSendsAndReceives() throws Exception {
        // A refused login followed by a new init with the right secret must still send and receive
        // normally.
        initAgain("wrong");
        assertEquals(401, login("u1"));
        initAgain("secret");
        assertEquals(0, login("u1"));
        connectPeer();
        LYTClient.getInstance().getChatManager().sendMessage(LYTMessage.createTxtSendMessage("again", "u2"));
        await(() -> peerGot.size() == 1);
        peerSends("back", "hi");
        await(() -> received.size() == 1);
    }

    @Test
    public void roomsAreHeardFromCreationAndApprovalAndNoLongerAfterLeaving() throws Exception {
        assertEquals(0, login("u1"));
        LYTChatRoomManager rooms = LYTClient.getInstance().getChatRoomManager();
        List<LYTChatMember> mine = new ArrayList<>(Collections.singletonList(member("22")));
        // The five-argument creatRoom also subscribes u1 to the new room's topic. The two info
        // calls answer with JSON text that is searched for known fields.
        String own = value((LYTValueCallBack<String> cb) -> rooms.creatRoom("own", "d", "r", mine, cb)).get(0);
        await(() -> server.isSubscribed("ak/" + own));
        assertTrue(value((LYTValueCallBack<String> cb) -> rooms.getSimpleRoomInfo(own, 1, cb)).get(0).contains("\"roomName\":\"own\""));
        assertTrue(value((LYTValueCallBack<String> cb) -> rooms.getSimpleMemberFromRoom(own, "22", cb)).get(0).contains("\"userId\":\"22\""));

        DataStore api = LYTClient.getInstance().getDataStore();
        String owner = tokenOf("22");
        LYTCChatRoom create = new LYTCChatRoom();
        create.setRoomName("team");
        create.setMembers(Collections.singletonList(member("33")));
        String team = new JsonParser().parse(api.createRoom(LYTUtils.getPostMap(owner), "cp", "ak", LYTUtils.getBody(create)).execute().body())
                .getAsJsonObject().get("roomId").getAsString();
        // joinMember answers "1" for the join request. The owner's approval, with state 1, then
        // makes u1 subscribe to the team's topic.
        assertEquals("1", value((LYTValueCallBack<String> cb) -> rooms.joinMember(team, "team", "22", "let me in", cb)).get(0));
        LYTJoinChatRoom answer = new LYTJoinChatRoom();
        answer.setTargetId(team);
        answer.setUserId("22");
        answer.setHandleId("22");
        answer.setState(1);
        api.joinHandleChatRoom(LYTUtils.getPostMap(owner), "cp", "ak", LYTUtils.getBody(answer)).execute();
        await(() -> server.isSubscribed("ak/" + team));
        assertTrue(value((LYTValueCallBack<String> cb) -> rooms.getSimpleMemberFromRoom(team, "u1", cb)).get(0) != null);
        // The answer is ignored. The test checks only that leaving removes u1's subscription.
        value((LYTValueCallBack<String> cb) -> rooms.leaveRoom(team, "me", cb));
        await(() -> !server.isSubscribed("ak/" + team));
    }

    @Test
    public void blacklistCallsAnswerOnceAndAnExpiredTokenComesBackAsAnError() throws Exception {
        assertEquals(0, login("u1"));
        LYTUserManager users = LYTClient.getInstance().getUserManager();
        assertTrue(value(users::getStrange).get(0).isEmpty());
        // The sleep and idle give a second answer time to arrive. A list of exactly one FALSE
        // shows isStrange answered only once.
        List<Boolean> strange = value((LYTValueCallBack<Boolean> cb) -> users.isStrange("u2", cb));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(Boolean.FALSE), strange);

        // With a token the server does not know, each call must reach onError, which value records
        // as null.
        LYTClient.getInstance().getChatConfigPrivate().setTokey("t-expired");
        assertEquals(null, value(users::getStrange).get(0));
        assertEquals(null, value((LYTValueCallBack<String> cb) -> users.setStrange("u2", cb)).get(0));
        assertEquals(null, value(LYTClient.getInstance().getChatRoomManager()::getRooms).get(0));
    }

    @Test
    public void aSentMessageIsReportedSentOnce() throws Exception {
        assertEquals(0, login("u1"));
        connectPeer();
        LYTChatManager chat = LYTClient.getInstance().getChatManager();
        LYTMessage text = LYTMessage.createTxtSendMessage("once", "u2");
        chat.sendMessage(text);
        await(() -> events.contains(text.getMsgId() + ":2"));
        // Waiting past the first ":2" shows whether a second one follows; the count must stay at
        // 1.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(events, text.getMsgId() + ":2"));
    }

    @Test
    public void aPushTokenIssuedBeforeLoginReachesTheServerAfterIt() throws Exception {
        LYTZPushConfig config = new LYTZPushConfig();
        config.setXiaomiAppId("xm-id");
        config.setXiaomiAppKey("xm-key");
        LYTClient.getInstance().getLYTPushManeger().initPush(config);
        // The registration id exists before login, and login must still pass it on to the server.
        await(() -> PushSdkHelper.get().getRegInfo().getRegId() != null);
        assertEquals(0, login("u1"));
        await(() -> String.valueOf(server.state("u1").get("pushToken")).startsWith("mi-"));
    }

    @Test
    public void aReInitKeepsThePushConfigAndTheListenersGivenBeforeIt() throws Exception {
        LYTZPushConfig config = new LYTZPushConfig();
        config.setXiaomiAppId("xm-id");
        config.setXiaomiAppKey("xm-key");
        // The push is set up under the refused init. After the second init, both the push token
        // and the message listener must still work.
        LYTClient.getInstance().init(app, "ak", "wrong", "cp");
        LYTClient.getInstance().getLYTPushManeger().initPush(config);
        await(() -> PushSdkHelper.get().getRegInfo().getRegId() != null);
        assertEquals(401, login("u1"));
        LYTClient.getInstance().init(app, "ak", "secret", "cp");
        assertEquals(0, login("u1"));
        await(() -> String.valueOf(server.state("u1").get("pushToken")).startsWith("mi-"));
        connectPeer();
        peerSends("back", "hi");
        await(() -> received.size() == 1);
    }

    @Test
    public void aTextToOneWhoBlocksTheSenderIsReportedAsTheHistoryKeepsIt() throws Exception {
        assertEquals(0, login("u1"));
        connectPeer();
        LYTStrange block = new LYTStrange();
        block.setTargetId("u1");
        // u2 blocks u1 through HTTP with its own token. u1's send is still reported as change 2
        // and stored as SENDSUCCESS, while nothing reaches u2.
        LYTClient.getInstance().getDataStore().strange(LYTUtils.getPostMap(tokenOf("u2")), "cp", "ak", LYTUtils.getBody(block)).execute();
        LYTChatManager chat = LYTClient.getInstance().getChatManager();
        LYTMessage text = LYTMessage.createTxtSendMessage("blocked", "u2");
        chat.sendMessage(text);
        await(() -> events.contains(text.getMsgId() + ":2"));
        String session = chat.createSessionId("u2");
        assertEquals(LYTMessage.State.SENDSUCCESS.ordinal(), value((LYTValueCallBack<List<LYTMessage>> cb) -> chat.localAllChatMessage(session, cb)).get(0).get(0).getState());
        assertTrue(peerGot.isEmpty());
    }

    @Test
    public void networkFailuresAndRefusedAddsReachTheCallerAsErrors() throws Exception {
        List<LYTChatMember> mine = new ArrayList<>(Collections.singletonList(member("22")));
        assertEquals(0, login("u1"));
        LYTChatRoomManager rooms = LYTClient.getInstance().getChatRoomManager();
        // The first creatRoom succeeds, while the server is still reachable, so later calls have a
        // real room id.
        String own = value((LYTValueCallBack<String> cb) -> rooms.creatRoom("own", "d", "r", mine, cb)).get(0);
        // 22 is in the room already, so the server adds nobody
        assertEquals(null, value((LYTValueCallBack<String> cb) -> rooms.addMembersToRoom(own, "own", mine, cb)).get(0));

        int closed;
        // Port 0 gets a free port, and closing the socket leaves that port with no listener. Every
        // REST call below then fails to connect.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ApiModule.API_BASE_URL_REST = "http://127.0.0.1:" + closed + "/getway/";
        // setES is called again after the base URL changes, as in setUp, and each call after it
        // must answer through onError.
        LYTClient.getInstance().setES(3);
        LYTUserManager users = LYTClient.getInstance().getUserManager();
        assertEquals(null, value((LYTValueCallBack<String> cb) -> users.setStrange("u2", cb)).get(0));
        assertEquals(null, value(users::getStrange).get(0));
        assertEquals(null, value((LYTValueCallBack<String> cb) -> users.delStrange("u2", cb)).get(0));
        assertEquals(null, value((LYTValueCallBack<Integer> cb) -> users.setUserReceiveType(2, cb)).get(0));
        com.belritor.lyt.chat.bean.room.LYTUChatRoom update = new com.belritor.lyt.chat.bean.room.LYTUChatRoom();
        update.setRoomId(own);
        assertEquals(null, value((LYTValueCallBack<com.belritor.lyt.chat.bean.room.LYTUChatRoom> cb) -> rooms.updateRoom(update, cb)).get(0));
        assertEquals(null, value((LYTValueCallBack<String> cb) -> rooms.creatRoom("two", "d", "r", mine, cb)).get(0));
        assertEquals(null, value((LYTValueCallBack<String> cb) -> rooms.joinMember(own, "own", "u1", "in", cb)).get(0));
        assertEquals(null, value((LYTValueCallBack<List<LYTChatMember>> cb) -> rooms.getMembersFromChatRoom(own, cb)).get(0));
        assertEquals(null, value(rooms::getRooms).get(0));
        assertEquals(null, value((LYTValueCallBack<String> cb) -> rooms.deleteToRoom(own, cb)).get(0));
    }

    @Test
    public void aBareListAndAnOtherStatusReachTheListener() throws Exception {
        DataStore api = LYTClient.getInstance().getDataStore();
        String token = tokenOf("u1");
        LYTStrange block = new LYTStrange();
        block.setTargetId("u2");
        // This test never logs in: the block and the list are made directly with a token from the
        // HTTP API.
        api.strange(LYTUtils.getPostMap(token), "cp", "ak", LYTUtils.getBody(block)).execute();
        final List<Object> got = new ArrayList<>();
        LYTHttpManager.OnResponseListener<Object> listener = new LYTHttpManager.OnResponseListener<Object>() {
            @Override
            public void onResponseSuccess(Object o) {
                got.add(o);
            }

            @Override
            public void onResponseError(com.belritor.lyt.chat.listener.LYTZError error) {
                got.add(error.getErrorCode());
            }
        };
        // The raw body goes to handleResultList, which must hand the listener the parsed list with
        // u2 in it.
        LYTHttpManager.handleResultList(api.getStrange(LYTUtils.getGetMap(token), "cp", "ak", "u1").execute().body(), listener);
        assertEquals("u2", ((List<com.belritor.lyt.chat.bean.room.LYTBaseStrange>) got.get(0)).get(0).getUserId());

        // the stand-in answers 404 for an app it does not know
        retrofit2.Response missing = api.getStrange(LYTUtils.getGetMap(token), "cp", "other", "u1").execute();
        // The same 404 response goes to all three handlers. Each must report the code 404, so the
        // list after the first entry is three 404s.
        LYTHttpManager.handleLYTResultInfo(missing, listener);
        LYTHttpManager.handleResult(missing, listener);
        LYTHttpManager.handleResult2(missing, new com.belritor.lyt.chat.listener.LYTZError(), listener);
        assertEquals(Arrays.asList(404, 404, 404), got.subList(1, got.size()));

        LYTStrange me = new LYTStrange();
        me.setUserId("u1");
        // A user manager built directly, asked for an app the server does not know, must answer
        // its callback with an error.
        LYTZUserManager users = new LYTZUserManager(LYTClient.getInstance().getMqttManager());
        assertEquals(null, value((LYTValueCallBack<List<com.belritor.lyt.chat.bean.room.LYTBaseStrange>> cb) -> users.getStrange(LYTUtils.getGetMap(token), "cp", "other", me, cb)).get(0));
    }

    @Test
    public void userMessagesBeforeAListenerIsAddedAreDropped() {
        // a manager whose listener is not added yet: the messages go nowhere, and nothing throws
        LYTZUserManager users = new LYTZUserManager(LYTClient.getInstance().getMqttManager());
        // The listener interface is reached through a field visible in this package. The calls
        // pass only if neither throws while no listener is added.
        users.lytzUserInterface.onSingleChatMessage(new JsonParser().parse("[[1001],[0,3,0,0,\"m1\",\"ak\",\"u2\",\"u1\",\"s\",0,0,\"hi\",\"\"]]").getAsJsonArray());
        users.lytzUserInterface.onUserTopicMessage(new JsonParser().parse("[[2201],[\"r1\",0,\"{}\"]]").getAsJsonArray());
    }

    // Listeners added during a dispatch or several at once, an image that cannot be read, a publish that goes through.

    /** A listener of the given kind that notes each call of the named method by its first argument, then runs the action. */
    private static <T> T hearer(Class<T> kind, String method, List<String> heard, Runnable action) {
        // A dynamic Proxy implements the interface. equals compares identity and hashCode uses the
        // identity hash, so the SDK can find and remove these listeners. All other methods return
        // null, which fits void methods only. Calls to the named method add "method firstArg" to
        // heard and then run the action.
        return kind.cast(Proxy.newProxyInstance(kind.getClassLoader(), new Class[]{kind}, (proxy, called, args) -> {
            if (called.getName().equals("equals")) {
                return proxy == args[0];
            }
            if (called.getName().equals(method)) {
                heard.add(method + " " + args[0]);
                action.run();
            }
            return called.getName().equals("hashCode") ? System.identityHashCode(proxy) : null;
        }));
    }

    /** Runs the add on another thread and gives it time to get in before the dispatch goes on. */
    private static Runnable addingMeanwhile(Runnable add) {
        // The added listener joins on another thread while the dispatching thread sleeps 300 ms.
        // This gives the add time to land in the middle of the dispatch.
        return () -> {
            new Thread(add).start();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than lost.
                Thread.currentThread().interrupt();
            }
        };
    }

    @Test
    public void aListenerAddedOnAnotherThreadDuringADispatchLeavesTheOthersTheirEvent() throws Exception {
        assertEquals(0, login("u1"));
        connectPeer();
        List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        LYTChatRoomManager rooms = LYTClient.getInstance().getChatRoomManager();
        String destroyed = "onChatRoomDestroyed";
        // The first listener adds a third one while it is being called. The second listener was
        // added before the dispatch and must still get its event.
        rooms.addChatRoomListener(hearer(LYTChatRoomListener.class, destroyed, heard,
                addingMeanwhile(() -> rooms.addChatRoomListener(hearer(LYTChatRoomListener.class, destroyed, heard, () -> { })))));
        rooms.addChatRoomListener(hearer(LYTChatRoomListener.class, destroyed, heard, () -> { }));
        LYTCChatRoom room = new LYTCChatRoom();
        room.setMembers(Collections.singletonList(member("u1")));
        DataStore api = LYTClient.getInstance().getDataStore();
        String roomId = new JsonParser().parse(api.createRoom(LYTUtils.getPostMap(tokenOf("22")), "cp", "ak", LYTUtils.getBody(room)).execute().body())
                .getAsJsonObject().get("roomId").getAsString();
        await(() -> server.isSubscribed("ak/" + roomId));
        api.deleteToRoom(LYTUtils.getGetMap(tokenOf("22")), "cp", "ak", roomId, "22").execute();
        // The test waits for two entries: the adding listener's and the one added before the
        // dispatch.
        await(() -> Collections.frequency(heard, destroyed + " " + roomId) == 2);

        LYTChatManager chat = LYTClient.getInstance().getChatManager();
        // The shared listener is moved behind the adding one. received reaching 1 then shows that
        // a listener after the add still got the message.
        chat.removeMessageListener(messageListener);
        chat.addMessageListener(hearer(LYTMessageListener.class, "onMessageReceived", heard,
                addingMeanwhile(() -> chat.addMessageListener(hearer(LYTMessageListener.class, "onMessageReceived", heard, () -> { })))));
        chat.addMessageListener(messageListener);
        peerSends("m-during", "hi");
        await(() -> received.size() == 1);
    }

    @Test
    public void anImageWhoseFileIsGoneIsReportedFailed() throws Exception {
        assertEquals(0, login("u1"));
        LYTZMessage image = new LYTZMessage();
        image.setMsgId("img-gone");
        image.setMsgTime(System.currentTimeMillis());
        image.setTo("u2");
        image.addBody(new LYTZImageMessageBody(new File(app.getCacheDir(), "gone.png").getAbsolutePath()));
        LYTClient.getInstance().getChatManager().sendMessage(new LYTMessage(image));
        await(() -> events.contains("img-gone:3"));
    }

    @Test
    public void theChatLayerTellsEachListenerAndNeedsNone() throws Exception {
        // A chat manager built straight from the config. Its first dispatch has no listener and
        // must not throw. The two added later must both hear the second one, and sorting makes the
        // check independent of order.
        LYTZChatManager chat = LYTZChatClient.create(app, LYTClient.getInstance().getChatConfigPrivate()).getChatManager();
        LYTMessage message = LYTMessage.createTxtSendMessage("x", "u2");
        chat.lytzChatManagerInterface.onSendErrorMesage(message);
        List<String> heard = new ArrayList<>();
        for (String name : new String[]{"a", "b"}) {
            chat.addListener(new LYTZChatManagerListener() {
                @Override
                public void onSendErrorMesage(LYTMessage lytMessage) {
                    heard.add(name);
                }
            });
        }
        chat.lytzChatManagerInterface.onSendErrorMesage(message);
        Collections.sort(heard);
        assertEquals(Arrays.asList("a", "b"), heard);
    }

    @Test
    public void aPublishThatGoesThroughIsReportedSo() throws Exception {
        LYTZMQTTBroker broker = new LYTZMQTTBroker();
        // The broker is set up alone with client id "publisher" and no credentials. publishMessage
        // runs on its own thread, and its boolean is collected there.
        broker.setMqttConnectConfig("tcp://127.0.0.1:" + server.mqttPort(), "publisher", null, null);
        broker.initMqttClient(app);
        List<Boolean> published = Collections.synchronizedList(new ArrayList<Boolean>());
        new Thread(() -> published.add(broker.publishMessage(new MqttMessageReq("ak/u2", "[]")))).start();
        await(() -> !published.isEmpty());
        // The broker is closed before the assert so that a failing assert does not leave it
        // connected.
        broker.close();
        assertEquals(Boolean.TRUE, published.get(0));
    }

    // The chat store, the session settings, the push receivers and the command body (issues 23 and 26).

    @Test
    public void theChatStoreClosesEachCursorAndKeepsBlocksInTheBlacklistTable() throws Exception {
        // Robolectric keeps each resource opened and not closed since this reset, with its stack
        org.robolectric.shadows.ShadowCloseGuard.reset();
        LYTClient.getInstance().getChatConfigPrivate().setUserId("u1");
        com.belritor.lyt.chat.db.LYTConversationDao conversations = new com.belritor.lyt.chat.db.LYTConversationDao();
        com.belritor.lyt.chat.db.LYTMessageDao messages = new com.belritor.lyt.chat.db.LYTMessageDao();
        // Both tables are created first, because the DAO calls below write into them by name.
        conversations.createTable("u1");
        messages.createTable("aku1s1");
        LYTMessage message = LYTMessage.createTxtSendMessage("t", "u1");
        message.getLytObject().setFromId("u2");
        message.getLytObject().setConversationId("s1");
        message.setIndex(4);
        messages.saveLYTMessage("aku1s1", message);
        messages.updateErrorMessage("aku1s1", "none", 1, 3);
        conversations.saveConversation("u1", message);
        assertTrue(conversations.isConversation("u1", "s1"));
        conversations.updateConversation("u1", message);
        com.belritor.lyt.chat.bean.room.LYTIndividRoom room = new com.belritor.lyt.chat.bean.room.LYTIndividRoom();
        room.setRoomId("s1");
        conversations.updateConversation("u1", Collections.singletonList(room));
        assertEquals(1, messages.queryLYTMessage("aku1s1").size());
        assertEquals(1, messages.localChatMessage("aku1s1", 0, 10).size());
        assertEquals(2, conversations.getAllMessagesCount("u1"));
        assertEquals("u2", conversations.queryConversationList("u1", "aku1").get(0).getLytMessage().getLytObject().getFromId());
        // The index set on the message, 4, comes back from the conversation lookup for the room.
        assertEquals(4, conversations.getConversationIndex("aku1", Collections.singletonList(room)).get(0).getChatIndex());

        // The block is read back with raw SQL, so the row is checked where it is written.
        conversations.updateBlacklist("u1", "u2", "s1", 1);
        android.database.Cursor row = com.belritor.lyt.chat.db.LYTDbOpenHelper.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT targetId, is_balck FROM black_listu1 WHERE conversation_id = 's1'", null);
        assertTrue(row.moveToFirst());
        assertEquals("u2", row.getString(0));
        assertEquals(1, row.getInt(1));
        // The test's own cursor is closed before the close-guard errors are read.
        row.close();
        // Each error carries the stack of a resource left open. A cursor window opened from
        // LYTDBManager code fails the test, with that stack as the message.
        for (Throwable opened : org.robolectric.shadows.ShadowCloseGuard.getErrors()) {
            String stack = Arrays.toString(opened.getStackTrace());
            assertTrue(stack, !(stack.contains("CursorWindow") && stack.contains("LYTDBManager")));
        }
    }

    @Test
    public void theSessionKeepsNoPasswordOnDiskAndGivesTheDefaultUploadAddress() {
        LYTSessionManager session = LYTSessionManager.getInstance();
        session.setLastLoginPwd("pw-u1");
        // The password is read back from the session, yet no value in the default shared
        // preferences may equal it.
        assertEquals("pw-u1", session.getLastLoginPwd());
        assertTrue(!android.preference.PreferenceManager.getDefaultSharedPreferences(app).getAll().containsValue("pw-u1"));
        // With nothing saved, the given default address comes back. Once an address is set, that
        // one is returned instead.
        assertEquals("http://files.example/up", session.getfileUploadUrl("http://files.example/up"));
        session.setfileUploadUrl("http://files.example/saved");
        assertEquals("http://files.example/saved", session.getfileUploadUrl("http://files.example/up"));
    }

    @Test
    public void aRefusedPushRegistrationKeepsTheIssuedIdAndAPassThroughMessageArrivesAsItsPayload() throws Exception {
        final PushSdkHelper push = PushSdkHelper.get();
        final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        PushSdkHelper.PushListener listener = new PushSdkHelper.PushListener() {
            @Override
            public void onNotificationClicked(android.content.Context context) {
            }

            @Override
            public void onReceiveMessage(android.content.Context context, String message) {
                heard.add("message " + message);
            }

            @Override
            public void onRegister(android.content.Context context, com.belritor.lyt.chat.push.RegPlatform platform, String regId) {
                heard.add("register " + regId);
            }
        };
        // The listener is registered for this test only and is removed in finally, whatever the
        // test's outcome.
        push.registerListener(listener, true);
        try {
            push.setXiaomiConfig("xm-id", "xm-key");
            push.init(app);
            await(() -> !heard.isEmpty());
            String issued = push.getRegInfo().getRegId();
            // A second register with an empty key must fail without replacing the id issued by the
            // first init.
            push.setXiaomiConfig("xm-id", "");
            push.register();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(issued, push.getRegInfo().getRegId());

            com.belritor.lyt.chat.push.MeiZuPushReceiver meizu = new com.belritor.lyt.chat.push.MeiZuPushReceiver();
            // An intent with no "message" extra must reach no listener. The extra and the String
            // overload must each arrive as the payload, so heard holds exactly three entries.
            meizu.onMessage(app, new Intent());
            meizu.onMessage(app, new Intent().putExtra("message", "{\"k\":0}"));
            meizu.onMessage(app, "{\"k\":1}");
            assertEquals(Arrays.asList("register " + issued, "message {\"k\":0}", "message {\"k\":1}"), heard);
        } finally {
            push.registerListener(listener, false);
        }
    }

    @Test
    public void aCommandBodyComesBackFromAParcel() {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // The body is built as ("act", "text") and written, read back through CREATOR, then
        // written again over the same data. Reading from the start gives "text" first and "act"
        // second, which is the order writeToParcel uses.
        new com.belritor.lyt.chat.bean.LYTCMDMessageBody("act", "text").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        com.belritor.lyt.chat.bean.LYTCMDMessageBody body = com.belritor.lyt.chat.bean.LYTCMDMessageBody.CREATOR.createFromParcel(parcel);
        parcel.setDataPosition(0);
        body.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("text", parcel.readString());
        assertEquals("act", parcel.readString());
        parcel.recycle();
    }
}
