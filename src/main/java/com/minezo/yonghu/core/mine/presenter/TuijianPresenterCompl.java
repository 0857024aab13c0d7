/*
 * Fetches invitation images from the server and hands them to the view. getImgList shows progress,
 * builds the POST parameters, and sends them through RequestUtils. The callback forwards the
 * parsed image list or the error to the view.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.ITuijianView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.List;
import java.util.TreeMap;

public class TuijianPresenterCompl extends BasePresenterCompl<ITuijianView> implements ITuijianPresenter {
    public TuijianPresenterCompl(ITuijianView iTuijianView) {
        super(iTuijianView);
    }

    @Override
    public void getImgList(String type) {
        iView.onShowProgress(true);

        // TreeMap iterates keys in sorted order, so anything reading the map sees a fixed order.
        TreeMap<String, String> mode = new TreeMap<>();
        mode.put("module", "User");
        mode.put("method", "invitationImage");
        mode.put("type", type);
        mode.putAll(NetUtils.getPostPublicMapParameter());
        // The caller value is built from the map after the public parameters are merged, so it
        // must be put last to cover every other key.
        mode.put("caller", iView.onCreateCaller(mode));

        RequestUtils.getInstance().sendHttpPost(mode, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo bean) {
                if (NetUtils.checkStatus(bean, iView)) {
                    JSONObject jsonObject = bean.getData();
                    // The images field is a JSON array string, parsed here into a list of strings.
                    List<String> ls = JSON.parseArray(jsonObject.getString("images"), String.class);
                    iView.OnGetImgs(ls);
                }
            }

            @Override
            public void onFailure(Exception ex, String strMsg, int errId) {
                NetUtils.onError(iView, ex, strMsg, errId);
            }
        });
    }
}
