/*
 * Deprecated presenter that posts a UserAccount/credit request and gives the view a list of
 * IntegralInfo items along with a credit string. Only replies that pass NetUtils.checkStatus reach
 * OnGetIntegralList, and transport failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetIntegralListView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.IntegralInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@Deprecated
public class GetIntegralListPresenterCompl extends BasePresenterCompl<IGetIntegralListView> implements IGetIntegralInfoPresenter {
    public GetIntegralListPresenterCompl(IGetIntegralListView view) {
        super(view);
    }

    @Override
    public void getIntegralInfo() {
        iView.onShowProgress(true);
        // TreeMap keeps the parameters sorted by key, and the view's public parameters are merged
        // in after the request's own keys.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "UserAccount");
        map.put("method", "credit");
        map.putAll(iView.onCreatePublicParams());
        // The caller value is computed from the map as filled so far, so every other parameter
        // must be put before this line.
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    List<IntegralInfo> integralList = new ArrayList<>();
                    JSONObject data = info.getData();
                    // With no data object, the view still gets an empty list and credit "0". The
                    // same "0" is the fallback when the data holds no credit field.
                    String credit = "0";
                    if (data != null) {
                        credit = BaseModel.json2String(info.getData(), "credit", "0");
                        integralList = IntegralInfo.getIntegralGoodsList(info.getData().getJSONArray("list"));
                    }
                    iView.OnGetIntegralList(integralList, credit);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                NetUtils.onError(iView, e, message);
            }
        });
    }
}
