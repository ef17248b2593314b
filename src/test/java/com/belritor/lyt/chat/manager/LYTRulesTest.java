/*
 * Robolectric tests that pin the behaviour of the chat core. It decodes a two-part JSON array (a
 * code header, then positional fields) into messages, routes topic payloads to listener callbacks
 * by code, stores messages in a named table and parses send receipts. Before each test, setUp
 * resets LytStatics and initialises LYTClient. The receipt test reads its chat config from that
 * initialised client, so the order in setUp matters.
 */
package com.belritor.lyt.chat.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belritor.lyt.chat.LytStatics;
import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.bean.LYTReceiptMessage;
import com.belritor.lyt.chat.bean.LYTZBase;
import com.belritor.lyt.chat.bean.LYTZImageMessageBody;
import com.belritor.lyt.chat.bean.LYTZMessage;
import com.belritor.lyt.chat.bean.LYTZTextMessageBody;
import com.belritor.lyt.chat.db.LYTMessageDao;
import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.mqtt.TopicConfig;
import com.belritor.lyt.chat.mqtt.impl.LYTSimpleTopicProcessor;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules the IM jobs rest on: the message array, dispatch by code, the message table and the
 * send receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class LYTRulesTest {

    @Before
    public void setUp() throws Exception {
        // Static state is cleared first, so that init starts from the same baseline in every test
        // and no earlier test's configuration leaks in.
        LytStatics.reset();
        LYTClient.getInstance().init(RuntimeEnvironment.getApplication(), "ak", "secret", "cp");
    }

    /**
     * The text must parse to a JSON array; getAsJsonArray throws for any other top-level value.
     */
    private static JsonArray json(String text) {
        return new JsonParser().parse(text).getAsJsonArray();
    }

    @Test
    public void messageArrayDecodesEachSlotAndImageBodyRoundTrips() {
        // The header [1001] picks a text message. Among the fields, slots 4, 5, 6 and 9 carry
        // msgId, appkey, sender and chat index, as the asserts below show, and slot 11 carries the
        // body text.
        List<LYTMessage> text = new LYTZBase().getLYTMessage(json(
                "[[1001],[0,3,1,0,\"m1\",\"ak\",\"u1\",\"u2\",\"conv\",5,123,\"hi\",\"\"]]"));
        LYTZMessage m = text.get(0).getLytObject();
        assertEquals("m1", m.getMsgId());
        assertEquals("ak", m.getAppkey());
        assertEquals("u1", m.getFromId());
        assertEquals(5, m.getChatIndex());
        assertTrue(m.isDestroy());
        assertFalse(m.isRead());
        assertEquals("hi", ((LYTZTextMessageBody) m.getLytzMessageBody()).getText());

        LYTZImageMessageBody image = new LYTZImageMessageBody("/sdcard/a.png");
        image.setRemotePath("http://files/a.png");
        JsonArray wire = json("[[1002],[0,3,0,0,\"m2\",\"ak\",\"u1\",\"u2\",\"conv\",6,124,\"\",\"\"]]");
        // Slot 11 is replaced with the image body's string form. Decoding must then recover both
        // the remote path and the local path from that one string.
        wire.get(1).getAsJsonArray().set(11, new com.google.gson.JsonPrimitive(image.toString()));
        LYTZImageMessageBody decoded = (LYTZImageMessageBody) new LYTZBase().getLYTMessage(wire).get(0).getLytObject().getLytzMessageBody();
        assertEquals("http://files/a.png", decoded.getRemotePath());
        assertEquals("/sdcard/a.png", decoded.getLocalUrl());
    }

    @Test
    public void topicsDispatchByCode() {
        final List<String> calls = new ArrayList<>();
        // A dynamic proxy records every callback name. For two-argument callbacks it also records
        // the first argument, which is how "onCMDMessage@ak/u1" exposes the processor's topic.
        LYTZChatMessageInterface recorder = (LYTZChatMessageInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LYTZChatMessageInterface.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.add(method.getName() + (args.length == 2 ? "@" + args[0] : ""));
                        return null;
                    }
                });
        LYTSimpleTopicProcessor processor = new LYTSimpleTopicProcessor("ak/u1");
        processor.onLYTZChatManagerListenerInterface(recorder);
        // Ten codes yield eleven calls because 1001 fires both onSingleChatMessage and
        // onUserChatMessage. Code 1998 maps to onCMDMessage and 2203 maps to
        // onChatRoomMemberMessage.
        for (String code : new String[]{"1000", "1001", "1998", "2201", "2105", "2202", "2203", "2206", "2291", "2000"}) {
            processor.onReceiveMessage("[[" + code + "],[\"r\",0,\"{}\"]]");
        }
        assertEquals("[onMessageReceipe, onSingleChatMessage, onUserChatMessage, onCMDMessage@ak/u1, onUserTopicMessage,"
                + " onNotifactionMessage, onChatRoomMessage, onChatRoomMemberMessage, onChatRoomInfo, onChatRoomModelMessage,"
                + " onVersionMessage]", calls.toString());

        calls.clear();
        // The input is a JSON array of strings, each one a whole message. 1001 again fires two
        // callbacks, and 2204 shares onChatRoomMemberMessage with 2203.
        TopicConfig.getMessageType("[\"[[1001],[1]]\",\"[[2204],[1]]\"]", recorder);
        assertEquals("[onSingleChatMessage, onUserChatMessage, onChatRoomMemberMessage]", calls.toString());
    }

    @Test
    public void messageTableSavesUpdatesAndPagesByChatIndex() {
        LYTMessageDao dao = new LYTMessageDao();
        dao.createTable("aku1s1");
        for (int i = 1; i <= 3; i++) {
            LYTMessage message = LYTMessage.createTxtSendMessage("t" + i, "u2");
            message.getLytObject().setConversationId("s1");
            // This gives chat indexes 10, 20 and 30.
            message.setIndex(i * 10);
            message.getLytObject().setDestroy(true);
            dao.saveLYTMessage("aku1s1", message);
            // Each message is saved twice, yet the query below returns three rows, so saving the
            // same message again does not add a row.
            dao.saveLYTMessage("aku1s1", message);
        }
        List<LYTMessage> all = dao.queryLYTMessage("aku1s1");
        assertEquals(3, all.size());
        assertTrue(all.get(0).getLytObject().isDestroy());

        String msgId = all.get(0).getMsgId();
        // The first message moves to chat index 99, time 500, state SENDSUCCESS, whose ordinal is
        // 2 as asserted below.
        dao.updateMessage("aku1s1", msgId, 99, 500, LYTMessage.State.SENDSUCCESS.ordinal());
        // The page of two comes back in descending chat index: 99 (the updated row), then 30. The
        // row with index 20 falls outside the page.
        List<LYTMessage> page = dao.localChatMessage("aku1s1", 0, 2);
        assertEquals(2, page.size());
        assertEquals(msgId, page.get(0).getMsgId());
        assertEquals(99, page.get(0).getChatIndex());
        assertEquals(2, page.get(0).getState());
        assertEquals(30, page.get(1).getChatIndex());
    }

    @Test
    public void receiptGivesSessionMessageIndexAndTime() {
        // The receipt fields are read in order as session id, message id, chat index and send
        // time.
        LYTReceiptMessage receipt = LYTZChatClient.create(RuntimeEnvironment.getApplication(), LYTClient.getInstance().getChatConfigPrivate())
                .getChatManager().getReceiptMessage(json("[[1000],[\"s1\",\"m1\",7,1700]]"));
        assertEquals("s1", receipt.getSessionId());
        assertEquals("m1", receipt.getMessageId());
        assertEquals(7, receipt.getChatIndex());
        assertEquals(1700, receipt.getSendTime());
    }
}
