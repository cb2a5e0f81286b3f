/*
 * Asks the server for the latest app version and compares it with the fixed current version
 * "2.5.6", showing an UpdateDialog through the host activity's fragment manager when the server
 * version is newer. The upgrade flag chooses the dialog path: "10" shows it, and "20" shows it
 * unless AppSettings holds that same version as skipped. A newer version is also saved as JSON in
 * AppSettings and passed to the optional listener. dismissUpdateDialog finds the dialog again by
 * its "update_dialog" tag to remove it.
 */
package com.soltenex.p2p.utils.prefs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.ResultVersion;
import com.soltenex.p2p.listener.VersionCheckListener;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.dialog.update.UpdateDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装检查版本更新的逻辑。
 */
public class VersionChecker {
    private Activity activity;
    private UpdateDialog updateDialog;
    /**
     * Optional; both listener callbacks are skipped when it is null.
     */
    private VersionCheckListener listener;

    public VersionChecker(Activity activity) {
        this.activity = activity;
    }

    public VersionChecker(Activity activity, VersionCheckListener listener) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * The version sent in the request and the one compared against in onSuccess are the same
     * literal, so both must be changed together.
     */
    public void checkUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("version", "2.5.6");
        BRHRequest.getInstance().getBrhApi().getLatestVersion(params).
                enqueue(new HttpCallBack<HttpResult<ResultVersion>>(activity, false) {
                    @Override
                    public void onSuccess(HttpResult<ResultVersion> result) {
                        // A response without data ends the check with no callback and no dialog.
                        if (result.getData() == null) return;
                        ResultVersion resultVersion = result.getData();

                        boolean isUpdate = isNewerVersion(resultVersion.getLatestVersion(), "2.5.6");

                        if (isUpdate) {
                            // The listener gets onUpdateRequired for a newer server version,
                            // before the dialog decision, and onUpdateAvailable on the other path.
                            if (listener != null) listener.onUpdateRequired(resultVersion);
                            if ("10".equalsIgnoreCase(resultVersion.getUpgradeFlag())) {// 判断是否强端还是非强更
                                showUpdateDialog(resultVersion);
                            } else if ("20".equalsIgnoreCase
                                    (resultVersion.getUpgradeFlag())) {
                                // Skips the dialog only when the stored skipped version equals the
                                // server's latest version, so a later release shows it again.
                                if (!AppSettings.getInstance().getNoUpdateNow().equals(
                                        resultVersion.getLatestVersion())) {
                                    showUpdateDialog(resultVersion);
                                }
                            }
                            // Version info is saved only when the server version is newer, so an
                            // earlier saved value stays otherwise.
                            String resultVersionInfo = JsonUtil.getInstance().toJson(resultVersion);
                            AppSettings.getInstance().setVersionInfo(resultVersionInfo);
                        } else {
                            if (listener != null) listener.onUpdateAvailable(resultVersion);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                    }

                    @Override
                    public void onNetError(int httpCode, String message) {
                        super.onNetError(httpCode, message);
                        // Only network errors reset the need-update flag; server failures go to
                        // the default handling alone.
                        AppSettings.getInstance().setNeedUpdate(false);
                    }
                });
    }

    /**
     * Returns without a dialog when the upgrade flag is empty. The dialog is added only while the
     * activity is running and no fragment tagged "update_dialog" exists, which keeps a second copy
     * from appearing; commitAllowingStateLoss lets the add go through even after the activity's
     * state has been saved. The activity must be a FragmentActivity because of the cast.
     */
    public void showUpdateDialog(ResultVersion resultVersion) {
        if (resultVersion == null || StringUtils.isEmpty(resultVersion.upgradeFlag)) {
            return;
        }

        updateDialog = new UpdateDialog();
        Bundle args = new Bundle();
        args.putSerializable("update_dialog_values", resultVersion);

        updateDialog.setArguments(args);

        if (!updateDialog.isAdded() && activity != null && !activity.isFinishing()) {
            FragmentTransaction transaction = ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction();

            Fragment fragmentByTag = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag
                    ("update_dialog");
            if (fragmentByTag == null) {
                transaction.add(updateDialog, "update_dialog");
                transaction.commitAllowingStateLoss();
            }
        }
    }


    public boolean isNewerVersion(String newVersion, String currentVersion) {
        if ("".equals(newVersion) || newVersion == null || "null".equals(newVersion)) {
            return false;
        }
        String[] newArray = newVersion.split("\\.");
        String[] oldArray = currentVersion.split("\\.");
        if (newArray.length > oldArray.length) {
            for (int i = 0; i < oldArray.length; i++) {
                if (Integer.parseInt(newArray[i]) > Integer.parseInt(oldArray[i]))
                    return true;
                else if (Integer.parseInt(newArray[i]) < Integer.parseInt(oldArray[i]))
                    return false;
            }
            // newVersion 长度更长
            return true;
        } else if (newArray.length <= oldArray.length) {
            for (int i = 0; i < newArray.length; i++) {
                if (Integer.parseInt(newArray[i]) > Integer.parseInt(oldArray[i]))
                    return true;
                else if (Integer.parseInt(newArray[i]) < Integer.parseInt(oldArray[i]))
                    return false;
            }
            // 相同
            return false;
        }
        return false;
    }

    /**
     * 移除升级程序Dialog
     */
    public void dismissUpdateDialog() {
        // Only a dialog found by its tag is dismissed, and the field is cleared only after a
        // DialogFragment has actually been dismissed.
        if ((updateDialog != null) && (activity != null) && !activity.isFinishing()) {
            Fragment fragmentByTag = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("update_dialog");
            if (fragmentByTag == null) return;
            if (fragmentByTag instanceof DialogFragment) {
                ((DialogFragment)fragmentByTag).dismissAllowingStateLoss();
                updateDialog = null;
            }
        }
    }
}
