/*
 * Receives the loaded list of saved addresses as an ArrayList of AddressInfo.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AddressInfo;

import java.util.ArrayList;

public interface IGetAddressView extends IBaseView {

    void onGetAddressList(ArrayList<AddressInfo> addressInfoList);
}
