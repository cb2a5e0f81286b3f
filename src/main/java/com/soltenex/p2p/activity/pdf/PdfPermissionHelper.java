package com.soltenex.p2p.activity.pdf;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Helper class for requesting the storage write permission.
 *
 * @see ShowPdfActvity
 */
final class PdfPermissionHelper {

    private static final int REQUEST_CODE = 4;

    private static final String[] PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static GrantableRequest pendingRequest;

    private PdfPermissionHelper() {
    }

    static void downloadPdf(ShowPdfActvity target, String pdfUrl, String fileName, String tag) {
        // NOTE: If permission is granted, start the download right away
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.requestDownload(pdfUrl, fileName, tag);
        } else {
            // NOTE: Store a reference to the request; this is passed to the permission callbacks on success
            pendingRequest = new PdfPermissionRequest(target, pdfUrl, fileName, tag);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                // NOTE: Display a dialog with a rationale
                target.showRationale(pendingRequest);
            } else {
                // NOTE: Request the permission. The result will be received in onRequestPermissionResult()
                ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    static void onPermissionResult(ShowPdfActvity target, int requestCode, int[] grantResults) {
        // NOTE: requestCode matches that given in requestPermissions()
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // NOTE: Permission was granted, continue the stored request
                if (pendingRequest != null) {
                    pendingRequest.grant();
                }
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
            }
            // NOTE: Reset the pending request
            pendingRequest = null;
        }
    }

    /**
     * Request that keeps a WeakReference to the target
     * object and forwards the permission calls.
     */
    private static final class PdfPermissionRequest implements GrantableRequest {

        private final String url;
        private final String fileName;
        private final String tag;
        private final WeakReference<ShowPdfActvity> activityRef;

        private PdfPermissionRequest(ShowPdfActvity target, String pdfUrl, String fileName, String tag) {
            this.activityRef = new WeakReference<>(target);
            this.url = pdfUrl;
            this.fileName = fileName;
            this.tag = tag;
        }

        @Override
        public void proceed() {
            ShowPdfActvity target = activityRef.get();
            if (target == null) {
                return;
            }
            // NOTE: Continue the request when the OK button is clicked
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            ShowPdfActvity target = activityRef.get();
            if (target == null) {
                return;
            }
            target.onPermissionDenied();
        }

        @Override
        public void grant() {
            ShowPdfActvity target = activityRef.get();
            if (target == null) {
                return;
            }
            target.requestDownload(url, fileName, tag);
        }
    }

}
