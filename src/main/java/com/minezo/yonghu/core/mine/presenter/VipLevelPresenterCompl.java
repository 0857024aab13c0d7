/*
 * Asks the server for the VIP level tied to one order and hands it to the view. getVipLevel posts
 * module Order and method getOrderUserVip with the order number, the NetUtils public parameters
 * and a caller value. If NetUtils.checkStatus accepts the reply, it reads the data object into
 * plain strings plus an optional package object.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetVipLevelView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.RechargeComboInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class VipLevelPresenterCompl extends BasePresenterCompl<IGetVipLevelView>
        implements IGetVipLevelPresenter {
    public VipLevelPresenterCompl(IGetVipLevelView iView) {
        super(iView);
    }

    @Override
    public void getVipLevel(String orderNo) {
        iView.onShowProgress(true);
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.put("module", "Order");
        parameters.put("method", "getOrderUserVip");
        parameters.put("order_no", orderNo);
        parameters.putAll(NetUtils.getPostPublicMapParameter());
        // Computed from the complete sorted map, so it has to stay the last entry added.
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(parameters, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // cash, credit and the level fields go to the view as raw strings; no numeric
                    // parsing happens here.
                    String cash = myHttpInfo.getData().getString("cash");
                    String credit = myHttpInfo.getData().getString("credit");
                    String leveId = myHttpInfo.getData().getString("level_id");
                    String levelIcon = myHttpInfo.getData().getString("level_icon");
                    String levelDesc = myHttpInfo.getData().getString("level_desc");
                    // recuperate_info is optional: when the key is absent the view receives null,
                    // so OnGetVipLevel must accept a null RechargeComboInfo.
                    RechargeComboInfo recuperateInfo = null;
                    if (myHttpInfo.getData().containsKey("recuperate_info")) {
                        recuperateInfo = new RechargeComboInfo(myHttpInfo.getData().getJSONObject("recuperate_info"));
                    }
                    iView.OnGetVipLevel(cash, credit, leveId, levelIcon, levelDesc, recuperateInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }
}
