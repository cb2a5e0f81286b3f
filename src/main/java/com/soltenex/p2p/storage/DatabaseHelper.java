/*
 * Keeps per-account gesture password rows in one SQLite table and gives callers the column names
 * plus query, insert, update and delete calls on the database that open() stores. onCreate builds
 * the table when the database file is first created. updateAccount matches rows on the
 * auto-increment _id, while queryByAccount and deleteAccount match on the account text. close()
 * drops the stored database, so a later query needs open() again.
 */
package com.soltenex.p2p.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 保存手势密码的本地数据库。One table holds, per account, the encrypted gesture password and
 * its saved flag. open() must be called before the queries and close() after them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "gesture_account.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "account_pwd";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_ACCOUNT = "account";
    private static final String COLUMN_PASS = "pwd";
    private static final String COLUMN_SAVED = "saved";

    /**
     * Null until open() and again after close(); every query method uses it directly.
     */
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ACCOUNT + " TEXT, "
                + COLUMN_PASS + " TEXT, "
                + COLUMN_SAVED + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns this, so open() can be chained straight into a query call.
     */
    public DatabaseHelper open() {
        db = getWritableDatabase();
        return this;
    }

    @Override
    public synchronized void close() {
        super.close();
        // super.close() closes the database, and clearing the field stops it from pointing at a
        // closed database.
        db = null;
    }

    public String getIdColumn() {
        return COLUMN_ID;
    }

    public String getAccountsColumn() {
        return COLUMN_ACCOUNT;
    }

    public String getPassColumn() {
        return COLUMN_PASS;
    }

    public String getSavedColumn() {
        return COLUMN_SAVED;
    }

    /**
     * Rows whose account equals args[0]. The cursor comes back already on its first row (when
     * there is one), so callers read it without moveToFirst.
     */
    public Cursor queryByAccount(String[] columns, String[] args) {
        Cursor cursor = db.query(TABLE_NAME, columns, COLUMN_ACCOUNT + "=?", args, null, null, null);
        // When the account has no row, moveToFirst returns false and the cursor holds zero rows,
        // so callers should check getCount before reading a column.
        cursor.moveToFirst();
        return cursor;
    }

    public int updateAccount(int id, String pwd, String saved) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PASS, pwd);
        values.put(COLUMN_SAVED, saved);
        // Returns the number of rows changed, which is 0 when no row has that id; the account
        // column is left as it was.
        return db.update(TABLE_NAME, values, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
    }

    public long insertAccount(String account, String pwd, String saved) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ACCOUNT, account);
        values.put(COLUMN_PASS, pwd);
        values.put(COLUMN_SAVED, saved);
        // Returns the new row id, or -1 when the insert fails; a second call for the same account
        // adds another row rather than replacing the first.
        return db.insert(TABLE_NAME, null, values);
    }

    public int deleteAccount(String account) {
        // Removes every row for that account and returns how many rows were removed.
        return db.delete(TABLE_NAME, COLUMN_ACCOUNT + "=?", new String[]{account});
    }
}
