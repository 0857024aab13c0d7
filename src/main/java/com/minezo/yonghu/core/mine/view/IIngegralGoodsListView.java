/*
 * Callback a view implements, on top of IBaseView, to receive a list of IntegralGoodsInfo items.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.IntegralGoodsInfo;

import java.util.List;

public interface IIngegralGoodsListView extends IBaseView{
    void onGetIngegralGoodsList(List<IntegralGoodsInfo> info);
}
