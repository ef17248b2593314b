/*
 * Plain holder for push registration values: device token, manufacturer string, numeric os code,
 * user id and version. Each setter stores its argument unchanged, so nulls and empty strings pass
 * through and the getters return exactly what was set; os reads as 0 until it is set.
 */
package com.belritor.lyt.chat.bean;

public class LYTPushBean {


    private String deviceToken;
    private String manufacture;
    private int os;
    private String userId;
    private String version;

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getManufacture() {
        return manufacture;
    }

    public int getOs() {
        return os;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
