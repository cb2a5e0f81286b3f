/*
 * Hosts a web page in a WebView created in code and added to the layout's frame, choosing a
 * JavaScript bridge from the "js_interface_tag" extra. onCreate reads the intent extras first,
 * because the tag and the parcelable post data decide which bridge is registered and whether the
 * page loads by POST or GET. The title bar's back button and the hardware back key follow the same
 * rules: deposit pages with a "withDraw" or "invest" business type show a dialog instead of
 * leaving, and other pages walk back through WebView history first. Results from started
 * activities call into the page or reload it.
 */
package com.soltenex.p2p.activity.html;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.entity.NoNetworkChromeClient;
import com.soltenex.p2p.entity.NoNetworkWebViewClient;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.jsbridge.BankDepositBridge;
import com.soltenex.p2p.jsbridge.LotteryBridge;
import com.soltenex.p2p.jsbridge.PlainWebBridge;
import com.soltenex.p2p.jsbridge.WebAppBridge;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.DialogUtil;
import com.soltenex.p2p.utils.LogUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.CustomWebView;
import com.soltenex.p2p.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

/**
 * 用于加载Html 页面
 */

@SuppressLint("SetJavaScriptEnabled")
public class HtmlInviteActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView bar;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    public String TAG = "HtmlInviteActivity";
    private CustomWebView webView;
    private FrameLayout frameLayout;
    //web js回调的接口标志位
    private String jsInterfaceTag;
    /**
     * Bridge registered in initWebView and kept so onDestroy can call destroySource on it; stays
     * null when no tag is given, because that branch registers a WebAppBridge without storing it.
     */
    private WebAppBridge jsBridge;
    /**
     * Set only by a request-25 result; the value "GesturePwd" makes back with no WebView history
     * open MainActivity instead of only finishing.
     */
    private String returnPage;
    private String title;
    private String webUrl;
    private XiaMenPostUrlDataCarrier postData;
    /**
     * Body for postUrl, filled only on the depositBankResult path when post data exists; otherwise
     * null, so the page loads with GET.
     */
    private byte[] postBody;
    /**
     * Becomes true when the deposit bridge reports its back click; after that the hardware back
     * key opens MainActivity through openMainWithPosition instead of showing the dialog.
     */
    private boolean depositDone;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initWebView, since the tag and post data read here pick the bridge and
        // the load method; bar must already be bound because the title is set here.
        readIntentExtras();
        initBackButton();
        initWebView();
    }

    /**
     * 读取传递过来的值
     */
    private void readIntentExtras() {
        extras = getIntent().getExtras();
        if (null != extras) {
            webUrl = extras.getString("web_url");
            jsInterfaceTag = extras.getString("js_interface_tag");
            postData = extras.getParcelable("post_data");
            title = extras.getString("title");
            bar.setTitle(title);
        }
    }

    private void initWebView() {
        frameLayout = (FrameLayout) findViewById(R.id.html_invite_frameLayout);
        // The application context keeps the WebView from holding this activity; index 0 places it
        // beneath any views the frame already holds.
        webView = new CustomWebView(getApplicationContext());
        webView.setJavaScriptEnabled(true);
        frameLayout.addView(webView, 0);
        webView.setVerticalScrollBarEnabled(false);
        //根据JsInterface 标志注册对应的接口
        if (null != jsInterfaceTag) {
            // A tag other than these three cases registers no bridge and leaves jsBridge null.
            switch (jsInterfaceTag) {
                case "invite":
                    //注册 邀请好友接口
                    jsBridge = new PlainWebBridge(HtmlInviteActivity.this, webView);
                    webView.addJavascriptInterface(jsBridge, "invite");
                    break;
                case "depositBankResult":
                    //JS 回调注册
                    jsBridge = new BankDepositBridge(postData, this, webView, new WebAppBridge.BackButtonListener() {
                        @Override
                        public void onBackClick() {
                            depositDone = true;
                            bar.hideBackBtn();
                        }
                    });
                    webView.addJavascriptInterface(jsBridge, "depositBankResult");
                    if (null != postData) {
                        //加载需要post 与URL
                        webUrl = postData.getUrl();
                        postBody = postData.getPostData();
                    }
                    break;
                case "lottery":
                    //注册抽奖接口
                    jsBridge = new LotteryBridge(this, webView);
                    webView.addJavascriptInterface(jsBridge, "lottery");
                    break;
            }
        } else {
            webView.addJavascriptInterface(new WebAppBridge(HtmlInviteActivity.this, webView), "invite");
        }
        //WebView 的一些设置
        webView.setWebViewClient(new InviteWebViewClient(this, frameLayout, webView, postBody, webUrl));
        webView.setWebChromeClient(new NoNetworkChromeClient(this, frameLayout, webView, postBody, webUrl) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown on every progress callback and hidden only at 100, so each new
                // load makes it reappear.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String currentTitle) {
                super.onReceivedTitle(view, currentTitle);
                if ("depositBankResult".equals(jsInterfaceTag)) {
                    if (StringUtils.isEmpty(title) && StringUtils.isNotEmpty(currentTitle) && !(currentTitle.startsWith("https") || currentTitle.startsWith("http"))) {
                        bar.setTitle(currentTitle);
                    }
                } else {
                    if (!TextUtils.isEmpty(currentTitle)) {
                        bar.setTitle(currentTitle);
                    }
                }


            }
        });
        //加载URL 或postUrl 数据
        if (!StringUtils.isEmpty(webUrl)) {
            // An empty or missing body falls back to GET; nothing loads when the URL is empty.
            if (postBody != null && postBody.length != 0) {
                webView.postUrl(webUrl, postBody);
            } else {
                webView.loadUrl(webUrl);
            }
        }
    }

    private void initBackButton() {
        bar.SetBackBtnVisiable(View.VISIBLE);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deposit pages with post data ignore WebView history: "withDraw" or "invest" show
                // the freezing dialog and stay, and any other business type finishes.
                if ("depositBankResult".equals(jsInterfaceTag) && null != postData) {
                    if ("withDraw".equals(postData.getBizType())
                            || ("invest".equals(postData.getBizType()))) {
                        DialogUtil.showFreezingDialog(HtmlInviteActivity.this);
                    } else {
                        finish();
                    }
                } else {
                    // Other pages step back through WebView history first and leave the activity
                    // only when no history remains.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if ("GesturePwd".equals(returnPage)) {
                            openActivity(MainActivity.class, true);
                        } else {
                            finish();
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; any other result code leaves the page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 16) {
                //签字完后设置回调
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Request 16 runs the page's signSuccess function through a JavaScript URL
                        // built by StringUtils.
                        webView.loadUrl(StringUtils.buildJsCall(new String[]{"signSuccess"}));
                    }
                });
            } else if (requestCode == 17) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.error(TAG, "登录后的回调");
                        // Request 17 reloads webUrl through loadUrl.
                        webView.loadUrl(webUrl);
                    }
                });
            } else if (requestCode == 25) {
                // Request 25 records where the caller came from, which later decides where back
                // leads once history is exhausted.
                returnPage = data.getStringExtra(AppConstants.KEY_FROM_TYPE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(webUrl);
                    }
                });
            }

        }
    }


    private class InviteWebViewClient extends NoNetworkWebViewClient {

        public InviteWebViewClient(Context context, FrameLayout frameLayout, WebView webView, byte[] postBody, String webUrl) {
            super(context, frameLayout, webView, postBody, webUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //非网络链接不交给WebView 加载
            return !URLUtil.isNetworkUrl(url);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    /**
     *  点击物理返回键业务处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("depositBankResult".equals(jsInterfaceTag) && null != postData) {
                // Once the bridge has reported completion, back opens MainActivity at a tab chosen
                // by business type, and the key still reaches the superclass afterwards.
                if (depositDone) {
                    openMainWithPosition();
                } else {
                    if ("withDraw".equals(postData.getBizType())
                            || ("invest".equals(postData.getBizType()))) {
                        DialogUtil.showFreezingDialog(this);
                        // Returning true consumes the key, so the activity stays open behind the
                        // dialog.
                        return true;
                    } else {
                        finish();
                    }
                }

            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                    // Consumed, so only the WebView moves back.
                    return true;
                } else {
                    // With no history left, "GesturePwd" opens MainActivity; in every no-history
                    // case the key then goes to the superclass's default handling.
                    if ("GesturePwd".equals(returnPage)) {
                        openActivity(MainActivity.class, true);
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reached only when postData is non-null; "invest" maps to position 1, and every other type,
     * such as "withDraw", maps to 2.
     */
    private void openMainWithPosition() {
        Bundle bundle = new Bundle();
        if ("invest".equals(postData.getBizType())) {
            bundle.putInt("position", 1);
        } else {
            bundle.putInt("position", 2);
        }
        openActivity(MainActivity.class, bundle, true);
    }

    @Override
    protected void onResume() {
        // The page name joins the current bar title and the class name; for example, "Invite"
        // gives "InviteHtmlInviteActivity". onPause builds the name the same way to end the page.
        MobclickAgent.onPageStart(bar.getTitle() + getClass().getSimpleName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(bar.getTitle() + getClass().getSimpleName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //销毁一些回调引用
        if (jsBridge != null) {
            // Bridge callbacks are released before the WebView they refer to is destroyed.
            jsBridge.destroySource();
        }
        //销毁WebView，super 方法放在最后处理
        frameLayout.removeAllViews();
        if (null != webView) {
            webView.removeAllViews();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.clearHistory();
            // Loading a blank page and clearing both clients stops the old page and its callbacks
            // before destroy.
            webView.loadUrl("about:blank");
            if (StringUtils.isNotEmpty(jsInterfaceTag)) {
                webView.setJavaScriptEnabled(false);
            }
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.onPause();
            webView.setTag(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_html;
    }
}
