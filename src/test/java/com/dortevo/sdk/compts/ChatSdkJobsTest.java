package com.dortevo.sdk.compts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belritor.lyt.chat.LytStatics;
import com.belritor.lyt.chat.manager.LYTClient;
import com.belritor.lyt.chat.modules.ApiModule;
import com.dortevo.sdk.R;
import com.dortevo.sdk.api.ChatSdkRequest;
import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.bean.PermissionBean;
import com.dortevo.sdk.dialog.EvaluateDialog;
import com.dortevo.sdk.model.socket.ChatServerMsg;
import com.dortevo.sdk.model.socket.PushWaitingInfoRsp;
import com.dortevo.sdk.socket.SocketClient;
import com.dortevo.sdk.model.ChatMessage;
import com.dortevo.sdk.db.DatabaseManager;
import com.dortevo.sdk.model.CompanyConfig;
import com.dortevo.sdk.model.UserExtraInfo;
import com.dortevo.server.CsServer;
import com.norvevik.lyygame.presentation.view.main.MainActivity;
import com.dortevo.server.CsStandIns;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.netty.channel.Channel;
import io.netty.handler.timeout.IdleStateEvent;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.im.ImServer;

/**
 * The customer-service SDK's jobs, each run from ChatSdkRequest as the app's contact row starts it,
 * against the customer-service stand-in (CsServer, with its agent side) and the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSdkJobsTest {
    private CsStandIns servers;
    private ImServer im;
    private CsServer cs;
    private Application app;
    private ChatService service;
    /**
     * Every screen the test opened, torn down in stopServers.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServers() throws Exception {
        startServers(0, 0, 0);
        app = RuntimeEnvironment.getApplication();
        LytStatics.reset();
        MqttService mqtt = Robolectric.setupService(MqttService.class);
        // Robolectric does not bind services by itself, so binding MqttService is answered with
        // this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), mqtt.onBind(new Intent()));
        ApiModule.API_BASE_URL_REST = im.baseUrl() + "getway/";
        // The form starts the IM SDK once per process id, which Robolectric leaves at 0.
        ShadowProcess.setPid(4242);
        resetStatics();
    }

    private void startServers(int csHttpPort, int csSocketPort, int imHttpPort) throws Exception {
        servers = CsStandIns.start(csHttpPort, csSocketPort, imHttpPort);
        im = servers.im;
        cs = servers.cs;
    }

    /**
     * Robolectric keeps static fields from test to test while each test has a new application
     * and main looper: the SDK's visitor info, company and message database start afresh, and so
     * does the event bus, whose main-thread poster would still wait on the old looper.
     */
    private static void resetStatics() throws Exception {
        Field info = ChatPrefs.class.getDeclaredField("userExtraInfo");
        info.setAccessible(true);
        info.set(null, new UserExtraInfo());
        ChatPrefs.setCompany(null);
        Field helper = DatabaseManager.class.getDeclaredField("helper");
        helper.setAccessible(true);
        // The open database is closed before the field is cleared, so no connection outlives the
        // test.
        if (helper.get(null) != null) {
            ((DatabaseManager) helper.get(null)).close();
            helper.set(null, null);
        }
        // Listeners held statically would otherwise point at the previous test's objects.
        ChatService.messageListener = null;
        ChatService.chatRoomListener = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServers() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        if (service != null) {
            service.onDestroy();
        }
        // getPid stays 0 in tests where the IM SDK did not start, and then there is no MQTT
        // manager to close.
        if (ChatPrefs.getPid() != 0) {
            LYTClient.getInstance().getMqttManager().close();
        }
        resetStatics();
        servers.stop();
    }

    /**
     * Runs the main looper, with the clock going on 100 ms a round, and the services the SDK starts
     * until the condition holds, at most 20 s.
     */
    private void await(Callable<Boolean> condition) throws Exception {
        // 1000 rounds with a 20 ms real sleep each make the 20 s limit. Each round also moves the
        // looper clock on 100 ms, so timers the code set on it fire.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent;
            // Robolectric only records startService calls. Each ChatService intent is delivered
            // here by hand to one service, which is created on first use. Intents for other
            // services are dropped.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (intent.getComponent().getClassName().equals(ChatService.class.getName())) {
                    if (service == null) {
                        service = Robolectric.setupService(ChatService.class);
                    }
                    // Through a parcel, as the system hands a started service its intent.
                    Parcel parcel = Parcel.obtain();
                    // Reading the intent back from the parcel gives the service copies of the
                    // extras, not the caller's objects.
                    intent.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);
                    service.onStartCommand(Intent.CREATOR.createFromParcel(parcel), 0, 1);
                    parcel.recycle();
                }
            }
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the SDK opened, started. */
    private <T extends Activity> T next(Class<T> type) throws Exception {
        // Waits until the SDK has started some screen, then checks that it is the expected one.
        // The intent is taken off, so the next call sees the one after.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the SDK's own intent so it gets the extras, and it is kept for
        // teardown.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Opens the SDK as the contact row does, pointed at the stand-in; gives the visitor form. */
    private InfoSubmitActivity open(String companyCode, String appKey) throws Exception {
        ChatSdkRequest request = new ChatSdkRequest(app);
        request.setCompanyCode(companyCode);
        request.setAppKey(appKey);
        request.setServerUrl(cs.url(), "127.0.0.1");
        ChatPrefs.serverPort = cs.socketPort();
        request.sendToTarget();
        return next(InfoSubmitActivity.class);
    }

    /** Submits the form and waits until a field shows an error or a screen opens. */
    private static void submit(InfoSubmitActivity form) {
        // Errors are cleared first, so a wait on getError() != null sees only an error from this
        // submit.
        form.nameEdit.setError(null);
        form.emailEdit.setError(null);
        form.submitButton.performClick();
    }

    private ChatActivity chat() throws Exception {
        return chat(open("C1001", "K1001"));
    }

    /** Fills the form, opens the chat and lets the network come up: the room and session start. */
    private ChatActivity chat(final InfoSubmitActivity form) throws Exception {
        await(() -> form.rootLayout.getVisibility() == View.VISIBLE);
        form.nameEdit.setText("张三");
        submit(form);
        ChatActivity chat = next(ChatActivity.class);
        // Robolectric sends no connectivity broadcast by itself, and this one is what brings the
        // chat's connection up.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Ready once a room id is stored and the waiting notice (itp 6) is in the list.
        await(() -> ChatPrefs.getRoomId() != null && rows(chat).contains("6 等待受理中"));
        return chat;
    }

    private static String row(ChatActivity chat, int position) {
        ChatMessage message = chat.messageAdapter.getItem(position);
        // A row reads as itp, a space, then wds, for example "0 " followed by the text of a plain
        // message.
        return message.getItp() + " " + message.getWds();
    }

    @Test
    public void chatOpensWithGreetingsAndHotQuestions() throws Exception {
        final ChatActivity chat = chat();
        await(() -> chat.messageAdapter.getCount() >= 3);
        assertEquals("0 您好，有什么可以帮您？", row(chat, 0));
        assertEquals("0 工作时间 9:00-21:00", row(chat, 1));
        // Row 2 is the hot-question card (itp 11), whose JSON lists the related questions in
        // order.
        assertTrue(row(chat, 2), row(chat, 2).startsWith("11 ") && row(chat, 2).contains("\"related\":[\"怎么充值？\",\"忘记密码怎么办？\"]"));
        assertEquals("猜您想问：", chat.messageAdapter.getItem(2).getGuideMsg());
    }

    private static List<String> rows(ChatActivity chat) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < chat.messageAdapter.getCount(); i++) {
            rows.add(row(chat, i));
        }
        return rows;
    }

    /** A call on the service's HTTP API as another visitor's SDK makes it. */
    private void post(String method, String sessionId) throws Exception {
        // The company and app key match the chat's, so the call acts on this company's queue under
        // another session id.
        RequestBody form = new FormBody.Builder().add("appKey", "K1001").add("companyCode", "C1001").add("sessionId", sessionId).build();
        // The response is closed only to free the connection; its body is not needed.
        new OkHttpClient().newCall(new Request.Builder().url(cs.url() + "core/openSdk." + method + ".do").post(form).build()).execute().close();
    }

    @Test
    public void waitingPositionThenTheAgentAcceptsAndSpeaks() throws Exception {
        // A visitor is queued before this one opens, so this one waits with one ahead.
        post("transferService", "room-ahead");
        final Heard heard = new Heard();
        // Registered before the chat opens so the first waiting push is not missed.
        EventBus.getDefault().register(heard);
        final ChatActivity chat = chat();
        final TextView banner = (TextView) chat.findViewById(R.id.tv_notific);
        // The socket told the place on arrival (the row it adds is not stored: a rebuild drops it).
        await(() -> heard.methods.contains("pushWaitingInfo 1"));
        // Once the client listens for queue updates, one more visitor queues behind.
        await(() -> im.isSubscribed("csim1001/vC1001"));
        post("transferService", "room-behind");
        await(() -> banner.getText().toString().equals("您前面还有1位用户等待咨询"));

        // The visitor ahead gives up: this one is next.
        post("endSession", "room-ahead");
        // With no one ahead, the banner goes back to the plain waiting text.
        await(() -> banner.getText().toString().equals("会话等待受理"));
        cs.accept("C1001", "小林");
        await(() -> banner.getText().toString().contains("小林"));
        assertEquals("您正在和客服小林对话", banner.getText().toString());
        await(() -> row(chat, chat.messageAdapter.getCount() - 1).contains("为您服务"));

        cs.say(ChatPrefs.getRoomId(), "您好，我是小林");
        await(() -> row(chat, chat.messageAdapter.getCount() - 1).equals("0 您好，我是小林"));
        // isFromCustomer is true for the agent's line; the visitor's own messages are the ones
        // where it is false (see mine).
        assertTrue(chat.messageAdapter.getItem(chat.messageAdapter.getCount() - 1).isFromCustomer());
    }

    /** The visitor's own latest message of that type, or null. */
    private static ChatMessage mine(ChatActivity chat, int itp) {
        // Searching from the end makes the latest match win.
        for (int i = chat.messageAdapter.getCount() - 1; i >= 0; i--) {
            ChatMessage message = chat.messageAdapter.getItem(i);
            if (message.getItp() == itp && !message.isFromCustomer()) {
                return message;
            }
        }
        return null;
    }

    private static boolean sent(ChatActivity chat, int itp) {
        // A null, pending or failed message does not count as sent.
        return mine(chat, itp) != null && mine(chat, itp).getSendState() == ChatMessage.STATE_SEND_SUCCESS;
    }

    @Test
    public void textWithEmojiIsSentAndShownAsSent() throws Exception {
        final ChatActivity chat = chat();
        ((EditText) chat.findViewById(R.id.et_input)).setText("你好[1f600]");
        chat.findViewById(R.id.btn_send).performClick();
        // Sent (2) once the IM server's receipt for it came back.
        await(() -> sent(chat, ChatMessage.ITP_TEXT));
        // wds holds the sent JSON, with the text in a wds array and the emoji tag unchanged.
        assertTrue(mine(chat, ChatMessage.ITP_TEXT).getWds(), mine(chat, ChatMessage.ITP_TEXT).getWds().contains("\"wds\":[\"你好[1f600]\"]"));
    }

    @Test
    public void tappingAHotQuestionSendsIt() throws Exception {
        final ChatActivity chat = chat();
        await(() -> chat.messageAdapter.getCount() >= 3);
        ListView list = (ListView) chat.findViewById(R.id.lv_msg);
        // The card is built from the adapter rather than taken from the list, so it exists without
        // a layout pass.
        View card = chat.messageAdapter.getView(2, null, list);
        ArrayList<View> found = new ArrayList<>();
        // The card numbers related questions from 1. Tapping the second sends its text without the
        // number.
        card.findViewsWithText(found, "2. 忘记密码怎么办？", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        await(() -> sent(chat, ChatMessage.ITP_TEXT));
        assertTrue(mine(chat, ChatMessage.ITP_TEXT).getWds(), mine(chat, ChatMessage.ITP_TEXT).getWds().contains("\"wds\":[\"忘记密码怎么办？\"]"));
    }

    @Test
    public void anImageAndAVoiceMessageAreUploadedAndSentAndThePictureOpens() throws Exception {
        final ChatActivity chat = chat();
        File picture = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        // Request code 2 with outputList is the result a real pick hands the input fragment.
        chat.inputFragment.onActivityResult(2, Activity.RESULT_OK, new Intent().putStringArrayListExtra("outputList", paths));
        await(() -> sent(chat, ChatMessage.ITP_IMAGE));
        // The row now holds what went into the room: the stored file's URL and size.
        JSONObject sentImage = JSONObject.parseObject(mine(chat, ChatMessage.ITP_IMAGE).getWds());
        Response image = new OkHttpClient().newCall(new Request.Builder().url(sentImage.getString("fileName")).build()).execute();
        // The stored file, fetched back by its URL, is as long as the size sent in the message.
        assertEquals(sentImage.getIntValue("size"), image.body().bytes().length);

        // Tapping the picture opens it in the photo view, and a tap there closes it.
        int position = chat.messageAdapter.getItems().indexOf(mine(chat, ChatMessage.ITP_IMAGE));
        chat.messageAdapter.getView(position, null, (ListView) chat.findViewById(R.id.lv_msg)).findViewById(R.id.layout_content).performClick();
        PhotoViewActivity photo = next(PhotoViewActivity.class);
        // The photo view gets the local file's URI, not the uploaded URL.
        assertEquals(picture.toURI().toString(), photo.getIntent().getStringExtra("KEY_IMAGE_URL"));
        photo.findViewById(R.id.iv).performClick();
        assertTrue(photo.isFinishing());

        // Hold to talk for 2.5 s; the microphone's output is written as the recorder would.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EventBus.getDefault().post(new PermissionBean("开启录音"));
        shadowOf(Looper.getMainLooper()).idle();
        View talk = chat.findViewById(R.id.press_to_talk);
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The file is written after the press, once the fragment holds recordFile, and before the
        // release sends it.
        Fragment voicePress = chat.inputFragment.getChildFragmentManager().findFragmentById(R.id.voice_container);
        Field recordFile = voicePress.getClass().getDeclaredField("recordFile");
        recordFile.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((File) recordFile.get(voicePress))) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 2500, MotionEvent.ACTION_UP, 10, 10, 0));
        await(() -> sent(chat, ChatMessage.ITP_AUDIO));
        // A 2.5 s hold goes out as 3 in wds.
        assertEquals("3", mine(chat, ChatMessage.ITP_AUDIO).getWds());
    }

    /** Types a line into the chat and sends it. */
    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void reopeningResumesTheChatWithItsHistoryOnceInOrder() throws Exception {
        final ChatActivity chat = chat();
        final String room = ChatPrefs.getRoomId();
        type(chat, "充值没到账");
        // The service has the line from the room before the agent takes the visitor.
        await(() -> sent(chat, ChatMessage.ITP_TEXT) && cs.sessions.get(room).chats.size() == 2);
        await(() -> im.isSubscribed("csim1001/vC1001"));
        cs.accept("C1001", "小林");
        cs.say(room, "您好，我是小林");
        // The queue update after the accept no longer lists this room.
        await(() -> rows(chat).contains("0 您好，我是小林") && ChatPrefs.getQueuePosition() == -1);
        // Only the screen closes. The stored room stays, and that is what sends the reopen
        // straight to the chat.
        chat.finish();

        // The stored room takes the visitor straight back to the chat, rebuilt from the server's
        // history and the stored messages.
        open("C1001", "K1001");
        final ChatActivity again = next(ChatActivity.class);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> rows(again).contains("0 您好，我是小林") && rows(again).contains("0 工作时间 9:00-21:00"));
        List<String> rows = rows(again);
        // The card (itp 11) sits at index 2 with varying JSON, so it is checked by prefix and
        // removed before the exact compare.
        assertTrue(rows.remove(2).startsWith("11 "));
        assertEquals(Arrays.asList("0 您好，有什么可以帮您？", "0 工作时间 9:00-21:00", "6 等待受理中", "0 " + mine(chat, ChatMessage.ITP_TEXT).getWds(),
            "6 客服小林为您服务", "0 您好，我是小林"), rows);
        assertEquals("您正在和客服小林对话", ((TextView) again.findViewById(R.id.tv_notific)).getText().toString());
    }

    @Test
    public void robotChatIsTransferredToAHuman() throws Exception {
        InfoSubmitActivity start = open("C2002", "K2002");
        // With a robot the form is skipped.
        final ChatActivity robot = next(ChatActivity.class);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Up: the service has the visitor's socket session and hears the room, and the chat listens.
        await(() -> ChatPrefs.getRoomId() != null && cs.sessions.containsKey(ChatPrefs.getRoomId())
            && cs.sessions.get(ChatPrefs.getRoomId()).visitorId != null && im.isSubscribed("csim1001/vC2002"));
        // The room stays NEW while the robot has it.
        assertEquals(CsServer.NEW, cs.sessions.get(ChatPrefs.getRoomId()).state);
        // The robot came into the room: the banner names it.
        final TextView banner = (TextView) robot.findViewById(R.id.tv_notific);
        await(() -> banner.getText().toString().equals("您正在和机器人乐乐对话"));

        // The robot answers a hot question, and what it does not know; its answer shows the transfer.
        type(robot, "怎么转人工？");
        await(() -> rows(robot).contains("0 点右上角的转人工图标，就会为您转接人工客服。"));
        // The transfer icon shows once the robot's answer has offered it.
        assertEquals(View.VISIBLE, robot.findViewById(R.id.iv_to_customer).getVisibility());
        type(robot, "今天天气怎么样");
        await(() -> row(robot, robot.messageAdapter.getCount() - 1).equals("0 抱歉，我没有理解您的问题，您可以换个说法，或转人工客服。"));
        assertTrue(robot.messageAdapter.getItem(robot.messageAdapter.getCount() - 1).isRobot());

        final Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        robot.findViewById(R.id.iv_to_customer).performClick();
        // The robot chat closes as the transfer starts.
        assertTrue(robot.isFinishing());
        InfoSubmitActivity transfer = next(InfoSubmitActivity.class);
        assertTrue(transfer.fromTransferService);
        // No topics and no form for this company: the transfer is asked for at once.
        ChatActivity human = next(ChatActivity.class);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(ChatPrefs.isCustomerService());
        assertEquals(CsServer.WAITING, cs.sessions.get(ChatPrefs.getRoomId()).state);
        // The room heads the company's queue.
        assertEquals(ChatPrefs.getRoomId(), cs.queues.get("C2002").get(0).id);

        // Rebuilt from the history, the chat holds the waiting notice that the late one finds there.
        await(() -> heard.methods.contains("pushAcceptInfo") && rows(human).contains("0 抱歉，我没有理解您的问题，您可以换个说法，或转人工客服。"));
        cs.accept("C2002", "小王");
        final TextView humanBanner = (TextView) human.findViewById(R.id.tv_notific);
        await(() -> humanBanner.getText().toString().equals("您正在和客服小王对话") && rows(human).contains("6 客服小王为您服务"));
        // The waiting notice appears once, although the rebuilt history holds it and the late push
        // would add it again.
        assertEquals(1, Collections.frequency(rows(human), "6 等待受理中"));
    }

    @Test
    public void aFailedSendIsResent() throws Exception {
        final ChatActivity chat = chat();
        // With the broker down, the next send fails.
        im.stopBroker();
        // The client learns of the lost connection on the main looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) chat.findViewById(R.id.et_input)).setText("还在吗");
        chat.findViewById(R.id.btn_send).performClick();
        await(() -> mine(chat, ChatMessage.ITP_TEXT) != null && mine(chat, ChatMessage.ITP_TEXT).getSendState() == ChatMessage.STATE_SEND_FAILURE);
        final int position = chat.messageAdapter.getItems().indexOf(mine(chat, ChatMessage.ITP_TEXT));
        final View row = chat.messageAdapter.getView(position, null, (ListView) chat.findViewById(R.id.lv_msg));
        // The failed mark is the row's tv_stat view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_stat).getVisibility());

        // Back online; the visitor taps the failed mark (again while the client reconnects).
        im.startBroker();
        // A tap made before the client has reconnected fails again, so the tap is repeated each
        // round while the message is still failed.
        await(() -> {
            if (mine(chat, ChatMessage.ITP_TEXT).getSendState() == ChatMessage.STATE_SEND_FAILURE) {
                row.findViewById(R.id.tv_stat).performClick();
            }
            return sent(chat, ChatMessage.ITP_TEXT);
        });
        // Resending keeps the message in its place instead of adding a row.
        assertEquals(position, chat.messageAdapter.getItems().indexOf(mine(chat, ChatMessage.ITP_TEXT)));
    }

    @Test
    public void theVisitorRatesTheAgentAndTheSessionEnds() throws Exception {
        final ChatActivity chat = chat();
        final String room = ChatPrefs.getRoomId();
        // Made before the session ends, so the test can check it is deleted with the session.
        final File cached = new File(ChatPrefs.getAudioDir(app), "cached.mp3");
        assertTrue(cached.createNewFile());
        cs.accept("C1001", "小林");
        await(() -> ((TextView) chat.findViewById(R.id.tv_notific)).getText().toString().contains("小林"));

        chat.findViewById(R.id.tv_right).performClick();
        EvaluateDialog dialog = (EvaluateDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratebar)).setRating(4);
        dialog.rightButton.performClick();
        await(() -> chat.isFinishing() && cs.sessions.get(room).state == CsServer.ENDED);
        // The rating reaches the service as the session's satisfaction.
        assertEquals(Integer.valueOf(4), cs.sessions.get(room).satisfaction);
        // The rating also went into the room as an itp 5 message.
        assertEquals("4", mine(chat, ChatMessage.ITP_EVALUATE).getWds());
        // The session's cached audio goes with it.
        await(() -> ChatPrefs.getRoomId() == null && !cached.exists());
    }

    @Test
    public void withNoAgentOnDutyAMessageIsLeft() throws Exception {
        // With the only agent off duty, the SDK opens the leave-message screen instead of the
        // form.
        cs.setOnDuty("C1001", "小林", false);
        open("C1001", "K1001");
        final LeaveMsgActivity leave = next(LeaveMsgActivity.class);
        ((EditText) leave.findViewById(R.id.et_name)).setText("张三");
        ((EditText) leave.findViewById(R.id.et_email)).setText("zhang@example.cn");
        ((EditText) leave.findViewById(R.id.et_mobile)).setText("13800138000");
        ((EditText) leave.findViewById(R.id.et_msg)).setText("充值没到账");
        leave.findViewById(R.id.btn_confirm).performClick();
        await(() -> leave.isFinishing());
        // The mobile field is stored by the service as telephone.
        Map<String, String> left = cs.leftMessages.get(0);
        assertEquals("张三", left.get("name"));
        assertEquals("13800138000", left.get("telephone"));
        assertEquals("充值没到账", left.get("content"));
    }

    /** Keeps what the SDK's socket session hands on to the screens. */
    public static final class Heard {
        /**
         * Added on whichever thread posts the event and read by await on the test thread.
         */
        final List<String> methods = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(ChatServerMsg msg) {
            // A waiting push is kept with its count, for example "pushWaitingInfo 1"; other events
            // are kept by method name only.
            methods.add(msg instanceof PushWaitingInfoRsp
                ? msg.getMethodName() + " " + ((PushWaitingInfoRsp) msg).getContent().getWaitingCount() : msg.getMethodName());
        }
    }

    @Test
    public void theSocketHeartbeatIsAnswered() throws Exception {
        chat();
        final Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        // Idle for longer than the 5 s between heartbeats, then the channel's idle event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Field channel = SocketClient.class.getDeclaredField("channel");
        channel.setAccessible(true);
        ((Channel) channel.get(SocketClient.getInstance())).pipeline().fireUserEventTriggered(IdleStateEvent.WRITER_IDLE_STATE_EVENT);
        await(() -> heard.methods.contains("sendHeartbeat"));
        EventBus.getDefault().unregister(heard);
        String beat = cs.sessions.get(ChatPrefs.getRoomId()).heartbeats.get(0);
        // The beat carries the company code, and the room id as sessionId.
        assertTrue(beat, beat.contains("\"content\":{\"companyCode\":\"C1001\",\"sessionId\":\"" + ChatPrefs.getRoomId() + "\"}"));

        // The connection drops and a new one is made before the old channel has gone: its end
        // leaves the new one up.
        SocketClient client = SocketClient.getInstance();
        Channel old = (Channel) channel.get(client);
        // The new connection is made before the old channel is closed; closing the old one must
        // not take the new one down.
        client.connect("127.0.0.1", cs.socketPort());
        old.close();
        // Waiting for the old event loop to terminate means its close handling has run before the
        // check.
        old.eventLoop().parent().terminationFuture().await(5, TimeUnit.SECONDS);
        assertTrue(client.isConnected());

        // A session id made afresh is the one stored.
        ChatPrefs.clearSession();
        // After clearSession, a new id is made and stored as the room id.
        assertEquals(ChatPrefs.getOrCreateSessionId(), ChatPrefs.getRoomId());
    }

    @Test
    public void theMePagesContactRowReachesTheStandInsOnTheSettingsPorts() throws Exception {
        // The stand-ins as the README's command starts them.
        servers.stop();
        // Restarted on the fixed ports the app's settings point at.
        startServers(CsStandIns.CS_HTTP_PORT, CsStandIns.CS_SOCKET_PORT, CsStandIns.IM_HTTP_PORT);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        // The app's own contact row, from the app's R class.
        main.get().findViewById(com.norvevik.lyygame.R.id.layout_contact).performClick();
        // Lets the click listener take clicks again (its guard is static).
        shadowOf(Looper.getMainLooper()).idle();
        // The contact row set the company code.
        assertEquals("C1001", ChatPrefs.getCompanyCode());
        // The form, the IM login, the room and the service's socket all reach the stand-ins.
        chat(next(InfoSubmitActivity.class));
        assertEquals(ChatPrefs.getRoomId(), cs.queues.get("C1001").get(0).id);
    }

    @Test
    public void aFailedChatLoginOrRoomIsTold() throws Exception {
        final String failure = app.getString(R.string.request_failure);
        // The IM service can't be reached: the login fails.
        ApiModule.API_BASE_URL_REST = "http://127.0.0.1:1/getway/";
        open("C1001", "K1001");
        await(() -> failure.equals(ShadowToast.getTextOfLatestToast()));

        // Back in reach, but it no longer knows the visitor's token when the room is asked for.
        ApiModule.getInstance().setAPI(im.baseUrl() + "getway/");
        final InfoSubmitActivity form = open("C1001", "K1001");
        await(() -> form.rootLayout.getVisibility() == View.VISIBLE);
        // Cleared so the wait below sees only a toast from the room request.
        ShadowToast.reset();
        form.nameEdit.setText("张三");
        submit(form);
        next(ChatActivity.class);
        LYTClient.getInstance().getChatConfigPrivate().setTokey("expired");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The latest dialog must also have closed after the failure.
        await(() -> failure.equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void visitorFormShowsTopicsRefusesBadInputAndOpensChat() throws Exception {
        final InfoSubmitActivity form = open("C1001", "K1001");
        await(() -> form.rootLayout.getVisibility() == View.VISIBLE);
        // Two topics; the chosen one is at position 1.
        assertEquals(2, form.topicSpinner.getAdapter().getCount());
        CompanyConfig.Topic topic = (CompanyConfig.Topic) form.topicSpinner.getAdapter().getItem(1);
        assertEquals("账号问题", topic.getTopicName());
        assertEquals(1, topic.getServiceNum());
        // The qqLayout field is hidden for this company.
        assertEquals(View.GONE, form.qqLayout.getVisibility());

        submit(form);
        await(() -> form.nameEdit.getError() != null);
        assertEquals("姓名不能为空", form.nameEdit.getError().toString());
        form.nameEdit.setText("张三");
        form.emailEdit.setText("zhang@");
        submit(form);
        await(() -> form.emailEdit.getError() != null);
        assertEquals("请输入正确的邮箱", form.emailEdit.getError().toString());

        form.emailEdit.setText("zhang@example.cn");
        form.topicSpinner.setSelection(1);
        submit(form);
        ChatActivity chat = next(ChatActivity.class);
        // The chosen topic's id, 12, goes to the chat as KEY_TOPIC_ID.
        assertEquals(12L, chat.getIntent().getLongExtra("KEY_TOPIC_ID", 0));
        assertEquals("张三", ChatPrefs.getUserExtraInfo().getName());
        // The service has stored the visitor's form.
        assertTrue(cs.visitors.get(ChatPrefs.getVisitorId()).containsKey("saved"));
    }
}
