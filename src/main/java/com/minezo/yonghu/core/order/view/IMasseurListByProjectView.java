/*
 * View callback that receives a loaded list of MasseurInfo entries and an OrderInfo in the same
 * call.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;

import java.util.ArrayList;

public interface IMasseurListByProjectView extends IBaseView {

    void onLoadList(ArrayList<MasseurInfo> list, OrderInfo orderInfo);

}
