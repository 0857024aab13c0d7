/*
 * Declares a single callback that receives a list of data entries as remarks.
 */
package com.minezo.yonghu.core.project.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public interface IProjectRemarksView extends IBaseView {

    void onGetRemarks(List<DataInfo> lstData);
}
