/*
 * Boots the app through Tinker, naming MyApplicationLike as the delegate for application callbacks
 * and TinkerLoader as the loader.
 */
package com.minezo.yonghu;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * 腾讯 Bugly  Tinker 热更新 接入文档
 */
public class MyTinkerApplication extends TinkerApplication {
    public MyTinkerApplication() {
        super(15,
                "com.minezo.yonghu.MyApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
