/*
 * Reports a click on one search result. clickWords builds a sorted parameter map naming the
 * Project module and the wordsAddclicks method, adds the view's shared parameters and a caller
 * value, and posts it without using the reply.
 */
package com.minezo.yonghu.core.search.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

/**
 * 描述：添加搜索结果点击次数的接口
 */
public class SearchClickPersenterCompl extends BasePresenterCompl<IBaseView> {
    public SearchClickPersenterCompl(IBaseView iView) {
        super(iView);
    }

    //搜索结果点击记录
    public void clickWords(String search_statistics_id) {
        // A TreeMap keeps keys sorted, so onCreateCaller sees them in one fixed order whatever the
        // insertion order.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "Project");
        params.put("method", "wordsAddclicks");

        params.put("search_statistics_id", search_statistics_id);//搜索结果id

        params.putAll(iView.onCreatePublicParams());
        // Added last so the caller value is computed over every other entry and does not include
        // itself.
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onFailure(Exception ex, String errorMsg, int errorCode) {

            }

            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
            }
        });
    }

}
