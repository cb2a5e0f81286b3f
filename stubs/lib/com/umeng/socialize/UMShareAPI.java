// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (the Umeng SDK is not served by Maven Central).
// A plain stand-in: no platform app is started, so there is no result to hand on; it records the activity results
// it is given until release().
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    /** The last result passed to onActivityResult, readable by tests. */
    public static volatile int lastRequestCode;
    public static volatile int lastResultCode;
    public static volatile Intent lastData;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
        lastResultCode = resultCode;
        lastData = data;
    }

    /** Drops the shared instance and what it holds; the next get() makes a new one. */
    public void release() {
        synchronized (UMShareAPI.class) {
            if (instance == this) {
                instance = null;
            }
        }
        lastData = null;
    }
}
