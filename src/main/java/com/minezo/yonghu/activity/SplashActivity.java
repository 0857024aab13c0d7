/*
 * Decides where the app goes at launch. Without a stored positive agreement flag it opens the
 * secrecy agreement screen. Otherwise it starts a 2-second timer, fetches activity display info in
 * parallel, and checks a cached greeting poster, which can cancel the timer and open the main
 * screen at once. When the timer fires, SplashHandler chooses the Christmas screen, the guide
 * pager or the main screen.
 */
package com.minezo.yonghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.ChristmasInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.NewYearAdInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.SpUtils;

import java.util.TreeMap;

public class SplashActivity extends BaseActivity {
    Handler mHandler = new Handler();
    SplashHandler splashhandler;
    /**
     * Starts as an empty instance and is replaced when the display-info request succeeds. The
     * timer reads whichever instance is current when it fires.
     */
    private ChristmasInfo christmasInfo = new ChristmasInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断用户是否同意保密协议
        String agree = MyDb.select("secrecy_agree"); //本地保密协议是否同意： 0 未同意 >0 已同意
        // When the agreement screen is opened, init is not called, so no timer is started.
        if(TextUtils.isEmpty(agree)|| Integer.parseInt(agree) <= 0){
            GoUtils.GoSecrecyActivity(activity);
        }else {
            init();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the pending timer so it cannot open another screen after this one is gone.
        mHandler.removeCallbacks(splashhandler);//停止倒计时
        super.onDestroy();
    }


    public void init() {
        // 圣诞节 活动弹窗
        getChristmas();

        splashhandler = new SplashHandler();
        // The request above is not awaited. If it has not succeeded within 2000 ms, the timer sees
        // the empty info.
        mHandler.postDelayed(splashhandler, 2000);

        //获取新年海报
        getGreeting();
    }



    private void getChristmas() {

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "Activity");
        params.put("method", "getAppDisplayInfo");
        params.putAll(NetUtils.getPostPublicMapParameter());
        params.put("caller", JSON.toJSONString((new Caller(activity, params))));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (myHttpInfo.getStatus() == 1) {
                    if (myHttpInfo.getData() != null) {
                        christmasInfo = new ChristmasInfo();
                        christmasInfo.fillThis(myHttpInfo.getData());
                        LogUtils.i("christmasInfo", "christmasInfo  " + christmasInfo.toString());
                    }
                }
            }

            @Override
            public void onFailure(Exception exception, String msg) {
                if (exception != null) exception.printStackTrace();
            }
        });
    }


    private void getGreeting() {
        String newYearGreeting = MyDb.select("newYearGreeting");
        // Without a cached greeting, the normal timer path continues.
        if (TextUtils.isEmpty(newYearGreeting)) {
            return;
        }
        // The poster opens only when the download flag is set and the parsed greeting says it
        // should be shown.
        boolean b = (boolean) SpUtils.get(activity, "addownloadfinish", false);
        NewYearAdInfo newYearAdInfo = JSON.parseObject(newYearGreeting, NewYearAdInfo.class);
            if(b&&newYearAdInfo!=null&&newYearAdInfo.isShow()){
            // Cancels the timer before leaving so SplashHandler does not open a second screen.
            mHandler.removeCallbacks(splashhandler);//停止倒计时
            GoUtils.GoMainActivity(activity, true, newYearAdInfo);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            activity.finish();
        }
    }

    private void goMain() {
        mHandler.removeCallbacks(splashhandler);//停止倒计时
        // Storing the current version marks the guide as seen, so later launches skip
        // SplashViewPagerActivity.
        SpUtils.put(activity, "version", MyApplicationLike.VERSION_NAME);
        GoUtils.GoMainActivity(activity, 0, true);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    class SplashHandler implements Runnable {
        @Override
        public void run() {

            if (christmasInfo != null && christmasInfo.isShowActive()) {
                GoUtils.GoChristmasActivity(activity, christmasInfo);
                finish();
            } else {
                String version = (String) SpUtils.get(activity, "version", "");
                String versionName = MyApplicationLike.VERSION_NAME;
                // The guide pager opens only when no version is stored and neither the listed
                // version name nor the listed channel id matches.
                if (TextUtils.isEmpty(version) && !"2.1.2".equals(versionName) && !"A_101_120".equals(MyApplicationLike.CHANNELID)) {
                    startActivity(new Intent(activity, SplashViewPagerActivity.class));
                    SplashActivity.this.activity.finish();
                } else {
                    goMain();
                }

            }
        }
    }

}
