/*
 * Builds the home-page request and splits its single response into separate callbacks on the view.
 * requestBanner takes coordinates from the given address when it is usable, otherwise from the
 * account's stored position. It adds the public parameters and then the caller value computed over
 * the finished map. On success each top-level key present in the data (list, notice, headlines,
 * icon, obm) is parsed and passed to its own view method; an absent key triggers no callback.
 */
package com.minezo.yonghu.core.home.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.home.view.IHomeFragmentView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HomePresenterCompl extends BasePresenterCompl<IHomeFragmentView> implements IHomePtesenter {

    public HomePresenterCompl(IHomeFragmentView iView) {
        super(iView);
    }

    @Override
    public void requestBanner(AddressInfo info) {
        // The selected city from the account singleton supplies city_id.
        CityInfo cityInfo = AccountInfo.getInstance().getSelCity();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "getPicture");
        params.put("module", "Project");
        params.put("city_id", cityInfo.getCityId());
        // Coordinates are sent as strings; the address is used only when
        // CommonUtils.isAvailableAddress accepts it.
        String lat = "", lng = "";
        if (CommonUtils.isAvailableAddress(info)) {
            lat = info.getLat() + "";
            lng = info.getLng() + "";
        } else {
            lat = AccountInfo.getInstance().getLat() + "";
            lng = AccountInfo.getInstance().getLng() + "";
        }
        params.put("l_lat", lat);
        params.put("l_lng", lng);
        params.putAll(iView.onCreatePublicParams());
        // Added last because onCreateCaller receives the map with every other parameter already in
        // it; a parameter put afterwards would not be part of that computation.
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                // Nothing below runs unless NetUtils.checkStatus accepts the response.
                if (NetUtils.checkStatus(responseInfo, iView)) {
                    if (responseInfo.getData().containsKey("list")) {
                        JSONArray list = responseInfo.getData().getJSONArray("list");
                        // Banner entries are kept in server order with no filtering.
                        List<NoticeInfo> resultList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            NoticeInfo info = new NoticeInfo();
                            info.fillBase(list.getJSONObject(i));
                            resultList.add(info);
                        }
                        iView.onBannerResult(resultList);
                    }
                    if (responseInfo.getData().containsKey("notice")) {
                        JSONArray aar = responseInfo.getData().getJSONArray("notice");
                        List<NoticeInfo> noticeList = new ArrayList<>();
                        for (int i = 0; i < aar.size(); i++) {
                            // Type decoding: a missing key gives -1, so the item is dropped; an
                            // empty value counts as 0 and is kept; any other text goes through
                            // Integer.parseInt, which throws NumberFormatException if it is not
                            // numeric.
                            int type = -1;
                            if (aar.getJSONObject(i).containsKey("type")) {
                                if (TextUtils.isEmpty(aar.getJSONObject(i).getString("type"))) {
                                    type = 0;
                                } else {
                                    type = Integer.parseInt(aar.getJSONObject(i).getString("type"));
                                }
                            }
                            // Only notice types 0, 10, 20, 21 and 50 are kept; e.g. type 30 is
                            // dropped here though it is accepted for icons.
                            if (type == 0 || type == 10 ||
                                    type == 20 || type == 21 ||
                                    type == 50 ) {
                                NoticeInfo info = new NoticeInfo();
                                info.fillBase(aar.getJSONObject(i));
                                noticeList.add(info);
                            }
                        }
                        // Called even when every notice was filtered out, giving the view an empty
                        // list.
                        iView.onNoticeResult(noticeList);
                    }
                    if (responseInfo.getData().containsKey("headlines")) {
                        JSONArray jar = responseInfo.getData().getJSONArray("headlines");
                        ArrayList<NoticeInfo> nearList = NoticeInfo.fillNearList(jar);
                        iView.onNearResult(nearList);
                    }
                    if (responseInfo.getData().containsKey("icon")) {
                        JSONArray jar = responseInfo.getData().getJSONArray("icon");
                        List<NoticeInfo> iconList = new ArrayList<>();
                        // A null icon array skips onGridResult entirely.
                        if (jar != null) {
                            for (int i = 0; i < jar.size(); i++) {
                                int type = -1;
                                if (jar.getJSONObject(i).containsKey("type")) {
                                    if (TextUtils.isEmpty(jar.getJSONObject(i).getString("type"))) {
                                        type = 0;
                                    } else {
                                        type = Integer.parseInt(jar.getJSONObject(i).getString("type"));
                                    }
                                }
                                // Icon types kept are 0, 10, 20, 30 and 40, decoded the same way
                                // as notice types.
                                if (type == 0 || type == 10 ||
                                        type == 20 || type == 30 ||
                                        type == 40) {
                                    NoticeInfo info = new NoticeInfo();
                                    info.fillBase(jar.getJSONObject(i));
                                    iconList.add(info);
                                }
                            }
                            iView.onGridResult(iconList);
                        }
                    }
                    if (responseInfo.getData().containsKey("obm")) {
                        // obm is read as a plain string and handed to the view unchanged.
                        String add = BaseModel.json2String(responseInfo.getData(), "obm");
                        iView.onGetOneKeyAddres(add);
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                // The view is told only when there is a message, and the error code passed is
                // always 0.
                if (!TextUtils.isEmpty(msg)) {
                    iView.onError(0, msg);
                }
                if (error != null)
                    error.printStackTrace();
            }
        });
    }
}
