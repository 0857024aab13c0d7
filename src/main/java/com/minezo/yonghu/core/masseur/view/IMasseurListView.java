/*
 * Callbacks a masseur list screen implements; only the single-list version is required, because
 * the three-list overload defaults to doing nothing.
 */
package com.minezo.yonghu.core.masseur.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.MasseurInfo;

import java.util.ArrayList;

public interface IMasseurListView extends IBaseView {
    public void onGetMasseurList(ArrayList<MasseurInfo> result);

    default void onGetMasseurList(ArrayList<CategoryInfo> categoryList, ArrayList<MasseurInfo> masseurslist, ArrayList<MasseurInfo> near) {
    }
}
