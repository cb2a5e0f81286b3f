/*
 * Handles WebView load failures by putting a shared retry view with a hint in place of the WebView
 * in its container, and reloads the stored url when retry is tapped. Any of these shows the view:
 * HTTP 404 or 500 on .html paths, main-frame errors while offline, or main-frame error codes -2 or
 * -8. Failed favicon requests from subframes are only logged. The legacy error callback acts only
 * below API 23, so each error is handled once. Retry reloads by POST when post data exists,
 * otherwise by GET, or calls handlePdf for urls ending in .pdf.
 */
package com.soltenex.p2p.entity;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.utils.ColorUtils;
import com.soltenex.p2p.utils.LogUtils;

/***
 * 网页加载出错或断网时展示断网重试View
 */

public class NoNetworkWebViewClient extends WebViewClient {

    Context context;
    View noNetworkView;
    Button retryButton;
    TextView hintText;
    private FrameLayout container;
    private WebView webView;
    private byte[] postData;
    private String url;

    public NoNetworkWebViewClient(Context context, FrameLayout container, WebView webView, byte[] postData, String url) {
        this.context = context;
        this.container = container;
        this.webView = webView;
        // Only a non-empty array is copied; null or empty leaves postData null, so a retry uses
        // GET.
        if (null != postData && postData.length != 0)
            this.postData = postData.clone();
        this.url = url;
    }

    public NoNetworkWebViewClient(Context context, FrameLayout container, WebView webView, String url) {
        this.context = context;
        this.container = container;
        this.webView = webView;
        this.url = url;
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load without showing the retry view.
        handler.cancel();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        int statusCode = errorResponse.getStatusCode();
        if (null != request) {
            // Favicon failures in subframes are logged and otherwise ignored, and super is not
            // called for them.
            if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                LogUtils.error("onReceivedHttpError", "favicon.ico 请求错误" + errorResponse.getStatusCode() + errorResponse.getReasonPhrase());
                return;
            }
            // Only paths containing .html are judged, so a 404 on an image or script does not
            // replace the page; for example, /page/index.html returning 500 shows the server hint.
            if (request.getUrl().getPath().contains(".html")){
                if (404 == statusCode || 500 == statusCode) {
                    showNoNetwork("无法连接服务器");
                }
            }
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
            LogUtils.error("onReceivedError ", "favicon.ico 请求错误" + error.getErrorCode() + ";des=" + error.getDescription());
            return;
        }
        // Errors from subframes never replace the page.
        if (!request.isForMainFrame()) {
            return;
        }
        // Both checks can fire for one error, and they share one view, so the second call's hint
        // wins: offline with code -2 ends on the server hint.
        if (!ColorUtils.isNetworkAvailable(context))
            showNoNetwork("网络不可用，请检查网络设置");
        if (error.getErrorCode() == -2 || error.getErrorCode() == -8) {
            showNoNetwork("无法连接服务器");
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From API 23 the request-based overload handles errors, and its super call reaches this
        // method for main-frame errors, so returning here avoids handling the same error twice.
        if (Build.VERSION.SDK_INT >= 23) {
            return;
        }
        if (!ColorUtils.isNetworkAvailable(context))
            showNoNetwork("网络不可用，请检查网络设置");
        if (errorCode == -2 || errorCode == -8) {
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
        if (container.getChildCount() == 0)
            container.addView(noNetworkView, 0, params);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(noNetworkView);
                container.addView(webView);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no post data and a null url, retry only restores the WebView
                        // without loading anything.
                        if (null == postData || postData.length == 0){
                            if (null !=url){
                                if (url.endsWith(".pdf")){
                                    handlePdf();
                                }else {
                                    webView.loadUrl(url);
                                }
                            }
                        } else
                            webView.postUrl(url, postData);
                    }
                });
            }
        });
    }

    /**
     * 重试时url为pdf地址时调用，由子类重写处理
     */
    public void handlePdf() {

    }
}
