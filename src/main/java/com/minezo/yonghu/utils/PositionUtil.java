/*
 * Converts a BD09 point to GCJ02 by removing a fixed offset and applying small radius and angle
 * corrections, returning the result as a Gps.
 */
package com.minezo.yonghu.utils;

import com.minezo.yonghu.model.Gps;

/**
 * 坐标系转换：百度 BD09 与国测局 GCJ02
 */
public class PositionUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * BD09 转 GCJ02
     */
    public static Gps bd09_To_Gcj02(double bdLat, double bdLon) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        // Example: BD09 (30.006, 120.0065) gives x = 120, y = 30, z ≈ 123.69 and theta ≈ 0.245, so
        // the result is about (30, 120) less corrections near 0.00002.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new Gps(z * Math.sin(theta), z * Math.cos(theta));
    }
}
