/*
 * Keeps one saved password per account in the local database through DatabaseHelper, encrypted by
 * AESEncryptor under GESTURE_KEY. getSavedPassword reads the row through loadAccountMap and
 * decrypts it. A value still in the older comma-containing format is moved to the current one by
 * re-saving it through savePassword. Each method that opens a DatabaseHelper closes it, and any
 * cursor, before returning.
 */
package com.soltenex.p2p.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.soltenex.p2p.storage.DatabaseHelper;
import com.soltenex.p2p.utils.encrypt.AESEncryptor;
import com.soltenex.p2p.utils.prefs.AppSettings;

import java.util.HashMap;
import java.util.Map;

public class SavedPasswordUtils {

    /**
     * True only when AppSettings has a non-empty user id with a non-empty stored password; a null
     * activity gives false.
     */
    public static boolean hasSavedPassword(Activity context) {
        if (context == null) {
            return false;
        }
        String account = AppSettings.getInstance().getUserId();
        return !StringUtils.isEmpty(account) && ( !StringUtils.isEmpty(getSavedPassword(context, account)));
    }

    /**
     * Returns null for a null context or account, when no row exists, or when the legacy decrypt
     * yields an empty value.
     */
    public static String getSavedPassword(Context context, String account) {
        if (context != null && account != null) {
            Map<String, String> map = loadAccountMap(context, account);
            LogUtils.verbose("app----map", ":::" + (map != null ? map.keySet() : null));
            if (!"".equals(map) && map != null) {
                if (map != null && !StringUtils.isEmpty(account)) {
                    String pwd = map.get("PWD" + account);
                    // A comma marks the older encoding. Such a value is decrypted with
                    // decryptLegacy, re-encrypted with encrypt and saved with flag "true", so
                    // later reads take the else branch.
                    if (!StringUtils.isEmpty(pwd) && pwd.contains(",")) {
                        String value = AESEncryptor.decryptLegacy(AESEncryptor.GESTURE_KEY, pwd);
                        if (StringUtils.isNotEmpty(value)) {
                            savePassword(context, account, AESEncryptor.encrypt(AESEncryptor.GESTURE_KEY, value), "true");
                            return value;
                        }
                    } else {
                        return AESEncryptor.decrypt(AESEncryptor.GESTURE_KEY, pwd);
                    }
                }
                return null;
            }
            return null;
        }
        return null;
    }

    public static Map<String, String> loadAccountMap(Context context, String account) {
        if (context == null) {
            return null;
        } else {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            dbHelper.open();
            Cursor cursor = dbHelper.queryByAccount(
                    new String[]{dbHelper.getIdColumn(), dbHelper.getAccountsColumn(), dbHelper.getPassColumn(), dbHelper.getSavedColumn()},
                    new String[]{account});
            // Stays null when the query finds no row.
            Map<String, String> map = null;
            if (cursor.getCount() > 0) {
                int accountColumn = cursor.getColumnIndexOrThrow(dbHelper.getAccountsColumn());
                int pwdColumn = cursor.getColumnIndexOrThrow(dbHelper.getPassColumn());
                int savedColumn = cursor.getColumnIndexOrThrow(dbHelper.getSavedColumn());
                do {
                    // A new map per row replaces the previous one, so the last row wins. Keys join
                    // a prefix to the account, e.g. PWD with account abc gives PWDabc.
                    map = new HashMap();
                    map.put("ACCOUNT" + account, cursor.getString(accountColumn));
                    map.put("PWD" + account, cursor.getString(pwdColumn));
                    map.put("SAVED" + account, cursor.getString(savedColumn));
                } while (cursor.moveToNext());
            }
            cursor.close();
            dbHelper.close();
            return map;
        }
    }

    public static void savePassword(Context context, String account, String pwd, String saved) {
        if (context != null) {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            dbHelper.open();
            Cursor cursor = dbHelper.queryByAccount(new String[]{dbHelper.getIdColumn()}, new String[]{account});
            // Updates the existing row when the account is found and otherwise inserts one; either
            // way the cursor is closed before writing.
            if (cursor.getCount() > 0) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(dbHelper.getIdColumn()));
                closeCursor(cursor);
                dbHelper.updateAccount(id, pwd, saved);
                closeDatabase(dbHelper);
            } else {
                closeCursor(cursor);
                dbHelper.insertAccount(account, pwd, saved);
                closeDatabase(dbHelper);
            }

        }
    }

    public static void removePassword(Context context, String account) {
        // A null context or empty account does nothing.
        if (!StringUtils.isEmpty(account) && context != null) {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            dbHelper.open();
            dbHelper.deleteAccount(account);
            dbHelper.close();
        }
    }

    private static void closeCursor(Cursor cursor) {
        cursor.close();
    }

    private static void closeDatabase(DatabaseHelper db) {
        db.close();
    }
}
