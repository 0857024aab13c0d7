/*
 * Uploads one image file for the upload-picture view and returns the stored image's url and path
 * to it. postPic builds a sorted parameter map and sends it with the file under the form field
 * "pic" through the shared RequestUtils instance. The callback passes the result to the view.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IUploadPicView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.io.File;
import java.util.TreeMap;

public class UploadPicPresenterCompl extends BasePresenterCompl<IUploadPicView>
        implements IUploadPicPresenter {

    public UploadPicPresenterCompl(IUploadPicView iView) {
        super(iView);
    }

    @Override
    public void postPic(File file) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Core");
        params.put("method", "uploadPic");
        params.putAll(iView.onCreatePublicParams());
        // The caller value is computed from the map as filled so far, so it must be added last; an
        // entry put after this line would not be seen by onCreateCaller.
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendFilePost(params, "pic", file, new MyHttpRequestCallBack() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                iView.onShowProgress(false);
                LogUtils.e("uploadimg", myHttpInfo.getData().toString());
                // url and path are read only after NetUtils.checkStatus accepts the reply;
                // progress is hidden before that check, so it is cleared whatever the status.
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    iView.onUploadSuccess(myHttpInfo.getData().getString("url"), myHttpInfo.getData().getString("path"));
                }
            }

            @Override
            public void onFailure(Exception e, String s, int errorCode) {

                // On failure NetUtils.onError gets the view, the exception, its message, a fixed
                // upload-failure text and the error code.
                NetUtils.onError(iView, e, s, "网络不给力,上传失败~", errorCode);
                e.printStackTrace();
            }
        });
    }
}
