/*
 * Fetches the selectable service dates for an order and hands them, together with the order, to
 * the view. The request parameters come from the order's address or a fixed default city, the
 * masseur id unless orderType is 2, and an optional order number. ServiceOrderParamBuilder adds
 * the project and activity parameters. The response list becomes WorkDateInfo objects, with the
 * first one preselected.
 */
package com.minezo.yonghu.core.masseur.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.ServiceOrderParamBuilder;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MasseurWorkTimePresenterCompl extends BasePresenterCompl<IMasseurWorkTimeView> implements IMasseurWorkTimePresenter {
    public MasseurWorkTimePresenterCompl(IMasseurWorkTimeView iView) {
        super(iView);
    }

    @Override
    public void getWorkTime(final OrderInfo curOrderInfo, int orderType, String orderNo) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = new TreeMap<>();
        // With no address, only the fixed city pair is sent, with no address id and no
        // coordinates.
        if (curOrderInfo.getAddress() != null) {
            map.put("address_id", curOrderInfo.getAddress().getId());
            map.put("city_id", curOrderInfo.getAddress().getCityId());
            map.put("city_name", curOrderInfo.getAddress().getCityName());
            map.put("l_lat", curOrderInfo.getAddress().getLat() + "");
            map.put("l_lng", curOrderInfo.getAddress().getLng() + "");
        } else {
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }

        // orderType 2 leaves out regulater_id. Any other value needs the order to have a masseur,
        // since getOrderMasseur() is dereferenced.
        if (orderType != 2) {//不是补充明细 需要加上技师id
            map.put("regulater_id", curOrderInfo.getOrderMasseur().getUid());
        }

        // TextUtils.isEmpty skips both null and empty values, so calls without an order number
        // send no order_no key.
        if (!TextUtils.isEmpty(orderNo)) {//修改订单时传
            map.put("order_no", orderNo);
        }
        ServiceOrderParamBuilder.putProjectJson(map, curOrderInfo);
        ServiceOrderParamBuilder.putLegacyActivityParams(map, curOrderInfo);
        // Both checks are needed: testing only the flag would dereference a null combo info.
        if (curOrderInfo.isAddRecuperateOrder() && curOrderInfo.getPayFinishComboInfo() != null) {//添加调理订单，需要传
            map.put("recuperate_order_id", curOrderInfo.getPayFinishComboInfo().getComboOrderId());
            map.put("plan_pro_id", curOrderInfo.getPayFinishComboInfo().getRecuperatePlanProId());
        }
        map.putAll(iView.onCreatePublicParams());
        // The caller value is built from the complete map, so it must stay the last entry added.
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_ORDER_TIME, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                // Progress is hidden before the check, so it clears whether or not the status
                // passes.
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(data, iView)) {
                    //有数据
                    List<WorkDateInfo> workTimeList = new ArrayList<>();
                    boolean isShowTip = false;
                    // Without a list key, the view is still called, with an empty list and the tip
                    // flag false. An empty list array likewise leaves no date selected.
                    if (data.getData().containsKey("list")) {
                        JSONArray jsonArray = data.getData().getJSONArray("list");
                        for (int i = 0; i < jsonArray.size(); i ++){
                            WorkDateInfo workDateInfo = new WorkDateInfo();
                            workDateInfo.fillThis(jsonArray.getJSONObject(i));
                            // Only index 0 is marked. With three dates, the first is selected and
                            // the other two keep their default state.
                            if (i == 0){//第一个默认选中
                                workDateInfo.setSelected(true);//设置为选中
                            }
                            workTimeList.add(workDateInfo);
                        }
                        // The late-alert flag is read only when a list exists.
                        isShowTip = BaseModel.json2Int_Boolean(data.getData(), "is_late_alert", 1);
                    }
                    iView.onGetMasseurWorkTimes(curOrderInfo, workTimeList, isShowTip);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int errorType) {
                // Failures do not go through NetUtils.onError here. Progress is hidden, the
                // message is passed with code 0, and the stack trace is printed.
                iView.onShowProgress(false);
                iView.onError(0, msg);
                e.printStackTrace();
            }
        });
    }
}
