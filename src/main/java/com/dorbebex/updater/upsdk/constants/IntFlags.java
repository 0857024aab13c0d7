package com.dorbebex.updater.upsdk.constants;

/**
 * 开关常量定义
 */
public interface IntFlags {
    /**
     * 开关关闭
     */
    int FLAG_OFF = 0;

    /**
     * 开关打开
     */
    int FLAG_ON = 1;
}
