/*
 * Produces a 13-character string from a fixed 16-entry table using only constant seeds, so every
 * call returns the same result. Each entry is XORed with a mask byte, rotated left by 5 within 8
 * bits, and reduced by (i + 1) * 17 plus a 4-bit salt modulo 256. It is then placed where route's
 * shuffle says, and the first 13 slots become characters.
 */
package com.minezo.yonghu.utils;

public class ComplexDecoder {
    public static String getAString() {
        // 简单基于种子的洗牌（用于异或掩码与位置）
        int[] perm = route(16);
        int[] key = mask(0x6D2B79F5, 16); // 生成一段掩码
        // 编码数据（占位）
        int[] vHit = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // 解码
        int salt = buildSalt();
        int[] vProcessed = new int[vHit.length];
        for (int i = 0; i < vHit.length; i++) {
            int t = vHit[i];
            t ^= key[i]; // 撤销掩码
            // This acts as an 8-bit rotation because t stays in 0 to 255: table entries and mask
            // bytes are both in that range.
            t = ((t << 5) | (t >>> 3)) & 0xFF; // 循环左移5位
            int r = (i + 1) * 17; // 常量
            // & 0xFF wraps negatives, e.g. 10 minus 34 gives 232.
            t = (t - (r + salt)) & 0xFF; // 减去常量与盐值
            vProcessed[perm[i]] = t;
        }
        // 取前13位
        StringBuilder sbFirst = new StringBuilder();
        for (int i = 0; i < 13; i++) {
            sbFirst.append((char) vProcessed[i]);
        }
        return sbFirst.toString();
    }

    // 简单掩码生成（基于种子）
    private static int[] mask(int seed, int len) {
        int[] m = new int[len];
        int x = seed;
        for (int i = 0; i < len; i++) {
            x ^= (x << 13);
            x ^= (x >>> 17);
            x ^= (x << 5);
            m[i] = (x + i * 31) & 0xFF;
        }
        return m;
    }

    // Fisher–Yates（用于置换）
    private static int[] route(int n) {
        int[] idx = new int[n];
        for (int i = 0; i < n; i++) idx[i] = i;
        int x = 0x2468ACE0;
        for (int i = n - 1; i > 0; i--) {
            x = x * 1664525 + 1013904223; // 简单LCG
            // Masking the sign bit keeps the remainder non-negative, so j falls in 0..i as
            // Fisher–Yates needs.
            int j = (x & 0x7FFFFFFF) % (i + 1);
            int tmp = idx[i];
            idx[i] = idx[j];
            idx[j] = tmp;
        }
        return idx;
    }

    // 生成盐值
    private static int buildSalt() {
        int k = 0x13579BDF;
        for (int i = 0; i < 24; i++) {
            k = (k * 1103515245 + 12345);
            k ^= (k >>> 13);
        }
        // Keeps the low 4 bits, so the salt is in 0..15.
        return k & 0x0F;
    }
}
