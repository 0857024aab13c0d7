/*
 * Loads a mall product's detail and spec list into a caller-supplied MallProductInfo and checks a
 * product id through the checkOrderPro call. Each request merges the view's public parameters,
 * adds the view's caller value last and posts through the RequestUtils singleton. Successful data
 * must pass NetUtils.checkStatus before use, and failures go to NetUtils.onError after progress is
 * hidden. The detail and spec calls both fill the given object in place with fillThis and hand
 * that same object back to the view.
 */
package com.minezo.yonghu.core.mall.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallProductView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MallProductInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class MallProductPresenterCompl extends BasePresenterCompl<IMallProductView> implements IMallProductDetailPresenter {

    public MallProductPresenterCompl(IMallProductView iView) {
        super(iView);
    }

    @Override
    public void getMallProductDetail(final MallProductInfo productInfo) {
        // Base entries come from getMallProductMap; the callback captures this map and uses it
        // again as the source of the cache key.
        TreeMap<String, String> params = getMallProductMap(productInfo);
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    productInfo.fillThis(myHttpInfo.getData());
                    iView.onGetMallProductDetial(productInfo);
                    // The cache entry is written only after the view is notified, keyed from the
                    // full request map with public parameters and caller included, and it holds
                    // the raw data text.
                    CacheUtils.saveCache(CacheUtils.getRandomKey(params), myHttpInfo.getData().toJSONString());
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int status) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, e, msg, status);
            }
        });
    }

    /**
     * Holds only module, method and id; whoever calls it must add the public parameters and
     * caller.
     */
    public TreeMap<String, String> getMallProductMap(MallProductInfo productInfo) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Ysmall");
        params.put("method", "getProductInfo");
        params.put("id", productInfo.getId());
        return params;
    }

    /**
     * cartId and isHideCredit are not sent; they are carried through unchanged to
     * onGetProductSpec.
     */
    @Override
    public void getMallProductSpec(final MallProductInfo productInfo, final String cartId, final boolean isHideCredit) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Ysmall");
        params.put("method", "getSpecList");
        params.put("id", productInfo.getId());

        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    productInfo.fillThis(myHttpInfo.getData());
                    iView.onGetProductSpec(productInfo, cartId, isHideCredit);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int status) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, e, msg, status);
            }
        });
    }

    @Override
    public void checkMallProduct(final String productId) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Ysmall");
        params.put("method", "checkOrderPro");
        params.put("product_id", productId);
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    String msg = BaseModel.json2String(myHttpInfo.getData(), "msg");
                    // An empty or null msg counts as a pass: msg "" yields onCheckProduct(true,
                    // "", productId), while a non-empty msg yields false along with that text.
                    iView.onCheckProduct(TextUtils.isEmpty(msg), msg, productId);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int status) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, e, msg, status);
            }
        });
    }
}
