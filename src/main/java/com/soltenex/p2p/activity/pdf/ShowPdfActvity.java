/*
 * Shows a remote PDF in a WebView running a bundled pdf.js page, and lets the user instead
 * download it and open it in another app. onCreate reads the URL and title from the intent, sets
 * up the title bar and WebView, then loads a viewer page with the encoded URL as a query
 * parameter. The right title-bar button starts the download path: PdfPermissionHelper checks the
 * storage permission, requestDownload fetches the body through BRHRequest, and PdfDownloadTask
 * writes it to app external storage before openWithExternalApp hands it to a viewer. The button is
 * disabled while that path runs and re-enabled by each failure, denial or completion callback.
 */
package com.soltenex.p2p.activity.pdf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.application.AndroidApplication;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.entity.NoNetworkChromeClient;
import com.soltenex.p2p.entity.NoNetworkWebViewClient;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.utils.LogUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.encrypt.Base64Utils;
import com.soltenex.p2p.utils.encrypt.Md5Utils;
import com.soltenex.p2p.view.CustomWebView;
import com.soltenex.p2p.view.TitleBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Response;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The permission-annotated methods below are the ones PdfPermissionHelper calls back; the helper
 * is reached from downloadPdf and onRequestPermissionsResult and drives the actual request flow.
 */
@RuntimePermissions
public class ShowPdfActvity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView bar;
    @BindView(R.id.html_invite_frameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Created in code in initWebView rather than bound, inserted at index 0 of mFrameLayout, and
     * destroyed and set to null in onDestroy.
     */
    CustomWebView webView;

    /**
     * At most one download runs at a time: handleDownloadResponse cancels any previous task before
     * assigning a new one, and onDestroy cancels it.
     */
    private PdfDownloadTask downloadTask;
    private String pdfUrl;
    /**
     * Passed through downloadPdf and the permission helper into each PdfDownloadTask.
     */
    private String tag = "showPdf";
    /**
     * Used as the stem of the download file name; downloadPdf does nothing while it is blank.
     */
    private String pdfTitle = "";

    /**
     * Handed to the WebView and Chrome clients as their error file path each time a viewer page
     * loads.
     */
    private String loadedUrl = "";// 加载当前的url
    /**
     * Passed to WebView.setInitialScale as a percentage, so the page opens at 1.5 times its size.
     */
    private int initialScale = 150;//初始化PDF放大比例

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_pdf_actvity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadPdf, because loading and file naming both depend on pdfUrl and
        // pdfTitle.
        readIntentExtras();

        initTitleBar();
        initWebView();
        loadPdf();
    }

    private void initTitleBar() {
        bar.setTitle("");
        bar.SetBackBtnVisiable(View.VISIBLE);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right button offers opening the document in another app; confirming starts the
        // download and disables the button so it cannot be triggered again while one is in flight.
        bar.setRightBtnVisiable(View.VISIBLE);
        bar.getmRightBtn().setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        bar.setRightBtnTitle("...");
        bar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(ShowPdfActvity.this)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                                downloadPdf(ShowPdfActvity.this.pdfUrl);
                                bar.getmRightBtn().setEnabled(false);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialogInterface, int i) {

                            }
                        })
                        .setCancelable(false)
                        .setMessage("是否要选择第三方工具查看文档？")
                        .show();
            }
        });
    }

    private void readIntentExtras() {
        // Either extra may be null if the caller did not supply it.
        pdfTitle = getIntent().getStringExtra("pdf_title");
        pdfUrl = getIntent().getStringExtra("net_pdf_url");

        // 没有标题时用url的摘要作为文件名
        if (StringUtils.isNotTrimEmpty(pdfUrl) && StringUtils.isTrimEmpty(pdfTitle)) {
            // Gives a non-blank name derived from the URL so downloadPdf can still build a file
            // name; the same URL always maps to the same .pdf file, which is replaced on each
            // download.
            pdfTitle = Md5Utils.encryptString(pdfUrl);
        }
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.html_invite_frameLayout);
        webView = new CustomWebView(getApplicationContext());
        webView.setJavaScriptEnabled(true);
        mFrameLayout.addView(webView, 0);

        webView.setInitialScale(initialScale);

        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);//将记住密码的选项关闭

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        settings.setSupportZoom(true);
        // Every load bypasses the WebView cache, so a reopened document is fetched again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }


    //加载pdf.js
    void loadPdfViewer() {
        // Encodes the UTF-8 bytes of the URL with Base64Utils and passes the result as the url
        // query parameter of the bundled show_pdf.html page; a blank URL loads nothing.
        String pdf = "";
        if (!TextUtils.isEmpty(pdfUrl)) {
            try {
                byte[] pdfUrlArray = pdfUrl.getBytes("utf-8");
                if (pdfUrlArray != null) {
                    String base64 = Base64Utils.encode(pdfUrlArray);
                    pdf = base64;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Without the encoded URL there is nothing to pass to the viewer, so no page is
                // loaded.
                return;
            }

            loadedUrl = "file:///android_asset/pdfjs/pdf/show_pdf.html?url=" + pdf;
            LogUtils.error("url==>", pdfUrl);
            // New clients are built for each load so their error path matches the page just
            // chosen.
            webView.setWebViewClient(new PdfWebViewClient(this, mFrameLayout, webView, loadedUrl));
            webView.setWebChromeClient(new PdfChromeClient(this, mFrameLayout, webView, loadedUrl));
            webView.loadUrl(loadedUrl);
        }
    }


    //加载旧版的pdf.js
    void loadLegacyViewer() {
        // Same steps as loadPdfViewer, but the encoded URL goes to the older viewer.html page as
        // its file parameter.
        String pdf = "";
        if (!TextUtils.isEmpty(pdfUrl)) {
            try {
                byte[] pdfUrlArray = pdfUrl.getBytes("utf-8");
                if (pdfUrlArray != null) {
                    String base64 = Base64Utils.encode(pdfUrlArray);
                    pdf = base64;
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            loadedUrl = "file:///android_asset/pdfjs/pdffixold/web/viewer.html?file=" + pdf;
            webView.setWebViewClient(new PdfWebViewClient(this, mFrameLayout, webView, loadedUrl));
            webView.setWebChromeClient(new PdfChromeClient(this, mFrameLayout, webView, loadedUrl));
            webView.loadUrl(loadedUrl);
        }
    }

    void loadPdf() {
        // A blank or whitespace-only URL leaves the WebView empty.
        if (StringUtils.isTrimEmpty(pdfUrl)) {
            return;
        }

        // Only API 18 gets the legacy viewer: API 19 or higher takes the first branch, API 18 the
        // second, and API 17 or lower falls through to the new viewer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //android4.4及以上使用新版pdf.js
            loadPdfViewer();

        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {

            //android4.3使用旧版pdf.js
            loadLegacyViewer();

        } else {

            //其他版本都用新版
            loadPdfViewer();
        }


    }

    /**
     * Shows the bar for each value below 100 and hides it at exactly 100; PdfDownloadTask reports
     * file-writing progress through this method.
     */
    public void updateProgress(int downloadPer) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(downloadPer);
        if (downloadPer == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the WebView from the layout before the teardown below.
        mFrameLayout.removeAllViews();
        if (downloadTask != null) {
            // Cancelling with interruption stops a running write, and the reference is dropped so
            // the finished task is not reused.
            if (!downloadTask.isCancelled()) {
                downloadTask.cancel(true);
            }
            downloadTask = null;
        }
        if (webView != null) {
            // Replaces the displayed document with empty HTML, then detaches and releases the
            // WebView, clearing its tag, child views and both clients before destroy().
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();//清历史记录
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setJavaScriptEnabled(false);//禁用js解析
            webView.setTag(null);
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result so the helper can match its own request code, resume the stored
        // download on grant, or report denial.
        PdfPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    private class PdfChromeClient extends NoNetworkChromeClient {
        public PdfChromeClient(Context context, FrameLayout errorLayout, WebView errorWebView, String errorFilePath) {
            super(context, errorLayout, errorWebView, errorFilePath);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the storage asked for, e.g. a 5 MB request gets a 10 MB quota.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {


            String toastTxt = "";
            // Maps the two known alert keys from the viewer page to user-facing texts, one asking
            // whether to use a third-party tool and one saying loading failed; any other message
            // is shown as is, and the superclass still handles the alert.
            if ("otherAppToShow".equals(message)) {
                toastTxt = "是否确定使用三方工具查看？";
            } else if ("pdfLoadFiled".equals(message)) {
                toastTxt = "PDF文件加载异常,可使用第三方工具查看！";
            } else {
                toastTxt = message;
            }


            ToastUtils.showAppCentered(toastTxt);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Mirrors updateProgress for page loading: visible while loading, hidden when progress
            // reaches 100.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private class PdfWebViewClient extends NoNetworkWebViewClient {

        public PdfWebViewClient(Context context, FrameLayout errorLayout, WebView errorWebView, String errorFilePath) {
            super(context, errorLayout, errorWebView, errorFilePath);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 加载页面结束
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void handlePdf() {
            super.handlePdf();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded inside this same WebView; returning true stops the system
            // from handing the URL elsewhere.
            LogUtils.debug("TAG", "shouldOverrideUrlLoading: " + url + ":");
            view.loadUrl(url);
            return true;
        }
    }

    private void downloadPdf(String pdfUrl) {

        // Names the file after the title, e.g. a title of report becomes report.pdf; with a blank
        // title no download starts.
        if (StringUtils.isNotTrimEmpty(pdfTitle)) {
            String fileName = pdfTitle + ".pdf";
            PdfPermissionHelper.downloadPdf(this, pdfUrl, fileName, this.tag);

        }
    }

    @NeedsPermission(WRITE_EXTERNAL_STORAGE)
    void requestDownload(String pdfUrl, final String fileName, final String tag) {
        // Fetches the PDF bytes through the shared Retrofit API; each failure path re-enables the
        // right button and shows a retry-later toast.
        BRHRequest.getInstance().getBrhApi().profileurl(pdfUrl).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    handleDownloadResponse(response, fileName, tag);
                } else {
                    ToastUtils.showAppCentered(getResources().getString(R.string.the_request_failed_againLater));
                    bar.getmRightBtn().setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showAppCentered(getResources().getString(R.string.the_request_failed_againLater));
                bar.getmRightBtn().setEnabled(true);
            }
        });
    }

    private void handleDownloadResponse(Response<ResponseBody> response, String fileName, String tag) {
        ResponseBody body = response.body();
        // A missing body or one without a stream counts as a failed request.
        if (body != null && body.byteStream() != null) {
            if (downloadTask != null) {
                if (!downloadTask.isCancelled()) {
                    downloadTask.cancel(true);
                }
                downloadTask = null;
            }
            // Writing happens off the main thread, and the task holds only a weak reference to
            // this activity.
            downloadTask = new PdfDownloadTask(fileName, tag, this);
            downloadTask.execute(body);
        } else {
            bar.getmRightBtn().setEnabled(true);
            ToastUtils.showAppCentered(getResources().getString(R.string.the_request_failed_againLater));
        }
    }

    @OnShowRationale(WRITE_EXTERNAL_STORAGE)
    void showRationale(PermissionRequest request) {
        showRationaleDialog(R.string.request_write_permission_message, request);
    }

    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                        // proceed() asks the system for the permission again, while cancel()
                        // routes to onPermissionDenied.
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    @OnNeverAskAgain(WRITE_EXTERNAL_STORAGE)
    void onNeverAskAgain() {
        // Reached when the permission is refused and the system will no longer show a rationale;
        // re-enables the button so the user can try again later.
        bar.getmRightBtn().setEnabled(true);
        ToastUtils.showAppCentered(getResources().getString(R.string.tip_no_disturb));
    }

    @OnPermissionDenied(WRITE_EXTERNAL_STORAGE)
    void onPermissionDenied() {
        // Reached on a plain refusal or when the rationale dialog is cancelled.
        bar.getmRightBtn().setEnabled(true);
        ToastUtils.showAppCentered(getResources().getString(R.string.tip_no_permission_html));
    }

    private void openWithExternalApp(final String filePath) {
        // Finishes this activity whether or not the viewer app starts; any exception while
        // building or starting the intent, such as no app handling PDFs, shows the pdf_error toast
        // instead.
        try {
            Intent target = createPdfIntent(filePath);

            activity.startActivity(target);
            activity.finish();

        } catch (Exception e) {
            ToastUtils.showAppResourceCentered(R.string.pdf_error);
            activity.finish();
        }
    }

    public Intent createPdfIntent(String filePath) {
        final Intent target = new Intent();
        target.setAction(android.content.Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(this, AndroidApplication.getAppContext().getPackageName() + ".fileprovider", new File(filePath));

            target.setDataAndType(apkUri, "application/pdf");

        } else {
            // Older versions accept the plain file URI.
            target.setDataAndType(Uri.fromFile(new File(filePath)), "application/pdf");

        }

        return target;
    }

    /**
     * Static so it holds no implicit reference to the activity; it reaches the activity only
     * through activityRef and skips UI work once that has been collected.
     */
    private static class PdfDownloadTask extends AsyncTask<ResponseBody, Integer, String> {
        long contentLength;
        String fileName;
        String tag;
        WeakReference<ShowPdfActvity> activityRef;


        PdfDownloadTask(String fileName, String tag, ShowPdfActvity activity) {
            this.fileName = fileName;
            this.tag = tag;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(ResponseBody... responseBody) {
            /* pdf 下载部分开始 */
            ResponseBody body = responseBody[0];
            // May be -1 when the length is unknown, in which case progress is never published.
            contentLength = body.contentLength();
            InputStream input = body.byteStream();
            FileOutputStream output = null;
            try {
                // Files go to the app-specific external directory; mkdir creates only this last
                // level if it is missing.
                String pdfPath = AndroidApplication.getAppContext().getExternalFilesDir(null) + "/PAY_APK_DOWN_LOAD";
                File file = new File(pdfPath);
                if (!file.exists()) {
                    if (!file.mkdir())
                        throw new IOException("Unable to create dir");
                }
                File dir = file.getCanonicalFile();
                pdfPath += "/" + fileName;
                file = new File(pdfPath);
                // Rejects names that resolve outside the download directory, e.g. a file name
                // containing ../ gives a canonical parent other than dir and throws.
                File parent = file.getCanonicalFile().getParentFile();
                if (parent == null || !parent.equals(dir)) {
                    throw new IOException("Invalid file name");
                }
                // An existing file of the same name is replaced.
                if (file.exists()) {
                    if (!file.delete()) {
                        throw new IOException("Unable to delete path");
                    }
                }
                if (!file.createNewFile()) {
                    throw new IOException("Unable to create file");
                } else {
                    output = new FileOutputStream(file);
                    byte data[] = new byte[1024 * 4];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                        total += count;
                        if (contentLength > 0) {
                            // Float division keeps fractions, e.g. 2048 of 8192 bytes gives 25;
                            // integer division would report 0 until the end.
                            publishProgress((int) ((total / (float) contentLength) * 100));
                        }
                    }

                }
                // Any exception above yields null, which onPostExecute treats as failure; both
                // streams are closed in every case.
                return pdfPath;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().updateProgress(progress[0]);
            }
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            // When the activity is gone nothing runs, not even super.onPostExecute; otherwise a
            // non-blank path opens the file externally, and the button is re-enabled on success or
            // failure.
            if (activityRef != null && activityRef.get() != null) {
                ShowPdfActvity activity = activityRef.get();

                if (StringUtils.isNotTrimEmpty(result)) {
                    activity.openWithExternalApp(result);
                } else {
                    ToastUtils.showAppCentered(activity.getResources().getString(R.string.the_request_failed_againLater));
                }
                activity.bar.getmRightBtn().setEnabled(true);
                super.onPostExecute(result);
            }

        }
    }
}
