/*
 * Key-value cache over MMKV where every key is hashed to an upper-case MD5 before use, so callers
 * pass readable keys and lookups must use the same text. All methods except insert(MMKV, ...) work
 * on the "datacache" MMKV instance, which is separate from the SQLite table of the same name in
 * DbHelper.
 */
package com.minezo.yonghu.db;

import com.tencent.mmkv.MMKV;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.DbConfig;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.MD5;

public class MyDb implements DbConfig, BaseConfig {

    /**
     * 插入数据
     *
     * @param mkv
     * @param key
     * @param json
     */
    public static boolean insert(MMKV mkv, String key, String json) {
        // Applies the same upper-case MD5 transform as the other methods, but writes to whichever
        // instance the caller passes.
        String mkey = MD5.getMD5(key).toUpperCase();
        LogUtils.d("插入key " + mkey + " 原key: " + key);
        boolean r = mkv.encode(mkey, json);
        return r;
    }

    /**
     * 插入数据
     *
     * @param mkey
     * @param json
     */
    public static boolean insert(String mkey, String json) {
        MMKV mkv = MMKV.mmkvWithID("datacache");
        // Upper-casing must match select and delete, otherwise the same key would hash to
        // different stored entries.
        String key = MD5.getMD5(mkey).toUpperCase();
        LogUtils.d("插入key " + key + " 原key: " + mkey);
        boolean r = mkv.encode(key, json);
        return r;
    }

    /**
     * 删除数据
     *
     * @param mkey 主键
     */
    public static void delete(String mkey) {
        String key = MD5.getMD5(mkey).toUpperCase();
        MMKV mkv = MMKV.mmkvWithID("datacache");
        mkv.removeValueForKey(key);
    }

    /**
     * 查询数据
     *
     * @param mkey 主键
     */
    public static String select(String mkey) {

        MMKV mkv = MMKV.mmkvWithID("datacache");
        String key = MD5.getMD5(mkey).toUpperCase();
        LogUtils.d("查询key " + key + " 原key: " + mkey);
        String json = mkv.decodeString(key);
        return json;
    }
    /**
     * 插入或覆盖数据；remark 为这条数据的说明
     */
    public static boolean insertOrUpdate(String mkey, String json, String remark) {
        // MMKV encode overwrites an existing key, so insert already covers update; remark is only
        // written to the log.
        LogUtils.d("保存 " + remark);
        return insert(mkey, json);
    }
}
