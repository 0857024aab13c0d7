/*
 * Callbacks for a cart view, covering clear, edit, delete and submit, plus a submit error carrying
 * a message.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.MallCarInfo;

import java.util.ArrayList;

public interface IMallCarView extends IBaseView {

    void onClearCar();

    void onEditCar(MallCarInfo info);

    void onDelCar();

    /**
     * Carries the same order fields that submitBuy sends, plus the cart item list.
     */
    void onSubmitCar(String cart_id, String product_json, ArrayList<MallCarInfo> list, float credit, float productPrice, float freightPrice, String addressId, boolean isReal, String remark);

    void onSubmitCarError(String message);


}
