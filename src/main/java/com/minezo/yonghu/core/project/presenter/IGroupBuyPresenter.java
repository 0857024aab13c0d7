package com.minezo.yonghu.core.project.presenter;

import com.minezo.yonghu.model.GroupOrderInfo;

/**
 * Checks whether a group buy or seckill can be ordered, and handles seckill reminders.
 */
public interface IGroupBuyPresenter {

    /**
     * 根据groupId查询是否可以拼团
     * @param groupId
     * @param orderInfo
     */
    void checkGroupBuyAv(String groupId,GroupOrderInfo orderInfo);

    /**
     * 判断是否能下秒杀
     * @param seckillId
     */
    void checkSecKillAv(String seckillId);

    /**
     * 秒杀 预约提醒
     * @param seckillId
     * @param isSubscribe
     */
    void seckillSubscribe(String seckillId,boolean isSubscribe);
}
