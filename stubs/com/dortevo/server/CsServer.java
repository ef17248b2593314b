/*
 * Stand-in for the customer-service server that com.dortevo.sdk talks to; not the real service.
 * It answers the SDK's HTTP API under /scsf/core/ (ChatPrefs.serverUrl), runs its socket server
 * (4-byte length + UTF-8 JSON, SocketClient's framing) and holds the agent side: agents on duty,
 * the waiting queue, accepting a visitor, saying a line into the room and ending the session.
 * Companies, greetings, hot questions, the IM app and upgrade info come from cs-data.json beside
 * this file. The chat room itself lives on the IM server; this one reaches it through an Im
 * (ImAgent, an IM client), through which it also sees the visitor's lines: it keeps them in the
 * session's history and, in a robot session, its robot answers them.
 * Both servers listen on 127.0.0.1 only, on the given ports or free ones.
 */
package com.dortevo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class CsServer {

    /** The IM side of a session: the agent joins the visitor's room and speaks in it. */
    public interface Im {
        /** Adds the agent, or the robot (ROBOT), to the room; the room's members see the join. */
        void join(String appKey, String roomId, long agentId, String agentName);

        /** Sends a text message from the agent into the room; returns its chat index there. */
        long send(String appKey, String roomId, long agentId, String text);

        /** Sends a command message on the app's custom topic. */
        void command(String appKey, String topic, String content);

        /** Hands each chat message that comes into the room to the listener, in order. */
        void listen(String appKey, String roomId, Listener listener);
    }

    public interface Listener {
        /** A chat message in the room: its sender, message id, chat index and content. */
        void heard(String from, String msgId, long index, String content);
    }

    /** The robot's id, as the SDK knows it (curcs -1), and its IM user id. */
    public static final long ROBOT = -1;

    /** Session states. */
    public static final int NEW = 0, WAITING = 1, SERVED = 2, ENDED = 3;

    public static final class Agent {
        public long id;
        public String name;
        public List<Long> topics = new ArrayList<>();
        public boolean onDuty;
    }

    public static final class Session {
        public final String id;
        public final String companyCode;
        public String visitorId, name, email, phone, qq;
        public long topicId;
        public int state = NEW;
        public Agent agent;
        public Integer satisfaction;
        public final List<JSONObject> chats = new CopyOnWriteArrayList<>();
        public final List<String> heartbeats = new CopyOnWriteArrayList<>();
        Channel channel;

        Session(String id, String companyCode) {
            this.id = id;
            this.companyCode = companyCode;
        }
    }

    private final JSONObject data;
    private final Im im;
    private HttpServer http;
    private EventLoopGroup boss, workers;
    private int socketPort;
    private final AtomicLong ids = new AtomicLong(1000000);

    public final Map<String, JSONObject> visitors = new HashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, List<Session>> queues = new HashMap<>();
    public final Map<String, List<Agent>> agents = new HashMap<>();
    public final List<Map<String, String>> leftMessages = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();

    public CsServer(Im im) throws IOException {
        this.im = im;
        data = load();
        for (String code : companies().keySet()) {
            List<Agent> list = new ArrayList<>();
            JSONArray given = company(code).getJSONArray("agents");
            for (int i = 0; i < given.size(); i++) {
                list.add(given.getObject(i, Agent.class));
            }
            agents.put(code, list);
            queues.put(code, new ArrayList<>());
        }
    }

    public void start() throws Exception {
        start(0, 0);
    }

    /** Starts the HTTP API and the socket server on the given ports (0: a free one). */
    public void start(int httpPort, int socketPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/scsf/", this::handle);
        http.start();
        boss = new NioEventLoopGroup(1);
        workers = new NioEventLoopGroup(1);
        Channel server = new ServerBootstrap().group(boss, workers)
            .channel(NioServerSocketChannel.class)
            .childHandler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel ch) {
                    ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4),
                        new LengthFieldPrepender(4), new StringDecoder(CharsetUtil.UTF_8),
                        new StringEncoder(CharsetUtil.UTF_8), new SocketHandler());
                }
            }).bind("127.0.0.1", socketPort).sync().channel();
        this.socketPort = ((InetSocketAddress) server.localAddress()).getPort();
    }

    public void stop() {
        http.stop(0);
        // Closes the visitors' socket connections before returning.
        boss.shutdownGracefully(0, 0, TimeUnit.SECONDS).syncUninterruptibly();
        workers.shutdownGracefully(0, 0, TimeUnit.SECONDS).syncUninterruptibly();
    }

    /** The base URL to hand to ChatSdkRequest.setServerUrl. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/scsf/";
    }

    public int socketPort() {
        return socketPort;
    }

    // ---- agent side ----

    /** Puts an agent on or off duty. */
    public synchronized void setOnDuty(String companyCode, String agentName, boolean onDuty) {
        for (Agent a : agents.get(companyCode)) {
            if (a.name.equals(agentName)) a.onDuty = onDuty;
        }
    }

    /**
     * The agent takes the first waiting visitor of a topic it serves: joins the room, and the
     * visitor gets the accept notice. Returns the session id, or null when nobody waits.
     */
    public synchronized String accept(String companyCode, String agentName) {
        Agent agent = null;
        for (Agent a : agents.get(companyCode)) {
            if (a.name.equals(agentName) && a.onDuty) agent = a;
        }
        if (agent == null) return null;
        for (Session s : queues.get(companyCode)) {
            if (s.topicId == 0 || agent.topics.contains(s.topicId)) {
                queues.get(companyCode).remove(s);
                s.state = SERVED;
                s.agent = agent;
                if (im != null) im.join(appKey(companyCode), s.id, agent.id, agent.name);
                JSONObject accept = new JSONObject();
                accept.put("sessionId", s.id);
                accept.put("state", SERVED);
                accept.put("curcs", agent.id);
                accept.put("nickName", agent.name);
                push(s, "pushAcceptInfo", accept);
                push(s, "pushChat", chat(s, ids.incrementAndGet(), agent.id, 6, "客服" + agent.name + "为您服务"));
                queueChanged(companyCode);
                return s.id;
            }
        }
        return null;
    }

    /** The serving agent says a line into the room. Returns the stored chat, or null. */
    public synchronized JSONObject say(String sessionId, String text) {
        Session s = sessions.get(sessionId);
        if (s == null || s.state != SERVED) return null;
        return sendChat(s, s.agent.id, 0, text);
    }

    /** The serving agent ends the session; the visitor gets the end message (itp 7). */
    public synchronized boolean end(String sessionId) {
        Session s = sessions.get(sessionId);
        if (s == null || s.state != SERVED) return false;
        sendChat(s, s.agent.id, 7, "会话结束");
        s.state = ENDED;
        return true;
    }

    /** A line of the serving agent, or of the robot (ROBOT), sent into the room and kept. */
    private JSONObject sendChat(Session s, long from, int itp, String wds) {
        long index = ids.incrementAndGet();
        if (im != null) {
            JSONObject dto = new JSONObject(new LinkedHashMap<>());
            dto.put("cmpcd", s.companyCode);
            dto.put("seId", s.id);
            dto.put("curcs", from);
            dto.put("itp", itp);
            dto.put("wds", wds);
            dto.put("src", "");
            index = im.send(appKey(s.companyCode), s.id, from, dto.toJSONString());
        }
        return chat(s, index, from, itp, wds);
    }

    /**
     * A message in the visitor's room: the visitor's own lines are kept in the session with their
     * message id, and in a robot session the robot answers a text line with the answer of the hot
     * question that it matches, or says that it did not understand.
     */
    private synchronized void heard(Session s, String from, String msgId, long index, String content) {
        if (!from.equals(s.visitorId)) return;
        JSONObject dto = JSON.parseObject(content);
        int itp = dto.getIntValue("itp");
        JSONObject chat = chat(s, index, 0, itp, dto.getString("wds"));
        if (dto.containsKey("src")) chat.put("src", dto.getString("src"));
        chat.put("msgId", msgId);
        JSONObject c = company(s.companyCode);
        if (itp != 0 || s.state != NEW || c.getIntValue("robotState") != 1) return;
        String text = String.join("", JSON.parseObject(dto.getString("wds")).getJSONArray("wds").toJavaList(String.class));
        int question = c.getJSONArray("questions").indexOf(text);
        sendChat(s, ROBOT, 0, question < 0 ? c.getString("notUnderstood") : c.getJSONArray("answers").getString(question));
    }

    /**
     * Keeps a chat of the session. Its id ends in "_" and the IM chat index for lines sent
     * through the room, so the SDK can match them with the ones it stored; notices get ids from
     * this server's own range.
     */
    private JSONObject chat(Session s, long index, long curcs, int itp, String wds) {
        JSONObject chat = new JSONObject();
        chat.put("chatId", "c_" + index);
        chat.put("sessionId", s.id);
        chat.put("companyCode", s.companyCode);
        chat.put("curcs", curcs);
        chat.put("itp", itp);
        chat.put("wds", wds);
        chat.put("src", "");
        chat.put("tm", String.valueOf(System.currentTimeMillis()));
        s.chats.add(chat);
        return chat;
    }

    /** Tells every waiting visitor of the company its place: over the socket and over IM. */
    private void queueChanged(String companyCode) {
        List<Session> queue = queues.get(companyCode);
        List<String> rooms = new ArrayList<>();
        for (int i = 0; i < queue.size(); i++) {
            Session s = queue.get(i);
            rooms.add(s.id);
            JSONObject waiting = new JSONObject();
            waiting.put("sessionId", s.id);
            waiting.put("companyCode", companyCode);
            waiting.put("waitingCount", i);
            push(s, "pushWaitingInfo", waiting);
        }
        if (im != null) {
            JSONObject cmd = new JSONObject();
            cmd.put("wds", JSON.toJSONString(rooms));
            im.command(appKey(companyCode), "v" + companyCode, cmd.toJSONString());
        }
    }

    private void enqueue(Session s) {
        if (s.state == WAITING || s.state == SERVED) return;
        s.state = WAITING;
        queues.get(s.companyCode).add(s);
        // The waiting notice is kept in the history too, under the id that the visitor stores it.
        JSONObject waiting = (JSONObject) chat(s, ids.incrementAndGet(), 0, 6, "等待受理中").clone();
        waiting.put("state", 4);
        push(s, "pushAcceptInfo", waiting);
        queueChanged(s.companyCode);
    }

    private void push(Session s, String method, JSONObject content) {
        if (s.channel != null && s.channel.isActive()) {
            JSONObject msg = new JSONObject();
            msg.put("methodName", method);
            msg.put("content", content);
            s.channel.writeAndFlush(msg.toJSONString());
        }
    }

    // ---- data ----

    /** The service's IM app, as the IM server is to know it: antAppkey, antAppsecret, antPartner. */
    public static JSONObject imApp() throws IOException {
        return load().getJSONObject("im");
    }

    private static JSONObject load() throws IOException {
        try (InputStream in = CsServer.class.getResourceAsStream("cs-data.json")) {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    private JSONObject companies() {
        return data.getJSONObject("companies");
    }

    private JSONObject company(String code) {
        return code == null ? null : companies().getJSONObject(code);
    }

    private String appKey(String companyCode) {
        return data.getJSONObject("im").getString("antAppkey");
    }

    private Session session(String companyCode, String id) {
        Session s = sessions.get(id);
        if (s == null && id != null && !id.isEmpty()) {
            s = new Session(id, companyCode);
            sessions.put(id, s);
        }
        return s;
    }

    private int onDuty(String companyCode, long topicId) {
        int n = 0;
        for (Agent a : agents.get(companyCode)) {
            if (a.onDuty && (topicId == 0 || a.topics.contains(topicId))) n++;
        }
        return n;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/scsf/".length());
        byte[] body = readAll(ex.getRequestBody());
        Object reply;
        int status = 200;
        String type = "application/json; charset=UTF-8";
        synchronized (this) {
            if (path.startsWith("files/")) {
                reply = files.get(path);
                type = "application/octet-stream";
                if (reply == null) status = 404;
            } else if (path.equals("core/fileUpload.upload.do")) {
                reply = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else if (path.startsWith("core/openSdk.") && path.endsWith(".do")) {
                String method = path.substring("core/openSdk.".length(), path.length() - 3);
                reply = call(method, form(new String(body, StandardCharsets.UTF_8)));
                if (reply == null) status = 404;
            } else {
                reply = null;
                status = 404;
            }
        }
        byte[] out = reply == null ? new byte[0] : reply instanceof byte[] ? (byte[]) reply
            : JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject call(String method, Map<String, String> f) {
        String code = f.get("companyCode");
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        if (method.equals("upgrade")) {
            JSONObject upgrade = data.getJSONObject("upgrade").getJSONObject("os" + f.get("os"));
            if (upgrade == null) return fail(reply, "100004");
            reply.put("result", 1);
            reply.put("version", upgrade.getString("version"));
            reply.put("describe", upgrade.getString("describe"));
            reply.put("url", url() + upgrade.getString("file"));
            return reply;
        }
        JSONObject c = company(code);
        if (c == null) return fail(reply, "100001");
        if (!c.getJSONArray("appKeys").contains(f.get("appKey"))) return fail(reply, "100002");
        Session s = session(code, f.get("sessionId"));
        switch (method) {
            case "createVisitorId": {
                String id = String.valueOf(ids.incrementAndGet());
                JSONObject visitor = new JSONObject();
                visitor.put("companyCode", code);
                visitors.put(id, visitor);
                reply.put("visitorId", id);
                break;
            }
            case "saveVisitorInfo": {
                JSONObject visitor = visitors.get(f.get("visitorId"));
                if (visitor == null || !code.equals(visitor.getString("companyCode"))) return fail(reply, "100003");
                visitor.put("saved", System.currentTimeMillis());
                break;
            }
            case "findCompanyConfig": {
                reply.put("robotState", c.getIntValue("robotState"));
                reply.put("serviceTotal", onDuty(code, 0));
                reply.putAll(data.getJSONObject("im"));
                JSONArray topics = new JSONArray();
                for (Object o : c.getJSONArray("topics")) {
                    JSONObject t = (JSONObject) ((JSONObject) o).clone();
                    t.put("serviceNum", onDuty(code, t.getLongValue("topicId")));
                    topics.add(t);
                }
                reply.put("topics", topics);
                reply.put("visitorConfig", c.getJSONObject("visitorConfig"));
                break;
            }
            case "findCompanyInfo":
                reply.put("company", c.getJSONObject("company"));
                break;
            case "findSalutatories": {
                JSONArray list = new JSONArray();
                JSONArray given = c.getJSONArray("salutatories");
                for (int i = 0; i < given.size(); i++) {
                    JSONObject one = new JSONObject();
                    one.put("salutatoryId", String.valueOf(i + 1));
                    one.put("content", given.getString(i));
                    list.add(one);
                }
                reply.put("salutatories", list);
                break;
            }
            case "findHotQuestions": {
                reply.put("guideMsg", c.getString("guideMsg"));
                JSONArray list = new JSONArray();
                for (Object q : c.getJSONArray("questions")) {
                    JSONObject one = new JSONObject();
                    one.put("question", q);
                    list.add(one);
                }
                reply.put("questions", list);
                break;
            }
            case "findOnlineSession": {
                if (s == null || s.state == ENDED || (s.state == NEW && s.chats.isEmpty())) return fail(reply, "100005");
                JSONObject session = new JSONObject();
                session.put("sessionId", s.id);
                session.put("chats", s.chats);
                reply.put("session", session);
                break;
            }
            case "transferService": {
                if (s == null || s.state == ENDED) return fail(reply, "100005");
                s.topicId = parseLong(f.get("topicId"));
                s.name = f.get("name");
                s.email = f.get("email");
                s.phone = f.get("phone");
                s.qq = f.get("qq");
                if (onDuty(code, s.topicId) == 0) return fail(reply, "100006");
                enqueue(s);
                break;
            }
            case "evaluateSession": {
                if (s == null) return fail(reply, "100005");
                s.satisfaction = (int) parseLong(f.get("satisfaction"));
                break;
            }
            case "endSession": {
                if (s == null) return fail(reply, "100005");
                queues.get(code).remove(s);
                s.state = ENDED;
                queueChanged(code);
                break;
            }
            case "leaveMessage": {
                if (isEmpty(f.get("content"))) return fail(reply, "100007");
                leftMessages.add(f);
                break;
            }
            default:
                return null;
        }
        reply.put("result", 1);
        return reply;
    }

    private static JSONObject fail(JSONObject reply, String errorCode) {
        reply.clear();
        reply.put("result", 0);
        reply.put("errorCode", errorCode);
        return reply;
    }

    /** Stores the multipart's "file" part under files/ and answers with its URL. */
    private JSONObject upload(String contentType, byte[] body) {
        JSONObject reply = new JSONObject();
        reply.put("success", false);
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return reply;
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileName = null;
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headStart = at + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            if ("file".equals(name)) {
                file = content;
                fileName = attribute(head, "filename");
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        JSONObject c = company(fields.get("cmpcd"));
        if (file == null || c == null || !c.getJSONArray("appKeys").contains(fields.get("appKey"))) return reply;
        String name = fields.get("fileFileName") != null ? fields.get("fileFileName") : fileName;
        String path = "files/" + ids.incrementAndGet() + "/" + name.replaceAll("[^\\w.-]", "_");
        files.put(path, file);
        reply.put("success", true);
        reply.put("fileUrl", url() + path);
        reply.put("imgSize", String.valueOf(file.length));
        return reply;
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- socket ----

    private final class SocketHandler extends SimpleChannelInboundHandler<String> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String text) {
            JSONObject msg = JSON.parseObject(text);
            JSONObject content = msg.getJSONObject("content");
            String method = msg.getString("methodName");
            String code = content == null ? null : content.getString("companyCode");
            String id = content == null ? null : content.getString("sessionId");
            JSONObject answer = new JSONObject();
            synchronized (CsServer.this) {
                JSONObject c = company(code);
                if ("sendHeartbeat".equals(method)) {
                    Session s = sessions.get(id);
                    if (s != null) s.heartbeats.add(text);
                    answer.put("companyCode", code);
                    answer.put("sessionId", id);
                    answer.put("result", c != null && s != null && s.state != ENDED ? 1 : 0);
                } else if ("pushVisitorInfo".equals(method)) {
                    String visitorId = content.getString("visitorId");
                    boolean known = c != null && visitors.containsKey(visitorId) && id != null;
                    answer.put("result", known ? 1 : 0);
                    ctx.writeAndFlush(reply(method, answer));
                    if (known) {
                        Session s = session(code, id);
                        boolean first = s.visitorId == null;
                        // Hears the room first: a session with its visitor is one whose lines are heard.
                        if (im != null) im.listen(appKey(code), id, (from, msgId, index, line) -> heard(s, from, msgId, index, line));
                        s.visitorId = visitorId;
                        s.channel = ctx.channel();
                        // Without a robot, every new visitor waits for an agent; with one, the robot
                        // comes into the new session's room, so the visitor sees who answers.
                        if (c.getIntValue("robotState") != 1) enqueue(s);
                        else if (im != null && first && s.state == NEW) im.join(appKey(code), id, ROBOT, c.getString("robotName"));
                    }
                    return;
                } else {
                    answer.put("result", 0);
                }
            }
            ctx.writeAndFlush(reply(method, answer));
        }

        private String reply(String method, JSONObject content) {
            JSONObject msg = new JSONObject();
            msg.put("methodName", method);
            msg.put("content", content);
            return msg.toJSONString();
        }
    }
}
