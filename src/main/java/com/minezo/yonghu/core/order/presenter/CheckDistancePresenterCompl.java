/*
 * Asks the server whether an order can be served at a given address, and loads remark labels. Both
 * public zone checks funnel into one private method. It builds the parameters from the OrderInfo,
 * posts them to UrlConfig.URL_MASSEUR_ZONE and reads appointment_status from the reply. The isV6
 * flag decides which view callback receives that status. getLabels posts to the Project module's
 * remarkLabel method.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.ServiceOrderParamBuilder;
import com.minezo.yonghu.core.order.view.ICheckDistanceView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.LabelInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.TreeMap;

public class CheckDistancePresenterCompl extends BasePresenterCompl<ICheckDistanceView> implements ICheckDistancePresenter {
    public CheckDistancePresenterCompl(ICheckDistanceView iView) {
        super(iView);
    }

    /**
     * Checks the order's own address; the result goes to onCheckDistanceResult (out of the zone or
     * not; the server sends no message or link, so the view shows its own).
     */
    public void checkDistance(OrderInfo orderInfo) {
        checkDistance(orderInfo, orderInfo.getAddress(), false);
    }

    /**
     * 检查是否超区
     */
    @Override
    public void checkDistance6(OrderInfo orderInfo, final AddressInfo addressInfo) {
        checkDistance(orderInfo, addressInfo, true);
    }

    /**
     * The address is sent by id only. In the plain path it is the order's own address; in the v6
     * path it is the one the caller passed, and that object is echoed back to
     * onCheckDistanceResult6 with the answer.
     */
    private void checkDistance(OrderInfo orderInfo, final AddressInfo addressInfo, final boolean isV6) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("address_id", addressInfo.getId());
        // Without a masseur, regulater_id is left out rather than sent empty.
        if (orderInfo.getOrderMasseur() != null) {
            params.put("regulater_id", orderInfo.getOrderMasseur().getUid());
        }
        params.put("begin_time", orderInfo.getBeginTime());
        // Project and legacy activity parameters come from ServiceOrderParamBuilder, the same
        // helper order creation uses for non-mall orders.
        ServiceOrderParamBuilder.putProjectJson(params, orderInfo);
        ServiceOrderParamBuilder.putLegacyActivityParams(params, orderInfo);

        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_MASSEUR_ZONE, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo obj) {
                LogUtils.i("检查是否超区 distance  " + obj.getData());
                // A status other than 1 reaches neither result callback.
                if (obj.getStatus() == 1) {
                    int appointmentStatus = BaseModel.json2Int(obj.getData(), "appointment_status");
                    if (isV6) {
                        iView.onCheckDistanceResult6(appointmentStatus, addressInfo);
                    } else {
                        // The v6 path hands the raw status integer to the view, while this path
                        // collapses it to a boolean: only 1 becomes true, so 0 and 2 both become
                        // false.
                        iView.onCheckDistanceResult(appointmentStatus == 1, "", "");
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int stauts) {
                NetUtils.onError(iView, e, msg, stauts);
            }
        });
    }

    /**
     * The remark tags offered on the booking screen (the same tag cloud as the project remarks).
     */
    public void getLabels() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Project");
        params.put("method", "remarkLabel");
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo obj) {
                // Labels are delivered only when status is 1 and data is present; otherwise the
                // view hears nothing.
                if (obj.getStatus() == 1 && obj.getData() != null) {
                    iView.onGetLabels(LabelInfo.fillList(obj.getData().getJSONArray("list")));
                }
            }
        });
    }
}
