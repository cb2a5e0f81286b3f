/*
 * Wraps one SharedPreferences file behind a static singleton. init must run before getInstance,
 * which otherwise returns null, and each init call replaces the previous instance with one bound
 * to the given file name and mode. Every write reuses the one editor created in init and returns
 * this, so calls can be chained. The put methods call apply(), which writes to disk in the
 * background, while remove and clear call commit(), which writes synchronously.
 */
package com.soltenex.p2p.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private static SharedPrefs instance;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public static synchronized SharedPrefs getInstance() {
        return instance;
    }

    public static void init(Context context, String sharedName, int mode) {
        instance = new SharedPrefs();
        instance.preferences = context.getSharedPreferences(
                sharedName, mode);
        instance.editor = instance.preferences.edit();
    }

    private SharedPrefs() {

    }

    public SharedPrefs putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public boolean getBooleanOrFalse(String key ) {
        return preferences.getBoolean(key, false);
    }

    public SharedPrefs putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
        return this;
    }

    public SharedPrefs putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
        return this;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * commit() blocks until the write finishes, and its boolean result is discarded, so a failed
     * write is not reported to the caller.
     */
    public SharedPrefs remove(String key) {
        editor.remove(key);
        editor.commit();
        return this;
    }

    public SharedPrefs clear() {
        editor.clear();
        editor.commit();
        return this;
    }

}
