/*
 * Callback through which the quick masseur picker reports a newly chosen address.
 */
package com.minezo.yonghu.core.masseur.interfaces;

import com.minezo.yonghu.model.AddressInfo;

public interface OnFastMasseurChangeAddressListener {
    /**
     * 快捷选技师->地址变化了
     * @param info
     */
    void onAddressChange(AddressInfo info);
}
