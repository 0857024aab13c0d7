/*
 * Decides from the app channel and POPULARIZE_ID whether one of two ad setups applies, and builds
 * request parameters for them. getAdMapParams sends a stored IMEI for channel "A_101_105" below
 * Android 10, otherwise a stored OAID, each paired with popularize_id.
 */
package com.minezo.yonghu.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.db.MyDb;

import java.util.Map;
import java.util.TreeMap;

//process the ad
public class AdUtils implements BaseConfig {
    public static boolean isMiAd(Context context) {
        return "A_101_105".equals(MyApplication.getChannel(context)) && "mi_ad_2504".equals(MyApplication.POPULARIZE_ID);
    }
    public static boolean isHonorAd(Context context) {
        return "A_101_132".equals(MyApplication.getChannel(context)) && "honor_ad_2504".equals(MyApplication.POPULARIZE_ID);
    }
    public static boolean isMIAndLower10(Context context) {
        // Unlike isMiAd, this checks only the channel and SDK level; Q is API 29, so it holds up
        // to Android 9.
        return ("A_101_105".equals(MyApplication.getChannel(context))) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
    public static boolean isAd(Context context) {
        return isHonorAd(context)||isMiAd(context);
    }

    public static Map<String, String> getAdMapParams(Context context) {
        // An empty map results when no ad setup applies or the stored identifier is missing.
        Map<String, String> map = new TreeMap<>();
        if (AdUtils.isAd(context)) {
            if (AdUtils.isMIAndLower10(context)) {
                String imei = MyDb.select("store_imei");
                // A stored "-1" counts as absent here, while the OAID branch only rejects empty
                // values.
                if (!TextUtils.isEmpty(imei)&&!"-1".equals(imei)){
                    map.put("imei",imei);
                    map.put("popularize_id", MyApplication.POPULARIZE_ID);
                }

            }else  {
                String oaid = MyDb.select("store_oaid");
                if (!TextUtils.isEmpty(oaid)){
                    map.put("oaid",oaid);
                    map.put("popularize_id", MyApplication.POPULARIZE_ID);
                }
            }
        }
        return map;
    }
}
