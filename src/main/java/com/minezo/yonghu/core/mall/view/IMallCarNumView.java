/*
 * Callback delivering a cart item count together with an ids string.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IMallCarNumView extends IBaseView {

    void onGetCarNum(int carNum, String carIds);

}
