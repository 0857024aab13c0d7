/*
 * Loads one page of list data by POST and feeds it to an IBaseRecyclerListView. Both loadData
 * forms end in the same request. Every reply first hides progress and ends the refresh, and only
 * then is success or an error reported.
 */
package com.minezo.yonghu.core.base.presenter;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.minezo.yonghu.core.base.view.IBaseRecyclerListView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.io.IOException;
import java.util.TreeMap;

public class BaseRecyclerListPresenterCompl extends BasePresenterCompl<IBaseRecyclerListView> implements IBaseRecyclerListPrecenter {


    public BaseRecyclerListPresenterCompl(IBaseRecyclerListView iView) {
        super(iView);
    }

    @Override
    public void loadData(TreeMap<String, String> map, boolean isUpdate) {
        // With no URL given, the URL that RequestUtils currently holds is reused.
        String url = RequestUtils.getInstance().getCurrentUrl();
        loadData(url, map, isUpdate);
    }

    public void loadData(String url, TreeMap<String, String> map, boolean isUpdate) {
        // The caller's map is changed in place: the public parameters and caller are added to it.
        map.putAll(iView.onCreatePublicParams());
        map.put("caller",iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(url, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);
                iView.onEndRefresh();
                if (NetUtils.checkStatus(info, iView)){
                    // isUpdate is passed through unchanged.
                    iView.onLoadData(info.getData(),isUpdate);
                }
            }

            @Override
            public void onFailure(Exception e, String errorTip, int errorCode) {
                iView.onShowProgress(false);
                iView.onEndRefresh();
                if (e != null){
                    e.printStackTrace();
                }
                // A null exception matches neither type, so it takes the else branch; there an
                // empty errorTip reports nothing.
                if (e instanceof IOException || e instanceof NetworkErrorException) {
                    iView.onError(400,errorTip);
                } else {
                    if (!TextUtils.isEmpty(errorTip)){
                        iView.onError(errorCode,errorTip);
                    }
                }
            }
        });
    }
}
