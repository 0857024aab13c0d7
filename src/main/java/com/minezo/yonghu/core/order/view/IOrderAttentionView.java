/*
 * Callback delivering an order's attention items to the view as a list of data entries.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public interface IOrderAttentionView extends IBaseView {
    void onGetAttentionList(List<DataInfo> dataInfoList);
}
