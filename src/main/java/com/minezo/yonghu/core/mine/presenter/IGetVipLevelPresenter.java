/*
 * Contract with a single call, getVipLevel, that takes one code string.
 */
package com.minezo.yonghu.core.mine.presenter;

/**
 * 说明：获取会员信息
 */
public interface IGetVipLevelPresenter {
    void getVipLevel(String code);
}
