package com.minezo.yonghu.model;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.interfaces.BaseModelCallBack;

/**
 * Base of the models filled from server JSON. Subclasses read their own keys in fillThis; the
 * static helpers read one key tolerantly: numbers may arrive as JSON numbers or numeric strings, and
 * a missing, null or unparsable value gives "" / 0 / the default.
 */
public abstract class BaseModel implements BaseModelCallBack {

    @Override
    public abstract void fillThis(JSONObject json);

    @Override
    public abstract boolean isValid();

    public static String json2String(JSONObject obj, String key) {
        return json2String(obj, key, "");
    }

    public static String json2String(JSONObject obj, String key, String def) {
        if (obj == null || key == null) return def;
        String value = obj.getString(key);
        return value == null ? def : value;
    }

    /** The raw value as trimmed text, or null when absent/empty; Booleans count as 1/0. */
    private static String numberText(JSONObject obj, String key) {
        if (obj == null || key == null) return null;
        Object value = obj.get(key);
        if (value == null) return null;
        // JSON true/false become "1"/"0", so json2Int reads true as 1 and json2Int_Boolean accepts
        // real booleans.
        if (value instanceof Boolean) return ((Boolean) value) ? "1" : "0";
        String text = value.toString().trim();
        // Whitespace-only text counts as absent, so callers get the default rather than a parse
        // failure.
        return text.isEmpty() ? null : text;
    }

    public static int json2Int(JSONObject obj, String key) {
        return json2Int(obj, key, 0);
    }

    public static int json2Int(JSONObject obj, String key, int def) {
        String text = numberText(obj, key);
        if (text == null) return def;
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                // Decimal or out-of-range text falls back to a double and is then cast. "12.7"
                // gives 12, "-3.9" gives -3, and "3000000000" gives Integer.MAX_VALUE.
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long json2Long(JSONObject obj, String key) {
        return json2Long(obj, key, 0L);
    }

    public static long json2Long(JSONObject obj, String key, long def) {
        String text = numberText(obj, key);
        if (text == null) return def;
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                // Same fallback as json2Int. "1.5e3" gives 1500.
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static float json2Float(JSONObject obj, String key) {
        return json2Float(obj, key, 0f);
    }

    public static float json2Float(JSONObject obj, String key, float def) {
        String text = numberText(obj, key);
        if (text == null) return def;
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * There is no default overload. An absent or unparsable value always gives 0.
     */
    public static double json2Double(JSONObject obj, String key) {
        String text = numberText(obj, key);
        if (text == null) return 0d;
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** True when the key's int value is 1. */
    public static boolean json2Int_Boolean(JSONObject obj, String key) {
        return json2Int_Boolean(obj, key, 1);
    }

    /** True when the key's int value equals trueValue; a missing key gives false. */
    public static boolean json2Int_Boolean(JSONObject obj, String key, int trueValue) {
        // An absent key must give false before json2Int runs, so the check happens first.
        if (numberText(obj, key) == null) return false;
        // The default is trueValue - 1, so an unparsable value can never equal trueValue. With
        // trueValue 1, "abc" gives 0, which is false.
        return json2Int(obj, key, trueValue - 1) == trueValue;
    }
}
