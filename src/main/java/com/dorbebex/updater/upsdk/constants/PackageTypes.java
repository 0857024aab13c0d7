package com.dorbebex.updater.upsdk.constants;

/**
 * 包类型
 */
public interface PackageTypes {
    /**
     * apk 类型
     */
    String APK_TYPE = "apk";

    /**
     * apex 包类型
     */
    String APEX_TYPE = "apex";

    /**
     * 未定义，空或者无效
     */
    String UNKNOWN_TYPE = "unknown";
}
