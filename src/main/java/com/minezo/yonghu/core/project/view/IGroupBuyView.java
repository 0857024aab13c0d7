/*
 * Declares callbacks that report a reminder subscription text and availability checks for a group
 * buy or a seckill, each with a refresh flag and a message.
 */
package com.minezo.yonghu.core.project.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.GroupOrderInfo;

public interface IGroupBuyView extends IBaseView {

    void onSubscribe(String text);//秒杀预约提醒
    void onCheckGroupBuyAv(boolean needRefresh,String msg, GroupOrderInfo param);//检查当前拼团的可用性
    void onCheckSeckillAv(boolean needRefresh, String msg);//检查当前秒杀的可用
}
