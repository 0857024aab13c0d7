/*
 * Loads the data for a masseur share page and tells the server after a share. loadData posts the
 * YsShare regulaterShareInfo request for the masseur id fixed at construction. It builds a
 * ShareInfo, a MasseurInfo and four strings from the response, and any missing key leaves its
 * default value. shareSuccess posts afterShareRegulater for whatever id it is given and only runs
 * checkStatus, so no success callback reaches the view.
 */
package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurShareView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class MasseurSharePresenterCompl extends BasePresenterCompl<IMasseurShareView> implements IMasseurSharePresenter {
    /**
     * The masseur id fixed at construction, used only by loadData; shareSuccess takes its id as an
     * argument instead.
     */
    private String masseurId;

    public MasseurSharePresenterCompl(IMasseurShareView iView, String masseurId) {
        super(iView);
        this.masseurId = masseurId;
    }

    @Override
    public void loadData() {
        TreeMap<String,String> map = new TreeMap<>();
        map.put("module", "YsShare");
        map.put("method", "regulaterShareInfo");
        map.put("regulater_id", masseurId);
        map.putAll(iView.onCreatePublicParams());
        // The caller value is built after all other parameters, including the public ones, are in
        // the map.
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                if (NetUtils.checkStatus(data,iView)) {
                    // Each of the four strings starts empty and is replaced only when its key
                    // exists, so absent keys reach the view as empty strings.
                    String shareRecord = "";//分享的相关记录
                    if (data.getData().containsKey("share_record")){
                        shareRecord = BaseModel.json2String(data.getData(),"share_record");
                    }

                    String shareRuleUrl = "";//分享规则
                    if (data.getData().containsKey("share_rules")){
                        shareRuleUrl = BaseModel.json2String(data.getData(),"share_rules");
                    }

                    String qrcodeUrl = "";//二维码
                    if (data.getData().containsKey("qrcode_url")){
                        qrcodeUrl = BaseModel.json2String(data.getData(),"qrcode_url");
                    }

                    String shareBgUrl = "";//分享背景图
                    if (data.getData().containsKey("share_cover_bg")){
                        shareBgUrl = BaseModel.json2String(data.getData(),"share_cover_bg");
                    }

                    // When share_info is absent, an unfilled ShareInfo is passed, so the view
                    // receives an object rather than null.
                    ShareInfo shareInfo = new ShareInfo();//分享信息
                    if (data.getData().containsKey("share_info")){
                        shareInfo.fillXcx(data.getData().getJSONObject("share_info"));
                    }

                    // In the same way, a missing regulater_info yields a blank MasseurInfo rather
                    // than null.
                    MasseurInfo masseurInfo = new MasseurInfo();//技师信息
                    if (data.getData().containsKey("regulater_info")){
                        masseurInfo.fillThis(data.getData().getJSONObject("regulater_info"));
                    }
                    iView.onGetShareInfo(shareInfo,masseurInfo,shareRecord,shareRuleUrl,qrcodeUrl,shareBgUrl);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int errorType) {
                NetUtils.onError(iView,e,msg,errorType);
            }
        });
    }

    @Override
    public void shareSuccess(String regulaterId) {
        TreeMap<String,String> map = new TreeMap<>();
        map.put("module", "YsShare");
        map.put("method", "afterShareRegulater");
        map.put("regulater_id", regulaterId);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                // The return value is ignored; beyond what checkStatus itself does on a failed
                // status, nothing else follows.
                NetUtils.checkStatus(data,iView);
            }

            @Override
            public void onFailure(Exception e, String msg, int errorType) {
                NetUtils.onError(iView,e,msg,errorType);
            }
        });
    }
}
