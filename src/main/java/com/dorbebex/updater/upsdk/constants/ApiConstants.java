package com.dorbebex.updater.upsdk.constants;

/**
 * 将请求参数，响应信息的json数据，以及方法名等接口常量统一定义
 */
public interface ApiConstants {
    /**
     * 升级sdk对应的请求名为 update-sdk
     */
    String SDK_NAME = "update-sdk";

    /**
     * 请求参数名
     */
    interface RequestParams {
        /**
         * androidVersion
         */
        String ANDROID_VERSION = "androidVersion";

        /**
         * apkVer
         */
        String APK_VERSION = "apkVer";

        /**
         * areaId
         */
        String AREA_ID = "areaId";

        /**
         * model
         */
        String MODEL = "model";

        /**
         * sysVersion
         */
        String SYS_VERSION = "sysVersion";

        /**
         * magicSysVersion
         */
        String MAGIC_SYS_VERSION = "magicSysVersion";

        /**
         * traceId
         */
        String TRACE_ID = "traceId";

        /**
         * x-uuid
         */
        String X_UUID = "x-uuid";

        /**
         * unionSdkVer
         */
        String UNION_SDK_VERSION = "unionSdkVer";

        /**
         * thirdApkVer
         */
        String THIRD_APK_VERSION = "thirdApkVer";

        /**
         * thirdPkgName
         */
        String THIRD_PKG_NAME = "thirdPkgName";
    }

    /**
     * 请求头字段
     */
    interface HeaderNames {
        /**
         * 设备ID
         */
        String X_UDID = "x-udid";

        /**
         * groupId 用户所属组
         */
        String GROUP_ID = "groupId";

        /**
         * 请求内部uri
         */
        String X_INNER_NAME = "x-inner-name";

        /**
         * traceId
         */
        String X_TRACE_ID = "x-trace-id";

        /**
         * 请求包名 x-app-pkg
         */
        String X_APP_PKG = "x-app-pkg";

        /**
         * 请求包名的 versionName x-app-version
         */
        String X_APP_VERSION = "x-app-version";

        /**
         * 请求包名的 versionCode x-app-version-code
         */
        String X_APP_VERSION_CODE = "x-app-version-code";

        /**
         * androidVersion的版本名 str
         */
        String X_ANDROID_VERSION = "x-android-version";

        /**
         * androidVersion 的版本号
         */
        String X_ANDROID_VERSION_CODE = "x-android-version-code";

        /**
         * 设备型号
         */
        String X_DEVICE_MODEL = "x-device-model";

        /**
         * x-sys-version
         */
        String X_SYS_VERSION = "x-sys-version";

        /**
         * x-sys-version-ex
         */
        String X_SYS_VERSION_EX = "x-sys-version-ex";

        /**
         * SIM卡运营商所在国家
         */
        String X_COUNTRY = "x-country";

        /**
         * SIM卡运营商
         */
        String X_VENDOR = "x-vendor";

        /**
         * SIM卡运营商国家码
         */
        String X_COUNTRY_NUM = "x-country-num";

        /**
         * x-user-type
         */
        String X_USER_TYPE = "x-user-type";

        /**
         * 设备类型 x-device-type
         */
        String X_DEVICE_TYPE = "x-device-type";

        /**
         * 网络类型 x-network-type
         */
        String X_NETWORK_TYPE = "x-network-type";
    }

    /**
     * HTTP 请求的 Content-Type，用于指定请求数据的格式
     */
    String JSON_CONTENT_TYPE = "application/json";

    /**
     * 没有值时的默认值用 -1 表示
     */
    String NO_VALUE = "-1";
}
