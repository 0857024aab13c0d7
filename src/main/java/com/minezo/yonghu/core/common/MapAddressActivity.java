/*
 * Lets the user pick an address by keyword search within a chosen city and hands the chosen item
 * back to the calling screen. Each edit of the address field clears the list and, if the text is
 * non-empty, queries one of two backends: NativeAddressViewPresenterCompl or Baidu PoiSearch.
 * Which backend is used is decided once in onCreate. Results are filtered against areaList, the
 * area names of the current city, and shown through MapAddressAdapter. Tapping the city label
 * loads a city list into a popup grid, and picking a city updates curCityInfo, reloads areaList
 * and reruns the current search.
 */
package com.minezo.yonghu.core.common;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.presenter.CityListPresenterCompl;
import com.minezo.yonghu.core.base.view.ICityListView;
import com.minezo.yonghu.core.common.adapter.MapAddressAdapter;
import com.minezo.yonghu.core.mine.presenter.NativeAddressViewPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetNativeAddressView;
import com.minezo.yonghu.core.project.adapter.CustomTagAdapter;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;
import per.goweii.anylayer.popup.PopupLayer;
import per.goweii.anylayer.utils.AnimatorHelper;

/**
 * Serves as its own presenter callback target: ICityListView delivers city and area lists,
 * IGetNativeAddressView delivers native search results, and onClick handles only the city label.
 */
public class MapAddressActivity extends BaseMVPActivity implements View.OnClickListener, ICityListView, IGetNativeAddressView {
	private RecyclerView loc_list;
	private MapAddressAdapter adapter;
	PoiSearch mSearch;
	private TextView mah_city_tv;
	private EditText mah_address_et;
	CityInfo curCityInfo;
	CityListPresenterCompl cityListPresenterCompl;
	List<CityInfo> cityList = new ArrayList<>();
	/**
	 * Filled asynchronously by getNextArea and replaced with an empty list on every city change,
	 * so filtering between the switch and the next onGetAreaList runs against no area names.
	 */
	List<String> areaList = new ArrayList<>();
	BDLocation bDLocation;
	NativeAddressViewPresenterCompl nativeAddressViewPresenterCompl;
	/**
	 * Fixed in onCreate; when true, mSearch is never created, so the Baidu branch in searchAddress
	 * and the cleanup in onDestroy are skipped.
	 */
	boolean useNative = false;

	/**
	 * 需要传入当前城市
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra or a blank city name falls back to the city looked up by name, so later
		// code can usually rely on curCityInfo being set.
		curCityInfo = getIntent().getParcelableExtra("CityInfo");
		if (curCityInfo == null || TextUtils.isEmpty(curCityInfo.getCityName())) {
			curCityInfo = CommonUtils.getCityInfo("北京");
		}
		// Must come before setListData, because creating the adapter attaches it to loc_list,
		// which initView looks up.
		initView();
		setListData(null);
		// 选择是否使用原生
		useNative = "1".equals(MyDb.select("loc_use_native")) || CommonUtils.isHuaWei();
		if (MyApplication.DEVELOPER_DEBUG_MODE) {
			String aa = "是否使用原生 " + useNative;
			LogUtils.e(aa);
			RequestDb.insert(aa);
		}
		if (useNative) {
			if (nativeAddressViewPresenterCompl == null) {
				nativeAddressViewPresenterCompl = new NativeAddressViewPresenterCompl(this);
			}
		} else {
			configBaiduUtils();
		}
		mah_address_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(final Editable s) {
				// Runs on every edit with no delay, so each keystroke starts a new request, and
				// any result that arrives replaces the list.
				searchAddress(s.toString());
			}
		});
	}

	private void searchAddress(CharSequence s) {
		if (adapter == null) {
			initListData(null);
		}
		// Clears the previous results before querying, so stale entries are not shown while
		// waiting; for empty text the list simply stays cleared and no request is sent.
		adapter.setNewData(null);
		adapter.notifyDataSetChanged();
		if (s.length() > 0) {
			String cityInfoStr;
			if (curCityInfo != null && !TextUtils.isEmpty(curCityInfo.getCityName())) {
				cityInfoStr = curCityInfo.getCityName();
			} else {
				cityInfoStr = "北京";
			}
			if (useNative) {
				if (nativeAddressViewPresenterCompl == null) {
					nativeAddressViewPresenterCompl = new NativeAddressViewPresenterCompl(MapAddressActivity.this);
				}
				nativeAddressViewPresenterCompl.getPoiList(cityInfoStr, s.toString(), 20);
			} else {
				if (mSearch != null) {
					// Results arrive asynchronously in GetPoiSearchResult.onGetPoiResult rather
					// than here.
					mSearch.searchInCity((new PoiCitySearchOption())
							// 设置检索城市
							.city(cityInfoStr)
							// 关键字
							.keyword(s.toString()));
				}
			}
		}
	}

	private void initView() {
		setContentView(mInflater.inflate(R.layout.activity_location, null));
		setTitle("选择地址");
		initGoBack();
		loc_list = (RecyclerView) getView(R.id.loc_list);
		mah_address_et = (EditText) getView(R.id.mah_address_et);
		mah_city_tv = (TextView) getView(R.id.mah_city_tv);
		mah_city_tv.setOnClickListener(this);
		if (curCityInfo != null && !TextUtils.isEmpty(curCityInfo.getCityName())) {
			mah_city_tv.setText(curCityInfo.getCityName());
			if (cityListPresenterCompl == null) {
				cityListPresenterCompl = new CityListPresenterCompl(this);
			}
			// Loads the area names for the initial city up front so the first search results have
			// something to be filtered against.
			cityListPresenterCompl.getNextArea(curCityInfo.getCityId());
		}
		initPopView();
	}

	/**
	 * 弹出城市的popView
	 */
	private void initPopView() {
		// One-time hint: the flag is written before the popup is shown, so it appears only while
		// the stored key is empty, regardless of how it is dismissed.
		String cacheCityPop = MyDb.select("db_cache_address_city_pop");
		if (!TextUtils.isEmpty(cacheCityPop)) { // 不为空表示以前弹过了
			LogUtils.e("已经弹过pop 了。。");
			return;
		}
		MyDb.insert("db_cache_address_city_pop", "1");
		View cityPopView = LayoutInflater.from(activity).inflate(R.layout.popup_location_city, null);
		AnyLayer.popup(findViewById(R.id.mah_city_tv)).align(PopupLayer.Align.Direction.VERTICAL,
				PopupLayer.Align.Horizontal.CENTER, PopupLayer.Align.Vertical.BELOW, true)
				.outsideInterceptTouchEvent(false)
				.outsideTouchedToDismiss(true)
				.contentView(cityPopView)
				.contentAnimator(new Layer.AnimatorCreator() {
					@Override
					public Animator createInAnimator(View target) {
						return AnimatorHelper.createTopInAnim(target);
					}

					@Override
					public Animator createOutAnimator(View target) {
						return AnimatorHelper.createTopOutAnim(target);
					}
				})
				.show();
	}

	@Override
	public void onGetCityList(final List<CityInfo> list) {
		// Each tag is marked selected only when its city id equals the current one; with no
		// current city, every tag is unselected.
		cityList = list;
		View popView = LayoutInflater.from(activity).inflate(R.layout.pop_firstpage_tab, null);
		LinearLayout pft_main_ll = (LinearLayout) popView.findViewById(R.id.pft_main_ll);
		pft_main_ll.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		final RecyclerView pop_recycler_rv = (RecyclerView) popView.findViewById(R.id.pft_recycler_rv);
		List<DataInfo> cityInfos = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			CityInfo cityInfo = list.get(i);
			boolean isSelectedCity = true;
			if (curCityInfo == null || !cityInfo.getCityId().equals(curCityInfo.getCityId())) {
				isSelectedCity = false;
			}
			cityInfos.add(new DataInfo(cityInfo.getCityId(), cityInfo.getCityName(), isSelectedCity));
		}
		// Four columns per row; the popup is anchored below the address field and dims the
		// background.
		pop_recycler_rv.setLayoutManager(new GridLayoutManager(activity, 4));
		CustomTagAdapter customTagAdapter = new CustomTagAdapter(cityInfos, 2);
		pop_recycler_rv.setAdapter(customTagAdapter);
		customTagAdapter.notifyDataSetChanged();
		final DialogLayer dialog = new PopupLayer(mah_address_et)
				.align(PopupLayer.Align.Direction.VERTICAL, PopupLayer.Align.Horizontal.TO_PARENT_LEFT,
						PopupLayer.Align.Vertical.BELOW, true)
				.outsideInterceptTouchEvent(true)
				.outsideTouchedToDismiss(true)
				.backgroundDimDefault()
				.contentView(popView);
		dialog.show();

		pop_recycler_rv.addOnItemTouchListener(new OnItemChildClickListener() {
			@Override
			public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Order matters: the label and curCityInfo change first, so the rerun search below
				// uses the new city name, and areaList is emptied before new areas are requested.
				dialog.dismiss(true);
				CityInfo cityInfo = list.get(position);
				curCityInfo = cityInfo;
				mah_city_tv.setText(curCityInfo.getCityName());
				cityListPresenterCompl.setCity(curCityInfo.getCityId());
				areaList = new ArrayList<>();
				cityListPresenterCompl.getNextArea(curCityInfo.getCityId());
				// Only non-blank text is searched again; the trimmed value is what is sent, unlike
				// the untrimmed text sent from the text watcher.
				if (!TextUtils.isEmpty(mah_address_et.getText().toString().trim())) {
					searchAddress(mah_address_et.getText().toString().trim());
				}
			}
		});
	}

	@Override
	public void onGetAreaList(List<String> list) {
		areaList = list;
	}

	@Override
	public void onGetAddressList(ArrayList<AddressInfo> addressInfos) {
		// Keeps an entry only when LocationUtils.checkAddressUsable accepts it, given its own
		// cityName and the current areaList; if none pass, setListData shows the empty view.
		ArrayList<AddressInfo> addressInfosFinal = new ArrayList<>();
		boolean isDealWithOk;
		for (int i = 0; i < addressInfos.size(); i++) {
			isDealWithOk = LocationUtils.checkAddressUsable(addressInfos.get(i), addressInfos.get(i).cityName, areaList);
			if (isDealWithOk) {
				addressInfosFinal.add(addressInfos.get(i));
			}
		}
		setListData(addressInfosFinal);
	}

	@Override
	public void onGetAddressInfoByLatLng(AddressInfo addressInfo, List<AddressInfo> poiList) {
	}

	/**
	 * 配置百度相关的
	 */
	private void configBaiduUtils() {
		mSearch = PoiSearch.newInstance();
		mSearch.setOnGetPoiSearchResultListener(new GetPoiSearchResult());
		setListData(null);
	}

	/**
	 * Creates the adapter on first use, otherwise swaps in the new data; for null or empty data a
	 * freshly inflated empty view with the search hint is attached before the refresh.
	 */
	public void setListData(List<AddressInfo> data) {
		if (adapter == null) {
			initListData(data);
		} else {
			adapter.setNewData(data);
		}
		if (ListUtils.isEmpty(data)) {
			View emptyView = LayoutInflater.from(activity).inflate(R.layout.common_list_empty_img, null);
			ImageView list_empty_iv = (ImageView) getView(R.id.list_empty_iv, emptyView);
			list_empty_iv.setImageResource(R.drawable.amf_empty);
			TextView list_empty_tv = (TextView) getView(R.id.list_empty_tv, emptyView);
			list_empty_tv.setText("找不到地址？\n请尝试只输入小区、写字楼或者大厦名");
			adapter.setEmptyView(emptyView);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Besides building the adapter, registers the item tap listener that returns the selection, so
	 * the list is only interactive after this has run.
	 */
	public void initListData(List<AddressInfo> data) {
		adapter = new MapAddressAdapter(data);
		loc_list.setLayoutManager(new LinearLayoutManager(activity));
		loc_list.setAdapter(adapter);
		loc_list.addOnItemTouchListener(onAddressItemTouch());
	}

	/**
	 * 地址被点击了
	 *
	 * @return
	 */
	public OnItemClickListener onAddressItemTouch() {
		return new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The tapped item is returned to the caller under the "AddressInfo" key with
				// RESULT_OK, and the screen closes.
				AddressInfo addressInfo = (AddressInfo) adapter.getItem(position);
				Intent resultIntent = new Intent();
				resultIntent.putExtra("AddressInfo", addressInfo);
				activity.setResult(RESULT_OK, resultIntent);
				activity.finish();
			}
		};
	}

	@Override
	protected void onDestroy() {
		// mSearch exists only in Baidu mode; the null check covers the native path.
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mah_city_tv:
				if (cityListPresenterCompl == null) {
					cityListPresenterCompl = new CityListPresenterCompl(this);
				}
				// The progress indicator is shown here, before the city list request, and
				// onGetCityList then builds and shows the picker popup.
				onShowProgress(true);
				cityListPresenterCompl.getCityList();
				break;
		}
	}

	class GetPoiSearchResult implements OnGetPoiSearchResultListener {
		public void onGetPoiDetailResult(PoiDetailSearchResult result) {
		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

		}

		public void onGetPoiResult(PoiResult result) {
			// On any error the result is only logged, so the list stays as searchAddress left it,
			// already cleared.
			if (result.error == SearchResult.ERRORNO.NO_ERROR) { // 成功
				// Converts the raw POIs using bDLocation, the current city and areaList, then
				// displays whatever the conversion returns.
				List<AddressInfo> addressInfos = LocationUtils.dealWithPoiList(result.getAllPoi(), bDLocation, curCityInfo, areaList);
				setListData(addressInfos);
			} else {
				LogUtils.e("百度POI搜索报错 " + result.error);
			}
		}

		public void onGetPoiDetailResult(PoiDetailResult result) {
		}
	}

}
