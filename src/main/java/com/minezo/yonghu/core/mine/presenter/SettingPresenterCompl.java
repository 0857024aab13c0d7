/*
 * Reads and updates the user's recommendation switch for an ISettingView. Both methods show
 * progress, name the operation through module User and a getProFile or editProFile method, add the
 * public parameters and a caller value, and post without a URL. Reading hands the view a boolean
 * derived from the is_recommend field. Editing sends the new state and makes no success callback
 * to the view. Failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.ISettingView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class SettingPresenterCompl extends BasePresenterCompl<ISettingView> implements
        ISettingPresenter {
    public SettingPresenterCompl(ISettingView iView) {
        super(iView);
    }

    @Override
    public void getRecommendSwitch() {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "User");
        params.put("method", "getProFile");
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // BaseModel.json2Int_Boolean reads is_recommend from the response data and
                    // returns the boolean the view receives.
                    iView.onGetRecommend(
                            BaseModel.json2Int_Boolean(myHttpInfo.getData(), "is_recommend", 1));
                }
            }

            @Override
            public void onFailure(Exception exception, String error, int code) {
                NetUtils.onError(iView, exception, error, code);
            }
        });
    }

    @Override
    public void editRecommendSwitch(boolean isChecked) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "User");
        params.put("method", "editProFile");
        // The checked state maps to "1" or "0", so true sends is_recommend=1.
        params.put("is_recommend", isChecked ? "1" : "0");
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                // Progress is hidden before the status check. The check's boolean result is
                // ignored, so the view gets no further call on success.
                iView.onShowProgress(false);
                NetUtils.checkStatus(myHttpInfo, iView);
            }

            @Override
            public void onFailure(Exception exception, String error, int code) {
                NetUtils.onError(iView, exception, error, code);
            }
        });
    }
}
