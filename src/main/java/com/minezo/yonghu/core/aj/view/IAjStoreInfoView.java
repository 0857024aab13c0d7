/*
 * Callbacks for store screens: a store list, one store's info, and result messages after binding a
 * device or wifi, deleting a store or posting data.
 */
package com.minezo.yonghu.core.aj.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AjStoreInfo;

import java.util.ArrayList;

public interface IAjStoreInfoView extends IBaseView {
    void onGetStoreList(ArrayList<AjStoreInfo> info);

    void onGetStoreInfo(AjStoreInfo info);

    void onBindDevice(String msg);

    void onDelStore(String msg);

    void onBindWifi(String msg);

    void onPostData(String msg);

}
