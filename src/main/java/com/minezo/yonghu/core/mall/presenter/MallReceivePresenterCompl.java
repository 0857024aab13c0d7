/*
 * Confirms receipt of a mall order by posting the confirmReceipt call of the Ysmall module with
 * the order number, then passes the server's msg text to the view. Progress is shown with the
 * two-argument call and hidden on either outcome; failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mall.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallReceiveView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class MallReceivePresenterCompl extends BasePresenterCompl<IMallReceiveView> implements IMallReceivePresenter {
    public MallReceivePresenterCompl(IMallReceiveView iView) {
        super(iView);
    }

    @Override
    public void receive(String orderNo) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("module", "Ysmall");
        param.put("method", "confirmReceipt");
        param.put("order_no", orderNo);
        param.putAll(iView.onCreatePublicParams());
        // Added last so the view's onCreateCaller also gets the order number and the public
        // parameters.
        param.put("caller", iView.onCreateCaller(param));
        RequestUtils.getInstance().sendHttpPost(param, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(info, iView)) {
                    // Read only once checkStatus accepts the response; the msg value goes to
                    // onReceive as is.
                    String msg = BaseModel.json2String(info.getData(), "msg");
                    iView.onReceive(msg);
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
