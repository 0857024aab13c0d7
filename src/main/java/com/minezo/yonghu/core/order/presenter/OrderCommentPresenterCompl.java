/*
 * Loads the rating labels for one order and posts the user's rating. The order id and number are
 * fixed at construction and are used by loadData, which calls the OrderRate getRateLabel method
 * and passes the parsed label list to the view. postComment calls the OrderRate create method with
 * the comment's content, rank, anonymity flag, joined label titles and an image JSON string. It
 * then hands the share and reward fields of the reply to the view. Both posts name their action
 * through module and method parameters rather than a URL argument.
 */
package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderCommentView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.CommentLabelInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * 订单评价
 */
public class OrderCommentPresenterCompl extends BasePresenterCompl<IOrderCommentView> implements IOrderCommentPresenter {
    /**
     * Set once in the constructor. Only loadData reads these; postComment takes the order number
     * from the CommentInfo instead.
     */
    private String orderId;
    private String orderNo;

    public OrderCommentPresenterCompl(IOrderCommentView v, String orderId, String orderNo) {
        super(v);
        this.orderId = orderId;
        this.orderNo = orderNo;
    }

    @Override
    public void loadData() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "OrderRate");
        params.put("method", "getRateLabel");
        params.put("order_id", orderId);
        params.put("order_no", orderNo);

        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                if (NetUtils.checkStatus(responseInfo, iView)){
                    // Labels are read from the list array inside data.
                    List<CommentLabelInfo> list = CommentLabelInfo.fillList(responseInfo.getData().getJSONArray("list"));
                    iView.onLabels(list);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int code) {
                iView.onShowProgress(false);
                // The exception is only printed. The view is told only when s is non-empty, and
                // then with code 0 instead of the request's code.
                if (e != null) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(s)) {
                    iView.onError(0, s);
                }
            }
        });
    }

    @Override
    public void postComment(CommentInfo commentInfo, String imgJson) {
        // Titles are joined with commas and no trailing comma: titles A, B and C give "A,B,C", and
        // an empty list gives an empty string.
        StringBuilder sbLabels = new StringBuilder();
        for (int i = 0; i < commentInfo.getLabelList().size(); i++) {
            if (i != 0) {
                sbLabels.append(",");
            }
            sbLabels.append(commentInfo.getLabelList().get(i).getTitle());
        }

        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("module", "OrderRate");
        paramMap.put("method", "create");
        paramMap.put("order_no", commentInfo.getOrderNo());
        paramMap.put("content", commentInfo.getContent());
        // The int cast drops any fractional part of the total rank, so 4.5 is sent as 4.
        paramMap.put("rank", String.valueOf((int) commentInfo.getTotalRank()));
        paramMap.put("anonymous", commentInfo.isAnonymous() ? "1" : "0");
        paramMap.put("label", sbLabels.toString());
        paramMap.put("images", imgJson);

        paramMap.putAll(iView.onCreatePublicParams());
        paramMap.put("caller", iView.onCreateCaller(paramMap));

        RequestUtils.getInstance().sendHttpPost(paramMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(responseInfo, iView)){
                    JSONObject obj = responseInfo.getData();
                    // Each optional reply field becomes an empty string when its key is missing,
                    // so a partial reply still produces one complete onCommentComplete call.
                    String mysteryUrl = obj.containsKey("mysteryUrl") ? obj.getString("mysteryUrl") : "";
                    String shareUrl = obj.containsKey("shareUrl") ? obj.getString("shareUrl") : "";
                    String mysteryTitle = obj.containsKey("mysteryTitle") ? obj.getString("mysteryTitle") : "";
                    String mysteryContent = obj.containsKey("mysteryContent") ? obj.getString("mysteryContent") : "";
                    String shareButton = obj.containsKey("shareButton") ? obj.getString("shareButton") : "";
                    String mysteryButton = obj.containsKey("mysteryButton") ? obj.getString("mysteryButton") : "";
                    String msg = obj.containsKey("msg") ? obj.getString("msg") : "";
                    LogUtils.e("responseInfo " + responseInfo);

                    iView.onCommentComplete(mysteryUrl, shareUrl, mysteryTitle, mysteryContent, shareButton, mysteryButton, msg);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int code) {
                iView.onShowProgress(false);
                if (e != null) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(s)) {
                    iView.onError(0, s);
                }
            }
        });
    }
}
