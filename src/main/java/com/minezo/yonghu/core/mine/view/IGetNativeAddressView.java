/*
 * Receives address lists, and an address resolved from a latitude and longitude together with a
 * list of related AddressInfo entries.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public interface IGetNativeAddressView extends IBaseView {

    void onGetAddressList(ArrayList<AddressInfo> addressInfoList);

    void onGetAddressInfoByLatLng(AddressInfo addressInfo, List<AddressInfo> list);

}
