/*
 * Keeps one process-wide list of weak references to activities in push order, so the newest entry
 * is last. Callers push an activity when it starts and remove it when it goes away. finishAll
 * finishes every activity still reachable and empties the list, and getTopActivityName reads the
 * last entry.
 */
package com.soltenex.p2p.entity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/***
 * 管理所有实例activity的类
 */
public class ActivityStack {

    /**
     * Weak references let an activity be collected even if remove is never called; such entries
     * stay in the list with a null referent.
     */
    private List<WeakReference<Activity>> activities;

    private ActivityStack() {
        this.activities = new ArrayList<>();
    }


    private static class InstanceHolder {
        private final static ActivityStack INSTANCE = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * push 一个activity
     */
    public void push(Activity activity) {
        this.activities.add(new WeakReference<>(activity));
    }

    /**
     * 移除一个activity
     */
    public void remove(Activity activity) {
        WeakReference<Activity> weakReference = null;
        // Scans from the newest entry, so if an activity was pushed twice its latest entry is
        // removed; with no match the list is asked to remove null, which push never adds, so
        // nothing changes.
        for (int i = this.activities.size() - 1; i >= 0; i--) {
            if (this.activities.get(i).get() == activity) {
                weakReference = this.activities.get(i);
                break;
            }
        }
        this.activities.remove(weakReference);
    }

    /**
     * 结束所有的activity
     */
    public void finishAll() {
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (null != activities.get(i) && null != activities.get(i).get()) {
                activities.get(i).get().finish();
            }
        }
        activities.clear();
    }


    /**
     * 返回当前的activity的数量
     */
    public int size() {
        if (activities != null) {
            return activities.size();
        }
        return 0;
    }

    public String getTopActivityName() {
        int size = size();
        if (size <= 0) {
            return "";
        }
        try {
            // A cleared top reference throws here, and the catch turns that into an empty name.
            return activities.get(size - 1).get().getLocalClassName();
        } catch (Exception e) {
            return "";
        }
    }
}
