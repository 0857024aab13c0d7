/*
 * Callbacks through which a presenter hands the home-page fragment its data. Only the first
 * onHomeData is abstract. The two older overloads default to doing nothing, so implementers need
 * override only the first.
 */
package com.minezo.yonghu.core.Home.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.FirstPageImageTextInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreTemaiInfo;

import java.util.ArrayList;
import java.util.List;

public interface IFirstPageFragmentView extends IBaseView{

	/**
	 * The one method every implementer must supply; all home-page content arrives together in this
	 * single call.
	 */
	public void onHomeData(ArrayList<HomeDataInfo> viewPagerList, ArrayList<HomeDataInfo> homeTypeList,
			FirstPageImageTextInfo titleBanner,ArrayList<HomeDataInfo> officeList, ArrayList<HomeDataInfo> listBanner,
			ArrayList<HomeDataInfo> homePageBanner, ArrayList<ProjectInfo> list_project, boolean should_show_city_update,
			boolean is_show_order_notify,int cart_number, boolean is_banner_vip);

	/**
	 * Older forms of the home data call; the presenter no longer makes them.
	 */
	default void onHomeData(List<HomeDataInfo> bannerList, List<HomeDataInfo> navigationList, List<HomeDataInfo> imageText, StoreTemaiInfo temaiInfo, List<HomeDataInfo> capsuleList,
			List<HomeDataInfo> categoryList, List<HomeDataInfo> searchList, boolean hasNew, OrderInfo orderInfo, boolean servicePack, boolean masseurPack) {
	}

	/**
	 * Also a no-op by default; it differs from the previous overload only by the trailing
	 * isAvailable flag.
	 */
	default void onHomeData(List<HomeDataInfo> bannerList, List<HomeDataInfo> navigationList, List<HomeDataInfo> imageText, StoreTemaiInfo temaiInfo, List<HomeDataInfo> capsuleList,
			List<HomeDataInfo> categoryList, List<HomeDataInfo> searchList, boolean hasUnread, OrderInfo masseurGoOrder, boolean hasStore, boolean hasMasseur, boolean isAvailable) {
	}
}
