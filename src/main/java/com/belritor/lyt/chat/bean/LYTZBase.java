/*
 * Holds a nativeHandler value, which starts at 0, plus helpers that turn Gson JsonArray payloads
 * into LYTMessage objects. getLYTMessage reads a positional field array into an LYTZMessage and
 * attaches a text or image body. getCMDLYTMessage builds a command message only for type code
 * 1998. Both rely on fixed array positions, so a shorter or reordered array makes Gson throw.
 */
package com.belritor.lyt.chat.bean;

import com.google.gson.JsonArray;
import com.belritor.lyt.chat.util.LYTGsonUtil;

import java.util.ArrayList;
import java.util.List;

public class LYTZBase {
    public long nativeHandler = 0;



    /**
     * Maps an int flag to a boolean where only 1 gives true, so 0, 2 or -1 all give false. It is
     * used for both the destroy flag and the read flag.
     */
    public boolean getIsDestroy(int isDestroy) {

        return (isDestroy == 1);

    }


    /**
     * Expects content[0][0] to be the type code and content[1] to hold the recipient id followed
     * by the command text. For example, [[1998],["u1","go"]] gives a message to u1 whose body has
     * content "go" and the datatype as its action. Any other type code returns null.
     */
    public LYTMessage getCMDLYTMessage(String datatype, JsonArray content) {
        LYTMessage message = null;
        int msgType = content.get(0).getAsJsonArray().get(0).getAsInt();
        if (msgType == 1998) {
            LYTZMessage msgContent = new LYTZMessage();
            // 接收者id
            msgContent
                    .setTo(content
                            .get(1)
                            .getAsJsonArray()
                            .get(0)
                            .getAsString());
            // 消息内容
            String cmdContent = content
                    .get(1)
                    .getAsJsonArray()
                    .get(1)
                    .getAsString();
            LYTZCMDMessageBody zBody = new LYTZCMDMessageBody(cmdContent, datatype);
            msgContent.addBody(zBody);
            message = new LYTMessage(msgContent);
        }
        return message;
    }

    /**
     * contentJson[0] is the datatype name and contentJson[1] is the field array: chat type, os,
     * destroy flag, read flag, message id, app key, from, to, conversation id, chat index, time,
     * body, attr. The returned list always holds exactly one message.
     */
    public List<LYTMessage> getLYTMessage(JsonArray contentJson) {
        String datatype = contentJson.get(0).getAsString();

        JsonArray contentArray = contentJson.get(1).getAsJsonArray();

        List<LYTMessage> list = new ArrayList<>();

        LYTZMessage content = new LYTZMessage();

        content.setChatType(contentArray.get(0).getAsInt());
        content.setOs(contentArray.get(1).getAsInt());
        content.setDestroy(getIsDestroy(contentArray.get(2).getAsInt()));
        content.setRead(getIsDestroy(contentArray.get(3).getAsInt()));

        if (contentArray.get(4).getAsString().equals("")) {
            content.setMsgId("");
        } else {
            content.setMsgId(contentArray.get(4).getAsString());
        }
        content.setAppkey(contentArray.get(5).getAsString());
        content.setFromId(contentArray.get(6).getAsString());
        content.setTo(contentArray.get(7).getAsString());
        content.setConversationId(contentArray.get(8).getAsString());
        content.setChatIndex(contentArray.get(9).getAsLong());
        content.setMsgTime(contentArray.get(10).getAsLong());
        // Index 11 is read only for text or image datatypes, and any other datatype leaves no body
        // set. Index 12 is read in every case, so the array needs at least 13 elements.
        if (LYTMessage.Type.TXT.getName().equals(datatype)) {
            String text = contentArray.get(11).getAsString();
            LYTZTextMessageBody zTextMessageBody = new LYTZTextMessageBody(text);
            content.setLytzMessageBody(zTextMessageBody);
        } else if (LYTMessage.Type.IMAGE.getName().equals(datatype)) {
            String imgContent = contentArray.get(11).getAsString();

            LYTZImageMessageBody zImageMessageBody = LYTGsonUtil.parseJsonWithGson(imgContent, LYTZImageMessageBody.class);
            content.setLytzMessageBody(zImageMessageBody);
        }

        if (contentArray.get(12).getAsString() == null || contentArray.get(12).getAsString().equals("")) {
            content.setAttr("");
        } else {

            content.setAttr(contentArray.get(12).getAsString());
        }


        LYTMessage msg = new LYTMessage(content);
        list.add(msg);


        return list;
    }




}
