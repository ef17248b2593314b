package com.github.dortelio.cf.wechat;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts the app's wxapi.WXEntryActivity with each callback; this hands the intent to a
 * WechatEventHandler and closes, so a subclass needs nothing of its own.
 */
public abstract class AbsWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent checks the intent's token and checksum, not the app id, so none is given.
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), new WechatEventHandler());
        // handleIntent runs first. The activity then finishes whatever the result, so it never
        // stays on screen.
        finish();
    }
}
