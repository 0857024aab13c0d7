/*
 * Callback delivering a list of OrderCategory entries to a view.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderCategory;

import java.util.ArrayList;

public interface IMallExpressListView extends IBaseView {

    void onGetExpressList(ArrayList<OrderCategory> list);

}
