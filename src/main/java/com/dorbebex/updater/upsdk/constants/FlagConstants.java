package com.dorbebex.updater.upsdk.constants;

/**
 * 标志位常量定义
 */
public interface FlagConstants {
    /**
     * 定义的通用的标志值，大写字母Y
     */
    String FLAG_YES = "Y";
}
