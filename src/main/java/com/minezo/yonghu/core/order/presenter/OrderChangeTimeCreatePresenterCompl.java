/*
 * Two server calls for moving an order to a new date. getChangeTimeRemind fetches the notice for a
 * chosen date, and changeTimeCreate creates the change order. Each builds a key-sorted map with
 * order_no and time, merges the view's public parameters, and adds caller computed over that map.
 * Each then posts to its own URL constant and hides progress when the reply arrives. Replies are
 * parsed only after NetUtils.checkStatus accepts them, and request failures go to
 * NetUtils.onError.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderChangeTimeCreateView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderCancelInfo;
import com.minezo.yonghu.model.OrderCancelRemindInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

/**
 * 生成转期单
 */
public class OrderChangeTimeCreatePresenterCompl extends BasePresenterCompl<IOrderChangeTimeCreateView> implements IOrderChangeTimeCreatePresenter {

    public OrderChangeTimeCreatePresenterCompl(IOrderChangeTimeCreateView v) {
        super(v);
    }

    @Override
    public void getChangeTimeRemind(String orderNo, String time) {
        iView.onShowProgress(true, false);//显示进度
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("order_no", orderNo);
        paramMap.put("time", time);//转期日期

        paramMap.putAll(iView.onCreatePublicParams());
        // caller is put last so that its value is computed over every other parameter, including
        // the public ones.
        paramMap.put("caller", iView.onCreateCaller(paramMap));

        RequestUtils.getInstance().sendHttpPost(URL_ORDER_CHANGE_REMIND, paramMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(responseInfo, iView)){
                    // An empty data object still produces a callback, with null in place of the
                    // notice, so the view always hears back on an accepted status. time is echoed
                    // so the view knows which date the notice is for.
                    if (!responseInfo.getData().isEmpty()){
                        OrderCancelRemindInfo cancelRemindInfo = new OrderCancelRemindInfo(responseInfo.getData());
                        iView.onGetChangeTimeRemind(cancelRemindInfo, time);
                    }else{
                        //提示为空
                        iView.onGetChangeTimeRemind(null, time);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String s, int code) {
                NetUtils.onError(iView, e, s, code);
            }
        });
    }

    @Override
    public void changeTimeCreate(String orderNo, String postponeDate) {
        iView.onShowProgress(true, false);//显示进度

        TreeMap<String, String> params = new TreeMap<>();

        params.put("order_no", orderNo);
        // The new date travels under the same time key that the notice request uses.
        params.put("time", postponeDate);//转期日期

        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(URL_ORDER_CHANGE_CREATE, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(responseInfo, iView)){
                    // The whole data object of the create reply is parsed into an OrderCancelInfo
                    // and passed to the view.
                    OrderCancelInfo orderCancelInfo = new OrderCancelInfo(responseInfo.getData());
                    iView.onCreateChangeTime(orderCancelInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int code) {
                NetUtils.onError(iView, e, s, code);
            }
        });
    }

}
