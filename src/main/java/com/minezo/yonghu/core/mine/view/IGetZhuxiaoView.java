/*
 * Receives the Zhuxiao record list, and an order number through onZhuXiao.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.ZhuXiaoInfo;

import java.util.List;

public interface IGetZhuxiaoView extends IBaseView {

    void onGetZhuxiaoList(List<ZhuXiaoInfo> list);

    void onZhuXiao(String orderNo);

}
