/*
 * Contract with one call that posts a picture given as a File.
 */
package com.minezo.yonghu.core.mine.presenter;

import java.io.File;

public interface IUploadPicPresenter {
    void postPic(File file);
}
