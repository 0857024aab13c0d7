/*
 * Shows a launch screen that sends a user who has not yet agreed to the agreement screen. Once the
 * stored agreement flag is positive, it instead records a page event and waits 1.5 seconds before
 * opening the main screen. The delay is a SplashHandler posted on mHandler. Both goMain and
 * onDestroy remove it, so a pending jump does not fire after the activity is destroyed.
 */
package com.minezo.yonghu.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.NetUtils;

public class SplashActivity extends BaseActivity {
    SplashHandler splashhandler;
    Handler mHandler = new Handler();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decor = this.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A launch that only brings an existing task to the front finishes this extra splash
        // instead of showing it again over the running app.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        //判断是否第一次启动 如果是第一次启动 跳到保密协议界面去
        String select = MyDb.select("secrecy_agree");
        // A missing or non-positive "secrecy_agree" value counts as not agreed; a non-numeric
        // stored value makes Integer.parseInt throw.
        if (TextUtils.isEmpty(select) || Integer.parseInt(select) <= 0) {
            //跳至保密协议界面
            GoUtils.GoSecrecyActivity(activity);
        } else {
            //埋点采集
            collectPointV6("V_Home_page");
            //不是第一次启动 继续其他页面
            init();
        }
    }

    public void init() {
        MyApplication.DEVICE_ID = NetUtils.getDeviceId(activity);
        splashhandler = new SplashHandler();
        mHandler.postDelayed(splashhandler, 1500);
    }


    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(splashhandler);
        super.onDestroy();
    }

    private void goMain() {
        mHandler.removeCallbacks(splashhandler);

        if (!TextUtils.isEmpty(MyDb.select("physicalId"))) {//删除下单返回的订单号
            MyDb.delete("physicalId");
        }
        GoUtils.GoMainActivity(activity, 0, true);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        finish();
    }

    class SplashHandler implements Runnable {

        @Override
        public void run() {
            goMain();
        }

    }

}
