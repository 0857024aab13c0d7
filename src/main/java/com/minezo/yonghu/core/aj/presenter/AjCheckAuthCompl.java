/*
 * Looks up which merchant and store a device is bound to and what access type the current account
 * has, then hands the parsed fields to the view. checkAuth shows progress, builds a sorted
 * parameter map, merges in the shared request parameters, adds a caller value the view computes
 * from that map, and posts it. The reply comes back through a callback that either unpacks the
 * data or routes the error through NetUtils, and both paths cast the view to
 * NetUtils.MyHttpLoadView.
 */
package com.minezo.yonghu.core.aj.presenter;

import com.minezo.yonghu.core.aj.view.IAjCheckAuthView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class AjCheckAuthCompl extends BasePresenterCompl<IAjCheckAuthView> implements IGetCheckAuthPresenter {
    public AjCheckAuthCompl(IAjCheckAuthView iView) {
        super(iView);
    }

    @Override
    public void checkAuth(final String uuid) {
        /**
         * 查询设备绑定信息，获取当前账号的权限类型
         */
        iView.onShowProgress(true);
        // The shared parameters are merged before the caller entry is added, so onCreateCaller
        // receives them but not the caller key itself. If they repeat a key set here, putAll
        // replaces it.
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Robot");//模块
        map.put("method", "getDeviceBindInfo");//方法
        map.put("uuid", uuid);//设备ID
        {
            //公用参数
            map.putAll(NetUtils.getPostPublicMapParameter());
        }
        //生成caller
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                // Fields are read only when checkStatus accepts the reply, and otherwise this
                // callback does nothing more. merchant_type is parsed as an int and the rest as
                // strings, and the device id passed on comes from the reply's uuid, not from the
                // argument.
                if (NetUtils.checkStatus(httpInfo, (NetUtils.MyHttpLoadView) iView)) {
                    int merchant_type = BaseModel.json2Int(httpInfo.getData(), "merchant_type");
                    String merchant_id = BaseModel.json2String(httpInfo.getData(), "merchant_id");
                    String store_id = BaseModel.json2String(httpInfo.getData(), "store_id");
                    String tips_msg = BaseModel.json2String(httpInfo.getData(), "tips_msg");
                    String deviceId = BaseModel.json2String(httpInfo.getData(), "uuid");
                    //uuid  设备id
                    iView.onGetUserAuth(merchant_type, merchant_id, store_id, tips_msg, deviceId);
                    return;
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError((NetUtils.MyHttpLoadView) iView, ex, msg, code);
            }
        });
    }


}
