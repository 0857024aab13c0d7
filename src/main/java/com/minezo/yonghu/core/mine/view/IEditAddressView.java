/*
 * Callbacks that get the server's msg after a delete or a set-default request.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AddressInfo;

public interface IEditAddressView extends IBaseView {

    void onDeleteAddress(AddressInfo info, String msg);

    void onSetDefaultAddress(String msg);
}
