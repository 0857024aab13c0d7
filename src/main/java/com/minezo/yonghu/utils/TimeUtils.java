/*
 * Formats millisecond timestamps through two shared SimpleDateFormat patterns, parses text back to
 * milliseconds, and turns the span between two instants into countdown text. Every span helper
 * clamps a negative difference to zero. Each one derives its fields with integer division and
 * modulo over the SECOND to DAY constants.
 */
package com.minezo.yonghu.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与倒计时文本
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtils {

    /**
     * Both formats use the default time zone and locale, so the output follows the device
     * settings.
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtils() {
        throw new AssertionError();
    }

    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }

    /**
     * 按 DEFAULT_DATE_FORMAT 格式化；秒级时间戳按秒换算。
     */
    public static String getTime(Long time) {
        long t = time == null ? 0 : time;
        // Values above zero but below 10000000000 are taken as seconds, so 1500 becomes 1500000
        // ms. A null or 0 formats the epoch instant.
        if (t > 0 && t < 10000000000L) {
            t *= 1000;
        }
        return getTime(t, DEFAULT_DATE_FORMAT);
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeInString() {
        return getTime(getCurrentTimeInLong(), DEFAULT_DATE_FORMAT);
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getStringDateShort() {
        return getTime(getCurrentTimeInLong(), DATE_FORMAT_DATE);
    }

    /**
     * 把时间字符串转成毫秒字符串，解析失败返回 null
     */
    public static String getLongTime(String time, SimpleDateFormat dateFormat) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return String.valueOf(dateFormat.parse(time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 毫秒数格式化为 mm:ss，例如 65000 为 "01:05"
     */
    public static String formatSecond(long millis) {
        // Minutes are not capped at 60: 3700000 ms is 3700 s, shown as "61:40". Negative input
        // shows "00:00".
        long seconds = Math.max(0, millis) / SECOND;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 两个时间点之间的差，格式 HH:mm:ss，结束后为 "00:00:00"
     */
    public static String timeDifference(long start, long end) {
        long diff = Math.max(0, end - start);
        // Hours run past 24 instead of rolling into days, e.g. a 90000000 ms span gives
        // "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", diff / HOUR, diff % HOUR / MINUTE, diff % MINUTE / SECOND);
    }

    /**
     * 两个时间点之间的差：{"N天", "HH", "mm", "ss"}
     */
    public static String[] timeDifferenceArray(long start, long end) {
        long diff = Math.max(0, end - start);
        // Here hours are taken modulo a day, so 90061000 ms gives {"1天", "01", "01", "01"}.
        return new String[]{diff / DAY + "天",
                String.format(Locale.CHINA, "%02d", diff % DAY / HOUR),
                String.format(Locale.CHINA, "%02d", diff % HOUR / MINUTE),
                String.format(Locale.CHINA, "%02d", diff % MINUTE / SECOND)};
    }

    /**
     * 两个时间点之间的差，精确到分钟，例如 "1天2小时3分"、"5分"
     */
    public static String timeDifferenceMin(long start, long end) {
        long diff = Math.max(0, end - start);
        long days = diff / DAY;
        long hours = diff % DAY / HOUR;
        long minutes = diff % HOUR / MINUTE;
        // Seconds are dropped, so any span under a minute, or a negative one, gives "0分". 93780000
        // ms gives "1天2小时3分".
        if (days > 0) {
            return days + "天" + hours + "小时" + minutes + "分";
        }
        if (hours > 0) {
            return hours + "小时" + minutes + "分";
        }
        return minutes + "分";
    }

    /**
     * 时间（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd HH:mm）距现在是否在 8 天之内
     */
    public static boolean isWithin8Days(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        Date date;
        try {
            date = DEFAULT_DATE_FORMAT.parse(time);
        } catch (ParseException e) {
            try {
                // A string without seconds fails the first pattern and is retried here with a new
                // formatter.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
            } catch (ParseException e1) {
                return false;
            }
        }
        // The absolute difference is used, so a time up to 8 days in the future also counts.
        return Math.abs(System.currentTimeMillis() - date.getTime()) <= 8 * DAY;
    }
}
