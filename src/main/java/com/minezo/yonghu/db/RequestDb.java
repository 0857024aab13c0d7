/*
 * Logs request JSON in the SQLite table table_request, keyed by the insert time in milliseconds
 * stored as text. Each method opens the database through DatabaseManager and calls closeDatabase
 * after its work. selectAll returns at most the 50 newest entries as DataInfo objects, with mtime
 * as the time and the JSON as the content.
 */
package com.minezo.yonghu.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.DbConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求数据列表
 */

public class RequestDb implements DbConfig {

    /**
     * 请求日志，数据库插入操作
     */
    public static boolean insert(final String jsonValue) {

        SQLiteDatabase db = DatabaseManager.getinstance().openDatabase();
        ContentValues values = new ContentValues();
        // mtime is both the timestamp and the value delete matches on, so callers delete an entry
        // by passing back the time read from selectAll.
        values.put("mtime", "" + System.currentTimeMillis());
        values.put("json", jsonValue);
        long ret = db.insert("table_request", null, values);
        DatabaseManager.getinstance().closeDatabase();
        // SQLiteDatabase.insert returns -1 on failure, otherwise the new row id.
        return ret != -1;
    }

    public static int delete(final String mtime) {
        SQLiteDatabase db = DatabaseManager.getinstance().openDatabase();
        // Returns the number of rows removed; rows inserted in the same millisecond share an mtime
        // and are deleted together.
        int ret = db.delete("table_request", " mtime = ? ", new String[]{mtime});
        DatabaseManager.getinstance().closeDatabase();
        return ret;
    }

    public static void deleteAll() {
        SQLiteDatabase db = DatabaseManager.getinstance().openDatabase();
        db.delete("table_request", null, null);
        DatabaseManager.getinstance().closeDatabase();
    }

    public static List<DataInfo> selectAll() {
        SQLiteDatabase db = DatabaseManager.getinstance().openDatabase();
        List<DataInfo> array = new ArrayList<>();
        Cursor cursor = null;
        // mtime is text, so ORDER BY compares strings; millisecond strings of equal length sort
        // the same as their numbers, newest first.
        try {
            //创建查询字符串
            String querysql = "SELECT json , mtime FROM table_request ORDER BY mtime DESC LIMIT 50 ";
            //查询
            cursor = db.rawQuery(querysql, null);

            //查询完
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    DataInfo info = new DataInfo();
                    info.setTime(cursor.getString(cursor.getColumnIndex("mtime")));
                    info.setContent(cursor.getString(cursor.getColumnIndex("json")));
                    array.add(info);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any query failure returns null, while no rows returns an empty list, so callers must
            // handle both.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closing in finally runs on success, on the empty result and on the failure path
            // alike.
            DatabaseManager.getinstance().closeDatabase();
        }
        return array;
    }
}
