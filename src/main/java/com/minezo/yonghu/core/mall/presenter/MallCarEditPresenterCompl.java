/*
 * Performs cart operations against the server: changing an entry's quantity, deleting one entry,
 * clearing all entries and submitting a selection. The first three post module/method pairs
 * through the default endpoint and rely on NetUtils.checkStatus. submit posts to
 * UrlConfig.URL_MALL_CART_SUBMIT and reads the status code itself, so it can route the server's
 * msg to onSubmitCarError. In every callback the progress indicator is hidden before anything
 * else.
 */
package com.minezo.yonghu.core.mall.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallCarView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.TreeMap;

public class MallCarEditPresenterCompl extends BasePresenterCompl<IMallCarView> implements IMallCarListPresenter {

    public MallCarEditPresenterCompl(IMallCarView iView) {
        super(iView);
    }

    /**
     * Sends the new quantity for an existing entry, identified by cart_id together with its
     * product and spec ids. This method does not open progress itself, though its callbacks close
     * it.
     */
    @Override
    public void editCar(final MallCarInfo info, final int num) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "saveCart");
        map.put("product_id", info.getProductId());
        map.put("product_specs_id", info.getProductSpecsId());
        // The quantity is sent as its decimal string, for example 3 becomes "3".
        map.put("num", num + "");
        map.put("cart_id", info.getId());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(httpInfo, iView)) {
                    // The caller's MallCarInfo is updated in place from the response and then
                    // handed back, so every reference to that object sees the new values.
                    info.fillThis(httpInfo.getData());
                    iView.onEditCar(info);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int code) {
                iView.onShowProgress(false);

                NetUtils.onError(iView, e, msg, code);
            }
        });
    }

    @Override
    public void delCar(String cardId) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "delCart");
        // Only the entry id is sent; the cardId argument is posted under the key id.
        map.put("id", cardId);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(info, iView)) {
                    iView.onDelCar();
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int code) {
                iView.onShowProgress(false);

                NetUtils.onError(iView, e, msg, code);
            }
        });
    }

    @Override
    public void clearCar() {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        // No entry id is sent; clearCart receives only the public parameters and the caller.
        map.put("method", "clearCart");
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(info, iView)) {
                    iView.onClearCar();
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int code) {
                iView.onShowProgress(false);

                NetUtils.onError(iView, e, msg, code);
            }
        });
    }

    @Override
    public void submit(final String cardIds,final String jsonStr) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = new TreeMap<>();
        // Exactly one source of items is sent. Non-empty cart ids win; otherwise product_json is
        // used. For example, a cardIds value of "" or null sends only product_json, even if
        // jsonStr is empty too.
        if (!TextUtils.isEmpty(cardIds))
            map.put("cart_id", cardIds);
        else
            map.put("product_json", jsonStr);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        // This posts to a dedicated URL, and the map carries no module or method entries.
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_MALL_CART_SUBMIT, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);

                // Status 1 is treated as success. Any other status skips NetUtils.checkStatus and
                // passes the data's msg to onSubmitCarError.
                if (info.getStatus() == 1) {
                    ArrayList<MallCarInfo> list = MallCarInfo.fillList(info.getData().getJSONArray("list_cart"));
                    float credit = BaseModel.json2Float(info.getData(), "credit");
                    float productPrice = BaseModel.json2Float(info.getData(), "product_price");
                    float freightPrice = BaseModel.json2Float(info.getData(), "freight_price");
                    String confirm = BaseModel.json2String(info.getData(), "confirm");
                    boolean isAddress = BaseModel.json2Int_Boolean(info.getData(), "is_address");
                    String msg = BaseModel.json2String(info.getData(), "msg");
                    // Both original inputs are returned with the parsed cart lines and totals, so
                    // the view knows which form of selection produced them.
                    iView.onSubmitCar(cardIds,jsonStr,list, credit, productPrice, freightPrice, confirm, isAddress, msg);
                } else {
                    String msg = BaseModel.json2String(info.getData(), "msg");
                    iView.onSubmitCarError(msg);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int code) {
                iView.onShowProgress(false);

                NetUtils.onError(iView, e, msg, code);
            }
        });
    }
}
