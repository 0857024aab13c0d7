/*
 * Declares one call fetching service project data from an address, project id and HomeDataInfo.
 */
package com.minezo.yonghu.core.Home.presenter;

import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;

public interface IServiceProjectPresenter {
    void getServiceProject(AddressInfo address, String projectId, HomeDataInfo form);
}
