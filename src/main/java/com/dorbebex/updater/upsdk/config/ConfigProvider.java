package com.dorbebex.updater.upsdk.config;

import android.content.Context;

import com.dorbebex.updater.upsdk.util.UuidUtils;

/**
 * Configuration shared by the SDK: the asset folder of its files (trust store) and the id that
 * identifies this device to the update services.
 */
public class ConfigProvider {
    /**
     * Folder under assets that holds the SDK's files.
     */
    private static final String ASSET_DIR = "updatesdk";

    /**
     * Created eagerly; it holds no state, so one shared instance serves all callers.
     */
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    private ConfigProvider() {
    }

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The asset folder followed by the separator, ready for a file name to be appended.
     */
    public String getAssetPath(String separator) {
        // For example, getAssetPath("/") gives "updatesdk/".
        return ASSET_DIR + separator;
    }

    /**
     * The SDK's own device id, created once and kept in its preferences.
     */
    public String getDeviceId(Context context) {
        return UuidUtils.getUuid(context);
    }
}
