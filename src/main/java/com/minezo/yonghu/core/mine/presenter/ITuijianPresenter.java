/*
 * Declares the single request for fetching image entries of a given type.
 */
package com.minezo.yonghu.core.mine.presenter;

public interface ITuijianPresenter {
   void getImgList(String type);
}
