/*
 * Decodes an MQTT payload with Gson and routes it, by numeric message type, to callbacks on a
 * LYTZChatMessageInterface listener. getMessageType first checks whether the outer JSON array is a
 * receipt frame whose first element reads "1000". If it is not, every element is treated as a JSON
 * string that itself encodes an array, and the type code is read from that array's first nested
 * array. A chain of single codes and ranges then picks the callback. All members are static, so
 * calls share no state.
 */
package com.belritor.lyt.chat.mqtt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;

public class TopicConfig {

    /**
     * Topic names for send, receive and read traffic; TOPIC_UNKNOWN uses its own identifier as its
     * value.
     */
    public static final String TOPIC_SEND_MESSAGE = "sdk_send";
    public static final String TOPIC_RECEIVE_MESSAGE = "sdk_receive";
    public static final String TOPIC_READ_MESSAGE = "sdk_read";
    public static final String TOPIC_UNKNOWN = "TOPIC_UNKNOWN";

    /**
     * 消息回执 发送成功
     */
    private static final String TYPE_1000 = "1000";

    /**
     * 用户单聊文本消息
     */
    private static final String TYPE_1001 = "1001";

    /**
     * 用户单聊图片消息
     */
    private static final String TYPE_1002 = "1002";

    /**
     * 用户单聊音频消息
     */
    private static final String TYPE_1003 = "1003";

    /**
     * 用户单聊视频消息
     */
    private static final String TYPE_1004 = "1004";

    /**
     * 用户单聊位置消息
     */
    private static final String TYPE_1005 = "1005";

    /**
     * 用户单聊命令消息
     */
    private static final String TYPE_1006 = "1006";

    /**
     * 用户单聊混合消息
     */
    private static final String TYPE_1007 = "1007";

    /**
     * 用户单聊混合消息
     */
    private static final String TYPE_1008 = "1008";

    /**
     * 用户单聊自定义消息
     */
    private static final String TYPE_1009 = "1009";

    /**
     * 1998 and 1999 carry no description here; getMessageType sends both to onCMDMessage.
     */
    private static final String TYPE_1998 = "1998";
    private static final String TYPE_1999 = "1999";

    /**
     * 获取产品更新
     */
    private static final String TYPE_2000 = "2000";

    /**
     *  开关机通知推送
     */
    private static final String TYPE_2100 = "2100";

    /**
     * 好友申请
     */
    private static final String TYPE_2101 = "2101";

    /**
     * 同意、拒绝用户好友申请返回
     */
    private static final String TYPE_2102 = "2102";

    /**
     * 好友状态通知
     */
    private static final String TYPE_2103 = "2103";

    /**
     * 用户退出消息通知
     */
    private static final String TYPE_2108 = "2108";

    /**
     * 用户信息更改通知
     */
    private static final String TYPE_2109 = "2109";

    /**
     * 删除好友
     */
    private static final String TYPE_2110 = "2110";

    /**
     * 拉黑或者移除黑名单用户信息更改
     */
    private static final String TYPE_2201 = "2201";


    /**
     * 创建用户聊天室
     */
    private static final String TYPE_2202 = "2202";

    /**
     * 聊天室成员删除、添加通知
     */
    private static final String TYPE_2203 = "2203";

    /**
     * 聊天室成员离开通知、
     */
    private static final String TYPE_2204 = "2204";

    /**
     * 聊天室解散通知
     */
    private static final String TYPE_2205 = "2205";

    /**
     * 拉黑或者移除移除黑名单 -- 删除 聊天室用户
     */
    private static final String TYPE_2206 = "2206";

    /**
     * 聊天室群主变更通知
     */
    private static final String TYPE_2207 = "2207";

    /**
     * 聊天室模型更新通知
     */
    private static final String TYPE_2291 = "2291";

    /**
     * 管理员修改聊天室模型
     */
    private static final String TYPE_2292 = "2292";

    /***
     * 群禁言通知
     */
    private static final String TYPE_2301 = "2301";

    /***
     * 群组聊天命令消息
     */
    private static final String TYPE_2401 = "2401";

    /**
     * 群组聊天命令消息
     */
    private static final String TYPE_2402 = "2402";

    /**
     * 群聊截屏通知
     */
    private static final String TYPE_2501 = "2501";

    /**
     * 群聊自定义消息
     */
    private static final String TYPE_2502 = "2502";

    /**
     * 群聊天消息
     */
    private static final String TYPE_2503 = "2503";

    /**
     * 群聊已读消息
     */
    private static final String TYPE_2504 = "2504";

    /**
     * 群聊--清空消息
     */
    private static final String TYPE_2505 = "2505";

    /**
     * 群聊消息撤回
     */
    private static final String TYPE_2506 = "2506";

    /**
     * 群聊消息置顶和取消置顶
     */
    private static final String TYPE_2507 = "2507";

    /**
     * 群聊修改管理员
     */
    private static final String TYPE_2591 = "2591";

    /**
     * 群聊管理员 群聊权限变更
     */
    private static final String TYPE_2592 = "2592";

    /**
     * 获取消息类型
     */
    public static void getMessageType(String payload, LYTZChatMessageInterface listener) {
        // One parser serves both the outer payload and each inner message string. Malformed JSON
        // makes parse throw JsonSyntaxException, and a top-level value that is not an array makes
        // getAsJsonArray throw IllegalStateException; neither is caught here.
        JsonParser mJsonParser = new JsonParser();
        JsonArray mJsonArray = mJsonParser.parse(payload).getAsJsonArray();
        // An empty array such as [] produces no callback.
        if (mJsonArray.size() > 0) {
            JsonElement mJsonElement = mJsonArray.get(0);
            String firstValue = mJsonElement.getAsString();
            // A receipt frame is recognised only by its first element reading "1000", whether it
            // was sent as a string or a number; the whole outer array is passed to
            // onMessageReceipe, not a parsed inner message.
            if (firstValue.equals(TYPE_1000)) {
                listener.onMessageReceipe(mJsonArray);
            } else {
               // Otherwise each element must be a string holding JSON, so one payload can carry
               // several messages, each routed on its own in array order.
               for (int i=0;i<mJsonArray.size();i++){
                   String message = mJsonArray.get(i).getAsString();
                   JsonArray msg = mJsonParser.parse(message).getAsJsonArray();
                   // The type code sits at msg[0][0]. For an element "[[1003,...],...]", msgType
                   // is 1003, which falls in 1001–1009 and reaches onSingleChatMessage and then
                   // onUserChatMessage. Codes that match no branch, such as 2111 or 2508, get no
                   // callback.
                   int msgType = msg.get(0).getAsJsonArray().get(0).getAsInt();
                   // A 1000 inside a batch is also treated as a receipt, but here the listener
                   // gets the parsed inner message.
                   if (msgType == 1000) {
                       listener.onMessageReceipe(msg);
                   }else if (msgType >= 1001 && msgType <= 1009) {
                       //单聊
                       listener.onSingleChatMessage(msg);
                       //总会话刷新
                       listener.onUserChatMessage(msg);
                   } else if (msgType == 2201 || msgType == 2501 || msgType == 2401 || msgType == 2402) {
                       //用户独立主题消息
                       listener.onUserTopicMessage(msg);
                   } else if (msgType == 1998 || msgType == 1999) {
                       //单聊命令消息
                       listener.onCMDMessage(msg);
                   } else if (msgType >= 2100 && msgType <= 2110) {
                       //好友会话列表 通知消息
                       listener.onNotifactionMessage(msg);
                   } else if (msgType >= 2202 && msgType <= 2207) {
                       // Within 2202–2207, codes 2203 and 2204 go to onChatRoomMemberMessage, 2206
                       // and 2207 go to onChatRoomInfo, and 2202 and 2205 go to onChatRoomMessage;
                       // 2201 never gets here because the user-topic branch above takes it.
                       if (msgType == 2203) {
                           //聊天室通知
                           listener.onChatRoomMemberMessage(msg);
                       } else if (msgType == 2204) {
                           //单个用户退出
                           listener.onChatRoomMemberMessage(msg);
                       } else if (msgType == 2206) {
                           //管理员 删除 添加 聊天室用户
                           listener.onChatRoomInfo(msg);
                       } else if (msgType == 2207) {
                           //聊天室群主权限转变通知
                           listener.onChatRoomInfo(msg);
                       } else {
                           listener.onChatRoomMessage(msg);
                       }
                   } else if (msgType >= 2502 && msgType <= 2507) {
                       // Codes 2502 to 2507 all reach onGroupMessage, as do 2591 and 2592 in the
                       // next branch; 2501 is routed earlier, to onUserTopicMessage.
                       listener.onGroupMessage(msg);
                   } else if (msgType == 2591 || msgType == 2592) {
                       /*
                       群主修改管理员
                        */
                       listener.onGroupMessage(msg);
                   } else if (msgType == 2291 || msgType == 2292) {
                       /*
                       聊天室模型变更
                        */
                       listener.onChatRoomModelMessage(msg);
                   } else if (msgType == 2301 ) {
                       /*
                       群禁言通知
                        */
                       listener.onNotifactionMessage(msg);
                   } else if (msgType == 2000) {
                       // 2000 is the last code checked; 2301, just above, shares
                       // onNotifactionMessage with the 2100–2110 range.
                       listener.onVersionMessage(msg);
                   }
               }
            }
        }
    }


}
