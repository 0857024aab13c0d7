package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AddressInfo;

/**
 * Reports the result of a distance check for an address.
 */
public interface ICheckDistanceView extends IBaseView {
    /**
     * Receives the checked address together with the result code.
     */
    void onCheckDistanceResult6(int code, AddressInfo address);
}
