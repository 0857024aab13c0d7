/*
 * Single callback that receives a prepay URL for an Alipay payment.
 */
package com.minezo.yonghu.interfaces;

public interface XsPayJsBridgeCallBack {
    void dealWithAliPay(String prepayUrl);
}
