/*
 * Contract for shop lookups and edits. Note that postData takes longitude before latitude.
 */
package com.minezo.yonghu.core.aj.presenter;

import com.minezo.yonghu.model.AjShopInfo;

public interface IAjShopInfoPresenter {
    void getShopBasicInfo(String shopId);

    void getShopInfo(String storeId);

    void postData(AjShopInfo ajStoreInfo, double lng, double lat);

    void postSparkData(String count, String shopId);
}
