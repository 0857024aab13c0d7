/*
 * Loads one page of orders of a given type and hands it to an IOrderListView. getOrderList shows
 * progress and posts a Shop/getOrderList request with the caller's start value and a fixed total
 * of 20. On an accepted reply it parses the list array into OrderInfo objects, and failures go to
 * NetUtils.onError.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderListView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * 订单列表
 *
 */
public class OrderListPresenterCompl extends BasePresenterCompl<IOrderListView> implements IOrderListPresenter {

    public OrderListPresenterCompl(IOrderListView iView) {
        super(iView);
    }

    @Override
    public void getOrderList(final int start, String type, final boolean isUpdate) {
        iView.onShowProgress(true);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("method", "getOrderList");
        treeMap.put("module", "Shop");
        treeMap.put("start", start + "");
        // Page size is fixed at 20 here; the caller controls only start and type.
        treeMap.put("total", "20");
        treeMap.put("type", type);

        treeMap.putAll(iView.onCreatePublicParams());
        treeMap.put("caller", iView.onCreateCaller(treeMap));
        RequestUtils.getInstance().sendHttpPost(treeMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(final MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(responseInfo, iView)) {
                    List<OrderInfo> list = OrderInfo.fillList(responseInfo.getData().getJSONArray("list"));
                    // isUpdate plays no part in the request; it is returned to the view unchanged,
                    // alongside the list.
                    iView.onGetOrderList(list, isUpdate);
                }
            }

            @Override
            public void onFailure(Exception e, String error) {
                NetUtils.onError(iView, e, error);
            }
        });

    }


}
