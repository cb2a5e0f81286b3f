package com.soltenex.p2p.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;

import com.soltenex.p2p.application.AndroidApplication;

/**
 * Small helpers about the context: colours, the navigation bar and the network state.
 */
public class ColorUtils {

    /**
     * A null context, or an activity that is finishing or destroyed, cannot show anything.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null context reads the colour through the application context.
     */
    public static int getColor(Context context, int colorRes) {
        if (context == null) {
            context = AndroidApplication.getAppContext();
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * 是否有虚拟导航栏: the real screen is larger than the area the app may draw in.
     */
    public static boolean hasNavBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return realMetrics.heightPixels - metrics.heightPixels > 0
                || realMetrics.widthPixels - metrics.widthPixels > 0;
    }

    /**
     * 虚拟导航栏高度 in pixels, 0 when the system has no such dimension.
     */
    public static int getNavBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 网络是否可用: there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
