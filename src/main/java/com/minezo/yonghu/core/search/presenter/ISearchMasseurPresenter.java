/*
 * Presenter contract, implemented by SearchMasseurPresenterCompl, that turns an address and an
 * item into a search request.
 */
package com.minezo.yonghu.core.search.presenter;

import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;

public interface ISearchMasseurPresenter {
    void getSearchMasseur(AddressInfo addressInfo, HomeDataInfo item);
}
