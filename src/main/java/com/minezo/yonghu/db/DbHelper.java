/*
 * Opens the SQLite file at schema version 2, creating the data-cache and request-log tables on
 * first creation and adding the request-log table when upgrading from version 1.
 */
package com.minezo.yonghu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minezo.yonghu.utils.DbConfig;
import com.minezo.yonghu.utils.LogUtils;

/**
 * 数据库
 */
public class DbHelper extends SQLiteOpenHelper implements DbConfig {
    //数据缓存表
    public static final String sql =
            "CREATE TABLE IF NOT EXISTS datacache (id integer PRIMARY KEY AUTOINCREMENT , url text, json text, remark text )";
    //网络请求表
    public static final String requestSql =
            "CREATE TABLE IF NOT EXISTS table_request (id integer PRIMARY KEY AUTOINCREMENT , mtime text, json text )";

    public DbHelper(Context context) {
        // The version number drives onCreate versus onUpgrade; raising it without extending
        // onUpgrade leaves existing installs unchanged.
        super(context, "ysdj.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(sql);
        db.execSQL(requestSql);
        LogUtils.e("------建表-----");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
        // Only the 1 to 2 path is handled; IF NOT EXISTS makes re-running the statement harmless
        // if the table is already there.
        if(oldVersion == 1 && newVersion == 2){
            db.execSQL(requestSql);
            LogUtils.e("requestSql ------建表-----");
        }
    }


}
