/*
 * Gates actions behind sign-in for the activities that extend it. isLogin reads the stored
 * account, and its overloads that take a resultCode start the login flow when nobody is signed in.
 * That flow runs through GoOnekeyLogin. It tries QuickLogin one-tap login only when a "wyy_token"
 * value is stored; otherwise it opens the regular login screen for resultCode, and it does the
 * same after any token or server failure. doOneKeyLogin trades a one-tap token with the server,
 * and on success dealOnLogined feeds RESULT_OK into onActivityResult, so a subclass handles both
 * login paths in one handler.
 */
package com.minezo.yonghu.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.AdUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.LoginUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.QuickLoginUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

/**
 * Activity twin of core.base.fragment.BaseLoginFragment: a login gate that tries carrier one-tap
 * login when available and otherwise opens the regular login screen for resultCode.
 */
public class BaseLoginActivity extends BaseActivity {

    /**
     * Null until GoOnekeyLogin finds a stored "wyy_token"; it is then created and initialised once
     * and reused by later calls on this activity.
     */
    QuickLogin quickLogin;

    /**
     * Checks login state only; shows nothing.
     */
    public boolean isLogin() {
        return AccountInfo.getInstance().isLogin(activity);
    }

    /**
     * Passes a null bundle, so no extras come back to onActivityResult after a one-tap sign-in.
     */
    public boolean isLogin(int resultCode) {
        return isLogin(null, resultCode);
    }

    /**
     * Returns false and starts the login flow when logged out, so callers should stop their
     * action.
     */
    public boolean isLogin(Bundle bundle, int resultCode) {
        if (!AccountInfo.getInstance().isLogin(activity)) {
            showLogin(bundle, resultCode);
            return false;
        }
        return true;
    }

    public void showLogin(int resultCode) {
        showLogin(null, resultCode);
    }

    /**
     * The login flow starts even if someone is already signed in, so callers that care check
     * isLogin first.
     */
    public void showLogin(Bundle bundle, int resultCode) {
        GoOnekeyLogin(bundle, resultCode);
    }

    /**
     * Opens the regular login screen without checking the current state.
     */
    public void showLoginActivity(int resultCode) {
        GoUtils.GoLoginActivityForResult(activity, null, resultCode);
    }

    /**
     * One-tap login when a "wyy_token" value is stored, else the regular login screen.
     */
    public void GoOnekeyLogin(final Bundle bundle, final int resultCode) {
        // A null or empty stored value skips one-tap login entirely, and the SDK is never
        // initialised.
        if (TextUtils.isEmpty(MyDb.select("wyy_token"))) {
            GoUtils.GoLoginActivityForResult(activity, bundle, resultCode);
            return;
        }
        if (quickLogin == null) {
            quickLogin = QuickLogin.getInstance();
            quickLogin.init(activity, "YOUR_NETEASE_QUICKLOGIN_BUSINESS_ID");
        }
        // Rebuilt on every call because the UI config is given this call's bundle and resultCode.
        quickLogin.setUnifyUiConfig(QuickLoginUtils.getUiConfig(activity, bundle, resultCode));
        quickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String YDToken, String accessCode) {
                LogUtils.e("onGetTokenSuccess  YDToken  " + YDToken + "  accessCode  " + accessCode);
                // A success callback with either value empty is treated like an error: the one-tap
                // page closes and the regular login screen opens instead.
                if (TextUtils.isEmpty(YDToken) || TextUtils.isEmpty(accessCode)) {
                    quickLogin.quitActivity();
                    GoUtils.GoLoginActivityForResult(activity, bundle, resultCode);
                } else {
                    int operatorType = quickLogin.getOperatorType(activity);
                    // The SDK's operator type 5 is sent to the server as 0, and any other value is
                    // sent unchanged, so 2 stays 2.
                    doOneKeyLogin(YDToken, accessCode, operatorType == 5 ? 0 : operatorType, bundle, resultCode);
                }
            }

            @Override
            public void onGetTokenError(String msg, int code, String description) {
                LogUtils.e("onGetTokenError  YDToken  " + msg + "  msg  " + description);
                // The one-tap page closes before the fallback screen opens, so the user does not
                // land back on it.
                quickLogin.quitActivity();
                GoUtils.GoLoginActivityForResult(activity, bundle, resultCode);
            }
        });
    }

    public void doOneKeyLogin(String token, String accessCode, int operatorType, final Bundle bundle, final int resultCode) {
        // Both request callbacks below hide this progress indicator again.
        showProgress();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Core");
        map.put("method", "oneclickLogin");
        map.put("token", token);
        map.put("accessCode", accessCode);
        map.put("operatorType", "" + operatorType);
        map.put("channel", MyApplication.CHANNELID);
        map.put("device_token", MyApplication.DEVICE_TOKEN);
        map.put("deviceid", MyApplication.DEVICE_ID);
        map.put("phone_model", android.os.Build.MODEL);
        map.put("os_version", android.os.Build.VERSION.RELEASE);
        map.put("manufacturer", android.os.Build.BRAND);
        // Only these two flags are copied, and only when present; every extra still reaches the
        // result intent in dealOnLogined.
        if (bundle != null) {
            if (bundle.containsKey("is_first_coupon")) {
                map.put("is_first_coupon", bundle.getString("is_first_coupon"));
            }
            if (bundle.containsKey("is_new_region")) {
                map.put("is_new_region", bundle.getString("is_new_region"));
            }
        }
        if (AdUtils.isAd(activity)) {
            map.putAll(AdUtils.getAdMapParams(activity));
        }
        // The city comes from the home-page address saved for the current uid and falls back to
        // "2" when none is stored.
        AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        map.put("city_id", address != null ? address.getCityId() : "2");
        // The shared public parameters are added after the specific ones, so on a duplicate key
        // the shared value overwrites.
        map.putAll(NetUtils.getPostPublicMapParameter());
        // The Caller is built once every other parameter is in the map, and its JSON goes in under
        // "caller".
        Caller caller = new Caller(activity, map);
        map.put("caller", JSON.toJSONString(caller));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                hideProgress();
                // Status 1 is the only success. Any other status, like a network failure, closes
                // the one-tap page and opens the regular login screen.
                if (myHttpInfo.getStatus() == 1) {
                    LoginUtils.dealWithLogin(myHttpInfo, activity);
                    // LoginUtils handles the response first; doLoginFinish then receives the
                    // response data and runs dealOnLogined as its completion callback.
                    QuickLoginUtils.doLoginFinish(activity, myHttpInfo.getData(), true, () -> dealOnLogined(bundle, resultCode));
                } else {
                    QuickLogin.getInstance().quitActivity();
                    GoUtils.GoLoginActivityForResult(activity, bundle, resultCode);
                }
            }

            @Override
            public void onFailure(Exception error, String msg, int code) {
                hideProgress();
                QuickLogin.getInstance().quitActivity();
                GoUtils.GoLoginActivityForResult(activity, bundle, resultCode);
            }
        });
    }

    /**
     * Delivers the original bundle with RESULT_OK for resultCode, as the login screen's result
     * does, then closes the one-tap page.
     */
    private void dealOnLogined(Bundle bundle, int resultCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
            // Only the presence of "isPhysicalLogin" matters; its value is never read.
            if (bundle.containsKey("isPhysicalLogin")) {
                QuickLoginUtils.doPhysicalLogin(activity);
            }
        }
        // The caller's resultCode fills the request-code slot, and the intent carries the bundle's
        // extras, or none when the bundle is null.
        onActivityResult(resultCode, RESULT_OK, intent);
        // The one-tap page closes only after the result has been delivered.
        QuickLogin.getInstance().quitActivity();
    }
}
