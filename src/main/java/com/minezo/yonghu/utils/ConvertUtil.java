/*
 * Formats money and distances, rounds numbers, converts between dp, sp and px, and builds HTML
 * pages and map-app URIs. All money formatting funnels into the private String double2money, which
 * rounds with BigDecimal HALF_UP to two places. Numeric overloads first go through Float.toString
 * or Double.toString, so the short decimal text is rounded rather than the binary value. Map
 * launches build a URI and hand it to startMap, which turns a missing map app into a toast.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.Gps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 金额、单位换算等转换工具
 */
public class ConvertUtil {

    private ConvertUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 金额，保留两位小数，例如 50 为 "50.00"
     */
    public static String float2money(float money) {
        // Float.toString keeps the short decimal form: 2.675f becomes "2.675" and rounds to
        // "2.68", while widening to double first would give 2.67499995... and round to "2.67".
        return double2money(Float.toString(money));
    }

    public static String float2money(double money) {
        return double2money(money);
    }

    /**
     * Resolves to the private String overload, so blank input gives "0.00" and unparsable text is
     * returned as given.
     */
    public static String float2money(String money) {
        return double2money(money);
    }

    public static String double2money(double money) {
        return double2money(Double.toString(money));
    }

    private static String double2money(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0.00";
        }
        try {
            // trim lets " 12.3 " parse; HALF_UP turns "12.345" into "12.35", and unparsable text
            // such as "abc" falls to the catch and comes back unchanged.
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /**
     * 带千分位的金额，例如 "12345.6" 为 "12,345.60"
     */
    public static String float2moneyWithGrouping(String money) {
        try {
            // A null money throws inside the try and falls back to float2money, which yields
            // "0.00"; non-numeric text such as "abc" comes back unchanged through the same
            // fallback.
            return new DecimalFormat("#,##0.00").format(new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP));
        } catch (Exception e) {
            return float2money(money);
        }
    }

    /**
     * 四舍五入到两位小数
     */
    public static float getTwoPointFloat(double value) {
        // Going through Double.toString makes 2.675 round to 2.68, whereas new BigDecimal(2.675)
        // would hold 2.67499... and round down; the result is then narrowed to float, which may
        // not hold two decimals exactly.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    public static float getTwoPointFloat(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    public static String getTwoPoint(double value) {
        return double2money(value);
    }

    /**
     * 四舍五入到 n 位小数
     */
    public static double getPointDouble(int n, double value) {
        // n is the number of decimals; a negative n rounds to tens, hundreds and so on, so n = -1
        // turns 1234.5 into 1230.0.
        return new BigDecimal(Double.toString(value)).setScale(n, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 可用余额：不超过余额，也不超过应付金额中允许用余额抵扣的部分
     * （cashRate 为允许抵扣的百分比，0 或以下表示不限比例）。
     */
    public static float calculateUsableBalance(float balance, float price, int cashRate) {
        if (balance <= 0 || price <= 0) {
            return 0;
        }
        // Example: balance 50, price 80, cashRate 30 gives a cap of 24, so 24.00 is usable; a
        // cashRate of 100 or above, like 0 or below, leaves the cap at the full price.
        float cap = cashRate > 0 && cashRate < 100 ? price * cashRate / 100f : price;
        return getTwoPointFloat(Math.min(balance, cap));
    }

    /**
     * 距离（米）的显示文字：不足 1 公里显示米，否则显示公里（一位小数）
     */
    public static String getSuitDistance(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        // new BigDecimal(double) keeps the exact binary value before rounding; 1234 m gives 1.234,
        // shown as "1.2km", and 1250 m gives "1.3km". Negative values always take the meter
        // branch.
        return new BigDecimal(meters / 1000.0).setScale(1, RoundingMode.HALF_UP).toPlainString() + "km";
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, giving 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dpValue) {
        // Uses the system Resources, so the density is the device display's and ignores any
        // Context-specific configuration.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Reads scaledDensity; after DisplayMetricsUtils.setCustomDensity has run on the same
        // resources, this gives the same result as dp2px.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 把后台给的 html 片段包成适配屏幕宽度的页面（图片不超过屏宽）
     */
    public static String getHtmlContent(String html) {
        // A null html yields an empty body rather than the text "null".
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}body{margin:0;padding:0;word-wrap:break-word;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
    }

    public static ArrayList<String> list2ArrayList(List<String> list) {
        // Always returns a new list, even for null input, so callers can change it without
        // touching the source.
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /**
     * 百度地图路线规划；from、to 为 {纬度, 经度}（BD09）
     */
    public static void openBaiDuMap(Activity activity, double[] from, double[] to) {
        // from and to each need at least two elements, latitude first; coord_type=bd09ll marks the
        // points as BD09, and src carries the package name.
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + from[0] + "," + from[1]
                + "&destination=" + to[0] + "," + to[1]
                + "&coord_type=bd09ll&mode=driving&src=" + activity.getPackageName());
        startMap(activity, uri);
    }

    /**
     * 高德地图路线规划到地址（BD09 坐标先转换为 GCJ02）
     */
    public static void openGaoDeMapYyc(Activity activity, AddressInfo toAddress) {
        // Amap routes take GCJ02, so the BD09 point is converted first; the title is URI-encoded
        // because it may contain Chinese text or reserved characters.
        Gps gps = PositionUtil.bd09_To_Gcj02(toAddress.getLat(), toAddress.getLng());
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + gps.getWgLat() + "&dlon=" + gps.getWgLon()
                + "&dname=" + Uri.encode(toAddress.getTitle()) + "&dev=0&t=0");
        startMap(activity, uri);
    }

    private static void startMap(Activity activity, Uri uri) {
        // Any failure to start, such as no installed app handling the scheme, shows a toast
        // instead of crashing the page.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(activity, "未安装地图应用");
        }
    }
}
