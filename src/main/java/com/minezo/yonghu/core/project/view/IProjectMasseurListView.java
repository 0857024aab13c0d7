/*
 * Callback receiving the masseur list, recommended masseurs, rank filters and tips text.
 */
package com.minezo.yonghu.core.project.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.MasseurInfo;

import java.util.ArrayList;

public interface IProjectMasseurListView extends IBaseView {
    /**
     * Index 0 of typeList is the catch-all entry with id "-1".
     */
    void onGetMasseurList(ArrayList<MasseurInfo> mList, ArrayList<MasseurInfo> recommendList,
                          ArrayList<CategoryInfo> typeList, String tips);
}
