/*
 * Shows a city picker. On create, it posts a getCities request, turns the returned list into
 * CityInfo objects, stores them in AddressDb and displays them in an ExpandableListView through
 * CityAdapter. Tapping a child posts setCity for the chosen city without waiting for a reply,
 * returns that CityInfo as the activity result and closes. The city is looked up in the list
 * stored in AddressDb, so that list must keep the same order as the adapter's data.
 */
package com.minezo.yonghu.core.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.common.adapter.CityAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 城市列表
 */
public class CityListActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {


	@BindView(R.id.city_sel_lv)
	ExpandableListView city_sel_lv;
	
	CityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		// Binding after setContentView lets city_sel_lv be found in the layout; init() relies on
		// that field being set.
		ButterKnife.bind(activity);

		setTitle("城市列表");
		initGoBack();

		// The list is filled only after this request succeeds; until then the view has no adapter.
		getCityData();

	}

	private void init(List<CityInfo> dataList) {
		adapter = new CityAdapter(activity, dataList, null);
		city_sel_lv.setAdapter(adapter);

		// 设置子项的点击监听
		city_sel_lv.setOnChildClickListener(this);
		// 去掉默认的组箭头标识
		city_sel_lv.setGroupIndicator(null);

		// 设置一个默认展开 项，写在adapter set之后，否则会报错
		city_sel_lv.expandGroup(0);
	}

	/**
	 * 获取数据
	 */
	private void getCityData() {
		showProgress();
		TreeMap<String, String> params = new TreeMap<>();
		params.put("method", "getCities");
		params.put("module", "City");

		params.putAll(NetUtils.getPostPublicMapParameter());

		// Caller is built from params before the caller key is added. It therefore sees method,
		// module and the public parameters, but not itself.
		Caller caller = new Caller(activity, params);
		params.put("caller", JSON.toJSONString(caller));
		RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {

			@Override
			public void onSuccess(MyHttpInfo myHttpInfo) {
				hideProgress();
				// The list is filled only when status is 1 and data is non-null. Any other reply
				// just hides the progress indicator and leaves the screen empty.
				if (myHttpInfo.getStatus() == 1) {
					if (myHttpInfo.getData() != null) {
						JSONArray ja = myHttpInfo.getData().getJSONArray("list");
						LogUtils.i("citylist", ja.toString());
						List<CityInfo> list = new ArrayList<>();
						CityInfo info = null;
						// Each JSON object becomes one CityInfo through fillThis, in the server's
						// order, and later child positions index into that order.
						for (int i = 0; i < ja.size(); i++) {
							info = new CityInfo();
							info.fillThis(ja.getJSONObject(i));
							list.add(info);
						}
						// Cached so that selectCitys can look the city up by position after this
						// callback has returned.
						AddressDb.setCityList(list);
						init(list);
					}
				}
			}

			@Override
			public void onFailure(Exception ex, String errMsg, int statusCode) {
				// On failure the stack trace is only printed; no list or message is shown.
				hideProgress();
				ex.printStackTrace();
			}
		});
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		selectCitys(childPosition);
		return false;
	}
	
	/**
	 * 選擇城市
	 * @param position
	 */
	public void selectCitys(int position){
		// The setCity request runs without waiting, and its callbacks are empty. The result is set
		// and the activity closes whether or not the server accepts the city.
		setCity(AddressDb.getCityList().get(position).getCityId());
		setResult(AddressDb.getCityList().get(position));
		finish();
	}
	
	private void setResult(CityInfo info){
		Intent mIntent = new Intent();
		// CityInfo must be Serializable or Parcelable to match a putExtra overload. The calling
		// screen receives it under the key "CityInfo" together with RESULT_OK.
		mIntent.putExtra("CityInfo", info);
		setResult(RESULT_OK, mIntent);
	}

	/**
	 * 设置用户城市定位
	 */
	private void setCity(String cityId){
		TreeMap<String, String> params = new TreeMap<>();
		params.put("module", "City");
		params.put("method", "setCity");
		params.put("city_id", cityId);
		params.putAll(NetUtils.getPostPublicMapParameter());
		Caller caller = new Caller(activity, params);
		params.put("caller", JSON.toJSONString(caller));

		RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {

			@Override
			public void onFailure(Exception ex, String errMsg, int statusCode) {
			}

			@Override
			public void onSuccess(MyHttpInfo t) {
			}
		});
	}
}
