/*
 * Callback through which a view receives the loaded list of addresses.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AddressInfo;

import java.util.List;

public interface IMallAddressView extends IBaseView {

    void onGetAddressList(List<AddressInfo> infoList);

}
