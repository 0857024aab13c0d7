/*
 * Applies a login response to the singleton AccountInfo: copies the user data in, stores an
 * included addressDetail on the account and as the first-page address for that uid, then hands off
 * to account.dealWithLogin.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MyHttpInfo;

/**
 * 登录成功后的统一处理：把返回的用户数据存入当前账号
 */
public class LoginUtils {

    /**
     * 用户资料填入 AccountInfo 并持久化（随后发出登录成功等刷新事件）；
     * 返回里有 addressDetail 时把它存为首页地址。
     */
    public static void dealWithLogin(MyHttpInfo info, Activity activity) {
        JSONObject data = info.getData();
        // Without data nothing is stored and account.dealWithLogin is not reached.
        if (data == null) {
            return;
        }
        AccountInfo account = AccountInfo.getInstance();
        account.fillThis(data);
        if (data.containsKey("addressDetail")) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.fillThis(data.getJSONObject("addressDetail"));
            account.setAddressInfo(addressInfo);
            // Runs after fillThis, so getUid returns the uid just loaded from the response.
            AddressDb.setFirstPageAddress(addressInfo, account.getUid());
        }
        // Called last, after the account and the address are in place.
        account.dealWithLogin(activity);
    }
}
