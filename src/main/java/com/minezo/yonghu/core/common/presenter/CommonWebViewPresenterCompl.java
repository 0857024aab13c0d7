/*
 * Sends the web page's server requests: fetching an access token, reporting a finished share and
 * praising a notice. Each call shows progress on the view and builds a sorted parameter map. It
 * then adds the view's public parameters and a caller value derived from that map, and posts the
 * map through the RequestUtils singleton. Every callback first hides progress and then reports
 * back to the same ICommonWebviewView.
 */
package com.minezo.yonghu.core.common.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.common.view.ICommonWebviewView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class CommonWebViewPresenterCompl extends BasePresenterCompl<ICommonWebviewView> implements ICommonWebViewPresenter {
    public CommonWebViewPresenterCompl(ICommonWebviewView iView) {
        super(iView);
    }

    @Override
    public void loadData() {
        iView.onShowProgress(true);

        // A TreeMap keeps keys sorted, so the map given to onCreateCaller and the map posted have
        // the same order.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "User");
        params.put("method", "getAccessToken");
        params.putAll(iView.onCreatePublicParams());
        // The caller value is added last because it is computed from every entry put before it;
        // entries added afterwards would not be covered by it.
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                // The token stays empty when checkStatus rejects the response, and
                // onGetAccessToken is still called in that case.
                String token = "";
                if (NetUtils.checkStatus(responseInfo, iView)) {
                    token = responseInfo.getData().getString("token");
                    LogUtils.e("getAccessToken: " + token);
                }
                iView.onGetAccessToken(token);
            }

            @Override
            public void onFailure(Exception e, String s, int toShowToast) {
                iView.onShowProgress(false);
                if (e != null) e.printStackTrace();
                // The view gets an error only when the callback supplies a message; otherwise only
                // the stack trace is printed.
                if (!TextUtils.isEmpty(s)) {
                    iView.onError(0,s);
                }
            }
        });
    }

    @Override
    public void shareComplete(String id, int platform) {
        iView.onShowProgress(true);

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "User");
        params.put("method", "share");
        params.put("id", id);
        // The int is sent as text, so platform 2 becomes "2".
        params.put("platform", String.valueOf(platform));
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(responseInfo, iView)) {
                    iView.onShareComplete();
                }
            }

            @Override
            public void onFailure(Exception e, String s, int toShowToast) {
                iView.onShowProgress(false);
                if (e != null) e.printStackTrace();
            }
        });
    }

    /**
     * Praises the notice shown on the page; only an unpraised notice (praise 0) is sent.
     */
    public void operatePraise(String id, int praise) {
        // Returning early here also skips the progress indicator, so nothing changes on screen.
        if (praise != 0) {
            return;
        }
        iView.onShowProgress(true);

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "User");
        params.put("method", "praise");
        params.put("id", id);
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(responseInfo, iView)) {
                    // A successful praise is reported to the view with type 1.
                    iView.onOptionComplete(1);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int toShowToast) {
                iView.onShowProgress(false);
                if (e != null) e.printStackTrace();
                if (!TextUtils.isEmpty(s)) {
                    iView.onError(0, s);
                }
            }
        });
    }

}
