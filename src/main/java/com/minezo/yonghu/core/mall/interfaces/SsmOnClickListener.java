/*
 * Single no-argument callback, called when a click occurs.
 */
package com.minezo.yonghu.core.mall.interfaces;

public interface SsmOnClickListener {
    /**
     * 点击
     */
    public void onClick();

}
