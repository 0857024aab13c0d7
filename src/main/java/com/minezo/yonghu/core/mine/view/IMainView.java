/*
 * Home-screen callbacks: implementers must handle banners, while the masseur and project list
 * callbacks default to doing nothing, so implementers override only the lists they show.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.ProjectInfo;

import java.util.List;

public interface IMainView extends IBaseView {

    void onGetBannerList(List<HomeDataInfo> banners);

    default void onGetMasseurList(List<MasseurInfo> datas) {
    }

    default void onGetProjectList(List<ProjectInfo> projectInfoList) {
    }

}
