/*
 * Thin wrappers over android.util.Log that print only while DEBUG is true, plus a short-toast
 * helper.
 */
package com.soltenex.p2p.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.soltenex.p2p.config.AppConfig;

public class LogUtils {

    /**
     * Read from AppConfig.DEBUG_MODE when the class initializes. Every logging method checks it,
     * while showToast always shows.
     */
    public static final boolean DEBUG = AppConfig.DEBUG_MODE;

    public static void showToast(Context ctx, String str) {
        Toast.makeText(ctx, str, Toast.LENGTH_SHORT).show();
    }

    public static void verbose(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.e(tag, msg, tr);
        }
    }
}
