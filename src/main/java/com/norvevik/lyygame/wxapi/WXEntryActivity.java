package com.norvevik.lyygame.wxapi;

import com.github.dortelio.cf.wechat.AbsWXEntryActivity;

/**
 * 微信回调处理类
 */

public class WXEntryActivity extends AbsWXEntryActivity {

}
