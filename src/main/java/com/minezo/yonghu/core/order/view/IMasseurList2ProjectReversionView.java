/*
 * Callbacks delivering the masseur list, a separate list of search results and the total result
 * count, or a load failure.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.MasseurInfo;

import java.util.ArrayList;

public interface IMasseurList2ProjectReversionView extends IBaseView{
    void onLoadMasseurList(ArrayList<MasseurInfo> masseurInfoList, ArrayList<MasseurInfo> searchResults,int totalResults);
    void onLoadFailed();
}
