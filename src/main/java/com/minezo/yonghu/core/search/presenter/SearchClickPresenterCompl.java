/*
 * Reports a click on a search keyword by posting its statistics id as "Project"/"wordsAddclicks".
 * Both callbacks are empty, so the outcome never reaches the view.
 */
package com.minezo.yonghu.core.search.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class SearchClickPresenterCompl extends BasePresenterCompl<IBaseView> {


    public SearchClickPresenterCompl(IBaseView iView) {
        super(iView);
    }

    /**
     * keywordId is sent as search_statistics_id, the same key that saveWords in
     * SearchPresenterCompl reads from its response. As in the other presenters, caller is derived
     * from the full map before being added.
     */
    public void clickWords(String keywordId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "wordsAddclicks");
        map.put("search_statistics_id", keywordId);
        map.putAll(iView.onCreatePublicParams());
        String url = iView.onCreateCaller(map);
        map.put("caller", url);
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo info) {

            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {

            }
        });
    }
}
