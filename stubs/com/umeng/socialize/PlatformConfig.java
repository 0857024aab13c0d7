// Stand-in for Umeng share SDK's PlatformConfig (keeps the WeChat app id and secret).
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinAppId, weixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinSecret = appSecret;
    }
}
