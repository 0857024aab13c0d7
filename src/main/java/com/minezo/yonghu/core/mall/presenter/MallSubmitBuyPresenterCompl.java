/*
 * Submits a mall purchase to the cart-pay URL and reports either the created order or a
 * server-side rejection to the submit view. submitBuy sends either a cart id or a product JSON,
 * adds amounts as float strings, then appends the public parameters and the caller value last.
 * Both response paths hide the progress indicator first. The success path then branches on status
 * 1: a created order's id, order_no and status go to onSubmitBuy, and anything else goes to
 * onSubmitBuyError with a type and message.
 */
package com.minezo.yonghu.core.mall.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallSubmitView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.TreeMap;

public class MallSubmitBuyPresenterCompl extends BasePresenterCompl<IMallSubmitView> implements IMallSubmitPresenter {
    public MallSubmitBuyPresenterCompl(IMallSubmitView iView) {
        super(iView);
    }

    @Override
    public void submitBuy(String cartBuy, String productJson, float productPrice, float freightPrice, String regulaterId, String addressId, float credit, String remark, boolean isPhysical, String ids) {
        TreeMap<String, String> params = new TreeMap<>();
        // A non-empty cartBuy wins and product_json is then not sent at all; a null or empty
        // cartBuy sends productJson instead.
        if (!TextUtils.isEmpty(cartBuy)) {
            params.put("cart_id", cartBuy);
        } else {
            params.put("product_json", productJson);
        }
        // is_physical is sent only when true; for a non-physical order the key is absent rather
        // than "0".
        if (isPhysical) {
            params.put("is_physical", "1");
        }
        // Float concatenation yields strings such as "12.5", or "30.0" for 30f, which is the form
        // the server receives.
        params.put("product_price", productPrice + "");
        params.put("freight_price", freightPrice + "");
        params.put("regulater_id", regulaterId);
        params.put("address_id", addressId);
        params.put("credit", credit + "");
        params.put("remark", remark);

        params.putAll(iView.onCreatePublicParams());
        // Kept after every other put, because the caller value is computed from the map as it is
        // at this point.
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_MALL_CART_PAY, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);
                if (info.getStatus() == 1) {
                    String id = BaseModel.json2String(info.getData(), "id");
                    String no = BaseModel.json2String(info.getData(), "order_no");
                    // A missing status key becomes -1, so the view can tell an absent status from
                    // a real 0.
                    int status = info.getData().containsKey("status") ? BaseModel.json2Int(info.getData(), "status") : -1;
                    // ids is never put in the request parameters; it is only handed back to the
                    // view unchanged with the result.
                    iView.onSubmitBuy(id, no, status, ids);
                } else {
                    // Any status other than 1 is treated as a rejection, whose type code and
                    // message are read from the data object.
                    int type = BaseModel.json2Int(info.getData(), "type");
                    String msg = BaseModel.json2String(info.getData(), "msg");
                    iView.onSubmitBuyError(type, msg);
                }
            }

            @Override
            public void onFailure(Exception error, String msg, int errorCode) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, error, msg, errorCode);
            }
        });
    }

}
