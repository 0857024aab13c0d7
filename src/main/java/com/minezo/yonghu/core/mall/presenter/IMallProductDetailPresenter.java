/*
 * Product contract that loads detail, loads a chosen spec (optionally showing the add popup) and
 * checks a product by id.
 */
package com.minezo.yonghu.core.mall.presenter;

import com.minezo.yonghu.model.MallProductInfo;

public interface IMallProductDetailPresenter {
    void getMallProductDetail(MallProductInfo productInfo);

    void getMallProductSpec(MallProductInfo productInfo, String specId, boolean isShowAddPop);

    void checkMallProduct(String pid);
}
