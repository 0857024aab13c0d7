/*
 * Receives the URL of an uploaded file and its resource id string.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IUploadPicView extends IBaseView {
    void onUploadSuccess(String fileUrl, String resourceIds);
}
