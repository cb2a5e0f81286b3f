package com.soltenex.p2p.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.soltenex.p2p.BuildConfig;
import com.soltenex.p2p.R;
import com.soltenex.p2p.entity.ActivityStack;
import com.soltenex.p2p.utils.SharedPrefs;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

/**
 * Sets up the process-wide parts before any screen starts: the application context, SharedPrefs
 * (AppSettings needs it) and Bugly crash reporting (Umeng's own crash catching is turned off in
 * AnalyticsHelper).
 */
public class AndroidApplication extends Application {

    /**
     * 调试模式，打开统计日志
     */
    public static boolean debugMode = BuildConfig.DEBUG;

    private static final String SHARED_NAME = "soltenex_p2p";

    private static final String BUGLY_APP_ID = "BUGLY_APP_ID";

    /**
     * Time window in milliseconds within which a second back press exits the app.
     */
    private static final int BACK_PRESS_INTERVAL = 2000;

    private static Context appContext;

    private static long lastBackPressTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        SharedPrefs.init(appContext, SHARED_NAME, Context.MODE_PRIVATE);
        CrashReport.initCrashReport(appContext, BUGLY_APP_ID, debugMode);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 再按一次退出程序。A press within 2000 ms of the one before closes every activity in
     * ActivityStack; otherwise it shows the toast and starts the window again. The key is consumed
     * either way.
     */
    public static boolean handleBackPress(Activity activity) {
        if (System.currentTimeMillis() - lastBackPressTime < BACK_PRESS_INTERVAL) {
            lastBackPressTime = 0;
            ActivityStack.getInstance().finishAll();
            MobclickAgent.onKillProcess(activity);
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(activity, activity.getString(R.string.TOAST_TWICE_HOME), Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
