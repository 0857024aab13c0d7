/*
 * Single callback through which a view receives a further batch of masseurs.
 */
package com.minezo.yonghu.core.Home.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.MasseurInfo;

import java.util.List;

public interface IServiceMasseurListView extends IBaseView{

	public void onLoadMoreMasseur(List<MasseurInfo> list_masseur);
}
