/*
 * Sends the member-info request and reports the outcome to an IMemberView. The map holds module,
 * method and the card code as "id", and then the public POST parameters are merged in. The view
 * builds a "caller" value from that map, which is added before the POST is sent. A reply that
 * passes NetUtils.checkStatus triggers onGetMemberInfo with no data. Failures go to
 * NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IMemberView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

@Deprecated
public class MemberPresenterCompl extends BasePresenterCompl<IMemberView> implements IMemberPresenter {

    public MemberPresenterCompl(IMemberView iView) {
        super(iView);
    }

    @Override
    public void getMemberInfo(String userCardCode) {
        TreeMap<String, String> requestMap = new TreeMap<>();
        requestMap.put("module", "");
        requestMap.put("method", "");
        requestMap.put("id", userCardCode);

        requestMap.putAll(NetUtils.getPostPublicMapParameter());
        // The view builds caller from the map as it stands here, so this step must come after the
        // public parameters are merged.
        String caller = iView.onCreateCaller(requestMap);
        requestMap.put("caller", caller);
        RequestUtils.getInstance().sendHttpPost(requestMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                // The view is notified only when the status check passes; the reply body is not
                // passed on.
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    iView.onGetMemberInfo();
                }
            }

            @Override
            public void onFailure(Exception error, String errorMsg, int httpStatus) {
                NetUtils.onError(iView, error, errorMsg, httpStatus);
            }
        });
    }
}
