/*
 * Null-tolerant string helpers: isEmpty treats whitespace-only text as empty, and isEquals counts
 * two nulls as equal.
 */
package com.minezo.yonghu.utils;

/**
 * 字符串判空与比较
 */
public class StringUtils {

    private StringUtils() {
        throw new AssertionError();
    }

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEquals(String actual, String expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }
}
