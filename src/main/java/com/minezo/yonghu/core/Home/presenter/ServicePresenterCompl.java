/*
 * Builds a service-search request from the user's home-page address, sends it, and turns the
 * response into filter lists for the view. For type "2" it first shows a response cached in the
 * local database under a key derived from the request parameters, then refreshes over the network
 * and saves the new response under a key built the same way. getComplMap supplies the base
 * parameters for both the cache key and the request. parseJson chooses which arrays to read by
 * type, and each call ends in one onServiceCategory call. For type "2" the view can therefore
 * receive two calls: one from the cache and one from the network.
 */
package com.minezo.yonghu.core.Home.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.Home.view.IServiceView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ServicePresenterCompl extends BasePresenterCompl<IServiceView> implements IServicePresenter{

	public ServicePresenterCompl(IServiceView iView) {
		super(iView);
	}

	@Override
	public void getSelectionList(final String type) {
		// The map is read for the cache key before public parameters are added, so the key depends
		// only on address and type fields; parseJson rebuilds the same map when saving so lookup
		// and save keys match.
		TreeMap<String, String> complMap = getComplMap(type);

		if (type.equals("2")) {
			String random_key = CacheUtils.getRandomKey(complMap);
			String json = MyDb.select(random_key);
			if(!TextUtils.isEmpty(json)){
				LogUtils.e("商城读取缓存数据 " + random_key +" -value- " + json);
				// Cached data is parsed with is_cache true so it is shown but not written back to
				// the cache.
				parseJson(JSON.parseObject(json), type, true);
			}else{
				LogUtils.e("商城 没有缓存 " + random_key);
			}
		}

		// Public parameters and the caller signature are added only after the cache lookup, and
		// caller is computed last from the full map, so nothing may be put into the map after it.
		complMap.putAll(iView.onCreatePublicParams());
		complMap.put("caller", iView.onCreateCaller(complMap));
		RequestUtils.getInstance().sendHttpPost(complMap,new MyHttpRequestCallBack<MyHttpInfo>() {

			@Override
			public void onSuccess(MyHttpInfo listInfo) {
				// Responses that fail checkStatus are not parsed, so the view keeps whatever the
				// cache delivered.
				if(NetUtils.checkStatus(listInfo, iView)){
					parseJson(listInfo.getData(), type, false);
				}
			}

			@Override
			public void onFailure(Exception e, String strMsg, int errorNo) {
				NetUtils.onError(iView, e, strMsg, errorNo);
			}
		});
	}

	/**
	 * Address fields depend on the address: a usable city address sends address_id (if set), city
	 * name, city id and coordinates; an unusable but non-null one sends only city name and
	 * coordinates; a null address adds nothing beyond module, method and type.
	 */
	public TreeMap<String, String> getComplMap(final String type) {
		AddressInfo home_address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("module", "Project");
		map.put("method", "serviceSearch");
		map.put("type", type);

		if (CommonUtils.isAvailableCityAddress(home_address)) {
			if (!TextUtils.isEmpty(home_address.getId())) {
				map.put("address_id", home_address.getId());
			}
			map.put("city_name", home_address.getCityName());
			map.put("city_id", home_address.getCityId());
			// Coordinates are sent as their string form, e.g. a latitude of 39.9 becomes "39.9".
			map.put("l_lat", "" + home_address.getLat());//纬度
			map.put("l_lng", "" + home_address.getLng());//经度
		}else if(home_address != null){
			map.put("city_name", home_address.getCityName());
			map.put("l_lat", "" + home_address.getLat());//纬度
			map.put("l_lng", "" + home_address.getLng());//经度
		}
		return map;
	}

	/**
	 * Every list starts empty, recuperate_only starts as a fixed label and cart count as 0, so any
	 * type that does not fill a value, including an unrecognised type, still reaches the view with
	 * these defaults.
	 */
	private void parseJson(JSONObject object,String type,boolean is_cache) {
		List<DataInfo> list_category = new ArrayList<>();
		List<DataInfo> list_type = new ArrayList<>();
		List<DataInfo> list_rank = new ArrayList<>();
		List<DataInfo> list_distance = new ArrayList<>();
		List<DataInfo> list_sort = new ArrayList<>();
		ArrayList<HomeDataInfo> list_banner = new ArrayList<>();
		String recuperate_only = "仅看有套餐";
		int cart_nubmer = 0;


		//初始化搜索框
		if (object.containsKey("search")) {
			HomeDataInfo.fillSearchList(object.getJSONArray("search"));
		}

		if (type.equals("0")) {
			list_category = DataInfo.fillCategoryList(object.getJSONArray("category"));
			list_sort = DataInfo.fillCategoryList(object.getJSONArray("sort"));

			if (object.containsKey("recuperate_only")) {//仅看有套餐
				recuperate_only = object.getString("recuperate_only");
			}
		}else if (type.equals("1")) {
			list_type = DataInfo.fillCategoryList(object.getJSONArray("type"));
			list_rank = DataInfo.fillCategoryList(object.getJSONArray("rank"));
			list_sort = DataInfo.fillCategoryList(object.getJSONArray("sort"));
		}else if (type.equals("2")) {//商城
			if(!is_cache){
				// Only network results are saved; the key is rebuilt from the address current at
				// response time, so an address change between request and response stores the data
				// under the new address's key.
				CacheUtils.saveCache(CacheUtils.getRandomKey(getComplMap(type)), object.toJSONString());
			}
			list_category = DataInfo.fillCategoryList(object.getJSONArray("category"));
			list_banner = HomeDataInfo.fillList(object.getJSONArray("banner"));
			// A missing ysmall_cart_number leaves the cart count at 0.
			cart_nubmer = BaseModel.json2Int(object, "ysmall_cart_number", 0);
		}else if(type.equals("11")){
			list_category = DataInfo.fillCategoryList(object.getJSONArray("category"));
			list_distance = DataInfo.fillCategoryList(object.getJSONArray("distance"));
			list_sort = DataInfo.fillCategoryList(object.getJSONArray("sort"));
		}
		iView.onServiceCategory(list_category, list_type, list_rank, list_distance, list_sort,recuperate_only,list_banner,cart_nubmer);
	}

}
