/*
 * File message body whose constructors hand the path, and optionally a name, to the base class; it
 * reports type code 1005.
 */
package com.belritor.lyt.chat.bean;

public class LYTZNormalFileMessageBody extends LYTZFileMessageBody {

    public LYTZNormalFileMessageBody(String filePath) {
        super(filePath);
    }

    public LYTZNormalFileMessageBody(String filePath, String fileName) {
        super(filePath, fileName);
    }

    @Override
    public String getMessageType() {
        return "1005";
    }
}
