/*
 * Callbacks for masseur data: a list of masseurs, a notice carrying no data, and new-customer
 * region details.
 */
package com.minezo.yonghu.core.Home.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.FirstPageNewCustomerInfo;
import com.minezo.yonghu.model.MasseurInfo;

import java.util.ArrayList;

public interface IFirstPageMasseurView extends IBaseView{

	public void onGetFirstPageMasseur(ArrayList<MasseurInfo> list_masseur);
	public void onGetNewRegion();
	public void onGetFirstPageNewRegion(FirstPageNewCustomerInfo info);
}
