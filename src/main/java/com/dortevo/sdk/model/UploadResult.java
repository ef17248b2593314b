/*
 * Holds an upload's outcome: a success flag, a file URL, a thumbnail URL, and image and thumbnail
 * sizes kept as strings. It does not extend ResponseItem, so success is its own boolean rather
 * than a result code; check isSuccess before using the URLs.
 */
package com.dortevo.sdk.model;

public class UploadResult {
    private String fileUrl;
    private String imgSize;
    private boolean success;
    private String thumbSize;
    private String thumbUrl;

    public String getFileUrl() {
        return this.fileUrl;
    }

    public String getImgSize() {
        return this.imgSize;
    }

    public String getThumbSize() {
        return this.thumbSize;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setThumbSize(String thumbSize) {
        this.thumbSize = thumbSize;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
