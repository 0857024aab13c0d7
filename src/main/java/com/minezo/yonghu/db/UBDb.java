/*
 * Records a user-behaviour event both to Umeng analytics and locally in the MMKV instance
 * "table_ub520", as JSON with the lower-cased event as "v" and a time string as "t".
 * selectAllPoint reads every stored entry back into a JSONArray and deleteAllPoint clears the
 * instance; the store is separate from PointDb's.
 */
package com.minezo.yonghu.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.utils.DbConfig;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.TimeUtils;

/**
 * 用户行为记录数据库
 */

public class UBDb implements DbConfig {

    /**
     * @param context
     * @param event
     */
    public static void insertUB(Context context, String event, boolean b) {

        MobclickAgent.onEvent(context, event.toLowerCase());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("v", event.toLowerCase());
        jsonObject.put("t", TimeUtils.getCurrentTimeInString());

        // The event is passed as given, but insertPoint lower-cases the whole key, so "Open" and
        // "open" in the same millisecond end up under one key.
        insertPoint(event + "_" + System.currentTimeMillis(), jsonObject.toString());
    }


    /**
     * 存储一条新数据
     * 目前单个数据 保存存放
     *
     * @param mkey
     * @param jsonValue
     */
    private static boolean insertPoint(String mkey, String jsonValue) {
        LogUtils.e("存UBDB  mkey:  " + mkey.toLowerCase() + " jsonValue:  " + jsonValue);

        MMKV mmkv = MMKV.mmkvWithID("table_ub520");
        // Keys are lower-cased here as well as in the log line, so stored keys never hold upper
        // case.
        return mmkv.encode(mkey.toLowerCase(), jsonValue);
    }

    /**
     * 清除所有埋点
     */
    public static void deleteAllPoint() {
        MMKV kv = MMKV.mmkvWithID("table_ub520");
        kv.clearAll();
        LogUtils.e("删除所有埋点");
    }

    public static JSONArray selectAllPoint() {
        MMKV kv = MMKV.mmkvWithID("table_ub520");
        JSONArray array = new JSONArray();
        // Each key is decoded and parsed in turn; a failure stops the loop but keeps entries
        // already added.
        String[] keysArr = kv.allKeys();
        try {
            if (keysArr != null && keysArr.length != 0) {
                for (String key : keysArr) {
                    JSONObject jObject = JSON.parseObject(kv.decodeString(key));
                    array.add(jObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }
}
