/*
 * Loads a combo's details and checks whether it may proceed, posting the id to URL_COMBO_DETAIL
 * and URL_COMBO_DETAIL_CHECK respectively. Both hide progress as soon as a reply arrives, before
 * its status is examined. The detail reply is wrapped in a ComboInfo. The check reply becomes
 * either a success callback or an error callback carrying the server's msg and code.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IComboView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class ComboPresenterCompl extends BasePresenterCompl<IComboView> implements IComboPresenter {
    public ComboPresenterCompl(IComboView iView) {
        super(iView);
    }

    @Override
    public void getComboInfo(String id) {
        iView.onShowProgress(true,false);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        // URL_COMBO_DETAIL and URL_COMBO_DETAIL_CHECK are unqualified names not declared in this
        // class, so they are inherited through BasePresenterCompl.
        RequestUtils.getInstance().sendHttpPost(URL_COMBO_DETAIL, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo obj) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(obj, iView)) {
                    ComboInfo comboInfo = new ComboInfo(obj.getData());
                    iView.onGetComboInfo(comboInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int stauts) {
                NetUtils.onError(iView, e, msg, stauts);
            }
        });
    }

    @Override
    public void checkCombo(String id) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(URL_COMBO_DETAIL_CHECK, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo obj) {
                iView.onShowProgress(false);
                // Only status 1 counts as success here; the reply does not pass through
                // NetUtils.checkStatus.
                if (obj.getStatus() == 1) {
                    //可以继续
                    iView.onGetComboCheckSuccess();
                } else {
                    // The third arguments supply the defaults for missing keys: an empty msg and
                    // code 0.
                    String msg = BaseModel.json2String(obj.getData(), "msg","");
                    int code = BaseModel.json2Int(obj.getData(), "code",0);
                    iView.onGetComboCheckError(msg, code);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int stauts) {
                NetUtils.onError(iView, e, msg, stauts);
            }
        });
    }
}
