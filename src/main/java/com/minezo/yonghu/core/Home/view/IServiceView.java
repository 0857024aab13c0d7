/*
 * ServicePresenterCompl calls this once per parsed response; lists a type does not supply arrive
 * empty, recuperate_only defaults to a fixed label and cart_number to 0.
 */
package com.minezo.yonghu.core.Home.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.HomeDataInfo;

import java.util.List;

public interface IServiceView extends IBaseView{

	public void onServiceCategory(List<DataInfo> list_category, List<DataInfo> list_type, List<DataInfo> list_rank,
			List<DataInfo> list_distance, List<DataInfo> list_sort, String recuperate_only, List<HomeDataInfo> mBannerList, int cart_number);
}
