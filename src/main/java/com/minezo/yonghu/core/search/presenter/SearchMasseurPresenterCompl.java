/*
 * Runs the masseur search: getSearchMasseur shows progress, builds location and keyword
 * parameters, and posts them to URL_FS_MASSEUR rather than through the map-only overload used by
 * the other search presenters. Each response must pass NetUtils.checkStatus before its "list" and
 * "nearby" arrays are parsed into MasseurInfo lists. Both lists are then delivered together
 * through onGetSearchMasseur, and failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.search.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.search.view.ISearchMasseurView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class SearchMasseurPresenterCompl extends BasePresenterCompl<ISearchMasseurView> implements ISearchMasseurPresenter {

    public SearchMasseurPresenterCompl(ISearchMasseurView iView) {
        super(iView);
    }


    @Override
    public void getSearchMasseur(AddressInfo addressInfo, HomeDataInfo item) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        // Location fields are sent only when CommonUtils.isAvailableCityAddress accepts the
        // address; otherwise a fixed city id and name replace them and no coordinates are sent.
        // address_id is also skipped when it is empty.
        if (CommonUtils.isAvailableCityAddress(addressInfo)) {
            if (!TextUtils.isEmpty(addressInfo.getId())) {
                map.put("address_id", addressInfo.getId());
            }
            map.put("city_name", addressInfo.getCityName());
            map.put("city_id", addressInfo.getCityId());
            map.put("l_lat", addressInfo.getLat() + "");
            map.put("l_lng", addressInfo.getLng() + "");
        } else {
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }
        // Unlike searchAll, item may be null here, in which case no words, words_type or
        // search_statistics_id are sent.
        if (item != null) {
            String title = item.getTitle();
            // placeholder hint texts are not real search words
            map.put("words", title.equals("请输入服务项目/技师/门店等") || title.equals("搜项目/技师") ? "" : item.getTitle());
            map.put("words_type", item.getSearchType());
            map.put("search_statistics_id", item.getStatisticsId());
        }
        map.putAll(iView.onCreatePublicParams());
        final String url = iView.onCreateCaller(map);
        map.put("caller", url);
        RequestUtils.getInstance().sendHttpPost(URL_FS_MASSEUR, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // Both lists start empty, so a response missing either key still yields an
                    // empty list rather than null; for example, data holding only "list" gives a
                    // nearby list of size 0.
                    ArrayList<MasseurInfo> list, nearby;
                    list = new ArrayList<>();
                    nearby = new ArrayList<>();
                    if (info.getData().containsKey("list")) {
                        list = MasseurInfo.fillList(info.getData().getJSONArray("list"));
                    }
                    if (info.getData().containsKey("nearby")) {
                        nearby = MasseurInfo.fillList(info.getData().getJSONArray("nearby"));
                    }
                    iView.onGetSearchMasseur(list, nearby);
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError(iView, ex, msg, code);
            }
        });
    }

}
