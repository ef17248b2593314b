/*
 * Implements the WeChat open SDK event handler interface; its request and response callbacks have
 * empty bodies.
 */
package com.github.dortelio.cf.wechat;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WechatEventHandler implements IWXAPIEventHandler {

    private static final String TAG = "WechatEventHandler";

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
    }
    
}
