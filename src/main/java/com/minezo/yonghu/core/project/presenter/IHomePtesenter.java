/*
 * Contract with one call, requestBanner, taking an address.
 */
package com.minezo.yonghu.core.project.presenter;

import com.minezo.yonghu.model.AddressInfo;

public interface IHomePtesenter {

    void requestBanner(AddressInfo info);

}
