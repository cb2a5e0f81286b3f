/*
 * Watches page titles in a WebView. On devices below API 23, when a title contains 404 or 500, it
 * takes the WebView out of its container and shows an inflated retry view in its place. Tapping
 * retry puts the WebView back and reloads the stored url, by POST when post data was given and by
 * GET otherwise. The retry view is inflated once and reused on later failures.
 */
package com.soltenex.p2p.entity;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;

/***
 * 页面标题显示404/500时展示断网重试View
 */

public class NoNetworkChromeClient extends WebChromeClient {

    Context context;
    View noNetworkView;
    Button retryButton;
    TextView hintText;
    private FrameLayout container;
    private WebView webView;
    private byte[] postData;
    private String url;

    public NoNetworkChromeClient(Context context, FrameLayout container, WebView webView, byte[] postData, String url) {
        this.context = context;
        this.container = container;
        this.webView = webView;
        // The array is copied so later changes by the caller do not alter what a retry posts; an
        // empty array is kept, and a retry treats it like no data.
        if (null != postData)
            this.postData = postData.clone();
        this.url = url;
    }

    public NoNetworkChromeClient(Context context, FrameLayout container, WebView webView, String url) {
        this.context = context;
        this.container = container;
        this.webView = webView;
        this.url = url;
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Only older platforms are checked here; a title such as "404 Not Found" matches, while
        // API 23 and up skip the check.
        if (Build.VERSION.SDK_INT < 23&&(title.contains("404") || title.contains("500"))) {
            showNoNetwork("无法连接服务器");
        }
    }

    private void showNoNetwork(String hint) {
        container.removeView(webView);
        if (null == noNetworkView) {
            noNetworkView = LayoutInflater.from(context).inflate(R.layout.no_network_retry, null, false);
            retryButton = (Button) noNetworkView.findViewById(R.id.noNetWork_retry_button);
            hintText = (TextView) noNetworkView.findViewById(R.id.noNetWork_hint);
        }
        hintText.setText(hint);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The retry view is added only to an empty container, so a second failure while it is
        // showing does not add it twice.
        if (container.getChildCount() == 0)
            container.addView(noNetworkView, 0, params);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(noNetworkView);
                container.addView(webView);
                // The reload runs later from the WebView's message queue, after this click handler
                // returns.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == postData || postData.length == 0)
                            webView.loadUrl(url);
                        else
                            webView.postUrl(url, postData);
                    }
                });
            }
        });
    }
}
