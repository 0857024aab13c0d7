/*
 * Marks a user message as read, or deletes it, for an IMessageView. Both methods name the
 * operation through module UserMessage and a method value, then add the id. They merge
 * NetUtils.getPostPublicMapParameter() rather than the view's public parameters, add the caller
 * value last, and post without a URL. Neither method shows progress before sending. A passing
 * status check triggers the matching view callback, and failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IMessageView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class MessagePresenterCompl extends BasePresenterCompl<IMessageView> implements IMessagePresenter {

    public MessagePresenterCompl(IMessageView iView) {
        super(iView);
    }

    @Override
    public void readMessage(final String id, final int position) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "messageRead");
        params.put("module", "UserMessage");
        params.put("id", id);
        params.putAll(NetUtils.getPostPublicMapParameter());
        // caller is added after the public parameters so that onCreateCaller receives the complete
        // map.
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // position is never sent to the server; it is only captured and echoed back,
                    // so the view learns which item was read.
                    iView.onReadMessage(position);
                }
            }

            @Override
            public void onFailure(Exception exception, String error, int code) {
                NetUtils.onError(iView, exception, error, code);
            }
        });
    }

    @Override
    public void deleteMessage(String id) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "messageDel");
        params.put("module", "UserMessage");
        params.put("id", id);
        params.putAll(NetUtils.getPostPublicMapParameter());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // The view is told only that the delete succeeded; the id is not passed back.
                    iView.onDelMessage();
                }
            }

            @Override
            public void onFailure(Exception exception, String error, int code) {
                NetUtils.onError(iView, exception, error, code);
            }
        });
    }

}
