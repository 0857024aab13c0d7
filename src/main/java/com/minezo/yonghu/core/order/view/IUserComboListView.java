/*
 * Callback delivering the user's combo orders as a list of combo order details.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.ComboOrderDetail;

import java.util.List;

public interface IUserComboListView extends IBaseView{
    void onGetComboList(List<ComboOrderDetail> comboOrderDetailList);
}
