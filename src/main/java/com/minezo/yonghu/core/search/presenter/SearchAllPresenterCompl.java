/*
 * Builds a "Project"/"serviceList" request from a search item and an optional address, posts it
 * through RequestUtils and hands the parsed results back to ISearchAllView. Parameters are
 * gathered in a TreeMap and merged with the view's public parameters. The map is then given a
 * caller value from the view before it is sent.
 */
package com.minezo.yonghu.core.search.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.search.view.ISearchAllView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class SearchAllPresenterCompl extends BasePresenterCompl<ISearchAllView> {

    public SearchAllPresenterCompl(ISearchAllView iView) {
        super(iView);
    }

    /**
     * The response is read only when type is "11": data.list is parsed as StoreInfo entries and
     * passed to onSearchStore, and other types get no view callback. item must be non-null because
     * its title is read directly.
     */
    public void searchAll(final String type, HomeDataInfo item, AddressInfo addressInfo) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "serviceList");
        map.put("type", type);
        String title = item.getTitle();
        // placeholder hint texts are not real search words
        map.put("words", title.equals("请输入服务项目/技师/门店等") || title.equals("搜项目/技师") ? "" : item.getTitle());
        map.put("words_type", item.getSearchType());
        map.put("search_statistics_id", item.getStatisticsId());
        if (addressInfo != null) {
            map.put("address_id", addressInfo.getId());
            map.put("city_id", addressInfo.getCityId());
            map.put("city_name", addressInfo.getCityName());
            map.put("l_lat", addressInfo.getLat() + "");
            map.put("l_lng", addressInfo.getLng() + "");
        } else {
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }
        // start and total are fixed, so every call requests the same range of results.
        map.put("start", "" + 1);
        map.put("total", "" + 10);
        map.putAll(iView.onCreatePublicParams());
        // The caller value is computed from the map after the public parameters are merged, and
        // only then added itself, so it is not part of its own input.
        final String url = iView.onCreateCaller(map);
        map.put("caller", url);
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (type.equals("11")) {
                    ArrayList<StoreInfo> list = StoreInfo.fillList(info.getData().getJSONArray("list"));
                    iView.onSearchStore(list);
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {

            }
        });

    }

}
