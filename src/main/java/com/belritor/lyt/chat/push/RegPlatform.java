/*
 * Names the three push platforms, each paired with a fixed string code that getValue returns.
 */
package com.belritor.lyt.chat.push;

/**
 * Register Platform
 * 注册平台
 */
public enum  RegPlatform {
    XIAOMI("1"),
    HUAWEI("2"),
    MEIZU("3");

    private String value;
    RegPlatform(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
