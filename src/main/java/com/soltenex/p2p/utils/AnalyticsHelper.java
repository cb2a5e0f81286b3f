/*
 * Wraps the Umeng MobclickAgent for screen analytics: initAnalytics configures the agent once,
 * then each screen pairs a start call from its resume with an end call from its pause. Automatic
 * activity duration tracking is turned off, so page durations come only from these manual
 * onPageStart/onPageEnd calls.
 */
package com.soltenex.p2p.utils;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsHelper {

    /**
     * 初始化统计分析
     */
    public static void initAnalytics(boolean enableLog,Activity activity) {
        MobclickAgent.setDebugMode(enableLog);
        //关闭异常自动捕获
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setScenarioType(activity, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * 启用Activity的统计
     *
     * @param activity
     */
    public static void resumeActivity(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void trackPageStart(String pageName, Activity activity) {
        //HtmlInviteActivity 不做页面统计
        if (!pageName.equalsIgnoreCase("HtmlInviteActivity")) {
            MobclickAgent.onPageStart(pageName); //统计页面
        }
        MobclickAgent.onResume(activity);
    }

    public static void trackPageEnd(String pageName, Activity activity) {
        if (!pageName.equalsIgnoreCase("HtmlInviteActivity")) {
            MobclickAgent.onPageEnd(pageName); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        }
        MobclickAgent.onPause(activity);
    }

    /**
     * 停止Activity的统计
     *
     * @param activity
     */
    public static void pauseActivity(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    /**
     * Page-only overloads that leave onResume/onPause to the caller.
     */
    public static void trackPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName); //统计页面
    }

    public static void trackPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
