/*
 * Single-callback contract that hands one chosen AddressInfo to the listener.
 */
package com.minezo.yonghu.core.mine.interfaces;

import com.minezo.yonghu.model.AddressInfo;

/**
 * 说明：选择地址回调
 */
public interface AddressSelectListener {
    void onAddressSelectListener(AddressInfo address);
}
