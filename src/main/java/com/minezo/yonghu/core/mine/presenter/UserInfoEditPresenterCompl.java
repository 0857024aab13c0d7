/*
 * Fetches, edits and lists labels for the current user's profile in the edit-profile view. Each
 * method shows progress and builds a TreeMap of request fields plus the NetUtils public
 * parameters. It then adds a caller value computed from that map and posts to a fixed UrlConfig
 * address through the RequestUtils singleton. Replies reach the view only after
 * NetUtils.checkStatus accepts them. getUserInfo also refreshes the shared AccountInfo record, so
 * other readers of that singleton see the new profile.
 */
package com.minezo.yonghu.core.mine.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IUserInfoEditView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.UserHealthInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.List;
import java.util.TreeMap;

public class UserInfoEditPresenterCompl extends BasePresenterCompl<IUserInfoEditView>
        implements IUserInfoEditPresenter {

    public UserInfoEditPresenterCompl(IUserInfoEditView iView) {
        super(iView);
    }

    @Override
    public void getUserInfo() {
        iView.onShowProgress(true);
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.putAll(NetUtils.getPostPublicMapParameter());
        // caller is derived from the finished map, so it must follow every other put.
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_USER_INFO, parameters, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    CustomerInfo userinfo = AccountInfo.getInstance().fillUserInfo(myHttpInfo.getData());
                    iView.onLoadUserData(userinfo);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                // Failures hand the error code and message straight to the view's onError instead
                // of going through NetUtils.onError.
                iView.onError(i, s);
            }
        });
    }

    @Override
    public void editUserInfo(String headImg, String nickName, String gender, String birth, String tags) {
        iView.onShowProgress(true);
        // Only non-empty fields are sent, so pass null or "" for anything unchanged; the request
        // then carries just the edited keys.
        TreeMap<String, String> parameters = new TreeMap<>();
        if (!TextUtils.isEmpty(headImg)) {
            parameters.put("headimg", headImg);
        }
        if (!TextUtils.isEmpty(nickName)) {
            parameters.put("nickname", nickName);
        }
        if (!TextUtils.isEmpty(gender)) {
            parameters.put("gander", gender);
        }
        if (!TextUtils.isEmpty(birth)) {
            parameters.put("birth", birth);
        }
        // Tags follow their own rule: null leaves the key out, an empty string is sent as "-1",
        // and any other value passes through; e.g. "" gives tags=-1, while null sends no tags key.
        if (tags != null) {
            parameters.put("tags", TextUtils.isEmpty(tags) ? "-1" : tags);

        }
        // Public parameters are merged after the edited fields, so on a shared key putAll keeps
        // the public value.
        parameters.putAll(NetUtils.getPostPublicMapParameter());
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_USER_EDIT, parameters, new MyHttpRequestCallBack() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    String msg = BaseModel.json2String(myHttpInfo.getData(), "msg");
                    iView.onEditUserInfo(3, msg);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, "网络不给力,上传失败!", i);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void getUserLabelList() {
        iView.onShowProgress(true);
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.putAll(NetUtils.getPostPublicMapParameter());
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_USER_LABEL, parameters, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // The label array sits under data.list and is converted as a whole by
                    // UserHealthInfo.fillList before the view receives it.
                    List<UserHealthInfo> list = UserHealthInfo.fillList(myHttpInfo.getData().getJSONArray("list"));
                    iView.onGetUserLabelList(list);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                iView.onError(i, s);
            }
        });
    }
}
