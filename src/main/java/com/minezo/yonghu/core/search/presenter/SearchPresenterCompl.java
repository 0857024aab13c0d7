/*
 * Drives the search page: loadData fetches the user's past keywords, the hot keywords and a top
 * project list for the current city, caches the raw data and feeds
 * ISearchView.onGetSearchKeyWords. getHotList refreshes only the project list, and saveWords logs
 * a chosen keyword and returns its statistics id. delWords clears the history and then calls
 * loadData again. The city always comes from AddressDb.getFirstPageAddress for the current account
 * uid.
 */
package com.minezo.yonghu.core.search.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.base.presenter.IBasePresenter;
import com.minezo.yonghu.core.search.view.ISearchView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.TreeMap;

public class SearchPresenterCompl extends BasePresenterCompl<ISearchView> implements IBasePresenter {

    public SearchPresenterCompl(ISearchView iView) {
        super(iView);
    }

    /**
     * The response's "user", "hot" and "top_all" arrays map, in that order, to the three arguments
     * of onGetSearchKeyWords.
     */
    @Override
    public void loadData() {
        TreeMap<String, String> map = getSearchMap();
        map.putAll(iView.onCreatePublicParams());
        final String url = iView.onCreateCaller(map);
        map.put("caller", url);
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    ArrayList<HomeDataInfo> searchList = HomeDataInfo.fillSearchList(info.getData().getJSONArray("user"));
                    ArrayList<HomeDataInfo> hotList = HomeDataInfo.fillSearchList(info.getData().getJSONArray("hot"));
                    ArrayList<ProjectInfo> topList = ProjectInfo.fillList(info.getData().getJSONArray("top_all"));
                    iView.onGetSearchKeyWords(searchList, hotList, topList);
                    // The cache key is made from a fresh getSearchMap, so its input holds only
                    // module, method, city id and city name, not the public parameters or caller.
                    CacheUtils.saveCache(CacheUtils.getRandomKey(getSearchMap()), info.getData().toJSONString());
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError(iView, ex, msg, code);
            }
        });
    }

    /**
     * 获取热门搜索
     */
    public void getHotList() {
        // Posts only the city and public parameters to URL_SEARCH_HOT_LIST. The result is passed
        // as the third argument with null for the first two, so the view must accept null history
        // and hot lists.
        TreeMap<String, String> map = new TreeMap<>();
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
        map.put("city_id", addressInfo.getCityId());
        map.put("city_name", addressInfo.getCityName());
        map.putAll(iView.onCreatePublicParams());
        final String url = iView.onCreateCaller(map);
        map.put("caller", url);
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_SEARCH_HOT_LIST, map, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    ArrayList<ProjectInfo> list = ProjectInfo.fillList(info.getData().getJSONArray("list"));
                    iView.onGetSearchKeyWords(null, null, list);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int code) {
                NetUtils.onError(iView, e, msg, code);
            }
        });
    }

    /**
     * Base parameters for the "wordsSearch" request, built anew on each call so callers can add to
     * the returned map. The address lookup makes the result follow whatever first-page address
     * AddressDb holds at call time.
     */
    public TreeMap<String, String> getSearchMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "wordsSearch");
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
        map.put("city_id", addressInfo.getCityId());
        map.put("city_name", addressInfo.getCityName());
        return map;
    }

    /**
     * Logs the chosen keyword with its type and skip value. On a valid response, the returned
     * search_statistics_id is passed to onSaveWords together with the same item, which is declared
     * final so the callback can reach it.
     */
    public void saveWords(final HomeDataInfo item) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "wordsAddLog");
        map.put("words", item.getTitle());
        map.put("words_type", item.getSearchType());
        map.put("skip", item.getSkip() + "");
        map.putAll(iView.onCreatePublicParams());
        final String url = iView.onCreateCaller(map);
        map.put("caller", url);
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    String keywordId = BaseModel.json2String(info.getData(), "search_statistics_id");
                    iView.onSaveWords(item, keywordId);
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError(iView, ex, msg, code);
            }
        });
    }

    /**
     * Clears the keyword history on the server. On success, loadData runs again so the view
     * receives lists that reflect the deletion; on failure, no reload happens.
     */
    public void delWords() {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "wordsDel");
        map.putAll(iView.onCreatePublicParams());
        final String url = iView.onCreateCaller(map);
        map.put("caller", url);
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    loadData();
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError(iView, ex, msg, code);
            }
        });
    }
}
