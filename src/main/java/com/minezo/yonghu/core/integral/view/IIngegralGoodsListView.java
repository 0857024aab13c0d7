/*
 * View callback that receives the parsed integral goods list after a successful request.
 */
package com.minezo.yonghu.core.integral.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.GoodsInfo;

import java.util.List;

public interface IIngegralGoodsListView extends IBaseView {
    void onGetIngegralGoodsList(List<GoodsInfo> goodsList);
}
