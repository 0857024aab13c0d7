/*
 * Callbacks for a product view: detail loaded, spec chosen with a product_regulater_id and multi
 * flag, and a collection check result.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.MallProductInfo;

public interface IMallProductView extends IBaseView {

    void onGetMallProductDetial(MallProductInfo info);

    void onGetProductSpec(MallProductInfo info,String product_regulater_id,boolean isMult);

    void onCheckProduct(boolean isCollected,String mallId,String state);

}
