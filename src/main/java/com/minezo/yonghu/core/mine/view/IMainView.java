package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.HomeDataInfo;

import java.util.List;

public interface IMainView extends IBaseView {

    /**
     * Receives the home banner items to display.
     */
    void onGetBannerList(List<HomeDataInfo> banners);

}
