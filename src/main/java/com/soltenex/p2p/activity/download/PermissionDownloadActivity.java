/*
 * Downloads an app update and hands it to the system installer. onCreate reads the ResultVersion
 * given to start and closes at once when it has no download address. requestStoragePermission
 * leads, directly or through the rationale dialog and the permission result, either to
 * startDownload or to onStorageDenied. startDownload builds the target path from the download
 * address and either reuses the file already there or lets DownloadHelper report size, progress,
 * failure and completion back. A failure turns the action button into a retry, and a completion
 * into an install button that uses the file kept in apkFile.
 */
package com.soltenex.p2p.activity.download;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.resultmodle.ResultVersion;
import com.soltenex.p2p.listener.DownloadCallback;
import com.soltenex.p2p.utils.FileUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.DownloadHelper;
import com.soltenex.p2p.view.TitleBarView;

import java.io.File;

import permissions.dispatcher.PermissionUtils;

/**
 * 新版本下载
 * <p>
 * Asks for the storage permission, downloads the APK named in ResultVersion.download into
 * FileUtil's APK directory with its progress shown, and hands the file to the installer. An APK
 * already there that is newer than the installed app is installed without a new download.
 */
public class PermissionDownloadActivity extends BaseActivity {

    /**
     * Extras key written by start and read back in onCreate.
     */
    private static final String KEY_VERSION = "version";

    /**
     * Permission results with any other request code are ignored.
     */
    private static final int REQUEST_STORAGE = 1;

    private static final String[] PERMISSIONS_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The package-archive MIME type is what sends ACTION_VIEW to the package installer.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private TitleBarView titleBar;
    private TextView versionText;
    private TextView statusText;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView sizeText;
    private Button actionButton;

    private ResultVersion version;
    /**
     * Set when a file is ready, so the install button can start the installation again.
     */
    private File apkFile;

    /**
     * Starts this page on top of the caller; the caller stays open.
     */
    public static void start(Activity activity, ResultVersion version) {
        Intent intent = new Intent(activity, PermissionDownloadActivity.class);
        intent.putExtra(KEY_VERSION, version);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        versionText = (TextView) findViewById(R.id.download_version_text);
        statusText = (TextView) findViewById(R.id.download_status_text);
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        percentText = (TextView) findViewById(R.id.download_percent_text);
        sizeText = (TextView) findViewById(R.id.download_size_text);
        actionButton = (Button) findViewById(R.id.download_action_btn);
        initTitleBar();

        // Without extras, version stays null and the page closes just below.
        if (extras != null) {
            version = (ResultVersion) extras.getSerializable(KEY_VERSION);
        }
        // Nothing to download without an address.
        if (version == null || StringUtils.isEmpty(version.getDownload())) {
            finish();
            return;
        }
        versionText.setText(getResources().getString(R.string.download_version_format,
                StringUtils.isEmpty(version.getLatestVersion()) ? "" : version.getLatestVersion()));
        // A range of 0 to 100 matches the percent that DownloadHelper reports.
        progressBar.setMax(100);
        showProgress(0);
        actionButton.setVisibility(View.GONE);
        // Runs last so every view is set up before startDownload, which may be called right away.
        requestStoragePermission();
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_download));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Downloads at once when the permission is held; otherwise explains first if the system
     * advises it, or asks directly.
     */
    private void requestStoragePermission() {
        // Downloads at once when the permission is already held; otherwise the result arrives
        // later in onRequestPermissionsResult.
        if (PermissionUtils.hasSelfPermissions(this, PERMISSIONS_STORAGE)) {
            startDownload();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, PERMISSIONS_STORAGE)) {
            showStorageRationale();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }
    }

    private void showStorageRationale() {
        // Not cancelable, so the user must choose: asking again or leaving the page.
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.download_permission_rationale))
                .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(PermissionDownloadActivity.this, PERMISSIONS_STORAGE, REQUEST_STORAGE);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onStorageDenied();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code is left to the default handling.
        if (requestCode == REQUEST_STORAGE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                startDownload();
            } else {
                onStorageDenied();
            }
        }
    }

    /**
     * Without the permission the APK cannot be saved: the user is told and the page closes.
     */
    private void onStorageDenied() {
        ToastUtils.showAppCentered(getResources().getString(R.string.download_permission_denied));
        finish();
    }

    private void startDownload() {
        // The path is the APK directory followed by the file name taken from the download address,
        // so the same address always maps to the same file.
        FileUtil.deleteOldApkFiles();
        String apkPath = FileUtil.getApkDirectory() + FileUtil.getApkFileNameFromUrl(version.getDownload());
        // Also runs on retry, so a file finished after an earlier failure is installed without
        // downloading again.
        if (FileUtil.isApkNewerVersion(this, apkPath)) {
            onDownloaded(new File(apkPath));
            return;
        }
        // Resets the status, button and progress, which matters when startDownload is re-entered
        // through the retry button.
        statusText.setText(getResources().getString(R.string.download_running));
        actionButton.setVisibility(View.GONE);
        showProgress(0);
        DownloadHelper.download(this, version.getDownload(), apkPath, new DownloadCallback() {
            @Override
            public void onFailed() {
                // DownloadHelper calls this when the download could not be started or failed.
                onDownloadFailed();
            }

            @Override
            public void onSize(String size) {
                // DownloadHelper passes the formatted size of the file with each progress event.
                sizeText.setText(getResources().getString(R.string.download_size_format, size));
            }

            @Override
            public void onProgress(int percent) {
                // The percent drives both the bar and the text.
                showProgress(percent);
            }

            @Override
            public void onComplete(File file) {
                onDownloaded(file);
            }
        });
    }

    private void showProgress(int percent) {
        // Example: 45 fills 45 of the bar's 100 steps and puts 45 into the percent format.
        progressBar.setProgress(percent);
        percentText.setText(getResources().getString(R.string.download_percent_format, percent));
    }

    private void onDownloadFailed() {
        statusText.setText(getResources().getString(R.string.download_failed));
        actionButton.setText(getResources().getString(R.string.download_retry));
        actionButton.setVisibility(View.VISIBLE);
        // Retry re-runs the whole of startDownload, including the existing-file check.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
    }

    private void onDownloaded(File file) {
        // Kept so the install button installs this same file.
        apkFile = file;
        showProgress(100);
        statusText.setText(getResources().getString(R.string.download_complete));
        actionButton.setText(getResources().getString(R.string.download_install));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk(apkFile);
            }
        });
        // Installs once automatically; the button stays visible so the user can start the
        // installer again if it was left.
        installApk(file);
    }

    /**
     * From Android 7.0 the file is shared through the FileProvider, older versions get a file
     * URI.
     */
    private void installApk(File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // Needed so the installer runs in its own task.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            install.setDataAndType(uri, APK_MIME_TYPE);
            startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showAppCentered(getResources().getString(R.string.download_install_failed));
        }
    }
}
