/*
 * Callback through which the home fragment receives all parsed home sections in a single call.
 * Each section is empty when the server omitted it.
 */
package com.minezo.yonghu.core.project.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.ProjectInfo;

import java.util.ArrayList;
import java.util.List;

public interface IHomeFragmentView extends IBaseView {
    void onHomeData(List<CategoryInfo> categoryInfoList, ArrayList<ProjectInfo> projectList,
                    List<NoticeInfo> discountsList, List<NoticeInfo> bannerList,
                    List<NoticeInfo> noticeList, List<NoticeInfo> homeIconList, ArrayList<ProjectInfo> projectRecommendList);
}
