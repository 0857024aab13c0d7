/*
 * Callbacks for adding addresses: the saved AddressInfo, a message overload that does nothing by
 * default, and a deletion result.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AddressInfo;

public interface IAddAddressView extends IBaseView {

    void onAddAddress(AddressInfo addressInfo);

    default void onAddAddress(String msg) {
    }

    void onDelAddress(String id, String customerId);
}
