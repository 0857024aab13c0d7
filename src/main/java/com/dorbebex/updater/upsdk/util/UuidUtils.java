/*
 * Supplies a fresh random UUID and a per-install id. getUuid reads the per-install id from memory,
 * then from preferences, and only if both are empty creates and stores a new one.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class UuidUtils {
    private static final String TAG = "UUIDUtils";
    private static final String KEY_UUID = "KYE_UUID";
    private static volatile String cachedUuid = null;

    public static String generateRandomUuid() {
        String uuid = UUID.randomUUID().toString();
        Logger.info(TAG,"randomId=" + uuid);
        return uuid;
    }

    /**
     * synchronized so that concurrent first calls don't each create and store a different id.
     */
    public static synchronized String getUuid(Context context){
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }

        cachedUuid = SpUtils2.getString2(context, KEY_UUID, null);

        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }

        // No stored id yet: create one and persist it
        cachedUuid = UUID.randomUUID().toString();
        SpUtils2.putString2(context, KEY_UUID, cachedUuid);
        return cachedUuid;
    }
}
