/*
 * WebAppBridge with only an activity and WebView, so carrier-dependent calls return empty or do
 * nothing.
 */
package com.soltenex.p2p.jsbridge;

import android.webkit.WebView;

import com.soltenex.p2p.base.BaseActivity;

public class PlainWebBridge extends WebAppBridge {
    public PlainWebBridge(BaseActivity activity, WebView webView) {
        super(activity, webView);
    }
}
