/*
 * Asks the server for the earliest working time of the masseur attached to an order. The request
 * carries the masseur id, the project JSON from ServiceOrderParamBuilder and the address id. It
 * adds group-buy, combo-plan and seckill ids only when the order has them. A response that passes
 * checkStatus is unpacked into four values for the view.
 */
package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurTimeView;
import com.minezo.yonghu.core.order.ServiceOrderParamBuilder;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class MasseurNearestTimePresenterCompl extends BasePresenterCompl<IMasseurTimeView> implements IMasseurTimePresenter {
    public MasseurNearestTimePresenterCompl(IMasseurTimeView iView) {
        super(iView);
    }

    @Override
    public void getMasseurNearestTime(OrderInfo curOrderInfo) {
        iView.onShowProgress(true);
        TreeMap<String,String> map = new TreeMap<>();
        // The order, its masseur, address, project and combo info are all dereferenced without
        // null checks, so the caller must pass a fully built order.
        map.put("regulater_id", curOrderInfo.getOrderMasseur().getUid());
        ServiceOrderParamBuilder.putProjectJson(map,curOrderInfo);
        map.put("address_id", curOrderInfo.getAddress().getId());
        // Group-buy ids are sent only when the project carries group-buy info, so ordinary orders
        // leave out both keys.
        if (curOrderInfo.getOrderProject().getGroupBuyInfo() != null){
            map.put("spell_group_id", curOrderInfo.getOrderProject().getGroupBuyInfo().getGroupId());
            map.put("spell_order_id", curOrderInfo.getOrderProject().getGroupBuyInfo().getGroupOrderId());
        }
        // Combo ids are included only when the finished-payment combo reports itself valid.
        if (curOrderInfo.getPayFinishComboInfo().isValid()){
            map.put("recuperate_order_id", curOrderInfo.getPayFinishComboInfo().getComboOrderId());
            map.put("plan_pro_id", curOrderInfo.getPayFinishComboInfo().getRecuperatePlanProId());
        }
        if(curOrderInfo.getOrderProject().getSecKillInfo() != null)
            map.put("seckill_activity_id", curOrderInfo.getOrderProject().getSecKillInfo().getSeckillId());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(BasePresenterCompl.URL_MASSEUR_NEAREST_TIME, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                if (NetUtils.checkStatus(data,iView)) {
                    // Defaults apply when a key is missing: status becomes 1 and recently_time
                    // becomes 0. The schedule id comes from "id" and the tip text from "title".
                    int status = BaseModel.json2Int(data.getData(), "status", 1);
                    int recentlyTime = BaseModel.json2Int(data.getData(), "recently_time", 0);
                    String scheduleId = BaseModel.json2String(data.getData(), "id");
                    String warmTip = BaseModel.json2String(data.getData(), "title");
                    iView.onGetMasseurNearestView(status, recentlyTime, scheduleId, warmTip);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int errorType) {
                NetUtils.onError(iView,e,msg,errorType);
            }
        });
    }
}
