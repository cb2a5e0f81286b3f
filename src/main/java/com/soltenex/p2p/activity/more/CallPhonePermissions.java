/*
 * Gates the phone call in ContactUsActivity behind the CALL_PHONE runtime permission.
 * requestCallPhone calls at once if the permission is held; otherwise it either hands the activity
 * a rationale request or asks the system directly. The activity must pass its permission result to
 * onCallPhoneResult, which recognises the shared request code and routes to call, denied or
 * never-ask-again. CallPhoneRequest lets the rationale UI continue or abort later while holding
 * the activity only weakly.
 */
package com.soltenex.p2p.activity.more;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 拨打电话权限
 */
final class CallPhonePermissions {
    /**
     * Both request paths use this code, so onCallPhoneResult handles the answer to either the same
     * way; other codes fall to the default branch and are ignored.
     */
    private static final int REQUEST_CALL_PHONE = 0;

    private static final String[] PERMISSIONS_CALL_PHONE = new String[] {Manifest.permission.CALL_PHONE};

    private CallPhonePermissions() {
    }

    static void requestCallPhone(ContactUsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_CALL_PHONE)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_CALL_PHONE)) {
            target.showCallRationale(new CallPhoneRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_CALL_PHONE, REQUEST_CALL_PHONE);
        }
    }

    static void onCallPhoneResult(ContactUsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else {
                    // After a denial, a false rationale flag means the user ticked never ask
                    // again, so a separate handler runs instead of the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_CALL_PHONE)) {
                        target.onCallPermissionNeverAskAgain();
                    } else {
                        target.onCallPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class CallPhoneRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a finished activity alive;
         * proceed and cancel do nothing once it is collected.
         */
        private final WeakReference<ContactUsActivity> weakTarget;

        private CallPhoneRequest(ContactUsActivity target) {
            this.weakTarget = new WeakReference<ContactUsActivity>(target);
        }

        @Override
        public void proceed() {
            ContactUsActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS_CALL_PHONE, REQUEST_CALL_PHONE);
        }

        @Override
        public void cancel() {
            ContactUsActivity target = weakTarget.get();
            if (target == null) return;
            target.onCallPermissionDenied();
        }
    }
}
