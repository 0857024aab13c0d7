/*
 * Reads the pay-center payee type saved in MyDb and returns "3" when nothing is stored. It also
 * reports whether the current type is "3".
 */
package com.minezo.yonghu.utils;

import android.text.TextUtils;

import com.minezo.yonghu.db.MyDb;

public class XsPayUtils implements BaseConfig {
    public static boolean isXsPay() {
        // This also returns true when no type is stored, because the fallback value is "3".
        return "3".equals(getPayCenterType());
    }

    /**
     * 读取本地保存的支付中心类型，未保存时默认为 "3"
     */
    public static String getPayCenterType() {

        String paycenterType = MyDb.select("paycenter_payee_type");
        if (TextUtils.isEmpty(paycenterType)) {
            paycenterType = "3";
        }
        return paycenterType;

    }
}
