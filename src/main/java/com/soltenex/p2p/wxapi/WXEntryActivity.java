package com.soltenex.p2p.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * <B>功能描述：微信回调</B>
 * <br>
 * <B>应用模块：</B>微信回调
 */
public class WXEntryActivity extends WXCallbackActivity {
}
