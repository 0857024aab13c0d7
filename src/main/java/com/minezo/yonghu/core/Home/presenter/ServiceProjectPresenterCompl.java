/*
 * Requests the project list for a category at an address, optionally with a search word, and hands
 * the projects, sub-categories and city-open flag to the view. getServiceProjectMap is static and
 * builds only the address, category and search parameters. Public parameters and the caller
 * signature are appended afterwards. On success the map is rebuilt and combined with the URL to
 * key the cached category array, so other code can derive the same key from the same three inputs.
 */
package com.minezo.yonghu.core.Home.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.Home.view.IServiceProjectView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.TreeMap;

public class ServiceProjectPresenterCompl extends BasePresenterCompl<IServiceProjectView> implements IServiceProjectPresenter{

	public ServiceProjectPresenterCompl(IServiceProjectView iView) {
		super(iView);
	}

	@Override
	public void getServiceProject(final AddressInfo addressInfo, final String category, final HomeDataInfo clickInfo) {

		TreeMap<String, String> map = getServiceProjectMap(addressInfo, category, clickInfo);
		
		//公共参数
		map.putAll(iView.onCreatePublicParams());
		//签名
		map.put("caller", iView.onCreateCaller(map));
		
		RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_FS_PROJECT, map, new MyHttpRequestCallBack<MyHttpInfo>() {

			@Override
			public void onSuccess(MyHttpInfo data) {
				if(NetUtils.checkStatus(data, iView)){
					ArrayList<ProjectInfo> list_project = new ArrayList<>();
					ArrayList<HomeDataInfo> list_category = new ArrayList<>();

					// Missing list or category keys leave the matching list empty rather than
					// failing.
					if(data.getData().containsKey("list")){
						list_project = ProjectInfo.fillList(data.getData().getJSONArray("list"));
					}

					if(data.getData().containsKey("category")){
						list_category = HomeDataInfo.fillList(data.getData().getJSONArray("category"));
					}
					
					// A response without is_city_open counts as open; when present it is converted
					// with a default of 1.
					boolean is_city_open = true;//该城市是否开放
					if(data.getData().containsKey("is_city_open")){
						is_city_open = BaseModel.json2Int_Boolean(data.getData(), "is_city_open", 1);
					}
					
					iView.onGetServiceProject(list_project,list_category,is_city_open);
					
					// The category array is cached only when it is non-empty, and only after the
					// view has been notified; the key uses the URL plus the base map without
					// public parameters.
					if(!ListUtils.isEmpty(list_category)){
						CacheUtils.saveCache(CacheUtils.getRandomKey(UrlConfig.URL_FS_PROJECT,getServiceProjectMap(addressInfo, category, clickInfo)),
								data.getData().getJSONArray("category").toJSONString());
					}
				}
			}

			@Override
			public void onFailure(Exception e, String strMsg, int errorNo) {
				NetUtils.onError(iView, e, strMsg, errorNo);
			}
		});
	}


	/**
	 * Without a usable city address the city falls back to id "2" and the name 北京, with no
	 * coordinates or address_id.
	 */
	public static TreeMap<String, String> getServiceProjectMap(final AddressInfo addressInfo, String category,
															   final HomeDataInfo clickInfo){
		TreeMap<String, String> map = new TreeMap<String, String>();

		if (CommonUtils.isAvailableCityAddress(addressInfo)) {
			if (!TextUtils.isEmpty(addressInfo.getId())) {
				map.put("address_id", addressInfo.getId());
			}
			map.put("city_name", addressInfo.getCityName());
			map.put("city_id", addressInfo.getCityId());
			map.put("l_lat", "" + addressInfo.getLat());//纬度
			map.put("l_lng", "" + addressInfo.getLng());//经度
		}else {
			map.put("city_id", "2");
			map.put("city_name", "北京");
		}
		map.put("category_id", category);


		if (clickInfo != null) {
			// placeholder hint texts are sent as an empty search word
			String content = "";
			// clickInfo's title must be non-null here, since it is compared directly.
			if (clickInfo.getTitle().equals("请输入服务项目/技师/门店等") || clickInfo.getTitle().equals("搜项目/技师")) {
			} else {
				content = clickInfo.getTitle();
			}
			map.put("words", content);
			// words_type and search_statistics_id are sent even when the word itself is blanked.
			map.put("words_type", clickInfo.getSearchType());
			map.put("search_statistics_id", clickInfo.getStatisticsId());
		}
		return map;
	}
}
