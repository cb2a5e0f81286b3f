/*
 * Shows toasts from any thread by posting the work to the main looper, with at most one toast on
 * screen. Every show method funnels into showWithGravity, which cancels the toast in currentToast
 * before creating and storing the new one. Rapid calls therefore replace toasts rather than queue
 * them.
 */
package com.soltenex.p2p.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.soltenex.p2p.application.AndroidApplication;

public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The last toast created by showWithGravity, cleared by cancelCurrent.
     */
    private static Toast currentToast;

    public static void showResourceCentered(Context context, int messageResId) {
        showResourceWithGravity(context, messageResId, Gravity.CENTER);
    }

    public static void showCentered(Context context, String message) {
        showWithGravity(context, message, Gravity.CENTER);
    }

    public static void showResourceDefault(Context context, int messageResId) {
        showWithGravity(context, context.getResources().getString(messageResId), -1);
    }

    public static void showResourceWithGravity(Context context, int messageResId, int gravity) {
        showWithGravity(context, context.getResources().getString(messageResId), gravity);
    }

    public static void showDefault(Context context, String message) {
        showWithGravity(context, message, -1);
    }

    /**
     * A gravity of -1 keeps the toast's default placement; any other value places it by that
     * gravity with zero offsets. Duration 1 equals Toast.LENGTH_LONG.
     */
    public static void showWithGravity(final Context context, final String message, final int gravity) {
        if (ColorUtils.isContextInvalid(context)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelCurrent();
                currentToast = Toast.makeText(context, message, 1);
                if (gravity != -1) {
                    currentToast.setGravity(gravity, 0, 0);
                }
                // On API 25 only, a BadTokenException from show is caught and ignored, so the
                // toast is dropped instead of crashing.
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1) {
                    try {
                        currentToast.show();
                    } catch (WindowManager.BadTokenException e) {

                    }
                } else {
                    currentToast.show();
                }
            }
        });
    }

    /**
     * Uses the application context, so no activity is needed.
     */
    public static void showAppResourceCentered(int messageResId) {
        showResourceWithGravity(AndroidApplication.getAppContext(), messageResId, Gravity.CENTER);
    }


    @SuppressLint("ShowToast")
    public static void showAppCentered(String message) {
        showWithGravity(AndroidApplication.getAppContext(), message, Gravity.CENTER);
    }

    public static void cancelCurrent() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }
}
