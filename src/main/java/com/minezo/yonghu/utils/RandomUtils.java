/*
 * Builds strings of random decimal digits from one shared Random.
 */
package com.minezo.yonghu.utils;

import java.util.Random;

/**
 * 随机字符串
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * length 位随机数字
     */
    public static String getRandomNumbers(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position is 0 to 9, so leading zeros occur and the length is exact; length 0
            // gives "" and a negative length throws from the StringBuilder constructor.
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
