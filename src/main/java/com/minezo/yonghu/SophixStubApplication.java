/*
 * Starts the Sophix hot-fix framework before the real application runs. The SophixEntry annotation
 * on the nested stub names MyApplication as that application. attachBaseContext installs multidex
 * and then configures and initializes the SophixManager singleton with the installed version name.
 * Patch load results come back through a listener that only logs them, choosing the message by
 * status code.
 */
package com.minezo.yonghu;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {
    private static final String TAG = "SophixStubApplication";
    // 此处SophixEntry指定真正的Application
    @SophixEntry(MyApplication.class)
    static class RealApplicationStub {
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //解决65535问题
        MultiDex.install(this);
        // Runs after super.attachBaseContext so the base context is attached before
        // getPackageManager and getPackageName use it, and after MultiDex.install so secondary dex
        // classes are loadable.
        initSophix();
    }

    private void initSophix() {
        // Fallback kept if the package lookup throws, so setAppVersion always receives a non-null
        // string.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.e(TAG, "获取版本失败"+e.toString());
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setEnableDebug(false)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info,
                                       final int handlerCode) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                            Log.e("ali_sophix", "热修复 sophix load patch success!");
                        } else if (code == 12) {
                            // 表明新补丁生效需要冷启动。
                            Log.e("ali_sophix", "热修复 sophix preload patch success. restart app to make effect.");
                        } else if (code == 6) {
                            // 表明沒有补丁更新。
                            Log.i("ali_sophix", "热修复 查询阶段, 没有发布新补丁");
                        }  else {
                            // 其它错误信息
                            Log.e("ali_sophix", "热修复 遇到其他问题 code "+code+"  info "+ info);
                        }
                    }
                });
        // Called last, once context, version and listener are all set on the manager.
        instance.initialize();
    }
}
