/*
 * Adds a login gate to fragments: isLogin checks AccountInfo and starts showLogin when the user is
 * not logged in. If a "wyy_token" entry is stored, showLogin first tries NetEase one-tap login and
 * passes its token to doOneKeyLogin for a server login. On any failure, the one-tap page is closed
 * and the normal login screen opens for result. A successful server login ends in dealOnLogined,
 * which calls onActivityResult as if the login screen had returned.
 */
package com.minezo.yonghu.core.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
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

public class BaseLoginFragment extends BaseVisibilityFragment {
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Created and initialised on the first showLogin that takes the one-tap path, then reused for
     * later calls from this fragment.
     */
    QuickLogin quickLogin;

    /**
     * 登录判断,没登录跳转到登陆窗口
     *
     * @return
     */
    public boolean isLogin(int resultCode) {
        return this.isLogin(null, resultCode);
    }

    public boolean isLogin( Bundle bundle, int resultCode) {
        // Returns false after starting the login flow, so callers should stop their action and
        // wait for the result.
        if (!AccountInfo.getInstance().isLogin(activity)) {
            showLogin(bundle, resultCode);
            return false;
        }
        return true;
    }

    public void showLogin(int resultCode) {
        this.showLogin(null, resultCode);
    }


    public void showLogin(final  Bundle bundle, final int resultCode) {
        // Without a stored "wyy_token" value, the one-tap path is skipped and the normal login
        // screen opens directly.
        if(!TextUtils.isEmpty(MyDb.select("wyy_token"))) {
            if(quickLogin == null) {
                quickLogin = QuickLogin.getInstance();
                quickLogin.init(activity, "YOUR_NETEASE_QUICKLOGIN_BUSINESS_ID");
            }


            // The UI config is rebuilt on every call so it carries this call's bundle and
            // resultCode.
            quickLogin.setUnifyUiConfig(QuickLoginUtils.getUiConfig(activity,bundle,resultCode));
            quickLogin.onePass( new QuickLoginTokenListener() {
                @Override
                public void onGetTokenSuccess( String YDToken,  String accessCode) {
                    LogUtils.e("onGetTokenSuccess  YDToken  " + YDToken + "  accessCode  " + accessCode);
                    // An empty token or access code is handled like a token error.
                    if(TextUtils.isEmpty(YDToken)||TextUtils.isEmpty(accessCode)){
                        quickLogin.quitActivity();
                        GoUtils.GoLoginActivityForResult(activity, bundle, resultCode);
                    }else {
                        // An operator type of 5 is sent as 0; any other value is sent unchanged.
                        doOneKeyLogin(YDToken, accessCode, quickLogin.getOperatorType(activity)==5?0:quickLogin.getOperatorType(activity), bundle, resultCode);
                    }
                }
                @Override
                public void onGetTokenError( String msg,  int code, String description) {
                    LogUtils.e("onGetTokenError  YDToken  " + msg + "  msg  " + description);
                    quickLogin.quitActivity();
                    GoUtils.GoLoginActivityForResult(activity, bundle, resultCode);
                }
            });
        }else{
            GoUtils.GoLoginActivityForResult(activity, bundle, resultCode);
        }
    }

    public void doOneKeyLogin(String token, String accessCode, int operatorType,final Bundle bundle,final int resultCode){
        showProgress();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Core");
        map.put("method", "oneclickLogin");
        map.put("token", token);
        map.put("accessCode", accessCode);
        map.put("operatorType", ""+operatorType);
        map.put("channel", MyApplication.CHANNELID);//渠道id
        map.put("device_token", MyApplication.DEVICE_TOKEN);
        map.put("deviceid", MyApplication.DEVICE_ID);
        map.put("phone_model", android.os.Build.MODEL);
        map.put("os_version", android.os.Build.VERSION.RELEASE);
        map.put("manufacturer", android.os.Build.BRAND);

        // Only these two bundle keys are forwarded to the server, and only when present.
        if (bundle!=null){
            if (bundle.containsKey("is_first_coupon")){
                map.put("is_first_coupon", bundle.getString("is_first_coupon"));
            }
            if (bundle.containsKey("is_new_region")){
                map.put("is_new_region", bundle.getString("is_new_region"));
            }
        }
        if (AdUtils.isAd(activity)) {
            //广告统计
            map.putAll(AdUtils.getAdMapParams(activity));
        }
        AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        // Uses the city of the current user's first-page address, or the fixed id "2" when there
        // is none.
        map.put("city_id", address != null ? address.getCityId() : "2");
        //以上为公共参数
        map.putAll(NetUtils.getPostPublicMapParameter());

        //公共参数
        Caller caller=new Caller(activity, map);
        // caller is built once every other parameter, including the public ones, is in the map,
        // and it is added last.
        map.put("caller", JSON.toJSONString(caller));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess( MyHttpInfo myHttpInfo) {
                hideProgress();

                // Status 1 is handled as success. Any other status closes the one-tap page and
                // falls back to the normal login screen.
                if (myHttpInfo.getStatus()==1){
                    //走登录的通用方法
                    LogUtils.e("登录 BaseLoginFragment "+myHttpInfo.getData());
                    // dealWithLogin runs before doLoginFinish, whose callback then delivers the
                    // result through dealOnLogined.
                    LoginUtils.dealWithLogin(myHttpInfo, activity);
                    LogUtils.e("登录 token BaseLoginFragment "+AccountInfo.getInstance().getToken());
                    QuickLoginUtils.doLoginFinish(activity,myHttpInfo.getData(),true,()->{
                        dealOnLogined(bundle, resultCode);
                    });
                }else {//失败跳登陆界面
                    QuickLogin.getInstance().quitActivity();
                    GoUtils.GoLoginActivityForResult(activity, bundle, resultCode);
                }
            }

            @Override
            public void onFailure( Exception error,  String msg, int code) {
                // A network failure takes the same fallback as a failed status, after hiding the
                // progress dialog shown at the start of the request.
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
    private void dealOnLogined(final Bundle bundle, int resultCode){

        Intent intent = new Intent();
        if (bundle!=null){
            intent.putExtras(bundle);
            // The isPhysicalLogin key only needs to be present; its value is never read.
            if (bundle.containsKey("isPhysicalLogin")){
                //代表是身体检查的登陆，就要执行登陆成功后的回调
                QuickLoginUtils.doPhysicalLogin(activity);
            }
        }
        // resultCode is passed in the request-code position, so the fragment's handler sees the
        // code it gave to showLogin together with RESULT_OK and the original extras.
        onActivityResult(resultCode, Activity.RESULT_OK, intent);
        QuickLogin.getInstance().quitActivity();

    }


}
