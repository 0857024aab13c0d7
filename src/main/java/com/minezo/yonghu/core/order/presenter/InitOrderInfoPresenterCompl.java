/*
 * Checks a filled-in order and posts it to URL_ORDER_CREATE_INFO, turning the reply into a
 * CreateOrderInfo6 for the view. Quote parameters come from ServiceOrderParamBuilder. The order's
 * pay, again, add, recuperate and fast flags then adjust those keys. The view's public parameters
 * and caller are added last. On an accepted reply the view gets the parsed result together with
 * the original order; failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.ServiceOrderParamBuilder;
import com.minezo.yonghu.core.order.view.IInitOrderInfoView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.TreeMap;

public class InitOrderInfoPresenterCompl extends BasePresenterCompl<IInitOrderInfoView> implements IInitOrderPresenter {

    public InitOrderInfoPresenterCompl(IInitOrderInfoView view) {
        super(view);
    }

    @Override
    public void createOrderInfo6(final OrderInfo curOrderInfo) {
        // Each check below logs and returns without any view callback or progress. An incomplete
        // order is therefore dropped silently, and address, project, masseur and begin time must
        // all pass before anything is sent.
        if (!curOrderInfo.getAddress().isFullAddress()) {
            LogUtils.e("createOrderInfo6 地址不可用");
            return;
        }
        if (!curOrderInfo.getOrderProject().isValid()) {
            LogUtils.e("createOrderInfo6 项目不可用");
            return;
        }
        if (!curOrderInfo.getOrderMasseur().isValid()) {
            LogUtils.e("createOrderInfo6 技师不可用");
            return;
        }
        if (TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
            LogUtils.e("createOrderInfo6 时间不可用");
            return;
        }
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = ServiceOrderParamBuilder.buildQuoteParams(curOrderInfo);
        if (curOrderInfo.isOrderPay()) {
            map.put("order_no", curOrderInfo.getMainOrderNo());
            map.put("order_id", curOrderInfo.getOrderId());
        }
        if (curOrderInfo.isAgainOrder()) {
            map.put("order_id", curOrderInfo.getOrderId());
        }
        // This runs after the pay and again branches, so for an add order order_id is always
        // removed, even if one of them set it. The builder's begin_time is dropped as well, and
        // order_no holds the main order number.
        if (curOrderInfo.isAddOrder()) {
            map.put("order_no", curOrderInfo.getMainOrderNo());
            map.remove("order_id");
            map.remove("begin_time");
        }
        // Both the recuperate flag and valid combo info are needed; otherwise neither recuperate
        // key is sent.
        if (curOrderInfo.isAddRecuperateOrder() && curOrderInfo.getPayFinishComboInfo().isValid()) {
            map.put("recuperate_order_id", curOrderInfo.getPayFinishComboInfo().getComboOrderId());
            map.put("plan_pro_id", curOrderInfo.getPayFinishComboInfo().getRecuperatePlanProId());
        }
        if (curOrderInfo.isFastOrder()) {
            map.put("speed_up", "1");
        }
        // Public parameters are merged after the order keys, so a shared key name would overwrite
        // the order's value. Caller is computed from the finished map and therefore goes last.
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_ORDER_CREATE_INFO, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo target) {
                // Progress is cleared before the status check, so it is hidden whether or not the
                // status passes.
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(target, iView)) {
                    CreateOrderInfo6 info = new CreateOrderInfo6();
                    JSONObject json = JSON.parseObject(target.getData().toString());
                    info.fillThis(json);
                    iView.onGetCreateOrderInfo6(info, curOrderInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }
}
