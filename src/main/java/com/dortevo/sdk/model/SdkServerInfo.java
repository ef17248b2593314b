/*
 * Adds a target server URL and a target socket URL to ResponseItem's result and errorCode; both
 * are stored unparsed and stay null until set, so check isSuccess before using them.
 */
package com.dortevo.sdk.model;

public class SdkServerInfo extends ResponseItem {
    private String targetSdkServerUrl;
    private String targetSdkSocketUrl;

    public String getTargetSdkServerUrl() {
        return this.targetSdkServerUrl;
    }
    public String getTargetSdkSocketUrl() {
        return this.targetSdkSocketUrl;
    }
    public void setTargetSdkServerUrl(String targetSdkServerUrl) {
        this.targetSdkServerUrl = targetSdkServerUrl;
    }
    public void setTargetSdkSocketUrl(String targetSdkSocketUrl) {
        this.targetSdkSocketUrl = targetSdkSocketUrl;
    }
}
