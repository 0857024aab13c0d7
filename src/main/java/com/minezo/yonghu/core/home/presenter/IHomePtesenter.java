/*
 * Contract for the home presenter: one request for home-page data by address.
 */
package com.minezo.yonghu.core.home.presenter;

import com.minezo.yonghu.model.AddressInfo;

public interface IHomePtesenter  {
    void requestBanner(AddressInfo info);
}
