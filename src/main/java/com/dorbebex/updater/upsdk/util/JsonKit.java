/*
 * Reads typed values from a JSONObject without throwing. Each getter returns its value when the
 * key is present and falls back to a fixed default (false, 0, null or "") when the key is missing.
 * The same default is returned when the value has the wrong type or the object itself is null,
 * since any Throwable is caught and logged.
 */
package com.dorbebex.updater.upsdk.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonKit {
    public static final String TAG = "JsonKit";
    public static boolean getJsonBoolean(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getBoolean(key);
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "get json boolean error" + e);
        }
        return false;
    }
    /**
     * The value is read with getInt and widened to long, so the range is that of an int even
     * though the return type is long.
     */
    public static long getJsonInt(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getInt(key);
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "get json int error" + e);
        }
        return 0L;
    }
    public static JSONArray getJsonArray(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getJSONArray(key);
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "get json array error" + e);
        }

        return null;
    }
    public static JSONObject getJsonObject(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getJSONObject(key);
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "get json object error" + e);
        }

        return null;
    }
    public static long getJsonLong(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getLong(key);
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "get json long error" + e);
        }

        return 0L;
    }
    /**
     * A missing key gives "" rather than null, unlike the array and object getters.
     */
    public static String getJsonString(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getString(key);
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "get json string error" + e);
        }

        return "";
    }
}
