/*
 * Runs three availability and subscription checks for group-buy and seckill orders. Each one shows
 * progress, builds a TreeMap holding module "Spell", a method name and its ids, merges the view's
 * public parameters, adds the caller value derived from that map last, and posts it with the
 * RequestUtils overload that takes no URL. Success and failure both end in the same view callback,
 * so the view gets a result on either path; failures go through NetUtils.onError first.
 */
package com.minezo.yonghu.core.project.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.project.view.IGroupBuyView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.GroupOrderInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class GroupBuyPresenterCompl extends BasePresenterCompl<IGroupBuyView> implements
        IGroupBuyPresenter {
    public GroupBuyPresenterCompl(IGroupBuyView iView) {
        super(iView);
    }

    @Override
    public void checkGroupBuyAv(String groupId,final GroupOrderInfo orderInfo) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Spell");
        map.put("method", "isCreateOrder");
        map.put("spell_group_id", groupId);
        // With no order the id is sent as an empty string; orderInfo is handed back untouched in
        // the callback so the view can act on the order it asked about.
        map.put("spell_order_id", orderInfo != null ? orderInfo.getOrderId() : "");
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                iView.onShowProgress(false);
                String msg = BaseModel.json2String(data.getData(), "msg");
                // Availability is simply status == 1; the message is passed along whichever way it
                // went.
                iView.onCheckGroupBuyAv(data.getStatus() == 1, msg, orderInfo);
            }

            @Override
            public void onFailure(Exception error, String msg, int onErrorStatus) {
                NetUtils.onError(iView, error, msg, onErrorStatus);
                // Reports false, with the transport message in place of a server msg.
                iView.onCheckGroupBuyAv(false, msg, orderInfo);
            }
        });
    }

    @Override
    public void checkSecKillAv(String activityId) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Spell");
        map.put("method", "isSeckillCreateOrder");
        map.put("seckill_activity_id", activityId);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                iView.onShowProgress(false);
                String msg = BaseModel.json2String(data.getData(), "msg");
                iView.onCheckSeckillAv(data.getStatus() == 1, msg);
            }

            @Override
            public void onFailure(Exception error, String msg, int onErrorStatus) {
                NetUtils.onError(iView, error, msg, onErrorStatus);
                iView.onCheckSeckillAv(false, msg);
            }
        });
    }

    @Override
    public void seckillSubscribe(String activityId, boolean isSubscribe) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Spell");
        map.put("method", "seckillSubscribe");
        map.put("seckill_activity_id", activityId);
        // true is sent as "1", false as "0".
        map.put("subscribe", isSubscribe ? "1" : "0");
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                iView.onShowProgress(false);
                String msg = BaseModel.json2String(data.getData(), "msg");
                // The message is forwarded whatever the status, so here the view can tell outcomes
                // apart only by its text.
                iView.onSubscribe(msg);
            }

            @Override
            public void onFailure(Exception error, String msg, int onErrorStatus) {
                NetUtils.onError(iView, error, msg, onErrorStatus);
                iView.onSubscribe(msg);
            }
        });
    }
}
