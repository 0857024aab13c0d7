/*
 * Records a tracking event twice: it is sent to Umeng analytics and also saved locally as a JSON
 * string in the MMKV instance "table_point638", one entry per event. The local record holds the
 * lower-cased code as "e", the current home-page city id as "c", a time string as "t" and the
 * extra parameters as p_1, p_2 and so on. selectAllPoint reads every stored entry back into a
 * JSONArray and deleteAllPoint clears them.
 */
package com.minezo.yonghu.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.utils.DbConfig;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.TimeUtils;

/**
 * 用户行为记录数据库
 */

public class PointDb implements DbConfig {

    /**
     *
     * @param context
     * @param code      按钮的代码，如登陆按钮的代码是 ‘login’
     * @param params    和按钮相关的参数， 可以为0个，依次存为 p_1 , p_2 ...
     */
    public static void insertPointV6(Context context, String code, String... params) {

        //参数key中代码的小写，index定义为 p_1 , p_2 依次类推
        MobclickAgent.onEvent(context, code.toLowerCase());

        // The city comes from the home-page address, which falls back to the Beijing default, so
        // "c" is usually filled; it stays empty only if the city id is empty.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(context));

        String city_id = "";
        if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getCityId())) {
            city_id = addressInfo.getCityId();
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("e", code.toLowerCase());
        jsonObject.put("c", city_id);
        jsonObject.put("t", TimeUtils.getCurrentTimeInString());

        // Parameters are numbered from 1 in call order; e.g. insertPointV6(ctx, "Login", "a", "b")
        // stores e="login", p_1="a", p_2="b".
        for (int x = 0; x < params.length; x++) {
            jsonObject.put("p_" + (x + 1), params[x]);
        }

        LogUtils.d("insertPoint jsonObject " + jsonObject.toJSONString());

        // The key is the lower-cased code plus the current milliseconds, so two events with the
        // same code in the same millisecond share a key and the later overwrites the earlier.
        insertPoint(code.toLowerCase() + "_" + System.currentTimeMillis(), jsonObject.toString());
    }


    /**
     * Older name of insertPointV6.
     */
    public static void insertPoint(Context context, String code, String... params) {
        insertPointV6(context, code, params);
    }

    /**
     * 存储一条新数据
     * 目前单个数据 保存存放
     *
     * @param mkey
     * @param jsonValue
     */
    private static boolean insertPoint(String mkey, String jsonValue) {
        LogUtils.d("存point  mkey:  " + mkey.toLowerCase() + " jsonValue:  " + jsonValue);

        // Events live in their own MMKV instance, so deleteAllPoint can clear them without
        // touching addresses or cached data.
        MMKV mmkv = MMKV.mmkvWithID("table_point638");
        return mmkv.encode(mkey.toLowerCase(), jsonValue);
    }

    /**
     * 清除所有埋点
     */
    public static void deleteAllPoint() {
        MMKV kv = MMKV.mmkvWithID("table_point638");
        kv.clearAll();
        LogUtils.e("删除所有埋点");
    }

    public static JSONArray selectAllPoint() {
        MMKV kv = MMKV.mmkvWithID("table_point638");
        JSONArray array = new JSONArray();
        String[] keysArr = kv.allKeys();
        // A parse failure on any entry stops the loop; entries added before it are still returned.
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
