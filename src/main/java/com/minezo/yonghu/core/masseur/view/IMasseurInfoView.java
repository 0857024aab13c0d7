/*
 * View contract built on IBaseObjectView for MasseurInfo, with success and error callbacks that
 * each carry a message, an id and a position.
 */
package com.minezo.yonghu.core.masseur.view;

import com.minezo.yonghu.core.base.view.IBaseObjectView;
import com.minezo.yonghu.model.MasseurInfo;

public interface IMasseurInfoView extends IBaseObjectView<MasseurInfo> {

    public void onGetCouponSuccess(String s, int id, int position);

    public void onGetCouponError(String s, int id, int position);

}
