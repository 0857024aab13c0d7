/*
 * Declares a paged, filtered and sorted MasseurInfo list request keyed by an AddressInfo.
 */
package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.model.AddressInfo;

public interface IMasseurListPresenter {

    public void getMasseurList(AddressInfo addressInfo, int start, String regulaterType, String rank, String sort);

}
