/*
 * Single-method callback interface whose notification passes no arguments or result.
 */
package com.minezo.yonghu.core.search.interfaces;

public interface ChangeAddressListener {
    void onChangeAddressListener();
}
