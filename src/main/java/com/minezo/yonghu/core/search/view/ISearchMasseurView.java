/*
 * Declares the view callback that delivers masseur search results together with a separate list of
 * hot masseurs.
 */
package com.minezo.yonghu.core.search.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.MasseurInfo;

import java.util.ArrayList;
import java.util.List;

public interface ISearchMasseurView extends IBaseView {
    void onGetSearchMasseur(ArrayList<MasseurInfo> list, List<MasseurInfo> hotMasseurList);
}
