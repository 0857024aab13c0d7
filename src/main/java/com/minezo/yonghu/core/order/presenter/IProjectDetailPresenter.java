/*
 * Declares two requests: project details from a project, an address, a masseur id and two flags,
 * and recommended projects by city, customer phone, coupon and area.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ProjectInfo;

public interface IProjectDetailPresenter {

    void getProjectDetail(ProjectInfo curProjInfo, AddressInfo curAddressInfo, String targetMasseurId, boolean isLastTime, boolean fastOrder);

    void getRecommendProject(String cityId,String customerPhone, String couponId, String area);
}
