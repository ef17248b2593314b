/*
 * Carries two strings, fileUrl and localFile, which the constructor receives and setters can
 * replace later. Serializable through BaseEvent, so it can be passed whole wherever a serialized
 * event is expected.
 */
package com.dortevo.sdk.model.event;

public class DownResultEvent extends BaseEvent {
    private String fileUrl;
    private String localFile;

    public DownResultEvent(String fileUrl, String localFile) {
        this.fileUrl = fileUrl;
        this.localFile = localFile;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }
}
