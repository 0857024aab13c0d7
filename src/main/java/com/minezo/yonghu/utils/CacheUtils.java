/*
 * Builds cache keys as an MD5 of request parameters plus the current account uid, and stores and
 * reads cached strings in MyDb under those keys. saveCache writes on a background AsyncTask while
 * loadCache reads synchronously, so a load issued right after a save may not yet see the new
 * value.
 */
package com.minezo.yonghu.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;

import java.util.TreeMap;

public class CacheUtils {
    //计算缓存keys
    public static String getRandomKey(TreeMap<String, String> map) {
        return getRandomKey("", map);
    }

    /**
     * Changes the map in place: the listed entries are removed from the caller's TreeMap. A null
     * map gives a key built only from key and the uid.
     */
    public static String getRandomKey(String key, TreeMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // Entries dropped here do not affect the key, so requests that differ only in them share
        // one cache entry.
        if (map != null) {
            //过滤
            map.remove("city_name");
            map.remove("l_lat");
            map.remove("l_lng");
            map.remove("version");
            map.remove("client");
            map.remove("channel");
            map.remove("device_token");
            map.remove("deviceid");
            map.remove("phone_model");
            map.remove("os_version");
            map.remove("manufacturer");
            map.remove("caller");
            // TreeMap iterates in ascending key order, so the key does not depend on insertion
            // order. Example: {page=1, cid=5} with key "list" gives "listcid5page1", and "_" + uid
            // + "_" is appended before hashing.
            for (String entryKey : map.keySet()) {
                sb.append(entryKey);
                sb.append(map.get(entryKey));
            }
        }
        LogUtils.d("getRandomKey map " + sb.toString());
        return getRandomKey(key + sb.toString());
    }

    //计算缓存key
    public static String getRandomKey(String key) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(key)) {
            sb.append(key);
        }
        // The uid keeps entries separate per account; with an empty key the hashed text is just
        // "_<uid>_".
        sb.append("_" + AccountInfo.getInstance().getUid() + "_");

        String md5 = MD5.getMD5(sb.toString());
        LogUtils.d("getRandomKey " + sb.toString());
        LogUtils.d("getRandomKey md5  " + md5);
        return md5;
    }

    //缓存
    public static void saveCache(String key, String value) {
        // Empty keys and empty values are never stored.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    MyDb.insert(key, value);
                    LogUtils.d("saveCache key " + key + " value " + value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    //读取缓存
    public static String loadCache(String key) {
        String jsonStr = "";
        if (TextUtils.isEmpty(key)) {
            return jsonStr;
        }

        // A null or empty result both come back as "".
        jsonStr = MyDb.select(key);
        LogUtils.d("loadCache jsonStr " + jsonStr);
        if (!TextUtils.isEmpty(jsonStr)) {
            return jsonStr;
        }
        return "";
    }

}
