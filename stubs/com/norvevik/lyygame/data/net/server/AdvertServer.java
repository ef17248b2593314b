/*
 * Stand-in for the advert service of the app's own server, which is not in the project: a plain
 * stand-in that always answers with the one advert it holds, a picture packed in the app. Not the
 * real service.
 */
package com.norvevik.lyygame.data.net.server;

import com.norvevik.lyygame.data.net.protocol.update.ADInfoResp;

public class AdvertServer {

    private static final AdvertServer INSTANCE = new AdvertServer();

    public static AdvertServer get() {
        return INSTANCE;
    }

    public ADInfoResp.ADInfo getAdvert() {
        return new ADInfoResp.ADInfo("advert", "android.resource://com.norvevik.lyygame/drawable/splash_advert");
    }
}
