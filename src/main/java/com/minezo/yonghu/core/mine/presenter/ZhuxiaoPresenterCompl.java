/*
 * Loads the list behind URL_ZHU_XIAO_INFO and posts the zhuxiao request for the current user. Both
 * methods show progress and send only the view's public parameters plus a caller value computed
 * from them. They post to a fixed UrlConfig address through the RequestUtils singleton. Replies
 * reach the view only when NetUtils.checkStatus accepts them, and failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetZhuxiaoView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ZhuXiaoInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.List;
import java.util.TreeMap;

public class ZhuxiaoPresenterCompl extends BasePresenterCompl<IGetZhuxiaoView>
        implements IZhuxiaoPresenter {
    public ZhuxiaoPresenterCompl(IGetZhuxiaoView iView) {
        super(iView);
    }

    @Override
    public void getZhuxiaoList() {
        iView.onShowProgress(true);
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.putAll(iView.onCreatePublicParams());
        // With no request fields of its own, caller is computed from the public parameters alone;
        // it still has to be the last entry put.
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_ZHU_XIAO_INFO, parameters, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // The entries sit under data.list and are converted together by
                    // ZhuXiaoInfo.fillList.
                    List<ZhuXiaoInfo> list = ZhuXiaoInfo.fillList(myHttpInfo.getData().getJSONArray("list"));
                    iView.onGetZhuxiaoList(list);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    @Override
    public void zhuxiaoUser() {
        iView.onShowProgress(true, false);
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.putAll(iView.onCreatePublicParams());
        // Same rule as above: caller is built from the finished map and must come last.
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_ZHU_XIAO, parameters, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // Only the server's msg string reaches onZhuXiao; nothing else in the reply is
                    // read.
                    String msg = BaseModel.json2String(myHttpInfo.getData(), "msg");
                    iView.onZhuXiao(msg);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }
}
