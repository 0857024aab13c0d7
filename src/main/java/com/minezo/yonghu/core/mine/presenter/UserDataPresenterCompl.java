/*
 * Loads the signed-in user's profile for the user-data view. loadData posts module User and method
 * index with the public parameters from NetUtils rather than from the view. When the status is
 * good, it stores the response in the shared AccountInfo singleton through fillUserInfo, then
 * hands the resulting CustomerInfo to the view.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IUserDataView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class UserDataPresenterCompl extends BasePresenterCompl<IUserDataView>
        implements IUserDataPresenter {

    public UserDataPresenterCompl(IUserDataView iView) {
        super(iView);
    }

    @Override
    public void loadData() {
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.put("module", "User");
        parameters.put("method", "index");
        parameters.putAll(NetUtils.getPostPublicMapParameter());
        // Put after the public parameters so that onCreateCaller sees every other entry of the
        // sorted map.
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(parameters, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if(NetUtils.checkStatus(myHttpInfo, iView)){
                    CustomerInfo customerInfo = AccountInfo.getInstance().fillUserInfo(myHttpInfo.getData());
                    iView.onLoadUserData(customerInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {

            }
        });
    }
}
