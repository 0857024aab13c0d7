/*
 * Holds Android permission-name arrays that callers request as a set; each constant is one group,
 * and groups overlap, such as CAMERA appearing in every photo set and the location pair
 * reappearing in WIFI_LIST.
 */
package com.minezo.yonghu.utils;

/**
 * 权限组等公共常量
 */
public interface BaseConfig {

    /**
     * Both precision levels are listed, so one request covers fine and coarse location together.
     */
    String[] PERMISSIONS_LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    String[] PERMISSIONS_CAMERA = {"android.permission.CAMERA"};

    String[] PERMISSIONS_CONTACTS = {"android.permission.READ_CONTACTS"};

    String[] PERMISSIONS_PHONE_STATUS = {"android.permission.READ_PHONE_STATE"};

    /**
     * Legacy photo set including write access; the _10 and _13 variants below drop
     * WRITE_EXTERNAL_STORAGE, and _13 swaps read storage for READ_MEDIA_IMAGES.
     */
    String[] PERMISSIONS_PHOTO = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Android 10 到 12 的相册权限
     */
    String[] PERMISSIONS_PHOTO_10 = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Android 13 起的相册权限
     */
    String[] PERMISSIONS_PHOTO_13 = {"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};

    String[] PERMISSIONS_MANAGE_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * 扫描 WIFI 列表需要定位权限
     */
    String[] WIFI_LIST = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE"};
}
