/*
 * Stand-in for the IM SDK's server (not the real thing): the HTTP half of ImServer, on the paths
 * of com.belritor.lyt.chat.service.APIService ("core/{cp}/{appKey}/{call}" and "file/..."), under
 * any prefix such as "api/" or "getway/". Every core call but getToken needs the "token" header.
 * A refused call is answered with status 200 and {"errorCode","errorMsg"}, which is where the SDK
 * reads its errors.
 */
package standin.im;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ImHttpApi implements HttpHandler {

    private final ImServer im;
    private HttpServer server;

    ImHttpApi(ImServer im) {
        this.im = im;
    }

    void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    void stop() {
        server.stop(0);
    }

    int port() {
        return server.getAddress().getPort();
    }

    /** An HTTP answer: status and body. */
    private static final class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, String json) {
            this(status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    private static Reply error(int status, int code, String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("errorMsg", msg);
        return new Reply(status, error.toString());
    }

    private static Reply ok() {
        return new Reply(200, "{\"result\":1}");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = read(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.contains("/file/")) {
                reply = file(path.substring(path.indexOf("/file/") + 6), query, body, exchange.getRequestHeaders().getFirst("Content-Type"));
            } else if (path.contains("/core/")) {
                String[] parts = path.substring(path.indexOf("/core/") + 6).split("/");
                reply = core(parts, query, body, exchange.getRequestHeaders().getFirst("token"));
            } else {
                reply = error(404, 404, "no such call");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, 500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply core(String[] parts, Map<String, String> query, byte[] bytes, String token) {
        if (parts.length != 3 || !im.cp.equals(parts[0]) || !im.appKey.equals(parts[1])) {
            return error(404, 404, "unknown app");
        }
        String call = parts[2];
        if ("getToken".equals(call)) {
            if (!im.secret.equals(query.get("secret")) || query.get("userId") == null) {
                return error(200, 401, "wrong app secret");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("token", im.newToken(query.get("userId")));
            return new Reply(200, reply.toString());
        }
        String user;
        synchronized (im) {
            user = token == null ? null : im.userOfToken.get(token);
        }
        if (user == null) {
            return error(200, 401, "not logged in");
        }
        JsonObject body = bytes.length == 0 ? new JsonObject() : new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        switch (call) {
            case "mqttConfig":
                return new Reply(200, im.mqttConfig(user, token).toString());
            case "queryOfflineMsg":
                im.sendOffline(user, body.getAsJsonArray("list"));
                return ok();
            case "updatePush":
                return put(user, "pushToken", body.get("deviceToken").getAsString());
            case "changeAppRunStatus":
                return put(user, "appRunStatus", body.get("isBackground").getAsInt());
            case "userReceiveType":
                return put(user, "receiveType", body.get("receiveType").getAsInt());
            case "strange":
            case "delBlacklist":
                return blacklist(user, body.get("targetId").getAsString(), "strange".equals(call));
            case "getStrange":
                synchronized (im) {
                    List<String> blocked = im.blacklist.get(user);
                    return new Reply(200, im.gson.toJson(blocked == null ? new ArrayList<String>() : blocked));
                }
            default:
                synchronized (im) {
                    return room(call, user, query, body);
                }
        }
    }

    private Reply put(String user, String key, Object value) {
        synchronized (im) {
            im.stateOf(user).put(key, value);
        }
        return ok();
    }

    private Reply blacklist(String user, String target, boolean add) {
        synchronized (im) {
            List<String> blocked = im.blacklist.get(user);
            if (blocked == null) {
                blocked = new ArrayList<>();
                im.blacklist.put(user, blocked);
            }
            blocked.remove(target);
            if (add) {
                blocked.add(target);
            }
        }
        return ok();
    }

    private static JsonObject member(String userId, String userName) {
        JsonObject member = new JsonObject();
        member.addProperty("userId", userId);
        member.addProperty("userName", userName);
        return member;
    }

    /** A room change as the members' SDK parses it: operator, room name and members. */
    private static JsonObject change(String operateId, ImServer.Room room, JsonArray members) {
        JsonObject change = new JsonObject();
        change.addProperty("operateId", operateId);
        change.addProperty("roomId", room.roomId);
        change.addProperty("roomName", room.roomName);
        change.add("members", members);
        return change;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonArray addMembers(ImServer.Room room, JsonArray members) {
        JsonArray added = new JsonArray();
        for (JsonElement element : members) {
            JsonObject member = element.getAsJsonObject();
            String userId = text(member, "userId");
            if (userId != null && !room.members.containsKey(userId)) {
                room.members.put(userId, text(member, "userName"));
                added.add(member(userId, text(member, "userName")));
            }
        }
        return added;
    }

    private Reply room(String call, String user, Map<String, String> query, JsonObject body) {
        String roomId = query.containsKey("roomId") ? query.get("roomId") : text(body, "roomId");
        ImServer.Room room = roomId == null ? null : im.rooms.get(roomId);
        switch (call) {
            case "createRoom": {
                room = new ImServer.Room();
                room.roomId = im.newRoomId();
                room.roomName = text(body, "roomName");
                room.operateId = user;
                room.desc = text(body, "desc");
                room.remark = text(body, "remark");
                room.members.put(user, null);
                addMembers(room, body.getAsJsonArray("members"));
                im.rooms.put(room.roomId, room);
                for (String member : room.members.keySet()) {
                    if (!member.equals(user)) {
                        im.toUser(member, im.event(2201, room.roomId, change(user, room, new JsonArray())));
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("roomId", room.roomId);
                return new Reply(200, reply.toString());
            }
            case "findIndividRooms":
            case "findUserToRooms":
            case "getAllRoom": {
                JsonArray list = new JsonArray();
                for (ImServer.Room each : im.rooms.values()) {
                    if (each.members.containsKey(user)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("roomId", each.roomId);
                        item.addProperty("roomName", each.roomName);
                        if ("findIndividRooms".equals(call)) {
                            Integer type = each.receiveTypes.get(user);
                            item.addProperty("receiveType", type == null ? 1 : type);
                        }
                        list.add(item);
                    }
                }
                List<String> sessions = im.sessionsOfUser.get(user);
                if ("findIndividRooms".equals(call) && sessions != null) {
                    for (String session : sessions) {
                        JsonObject item = new JsonObject();
                        item.addProperty("roomId", session);
                        item.addProperty("roomName", "");
                        item.addProperty("receiveType", 1);
                        list.add(item);
                    }
                }
                return new Reply(200, list.toString());
            }
            case "joinChatRoom": {
                // [[2401],[roomId,0,request]] to the one who decides
                if (room == null) {
                    room = im.rooms.get(text(body, "targetId"));
                }
                if (room == null) {
                    return error(200, 404, "no such room");
                }
                room.asking.put(text(body, "userId"), body);
                im.toUser(text(body, "handleId"), im.event(2401, room.roomId, body));
                return ok();
            }
            case "joinHandleChatRoom": {
                // [[2402],[roomId,0,answer]] to each who asked the one who decides now
                room = im.rooms.get(text(body, "targetId"));
                if (room == null) {
                    return error(200, 404, "no such room");
                }
                boolean asked = false;
                for (Iterator<JsonObject> requests = room.asking.values().iterator(); requests.hasNext(); ) {
                    JsonObject request = requests.next();
                    if (user.equals(text(request, "handleId"))) {
                        asked = true;
                        requests.remove();
                        if (body.get("state").getAsInt() == 1) {
                            room.members.put(text(request, "userId"), text(request, "userName"));
                        }
                        im.toUser(text(request, "userId"), im.event(2402, room.roomId, body));
                    }
                }
                if (!asked && body.get("state").getAsInt() == 1) {
                    // Nobody asked this one: the caller lets itself in, as a service account does.
                    room.members.put(user, text(body, "userName"));
                }
                return ok();
            }
            default:
                break;
        }
        if (room == null || !room.members.containsKey(user)) {
            return error(200, 404, "no such room");
        }
        switch (call) {
            case "getAllMembersInfoToRoom": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> member : room.members.entrySet()) {
                    list.add(member(member.getKey(), member.getValue()));
                }
                return new Reply(200, list.toString());
            }
            case "getSimpleRoomInfo":
                return new Reply(200, change(room.operateId, room, new JsonArray()).toString());
            case "addMembersToRoom": {
                JsonArray added = addMembers(room, body.getAsJsonArray("members"));
                im.toRoom(room.roomId, im.event(2203, room.roomId, change(user, room, added)));
                for (JsonElement member : added) {
                    im.toUser(text(member.getAsJsonObject(), "userId"), im.event(2201, room.roomId, change(user, room, new JsonArray())));
                }
                // result 0: none of them was new to the room
                return added.size() == 0 ? new Reply(200, "{\"result\":0}") : ok();
            }
            case "deleteMembersToRoom": {
                JsonArray removed = new JsonArray();
                for (JsonElement element : body.getAsJsonArray("members")) {
                    String userId = text(element.getAsJsonObject(), "userId");
                    if (room.members.containsKey(userId)) {
                        removed.add(member(userId, room.members.remove(userId)));
                    }
                }
                im.toRoom(room.roomId, im.event(2204, room.roomId, change(user, room, removed)));
                JsonObject reply = new JsonObject();
                reply.addProperty("roomId", room.roomId);
                return new Reply(200, reply.toString());
            }
            case "leaveRoom": {
                room.members.remove(user);
                JsonObject left = new JsonObject();
                left.addProperty("roomId", room.roomId);
                left.addProperty("roomName", room.roomName);
                left.addProperty("userId", user);
                left.addProperty("userName", text(body, "userName"));
                im.toRoom(room.roomId, im.event(2205, room.roomId, left));
                return ok();
            }
            case "deleteToRoom": {
                if (!user.equals(room.operateId)) {
                    return error(200, 403, "only the owner destroys a room");
                }
                im.rooms.remove(room.roomId);
                im.toRoom(room.roomId, im.event(2202, room.roomId, change(user, room, new JsonArray())));
                return ok();
            }
            case "updateMemberToRoom": {
                String userId = text(body, "userId");
                if (!room.members.containsKey(userId)) {
                    return error(200, 404, "no such member");
                }
                room.members.put(userId, text(body, "userName"));
                body.addProperty("operateId", user);
                im.toRoom(room.roomId, im.event(2206, room.roomId, body));
                return ok();
            }
            case "updateRoom": {
                if (text(body, "roomName") != null) {
                    room.roomName = text(body, "roomName");
                }
                JsonObject updated = change(user, room, new JsonArray());
                im.toRoom(room.roomId, im.event(2207, room.roomId, updated));
                return new Reply(200, updated.toString());
            }
            case "receiveType":
                room.receiveTypes.put(user, body.get("receiveType").getAsInt());
                return ok();
            default:
                return error(404, 404, "no such call");
        }
    }

    private Reply file(String call, Map<String, String> query, byte[] body, String contentType) {
        if ("checkFileMD5".equals(call)) {
            synchronized (im) {
                if (!im.files.containsKey(query.get("fileMd5"))) {
                    return new Reply(200, "{\"result\":0}");
                }
            }
            return stored(query.get("fileMd5"));
        }
        if ("upload".equals(call)) {
            byte[] file = multipartFile(body, contentType.substring(contentType.indexOf("boundary=") + 9));
            if (file == null) {
                return error(400, 400, "no file part");
            }
            String md5 = md5(file);
            synchronized (im) {
                im.files.put(md5, file);
            }
            return stored(md5);
        }
        if (call.startsWith("download/")) {
            byte[] file;
            synchronized (im) {
                file = im.files.get(call.substring(9));
            }
            return file == null ? error(404, 404, "no such file") : new Reply(200, file, "application/octet-stream");
        }
        return error(404, 404, "no such call");
    }

    private Reply stored(String md5) {
        JsonObject data = new JsonObject();
        data.addProperty("downloadURL", im.baseUrl() + "file/download/" + md5);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        reply.add("data", data);
        return new Reply(200, reply.toString());
    }

    /** The content of the part named "file" of a multipart/form-data body. */
    private static byte[] multipartFile(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = text.split("--" + boundary);
        for (String part : parts) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"file\"")) {
                String content = part.substring(headerEnd + 4, part.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return query;
    }
}
