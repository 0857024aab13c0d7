/*
 * Declares the search-screen view callbacks for keyword data and for saving a search word. The two
 * keyword overloads have empty default bodies, so an implementer overrides only the variant its
 * presenter calls. onSaveWords has no default and must always be implemented.
 */
package com.minezo.yonghu.core.search.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.ProjectInfo;

import java.util.List;

public interface ISearchView extends IBaseView {
    /**
     * Takes one recommended project list, where the overload below takes the projects as two
     * separate lists.
     */
    default void onGetSearchKeyWords(List<HomeDataInfo> list, List<HomeDataInfo> hotList, List<ProjectInfo> recommList) {}

    default void onGetSearchKeyWords(List<HomeDataInfo> list, List<HomeDataInfo> hotList, List<ProjectInfo> zyList, List<ProjectInfo> bjList) {}

    void onSaveWords(HomeDataInfo homeDataInfo, String words);
}
