/*
 * Loads the masseur list for one order and passes it, together with that order, to an
 * IMasseurListByProjectView. The constructor fixes the order and the presale flag, and loadData
 * reads both to build a Regulater/getRegulaterList request. loadData shows progress, posts the
 * request, and hides progress on either outcome. Each JSON item in the reply's list array is
 * filled into a new MasseurInfo.
 */
package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IMasseurListByProjectView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class MasseurListByProjectPresenterCompl extends BasePresenterCompl<IMasseurListByProjectView> implements IMasseurListByProjectPresenter {
    /**
     * When true, loadData also sends the order's presale order id.
     */
    private boolean isPreSale = false;

    private OrderInfo orderInfo;

    /**
     * orderInfo is read on every loadData call, which dereferences it without a null check.
     */
    public MasseurListByProjectPresenterCompl(IMasseurListByProjectView iView, OrderInfo orderInfo, boolean isChange, boolean isPreSale) {
        super(iView);
        this.orderInfo = orderInfo;
        this.isPreSale = isPreSale;
    }

    @Override
    public void loadData() {
        iView.onShowProgress(true);

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("module", "Regulater");
        treeMap.put("method", "getRegulaterList");
        treeMap.put("order_no", orderInfo.getOrderCode());
        if (isPreSale) {
            treeMap.put("presell_order_id", orderInfo.getPresaleOrderId());
        }
        treeMap.putAll(iView.onCreatePublicParams());
        treeMap.put("caller", iView.onCreateCaller(treeMap));

        RequestUtils.getInstance().sendHttpPost(treeMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(final MyHttpInfo responseInfo) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(responseInfo, iView)) {
                    ArrayList<MasseurInfo> list = new ArrayList<>();

                    // If the reply has no list key, the view receives neither a list nor an error;
                    // only the progress indicator has been hidden.
                    if (responseInfo.getData().containsKey("list")) {
                        JSONArray jsonArray = responseInfo.getData().getJSONArray("list");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            MasseurInfo info = new MasseurInfo();
                            info.fillThis(jsonArray.getJSONObject(i));
                            list.add(info);

                        }
                        iView.onLoadList(list,orderInfo);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String error) {
                iView.onShowProgress(false);
                // Errors reach the view with code 0, and only when the error text is non-empty; a
                // null or empty text leaves the view with just the progress hidden.
                if (e != null) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(error)) {
                    iView.onError(0, error);
                }
            }
        });


    }
}
