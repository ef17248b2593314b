/*
 * File message body holding a local path, display name, length and secret strings, with no checks
 * on any value. The one-argument constructor leaves displayName null. setLocalPath and getLocalUrl
 * share the same localUrl field, so a path set under one name is seen through the other.
 */
package com.belritor.lyt.chat.bean;

public class LYTZFileMessageBody extends LYTZMessageBody {
    public long fileLength;
    private String secret;
    private String localUrl, displayName;
    private String secretKey;


    public LYTZFileMessageBody(String localUrl, String displayName) {
        this.localUrl = localUrl;
        this.displayName = displayName;
    }

    public LYTZFileMessageBody(String localUrl) {
        this.localUrl = localUrl;

    }


    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getSecret() {
        return secret;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalPath(String localPath) {
        this.localUrl = localPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSecretKey(String secretKey) {

        this.secretKey = secretKey;
    }
}
