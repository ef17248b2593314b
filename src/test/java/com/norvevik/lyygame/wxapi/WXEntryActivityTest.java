/*
 * Plays the part of WeChat sending a share response back to the app. It uses the SDK's own
 * channel, checks which activity receives the response, then runs that activity and checks that
 * the SDK handled the intent and the entry closed.
 */
package com.norvevik.lyygame.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
// The SDK's classes lack the stack map frames the JVM verifies; instrumenting them adds those.
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class WXEntryActivityTest {

    @Test
    public void wechatResponseIsHandledAndEntryCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A share response sent the way WeChat sends it, through the SDK's own channel.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targets this app's own package, so the started intent resolves to one of its activities.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        // The message token goes into the bundle so that the SDK's receiving side accepts the
        // intent as coming from WeChat.
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Writes the response's fields, errCode among them, into the same bundle that send passes
        // on.
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // send started the activity through the application context, so the intent is taken from
        // the application's shadow.
        Intent wechat = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // The entry has to be exported in the manifest, since WeChat starts it from another app.
        assertTrue(app.getPackageManager().getActivityInfo(wechat.getComponent(), 0).exported);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechat).setup().get();

        // ShadowLog collects android.util.Log output, so this finds the line that the SDK's API
        // implementation logs when handleIntent runs.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.equals("handleIntent, cmd = 2")));
        // After handling the response, the entry must already be finishing.
        assertTrue(entry.isFinishing());
    }
}
