// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (the Umeng SDK is not served by Maven Central).
// A plain stand-in: it sends nothing anywhere; it keeps the settings, sessions, pages and events it is given in
// static fields that tests can read.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** Kinds of the records below. */
    public static final String ON_RESUME = "onResume";
    public static final String ON_PAUSE = "onPause";
    public static final String ON_PAGE_START = "onPageStart";
    public static final String ON_PAGE_END = "onPageEnd";
    public static final String ON_EVENT = "onEvent";
    public static final String ON_KILL_PROCESS = "onKillProcess";

    /** One call the agent received: its kind, the page name / event id / context class, and the event values. */
    public static class Record {
        public final String kind;
        public final String name;
        public final Map<String, String> values;

        Record(String kind, String name, Map<String, String> values) {
            this.kind = kind;
            this.name = name;
            this.values = values;
        }

        @Override
        public String toString() {
            return values == null ? kind + ":" + name : kind + ":" + name + values;
        }
    }

    public enum EScenarioType {
        E_UM_NORMAL
    }

    /** Every session, page and event call, in order. */
    public static final List<Record> RECORDS = Collections.synchronizedList(new ArrayList<Record>());

    public static volatile boolean debugMode;
    public static volatile boolean catchUncaughtExceptions = true;
    public static volatile boolean activityDurationTrack = true;
    public static volatile boolean encrypt;
    public static volatile EScenarioType scenarioType;

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
        catchUncaughtExceptions = enable;
    }

    public static void openActivityDurationTrack(boolean enable) {
        activityDurationTrack = enable;
    }

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onResume(Context context) {
        RECORDS.add(new Record(ON_RESUME, nameOf(context), null));
    }

    public static void onPause(Context context) {
        RECORDS.add(new Record(ON_PAUSE, nameOf(context), null));
    }

    public static void onPageStart(String pageName) {
        RECORDS.add(new Record(ON_PAGE_START, pageName, null));
    }

    public static void onPageEnd(String pageName) {
        RECORDS.add(new Record(ON_PAGE_END, pageName, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Map<String, String> copy = values == null ? null : new HashMap<String, String>(values);
        RECORDS.add(new Record(ON_EVENT, eventId, copy));
    }

    public static void onKillProcess(Context context) {
        RECORDS.add(new Record(ON_KILL_PROCESS, nameOf(context), null));
    }

    /** The records of one kind, in order. */
    public static List<Record> recordsOf(String kind) {
        List<Record> found = new ArrayList<Record>();
        synchronized (RECORDS) {
            for (Record record : RECORDS) {
                if (record.kind.equals(kind)) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    private static String nameOf(Context context) {
        return context == null ? null : context.getClass().getSimpleName();
    }
}
