/*
 * Records which push platform the device registered on and the id that platform returned.
 * PushSdkHelper sets the platform in init and the id when a registration callback arrives.
 */
package com.belritor.lyt.chat.push;

/**
 * Device Register Info
 * 设备注册信息
 */
public class DeviceRegInfo {

    // 注册平台
    private RegPlatform platform;
    // 注册Id
    private String regId;

    public RegPlatform getPlatform() {
        return platform;
    }

    public String getRegId() {
        return regId;
    }

    public void setPlatform(RegPlatform platform) {
        this.platform = platform;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }
}
