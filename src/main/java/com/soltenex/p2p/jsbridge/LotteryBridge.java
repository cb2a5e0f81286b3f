/*
 * Bridge for a lottery page, built with the two-argument base constructor, so it has no carrier or
 * back listener. getLotteryChance sends the user to MainActivity at position 1; all other
 * WebAppBridge calls behave as in the base class.
 */
package com.soltenex.p2p.jsbridge;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.base.BaseActivity;

public class LotteryBridge extends WebAppBridge {
    private final String interfaceName = "LotteryInterface";
    private BaseActivity activity3;
    private WebView webView2;

    public LotteryBridge(BaseActivity activity, WebView webView) {
        super(activity, webView);
        // These fields hold the same activity and WebView the superclass stores in its public
        // fields.
        this.activity3 = activity;
        this.webView2 = webView;
    }

    @JavascriptInterface
    public void sendLotteryMsg() {
    }

    @JavascriptInterface
    public void lotteryCount() {
    }

    @JavascriptInterface
    public void sendLottery() {
    }

    /**
     * 获取摇奖机会
     */
    @JavascriptInterface
    public void getLotteryChance() {
        // Position 1 is the same value that goToNativePage("PROJECTLIST") and appGoLendList pass
        // to MainActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("position", 1);
        activity3.openActivity(MainActivity.class, bundle, true);
    }
}
