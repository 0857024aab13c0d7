/*
 * Shares one writable SQLiteDatabase across callers by counting opens. initialize must run before
 * getinstance, and each openDatabase call must be matched by one closeDatabase call; the close
 * that brings the count to zero closes the database. Every method is synchronized, so the count
 * and the database field change under one lock.
 */
package com.minezo.yonghu.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库单例：打开计数，最后一个使用者关闭时才真正关闭数据库。
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper mDatabaseHelper;
    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    public static synchronized void initialize(DbHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            // A second initialize is ignored, so the first helper stays in the static field.
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DatabaseManager getinstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                    + " is not initialized, call initialize(..) method first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the opener that takes the count from 0 to 1 gets a new writable database; later
        // openers share it. Three opens followed by two closes leave it open with a count of 1.
        mOpenCounter++;
        if (mOpenCounter == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // A close without a matching open drives the count below zero, and then no later close
        // reaches zero.
        mOpenCounter--;
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
