package com.dorbebex.updater.upsdk.constants;

/**
 * 包名
 */
public interface PackageConstants {
    /**
     * sdk自用包名
     */
    String UPSDK_PACKAGE = "com.dorbebex.updater.upsdk";

    /**
     * 系统应用管理器包名
     */
    String SYSTEM_UPDATER_PACKAGE = "com.hihonor.systemappsupdater";

    /**
     * 应用商城的包名
     */
    String APP_MARKET_PACKAGE = "com.hihonor.appmarket";

    /**
     * 应用商城详情页uri format
     * (id, appName, caller, channel)
     */
    String MARKET_DETAIL_URL_FORMAT
            = "market://details?id=%1$s&appName=%2$s"
            + "&caller=%3$s&channel=%4$s&sceneType=0401&launch_type=3";
}
