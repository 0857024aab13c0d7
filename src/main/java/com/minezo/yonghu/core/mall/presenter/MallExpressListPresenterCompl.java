/*
 * Asks the server for the packages of one mall order and hands them to the view as a list of
 * OrderCategory entries. The view supplies the shared request parameters and the caller value, and
 * it receives the progress, result and error callbacks. The request runs through the RequestUtils
 * singleton and answers through the anonymous callback.
 */
package com.minezo.yonghu.core.mall.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallExpressListView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class MallExpressListPresenterCompl extends BasePresenterCompl<IMallExpressListView> implements IMallExpressPresenter {

    public MallExpressListPresenterCompl(IMallExpressListView iView) {
        super(iView);
    }

    @Override
    public void getMallExpressList(String orderNo) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Ysmall");
        params.put("method", "getPackageList");
        params.put("order_no", orderNo);
        // The window is fixed at start 1 and total 100, whatever order is asked for.
        params.put("start", "1");
        params.put("total", "100");
        params.putAll(iView.onCreatePublicParams());
        // Put last so onCreateCaller is handed every other entry, including the public parameters
        // merged just above.
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                iView.onShowProgress(false);
                // Only a response that passes checkStatus is parsed; the data's list array becomes
                // the OrderCategory list.
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    ArrayList<OrderCategory> list = OrderCategory.fillList(myHttpInfo.getData().getJSONArray("list"));
                    iView.onGetExpressList(list);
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
