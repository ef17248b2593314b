package com.belritor.lyt.chat.push;

/**
 * Push SDK Interface
 * 推送SDK接口
 */
public interface PushSdk {
    /**
     * One implementation per vendor; PushSdkHelper picks exactly one at init and routes register
     * and unregister to it.
     */
    void register();

    void unregister();
}
