/*
 * Callback methods that deliver loaded home-screen data to the view: four separate lists of
 * NoticeInfo and one address string, on top of IBaseView.
 */
package com.minezo.yonghu.core.home.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

public interface IHomeFragmentView extends IBaseView {

    void onBannerResult(List<NoticeInfo> noticeList);

    void onNoticeResult(List<NoticeInfo> noticeList);

    void onNearResult(ArrayList<NoticeInfo> nearList);

    void onGridResult(List<NoticeInfo> noticeList);

    void onGetOneKeyAddres(String addressStr);
}
