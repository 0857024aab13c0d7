package com.minezo.yonghu.core.base.view;

import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.UserVipInfo;

import java.util.List;

/**
 * Screen that shows new-alert and floating-view content built from home data entries.
 */
public interface IAdView extends IBaseView {
    void onShowNewAlert(List<HomeDataInfo> homeDataInfoList, UserVipInfo userVipInfo);
    void onShowFloatView(List<HomeDataInfo> homeDataInfoList);

    /**
     * Older form without the vip info; the presenter no longer makes it.
     */
    default void onShowNewAlert(List<HomeDataInfo> homeDataInfoList) {
    }
}
