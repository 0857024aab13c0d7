/*
 * Filled by ServiceProjectPresenterCompl with projects, sub-categories, and whether the city is
 * open, which is true when the response omits it.
 */
package com.minezo.yonghu.core.Home.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.ProjectInfo;

import java.util.ArrayList;

public interface IServiceProjectView extends IBaseView{

	public void onGetServiceProject(ArrayList<ProjectInfo> list_project, ArrayList<HomeDataInfo> list_category,
			boolean is_city_open);
}
