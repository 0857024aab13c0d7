/*
 * Builds and posts the search screen's server requests and hands the parsed results to
 * ISearchView. Each method fills a TreeMap with module "Project" and a method name, adds the
 * view's public params, then adds a caller built from that map, and posts it. On success, parsing
 * runs only if NetUtils.checkStatus accepts the response; on failure, the error goes to
 * NetUtils.onError. loadData and getSearchWordsList both report through onGetSearchKeyWords,
 * delWords calls loadData again once the delete succeeds, and saveWords passes the saved entry
 * back with an id from the server.
 */
package com.minezo.yonghu.core.search.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.search.view.ISearchView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class SearchPersenterCompl extends BasePresenterCompl<ISearchView> implements ISearchPersenter {

    public SearchPersenterCompl(ISearchView view) {
        super(view);
    }

    @Override
    public void loadData() {
        iView.onShowProgress(true);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("module", "Project");
        treeMap.put("method", "wordsSearch");
        // The current user's first-page address supplies the city fields, so the keyword lists are
        // asked for that city.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
        treeMap.put("city_id", addressInfo.getCityId());
        treeMap.put("city_name", addressInfo.getCityName());
        treeMap.putAll(iView.onCreatePublicParams());
        // caller must be put last because onCreateCaller receives the whole map, kept sorted by
        // key as a TreeMap. Any entry added after this line would not be part of what caller was
        // built from.
        treeMap.put("caller", iView.onCreateCaller(treeMap));
        RequestUtils.getInstance().sendHttpPost(treeMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo response) {
                if (NetUtils.checkStatus(response, iView)) {
                    // The data holds four arrays: "user" and "hot" are parsed as HomeDataInfo,
                    // "top_zy" and "top_bj" as ProjectInfo. They reach the view in that order.
                    ArrayList<HomeDataInfo> list_user = HomeDataInfo.fillSearchList(response.getData().getJSONArray("user"));
                    ArrayList<HomeDataInfo> list_hot = HomeDataInfo.fillSearchList(response.getData().getJSONArray("hot"));
                    ArrayList<ProjectInfo> list_top_zy = ProjectInfo.fillList(response.getData().getJSONArray("top_zy"));
                    ArrayList<ProjectInfo> list_top_bj = ProjectInfo.fillList(response.getData().getJSONArray("top_bj"));
                    iView.onGetSearchKeyWords(list_user, list_hot, list_top_zy, list_top_bj);
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int statusCode) {
                NetUtils.onError(iView, ex, msg, statusCode);
            }
        });
    }

    /**
     * Records a chosen keyword on the server. info is final so the callback can hand the same
     * object back to the view together with the returned search_statistics_id.
     */
    public void saveWords(final HomeDataInfo info) {
        iView.onShowProgress(true);
        TreeMap treeMap = new TreeMap<>();
        treeMap.put("module", "Project");
        treeMap.put("method", "wordsAddLog");
        treeMap.put("words", info.getTitle());
        treeMap.put("words_type", info.getSearchType());
        // skip is sent as text, so a value of 1 is posted as "1".
        treeMap.put("skip", info.getSkip() + "");
        treeMap.putAll(iView.onCreatePublicParams());
        treeMap.put("caller", iView.onCreateCaller(treeMap));
        RequestUtils.getInstance().sendHttpPost(treeMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo response) {
                if (NetUtils.checkStatus(response, iView)) {
                    String search_statistics_id = BaseModel.json2String(response.getData(), "search_statistics_id");
                    iView.onSaveWords(info, search_statistics_id);
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int statusCode) {
                NetUtils.onError(iView, ex, msg, statusCode);
            }
        });
    }

    /**
     * Sends a delete without any word. A successful reply triggers loadData, so the view gets
     * freshly fetched lists instead of editing its own.
     */
    public void delWords() {
        iView.onShowProgress(true);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("module", "Project");
        treeMap.put("method", "wordsDel");
        treeMap.putAll(iView.onCreatePublicParams());
        treeMap.put("caller", iView.onCreateCaller(treeMap));
        RequestUtils.getInstance().sendHttpPost(treeMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo response) {
                if (NetUtils.checkStatus(response, iView)) {
                    loadData();
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int statusCode) {
                NetUtils.onError(iView, ex, msg, statusCode);
            }
        });
    }


    /**
     * Fetches the words for the search box, using the location of the first-page address.
     */
    public void getSearchWordsList() {
        LogUtils.e("\u53d6\u6eda\u52a8\u8bcd getSearchWordsList");
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
        iView.onShowProgress(true);
        TreeMap treeMap = new TreeMap<>();
        treeMap.put("module", "Project");
        treeMap.put("method", "serviceSearch");
        // address_id is added only when the address is valid. City and coordinates are sent either
        // way.
        if (addressInfo.isValid()) {
            treeMap.put("address_id", addressInfo.getId());
        }
        treeMap.put("city_name", addressInfo.getCityName());
        treeMap.put("city_id", addressInfo.getCityId());
        // Latitude and longitude are posted in their decimal text form.
        treeMap.put("l_lat", addressInfo.getLat() + "");
        treeMap.put("l_lng", addressInfo.getLng() + "");
        treeMap.putAll(iView.onCreatePublicParams());
        treeMap.put("caller", iView.onCreateCaller(treeMap));
        RequestUtils.getInstance().sendHttpPost(treeMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo response) {
                if (NetUtils.checkStatus(response, iView)) {
                    ArrayList<HomeDataInfo> list_search = HomeDataInfo.fillSearchList(response.getData().getJSONArray("search"));
                    // Only the first list is filled here, so onGetSearchKeyWords must accept null
                    // for the hot list and both top lists.
                    iView.onGetSearchKeyWords(list_search, null, null, null);
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int statusCode) {
                NetUtils.onError(iView, ex, msg, statusCode);
            }
        });
    }

}
