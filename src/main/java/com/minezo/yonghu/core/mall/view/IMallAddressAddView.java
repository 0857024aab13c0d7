/*
 * Callbacks through which a view learns that an address was saved or deleted.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AddressInfo;

public interface IMallAddressAddView extends IBaseView {

    void onSubmitAddress(AddressInfo itemInfo);

    void onDelAddress();

}
