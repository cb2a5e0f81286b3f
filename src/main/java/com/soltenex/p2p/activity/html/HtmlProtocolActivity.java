/*
 * Shows in-app web content, which can be a bundled asset page, a given URL, or one of several
 * server pages chosen by a numeric type, and downloads contract or document files into app storage
 * to display them. onCreate reads the intent extras, sets up the back button and a WebView, then
 * loadContent picks the source. Downloads first pass through HtmlPermissionHelper for the storage
 * permission, fetch bytes with Retrofit, write them on a worker thread, and hand the saved path to
 * DownloadHandler. DownloadHandler either loads an HTML file in the WebView or opens a PDF viewer
 * and closes this screen.
 */
package com.soltenex.p2p.activity.html;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.pdf.ShowPdfActvity;
import com.soltenex.p2p.application.AndroidApplication;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.config.AppConfig;
import com.soltenex.p2p.entity.NoNetworkChromeClient;
import com.soltenex.p2p.entity.NoNetworkWebViewClient;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.utils.LogUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.CustomWebView;
import com.soltenex.p2p.view.TitleBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义webview功能的 协议
 * 所有html5协议在此配置
 * */

@RuntimePermissions
public class HtmlProtocolActivity extends BaseActivity {
    /**
     * Bundle key that carries the saved file path from the download thread to DownloadHandler.
     */
    private static final String EXTRA_FILEPATH = "filepath";
    @BindView(R.id.title_bar)           TitleBarView                bar;
    @BindView(R.id.progressBar)         ProgressBar                 progressBar;
    private FrameLayout                                             webContainer;
    private CustomWebView                                           webView;
    private String                                                  localHtml;
    private String                                                  webUrl;
    private String                                                  title;
    private String                                                  subContractNo;
    /**
     * Type tags compared in saveResponseToFile: htmlType maps to message code 1 (show in the
     * WebView) and pdfType to code 2 (open in a PDF viewer).
     */
    private String                                                  htmlType = "html";
    private String                                                  pdfType = "pdf";
    /**
     * Page type from the "local_url" extra, 0 when absent; it picks the page in loadByType, and
     * the values 25 (news) and 26 (contract variant) change behaviour elsewhere.
     */
    private int                                                     localUrlType;
    /**
     * In news mode this counts link taps since the last onResume, so only the first tap opens a
     * new screen.
     */
    private int                                                     visitCount = 0;
    private int                                                     initialScale = 150;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        initBackButton();
        initWebView();
        loadContent();
    }

    private void readExtras() {
        String size = getIntent().getStringExtra("webInitSize");
        // If "webInitSize" is missing or not a number, parseInt throws and initialScale keeps 150;
        // for example "120" sets the scale to 120.
        try {
            initialScale = Integer.parseInt(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        localUrlType = getIntent().getIntExtra("local_url", 0);
        webUrl = getIntent().getStringExtra("web_url");
        localHtml = getIntent().getStringExtra("local_html");
        title = getIntent().getStringExtra("title");
        subContractNo = getIntent().getStringExtra("subContractNo");
    }

    private void initBackButton() {
        bar.SetBackBtnVisiable(View.VISIBLE);
        // Walks back through the WebView history first and closes the screen only when no earlier
        // page remains; onKeyDown does the same for the hardware back key.
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish(); // 直接关闭此页
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        webContainer = (FrameLayout) this.findViewById(R.id.html_invite_frameLayout);
        // The WebView is built with the application context rather than this activity and is
        // inserted at index 0 of the container, below any other children.
        webView = new CustomWebView(getApplicationContext());
        webView.setJavaScriptEnabled(true);
        webContainer.addView(webView,0);
        webView.setInitialScale(initialScale);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_html;
    }

    private void loadContent() {
        if (StringUtils.isNotEmpty(localHtml)) {
            webView.loadUrl("file:///android_asset/" + localHtml + ".html");
        } else if(StringUtils.isNotEmpty(webUrl)) {
            webView.setWebViewClient(new HtmlWebViewClient(this,webContainer,  webView, webUrl));
            webView.setWebChromeClient(new HtmlChromeClient(this, webContainer, webView, webUrl));
            loadWebUrl();
        } else {
            bar.setTitle(title);
            loadByType(localUrlType);
        }
    }

    private void loadWebUrl() {
        if(webUrl.contains("http://") || webUrl.contains("https://")) {
            loadNewsUrl();
        } else {
            loadLocalUrl();
        }
    }

    private void loadNewsUrl() {
        // For the news type, the given URL is ignored and the news index page is loaded instead.
        if (25 == localUrlType) {
            String newsUrl = buildUrl("page/jsp/news/h5/index.jsp");
            webView.loadUrl(newsUrl);
        } else {
            webView.loadUrl(webUrl);
        }
    }

    private void loadLocalUrl() {
        // After buildUrl, .html pages first get the saved app cookies synced so they load with the
        // current session, and .pdf paths go to the permission-checked download. A path with any
        // other ending loads nothing.
        webUrl = buildUrl(webUrl);
        if(webUrl.endsWith(".html")) {
            syncCookies(HtmlProtocolActivity.this, webUrl , AppSettings.getInstance().getCookies());
            webView.loadUrl(webUrl);
        }else  if(webUrl.endsWith(".pdf")){
            downloadPdf(webUrl);
        }
    }

    private void loadByType(int type) {
        switch(type) {
            // Cases 21 and 26 pass title + ".pdf" in the URL slot and pdfType in the name slot of
            // requestContractPermission. downloadContract hands these to saveResponseToFile as
            // file name and type, so the file is saved under the title and opened as a PDF.
            // Nothing happens when title is empty.
            case 21:
                if(StringUtils.isNotEmpty(title)) {
                    HtmlPermissionHelper.requestContractPermission(this, title + ".pdf",pdfType);
                }
                break;

            case 22:
                String userProtocolUrl = buildUrl("page/jsp/common/license.jsp");
                webView.loadUrl(userProtocolUrl);
                break;

            case 23:
                webView.loadUrl(buildUrl("page/jsp/help/help_h5/help.html"));
                break;

            case 24: //支持银行卡列表
                // Unlike the other cases, this URL is built straight from the base URL, and
                // cookies are synced before it loads.
                String bankCardUrl = AppConfig.getBaseUrl(2) + "page/jsp/about/h5/bankcardquota.jsp";
                syncCookies(HtmlProtocolActivity.this,bankCardUrl,AppSettings.getInstance().getCookies());
                webView.loadUrl(bankCardUrl);
                break;

            case 25:
                String newsUrl = buildUrl("page/jsp/news/h5/index.jsp");
                webView.loadUrl(newsUrl);
                break;

            case 26:
                if(StringUtils.isNotEmpty(title)) {
                    HtmlPermissionHelper.requestContractPermission(this, title + ".pdf",pdfType);
                }
                break;

            case 27:
                String autoTermUrl = buildUrl("page/jsp/static/app/autoInvestAgreement.html");
                webView.loadUrl(autoTermUrl);
                break;

            case 28:
                String autoPrincipleUrl = buildUrl("page/jsp/static/app/autoInvestRules.html");
                webView.loadUrl(autoPrincipleUrl);
                break;

            case 29:
                String couponUrl = buildUrl("page/jsp/static/app/couponRules.html");
                webView.loadUrl(couponUrl);
                break;

            default:
                break;

        }
    }

    private void loadFileUrl(String fileName) {
        // Used by DownloadHandler for code 1 to show a saved HTML file in the WebView.
        String fileUrl = "file:///" + fileName;
        webView.loadUrl(fileUrl);
    }
    //下载pdf
    private void downloadPdf(String pdfUrl){
        // A title is required: the file is saved as title + ".pdf" with the pdf tag, so after the
        // download it opens in a PDF viewer and this screen closes.
        if(StringUtils.isNotEmpty(title)) {
            HtmlPermissionHelper.requestDownloadPermission(this, pdfUrl, title + ".pdf",pdfType);
        }
    }

    /** 文件下载成功后，按文件类型加载 */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void downloadProfile(final String downLoadUrl , final String pdfName , final String fileType) {
        // Runs only once the permission is held. A non-success HTTP response is dropped with no
        // message; only a transport failure shows the toast.
        BRHRequest.getInstance().getBrhApi().profileurl(downLoadUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    saveResponseToFile(response, pdfName, fileType);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showAppCentered(getResources().getString(R.string.the_request_failed_againLater));
            }
        });

    }

    //保存下载的文件
    private void saveResponseToFile(Response<ResponseBody> response, final String fileName,final String fileType) {
        final ResponseBody responseBody = response.body();
        if(responseBody != null && responseBody.byteStream() != null) {
            final InputStream inputStream = responseBody.byteStream();
            // The handler is created here, so it is bound to the looper of the calling thread; the
            // worker thread sends the saved path and any error toast back through it.
            final DownloadHandler handler = new DownloadHandler(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fileOutputStream = null;
                    try {
                        // Files go into a PAY_APK_DOWN_LOAD folder under the app-specific external
                        // files directory; mkdir creates only that last folder level.
                        String rootPath = getExternalFilesDir(null) + "/PAY_APK_DOWN_LOAD";
                        File rootDir = new File(rootPath);
                        if(!rootDir.exists()) {
                            boolean status = rootDir.mkdir();
                            if(!status) {
                                throw new IOException("Unable to create dir");
                            }
                        }

                        // Only the name part of fileName is kept, so "a/b/contract.pdf" is saved
                        // as rootPath + "/contract.pdf".
                        String filePath = rootPath + "/" + new File(fileName).getName();
                        File file = new File(filePath);
                        // A file with the same name is deleted first, so the new download replaces
                        // it instead of making createNewFile return false.
                        if(file.exists()) {
                            boolean delete = file.delete();
                            if(!delete) {
                                throw new IOException("Unable to delete path");
                            }
                        }

                        boolean create = file.createNewFile();
                        if(!create) {
                            throw new IOException("Unable to create file");
                        }

                        fileOutputStream = new FileOutputStream(file);

                        int len;
                        byte[] readData = new byte[4096];
                        // Copies in 4096-byte chunks until read returns -1 at the end of the
                        // stream.
                        while((len = inputStream.read(readData)) != -1) {
                            fileOutputStream.write(readData, 0, len);
                        }

                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // If fileType matches neither tag, what stays 0 and DownloadHandler
                        // ignores the message.
                        if(htmlType.equals(fileType) ){
                            message.what = 1;
                        }else if(pdfType.equals(fileType)){
                            message.what = 2;
                        }
                        bundle.putString(EXTRA_FILEPATH, filePath);
                        message.setData(bundle);
                        handler.sendMessage(message);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // post runs the toast on the handler's thread, not on this worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showAppResourceCentered(R.string.the_request_failed_againLater);
                            }
                        });
                    } finally {
                        // Both streams are closed whether the copy succeeded or failed; errors
                        // while closing are only printed.
                        try {
                            if(fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                            if(inputStream != null) {
                                inputStream.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

        } else {
            ToastUtils.showAppCentered(getResources().getString(R.string.the_request_failed_againLater));
        }
    }
    /** 借款合同　or 账单协议下载成功后，通过pdf 加载协议 */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void downloadContract(final String downLoadUrl , final String pdfName) {
        // Without a sub-contract number no request is made and no message is shown.
        if(StringUtils.isEmpty(subContractNo)) {
            return;
        }

        Callback<ResponseBody> callback =  new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Here downLoadUrl holds the file name and pdfName holds the type tag (see
                    // loadByType), matching the parameter order of saveResponseToFile.
                    saveResponseToFile(response, downLoadUrl, pdfName);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showAppCentered(getResources().getString(R.string.the_request_failed_againLater));
            }
        };

        // Type 26 sends the extra "20" argument; every other type uses the one-argument call.
        if(localUrlType == 26) {
            BRHRequest.getInstance().getBrhApi().getPdfContract(subContractNo, "20").enqueue(callback);
        } else {
            BRHRequest.getInstance().getBrhApi().getPdfContract(subContractNo).enqueue(callback);
        }
    }

    /**
     * The weak reference drops a message that arrives after the activity has been collected, and
     * messages without a path are ignored. Code 1 loads the file in the WebView. Code 2 starts a
     * PDF viewer and finishes this screen whether the start succeeds or throws, for example when
     * no installed app can open PDFs.
     */
    static class DownloadHandler extends Handler {
        WeakReference<HtmlProtocolActivity> activityRef;

        DownloadHandler(HtmlProtocolActivity hia) {
            this.activityRef = new WeakReference<>(hia);
        }

        @Override
        public void handleMessage(Message msg) {
            if(activityRef == null || activityRef.get() == null) {
                return;
            }

            HtmlProtocolActivity hia = activityRef.get();


            Bundle data = msg.getData();
            if(data == null || StringUtils.isEmpty(data.getString(EXTRA_FILEPATH))) {
                return;
            }
            if(msg.what==1){
                hia.loadFileUrl(msg.getData().getString(EXTRA_FILEPATH));
            }else {
                if(msg.what==2){
                    try {
                        hia.startActivity(hia.createPdfIntent(msg.getData().getString(EXTRA_FILEPATH)));
                        hia.finish();
                    }catch (Exception e){
                        ToastUtils.showAppResourceCentered(R.string.pdf_error);
                        hia.finish();
                    }

                }
            }
        }
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onShowRationale(PermissionRequest request) {
        showRationaleDialog(R.string.request_write_permission_message, request);
    }

    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        // The dialog cannot be dismissed without a choice: 确定 calls proceed, which asks the system
        // again, and 取消 calls cancel, which reports a denial through onStorageDenied.
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                request.proceed();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                request.cancel();
            }
        }).setCancelable(false).setMessage(messageResId).show();
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAsk() {
        // Reached when the user has asked not to be prompted again, so the app cannot request the
        // permission again here.
        ToastUtils.showAppCentered(getResources().getString(R.string.tip_no_disturb));
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageDenied() {
        ToastUtils.showAppCentered(getResources().getString(R.string.tip_no_permission_html));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the helper never learns the result, and a granted permission
        // would not start the pending download.
        HtmlPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }
    /** 在线打开pdf */
    private void openPdf(String pdfum){
        // Opens a remote PDF by URL in ShowPdfActvity without downloading it here.
        extras = new Bundle();
        extras.putString("net_pdf_url",pdfum);
        openActivity(ShowPdfActvity.class, extras, false);
    }

    private class HtmlWebViewClient extends NoNetworkWebViewClient {

        public HtmlWebViewClient(Context context, FrameLayout viewParent, WebView webView, String url) {
            super(context, viewParent, webView, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void handlePdf() {
            super.handlePdf();
            // After the base class handling, the current webUrl is downloaded as a PDF through
            // downloadPdf, which still needs a non-empty title.
            downloadPdf(webUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true on every path, so the WebView never navigates by itself: each link is
            // opened in another screen, swallowed, or loaded explicitly. In news mode the first
            // tap since onResume opens a new instance of this activity with the tapped URL, type
            // 25 and the news title, and later taps are ignored until visitCount resets. Remote
            // .pdf links open in ShowPdfActvity.
            LogUtils.info("TAG", "shouldOverrideUrlLoading" + url + ":" + localUrlType);
            if(localUrlType == 25) {
                visitCount = visitCount + 1;
                if (visitCount > 1) {
                    return true;
                }
                extras = new Bundle();
                extras.putString("title", getResources().getString(R.string.title_news_rightTitle));
                extras.putString("web_url", url);
                extras.putInt("local_url", 25);
                openActivity(HtmlProtocolActivity.class, extras, false);
            } else  if ((url != null && url.contains("http://") || url.contains("https://")) && url.endsWith(".pdf")) {
                openPdf(url);
                return true;
            } else {
                view.loadUrl(url);
            }
            return true;
        }


    }

    private class HtmlChromeClient extends NoNetworkChromeClient {

        public HtmlChromeClient(Context context, FrameLayout viewParent, WebView webView, String url) {
            super(context, viewParent, webView, url);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A page titled "recharge.html" shows the recharge protocol title. If the title extra
            // equals the support-bank or platform-data string, that string is kept. Otherwise the
            // page's own title is shown.
            if("recharge.html".equals(title)){
                bar.setTitle(getResources().getString(R.string.title_recharge_protocol));
            }else{
                String support_bank = getResources().getString(R.string.title_support_bank);
                String plat_data = getResources().getString(R.string.home_tab_platform_data);
                if (support_bank.equals(HtmlProtocolActivity.this.title)){
                    bar.setTitle(support_bank);
                } else if (plat_data.equals(HtmlProtocolActivity.this.title)){
                    bar.setTitle(plat_data);
                } else {
                    bar.setTitle(title);
                }

            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is shown on each progress update and hidden when progress reaches 100.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            if(newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested space; for example, 1 MB needed gives a 2 MB quota.
            quotaUpdater.updateQuota(spaceNeeded*2);

        }
    }

    /** 同步cookie到webview */
    public static void syncCookies(Context context, String url, String cookie) {
        // Leading semicolons are removed one at a time, so ";;a=1; b=2" becomes "a=1; b=2".
        int i = cookie.indexOf(";");
        while (i == 0) {
            cookie = cookie.substring(1);
            i = cookie.indexOf(";");
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Every stored WebView cookie is removed before the new string is set for url, so older
        // session cookies do not mix with the app's current ones.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
        // Read back only to log that a cookie is now present.
        String newCookie = cookieManager.getCookie(url);
        if(newCookie != null) {
            LogUtils.info("Nat: webView.syncCookie.newCookie", "cookie set");
        }
    }

    /** 创建打开pdf的Intent */
    public Intent createPdfIntent(String pFilePath){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0以上版本需要通过FileProvider对外公开文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileprovider" and must match a provider
            // declared in the manifest; the content URI together with the read grant lets the
            // viewer app open the file.
            Uri contentUri = FileProvider.getUriForFile(
                    HtmlProtocolActivity.this,
                    AndroidApplication.getAppContext().getPackageName() + ".fileprovider",
                    new File(pFilePath));
            intent.setDataAndType(contentUri, "application/pdf");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(pFilePath)), "application/pdf");

        }
        return intent;
    }

    private String buildUrl(String path) {
        String url;
        // A single leading slash is dropped before the path is added to AppConfig.getBaseUrl(2):
        // "/page/a.html" and "page/a.html" both give base + "page/a.html", and an empty or null
        // path gives the base alone.
        if (StringUtils.isNotEmpty(path) && path.indexOf("/") != 0) {
            url = AppConfig.getBaseUrl(2) + path;
        } else {
            url = AppConfig.getBaseUrl(2) + (StringUtils.isNotEmpty(path) ? path.substring(1) : "");
        }
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through the WebView history first, like the title-bar back button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here lets the next news link open a screen again after the user returns from
        // the previous one.
        visitCount = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is emptied, its history cleared, and it is removed from its parent, has
        // JavaScript turned off and loses its clients before destroy, which should be called only
        // once the view is out of the view hierarchy; webView is then set to null.
        webContainer.removeAllViews();
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setJavaScriptEnabled(false);
            webView.setTag(null);
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

}
