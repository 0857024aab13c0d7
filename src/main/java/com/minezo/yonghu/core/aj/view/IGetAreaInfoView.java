/*
 * Delivers a three-level area hierarchy as three lists nested one level deeper each: top-level
 * areas, then a list of lists, then a list of lists of lists.
 */
package com.minezo.yonghu.core.aj.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AreaInfo;

import java.util.ArrayList;
import java.util.List;

public interface IGetAreaInfoView extends IBaseView {
    void onGetArea(List<AreaInfo> options1Items,
                   ArrayList<ArrayList<AreaInfo>> options2Items,
                   ArrayList<ArrayList<ArrayList<AreaInfo>>> options3Items);
}
