/*
 * Posts a rating for an order to Shop orderRate and passes five string fields of the reply back to
 * the view through onCommentResponse. All six arguments go into the request as given.
 */
package com.minezo.yonghu.core.daodian.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.daodian.view.IDianCommentView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

@Deprecated
public class DianCommentPresenterCompl extends BasePresenterCompl<IDianCommentView> implements IDianCommentPresenter {

    public DianCommentPresenterCompl(IDianCommentView iView) {
        super(iView);
    }

    @Override
    public void postComment(String orderId, String type, String rate, String rateService, String comment, String details) {

        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Shop");
        map.put("method", "orderRate");
        map.put("order_id", orderId);
        map.put("type", type);
        map.put("rate", rate);
        map.put("rate_service", rateService);
        map.put("comment", comment);
        map.put("details", details);
        // Public params are merged after the rating fields, and onCreateCaller is called last with
        // the full map so it receives every other parameter.
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    // Any of these keys missing from the data yields null for that argument.
                    String msg = httpInfo.getData().getString("msg");
                    String mysteryUrl = httpInfo.getData().getString("mysteryUrl");
                    String shareUrl = httpInfo.getData().getString("shareUrl");
                    String mysteryTitle = httpInfo.getData().getString("mysteryTitle");
                    String mysteryContent = httpInfo.getData().getString("mysteryContent");
                    // Argument order differs from the read order: msg is read first but passed
                    // last.
                    iView.onCommentResponse(mysteryUrl,shareUrl,mysteryTitle,mysteryContent,msg);
                }
            }

            @Override
            public void onFailure(Exception e, String errorInfo) {
                // Failures print any exception; the view hears of it only when errorInfo has text,
                // so a failure with empty text shows nothing.
                if (e!=null){
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(errorInfo)){
                    iView.onError(0, errorInfo);
                }
            }
        });
    }
}
