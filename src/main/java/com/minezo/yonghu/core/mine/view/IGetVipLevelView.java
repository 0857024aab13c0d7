/*
 * Receives VIP level data as plain strings (level, name, icon, honey, target) plus one
 * RechargeComboInfo.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.RechargeComboInfo;

public interface IGetVipLevelView extends IBaseView {

    void OnGetVipLevel(String level, String name, String icon, String honey, String target, RechargeComboInfo rechargeComboList);

}
