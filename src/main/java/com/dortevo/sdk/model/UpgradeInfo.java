/*
 * Holds the update check's reply: the offered version string, its description text and the url to
 * fetch the package from, each read and written through a plain getter and setter.
 */
package com.dortevo.sdk.model;

/*
{"result":1,"version":"1.0.1","describe":"...","url":"http://.../app.apk"}
 */
public class UpgradeInfo extends ResponseItem {
    private String version;
    private String describe;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
