/*
 * Checks the external-storage write permission before the two download flows of
 * HtmlProtocolActivity: contract download and general file download. Each request method starts
 * the download at once when the permission is already held. Otherwise it stores a pending request
 * in a static field, then shows the activity's rationale dialog or asks the system directly. The
 * activity must forward onRequestPermissionsResult to handlePermissionResult, which finds the
 * pending request by request code, runs or rejects it, and clears it. Pending requests hold the
 * activity only through a weak reference.
 */
package com.soltenex.p2p.activity.html;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HtmlPermissionHelper {

    private HtmlPermissionHelper() {
    }

    static void requestDownloadPermission(HtmlProtocolActivity target ,String downLoadUrl , String pdfName,String type) {
        if (PermissionUtils.hasSelfPermissions(target, DOWNLOAD_PERMISSIONS)) {
            target.downloadProfile(downLoadUrl, pdfName,type);
        } else {
            // The pending request is stored before the rationale dialog or the system prompt, so
            // proceed, cancel and the later result can all find it; a second call before the
            // result replaces the first pending request.
            pendingDownloadRequest = new DownloadPermissionRequest(target, downLoadUrl, pdfName, type);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, DOWNLOAD_PERMISSIONS)) {
                target.onShowRationale(pendingDownloadRequest);
            } else {
                ActivityCompat.requestPermissions(target, DOWNLOAD_PERMISSIONS, DOWNLOAD_REQUEST_CODE);
            }
        }
    }

    static void requestContractPermission(HtmlProtocolActivity target ,String downLoadUrl , String pdfName) {
        if (PermissionUtils.hasSelfPermissions(target, CONTRACT_PERMISSIONS)) {
            target.downloadContract(downLoadUrl, pdfName);
        } else {
            pendingContractRequest = new ContractPermissionRequest(target, downLoadUrl, pdfName);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, CONTRACT_PERMISSIONS)) {
                target.onShowRationale(pendingContractRequest);
            } else {
                ActivityCompat.requestPermissions(target, CONTRACT_PERMISSIONS, CONTRACT_REQUEST_CODE);
            }
        }
    }

    /**
     * Request code 1 is the contract flow and 2 the download flow; any other code is ignored.
     * After a denial, a false rationale flag means the user has asked not to be prompted again, so
     * onStorageNeverAsk runs; otherwise onStorageDenied runs.
     */
    static void handlePermissionResult(HtmlProtocolActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CONTRACT_REQUEST_CODE:
                /**借款合同下载授权*/
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Guards against a grant result that arrives with no request stored for this
                    // code.
                    if (pendingContractRequest != null) {
                        pendingContractRequest.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CONTRACT_PERMISSIONS)) {
                        target.onStorageNeverAsk();
                    } else {
                        target.onStorageDenied();
                    }
                }
                // Cleared after a grant and after a denial, so a later result with the same code
                // cannot replay an old download.
                pendingContractRequest = null;
                break;
            case DOWNLOAD_REQUEST_CODE:
                /**资料下载授权*/
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingDownloadRequest != null) {
                        pendingDownloadRequest.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, DOWNLOAD_PERMISSIONS)) {
                        target.onStorageNeverAsk();
                    } else {
                        target.onStorageDenied();
                    }
                }
                pendingDownloadRequest = null;
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the URL and file name so downloadContract can run again after a grant; proceed asks
     * the system again with the contract code, and cancel reports a denial. Each method does
     * nothing once the activity has been garbage-collected.
     */
    private static final class ContractPermissionRequest implements GrantableRequest {
        /**借款合同*/
        private final WeakReference<HtmlProtocolActivity> activityRef;
        private final String url;
        private final String fileName;

        private ContractPermissionRequest(HtmlProtocolActivity target , String downLoadUrl , String pdfName) {
            this.activityRef = new WeakReference<HtmlProtocolActivity>(target);
            this.url = downLoadUrl;
            this.fileName = pdfName;
        }
        @Override
        public void proceed() {
            HtmlProtocolActivity target = activityRef.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, CONTRACT_PERMISSIONS, CONTRACT_REQUEST_CODE);
        }
        @Override
        public void cancel() {
            HtmlProtocolActivity target = activityRef.get();
            if (target == null) return;
            target.onStorageDenied();
        }
        @Override
        public void grant() {
            HtmlProtocolActivity target = activityRef.get();
            if (target == null) return;
            target.downloadContract(url, fileName);
        }
    }

   /**
    * Same as the contract request, but it also carries the type tag that downloadProfile and
    * saveResponseToFile use to choose how the saved file is shown.
    */
   private static final class DownloadPermissionRequest implements GrantableRequest {
        /**资料下载*/
        private final WeakReference<HtmlProtocolActivity> activityRef;
        private final String url;
        private final String fileName;
        private final String type;

        private DownloadPermissionRequest(HtmlProtocolActivity target , String downLoadUrl , String pdfName ,String type) {
            this.activityRef = new WeakReference<>(target);
            this.url = downLoadUrl;
            this.fileName = pdfName;
            this.type = type;
        }

        @Override
        public void proceed() {
            HtmlProtocolActivity target = activityRef.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, DOWNLOAD_PERMISSIONS, DOWNLOAD_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            HtmlProtocolActivity target = activityRef.get();
            if (target == null) return;
            target.onStorageDenied();
        }

        @Override
        public void grant() {
            HtmlProtocolActivity target = activityRef.get();
            if (target == null) return;
            target.downloadProfile(url, fileName , type);
        }
    }

    /**
     * Both arrays hold only WRITE_EXTERNAL_STORAGE, so only the different request codes, 1 and 2,
     * tell the two flows apart in handlePermissionResult.
     */
    private static final String[] CONTRACT_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int CONTRACT_REQUEST_CODE = 1;

    private static final String[] DOWNLOAD_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int DOWNLOAD_REQUEST_CODE = 2;
    /**
     * Static, so there is one pending request per flow shared by all activity instances; the
     * request methods set it and handlePermissionResult consumes and clears it.
     */
    private static GrantableRequest pendingContractRequest;
    private static GrantableRequest pendingDownloadRequest;
}
