/*
 * Drives the order pay-gift flow: loading the gift content for an order, claiming a gift coupon,
 * and confirming a lucky order. Each method builds a sorted TreeMap whose module and method
 * entries name the server action, and posts it through the URL-less sendHttpPost overload. The
 * view's public parameters and a caller computed from the map are appended first. Successes reach
 * the view only when NetUtils.checkStatus accepts the reply; failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderActiveView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderActiveInfo;
import com.minezo.yonghu.model.OrderLuckInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.List;
import java.util.TreeMap;

public class OrderActivePresenterCompl extends BasePresenterCompl<IOrderActiveView> implements IOrderActivePresenter {
    public OrderActivePresenterCompl(IOrderActiveView view) {
        super(view);
    }

    /**
     * Loads without a progress indicator, unlike the coupon claim below.
     */
    @Override
    public void getOrderActive(String orderNo, String lucky) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Order");
        map.put("method", "getPayGift");
        map.put("order_no", orderNo);
        map.put("lucky", lucky);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo target) {
                if (NetUtils.checkStatus(target, iView)) {
                    // Three separate parts of the data object are read: banner_list becomes the
                    // list, popup_view the pop-up info and lucky_order the lucky-order info. All
                    // three reach the view in one call.
                    List<OrderActiveInfo> list = OrderActiveInfo.fillList(target.getData().getJSONArray("banner_list"));
                    OrderActiveInfo orderActiveInfo = new OrderActiveInfo(target.getData().getJSONObject("popup_view"));
                    OrderLuckInfo info = new OrderLuckInfo(target.getData().getJSONObject("lucky_order"));
                    iView.onGetOrderActive(orderActiveInfo, info, list);
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }

    /**
     * Progress is shown while the claim is in flight. showType is sent and is also handed back to
     * onGetCoupon with the server's msg, so the reply carries the display type it was claimed
     * from.
     */
    @Override
    public void getOrderActiveCoupon(String orderNo, final String showType, String id) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Order");
        map.put("method", "payGiftDraw");
        map.put("id", id);
        map.put("order_no", orderNo);
        map.put("show_type", showType);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo target) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(target, iView)) {
                    iView.onGetCoupon(target.getData().getString("msg"), showType);
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }

    /**
     * luckInfo supplies lucky_id and must not be null. After an accepted reply, luckInfo and
     * status are passed back to onLuckOrder unchanged; no progress is shown.
     */
    @Override
    public void agreeLuckOrder(String orderNo, final OrderLuckInfo luckInfo, final String status) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Order");
        map.put("method", "payGiftLuckyOk");
        map.put("order_no", orderNo);
        map.put("status", status);
        map.put("lucky_id", luckInfo.getLuckyId());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo target) {
                if (NetUtils.checkStatus(target, iView)) {
                    iView.onLuckOrder(luckInfo, status);
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }
}
