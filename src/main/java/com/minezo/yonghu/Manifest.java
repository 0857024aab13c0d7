/*
 * Holds three permission name strings as constants in a nested permission class, for use in place
 * of literals.
 */
package com.minezo.yonghu;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.minezo.yonghu.permission.C2D_MESSAGE";
        public static final String MESSAGE="com.minezo.yonghu.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE="com.minezo.yonghu.permission.MIPUSH_RECEIVE";
    }
}
