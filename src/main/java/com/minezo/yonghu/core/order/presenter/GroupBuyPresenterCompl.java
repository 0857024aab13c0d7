/*
 * Asks the server whether a spell-group order can be created for a given group and reports the
 * answer through the view's onCheckAv. checkAv sends module Spell, method isCreateOrder, the group
 * id and the order id when one is known. The view receives onCheckAv on both success and failure,
 * so its callback runs once for each request however it ends.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IGroupBuyView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.GroupOrderInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class GroupBuyPresenterCompl extends BasePresenterCompl<IGroupBuyView> implements IGroupBuyPresenter {
    public GroupBuyPresenterCompl(IGroupBuyView iView) {
        super(iView);
    }

    @Override
    public void checkAv(String group_id, final GroupOrderInfo orderInfo) {
        iView.onShowProgress(true);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Spell");
        params.put("method", "isCreateOrder");
        params.put("spell_group_id", group_id);
        // A null orderInfo still sends the spell_order_id key, with an empty value.
        params.put("spell_order_id", orderInfo != null ? orderInfo.getOrderId() : "");

        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                iView.onShowProgress(false);
                String msg = BaseModel.json2String(data.getData(), "msg");
                // Only status 1 counts as available, and the message comes from the reply data's
                // "msg" key.
                iView.onCheckAv(data.getStatus() == 1, msg, orderInfo);
            }

            @Override
            public void onFailure(Exception e, String msg, int status_code) {
                NetUtils.onError(iView, e, msg, status_code);
                // On failure the check is reported as unavailable with the failure message, after
                // NetUtils has handled the error.
                iView.onCheckAv(false, msg, orderInfo);
            }
        });
    }
}
