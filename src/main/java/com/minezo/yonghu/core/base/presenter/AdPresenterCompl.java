/*
 * Sends two ad requests as RequestUtils POSTs and routes the results back to an IAdView. clickAd
 * reports a tapped ad by id and only logs the response. getAdAlert asks which popups and floating
 * views to show for a page and city, then hands them to the view. Each request map is filled with
 * its own keys, then the view's public parameters, then a caller value built from that map. In
 * both methods a failure is only printed and never reaches the view.
 */
package com.minezo.yonghu.core.base.presenter;

import com.minezo.yonghu.core.base.view.IAdView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.UserVipInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class AdPresenterCompl extends BasePresenterCompl<IAdView> implements IAdPresenter {

    public AdPresenterCompl(IAdView iView) {
        super(iView);
    }

    @Override
    public void clickAd(String id) {
        String url = URL_FP_POP_OPEN;
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id",id);
        // Public parameters go in after the request's own keys, so a public entry with the same
        // key replaces it.
        map.putAll(iView.onCreatePublicParams());
        // onCreateCaller sees the map as filled so far, so caller must be added last; any entry
        // put after it would be missing from the map it was built from.
        map.put("caller",iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(url, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                // When checkStatus returns false, nothing else happens here.
                if (NetUtils.checkStatus(info, iView)){
                    LogUtils.e("点击AD "+info.getData().toString());
                }
            }

            @Override
            public void onFailure(Exception e, String errorTip, int errorCode) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * For the city of the given address, as the home pages call it.
     */
    public void getAdAlert(String page, AddressInfo info) {
        // A null address sends no request.
        if (info != null) {
            getAdAlert(page, info.getCityId(), info.getCityName());
        }
    }

    @Override
    public void getAdAlert(String page, String longitude, String latitude) {
        // Nothing is sent when longitude is null or when CommonUtils.getCityInfo(latitude) finds
        // nothing, and the caller gets no callback in either case.
        if (longitude != null){
            if (CommonUtils.getCityInfo(latitude) != null){
                String url = URL_FP_POP;
                TreeMap<String, String> map = new TreeMap<>();
                map.put("page", page);
                map.put("only_device", NetUtils.getDeviceId(iView.getActivity()));
                // The longitude argument is sent as city_id and latitude as city_name. This
                // matches the AddressInfo overload, which passes getCityId() and getCityName() in
                // those positions.
                map.put("city_id", longitude);
                map.put("city_name", latitude);
                map.putAll(iView.onCreatePublicParams());
                map.put("caller",iView.onCreateCaller(map));
                RequestUtils.getInstance().sendHttpPost(url, map, new MyHttpRequestCallBack<MyHttpInfo>() {
                    @Override
                    public void onSuccess(MyHttpInfo info) {
                        if (NetUtils.checkStatus(info, iView)){
                            // user_vip and popup_view are each optional and become null when
                            // missing. onShowNewAlert is still called, so the view must accept
                            // null for either or both.
                            UserVipInfo vipInfo = info.getData().containsKey("user_vip")
                                    ? new UserVipInfo(info.getData().getJSONObject("user_vip"))
                                    : null;
                            //获取弹窗列表
                            ArrayList<HomeDataInfo> homeDataInfoList = info.getData().containsKey("popup_view")
                                    ? HomeDataInfo.fillList(info.getData().getJSONArray("popup_view")) : null;
                            //展示弹窗
                            iView.onShowNewAlert(homeDataInfoList,vipInfo);

                            // Floating views are reported only when float_view is present;
                            // otherwise onShowFloatView is not called at all.
                            if (info.getData().containsKey("float_view")){
                                ArrayList<HomeDataInfo> floatList = HomeDataInfo.fillList(info.getData().getJSONArray("float_view"));
                                iView.onShowFloatView(floatList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String errorTip, int errorCode) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
