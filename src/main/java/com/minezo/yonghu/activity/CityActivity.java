/*
 * Lets the user pick a city from the server's city list, with the device's current city shown as
 * group 0 of an expandable list. The adapter starts from the city list cached in the AccountInfo
 * singleton, and the server is queried only when that cache is empty. A location callback fills in
 * the current city and refreshes the adapter. A child tap stores the chosen city in AccountInfo
 * and sends it to the server with setCity. It then either restarts the main screen, when the
 * "ChangeCity" extra is true, or returns the city as the activity result.
 */
package com.minezo.yonghu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.CityAdapter;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LocationUtilsCallBack;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CityActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {
    @BindView(R.id.city_sel_lv)
    ExpandableListView city_sel_lv;

    CityAdapter adapter;
    private LocationUtils locInstance;
    private CityInfo localCityInfo;
    /**
     * Read from the "ChangeCity" extra in init, and decides in both selection paths whether to
     * restart the main screen or return a result.
     */
    private boolean changeCity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.bind(activity);

        init();
        // The list is fetched only when the cached one is empty. After a fetch the adapter is
        // refreshed with the new list.
        if (ListUtils.isEmpty(AccountInfo.getInstance().getCityList())) {
            getCityData();
        }

        locInstance = new LocationUtils();
        locInstance.setCallBack(new LocationUtilsCallBack() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Only a fix with a non-empty city name counts. Location is stopped on the first
                // such fix, so the adapter is normally refreshed once.
                if (bdLocation != null && bdLocation.getCity() != null && bdLocation.getCity().length() != 0) {
                    locInstance.stopLocation();
                    AccountInfo.getInstance().setCityStr(activity, bdLocation.getCity());
                    localCityInfo = new CityInfo();
                    localCityInfo.setCityName(bdLocation.getCity());
                    // Passes the located city with the current cached list, then expands both
                    // groups so the located city and the full list are shown together.
                    adapter.setList(AccountInfo.getInstance().getCityList(),localCityInfo);
                    adapter.notifyDataSetChanged();
                    city_sel_lv.expandGroup(0);
                    city_sel_lv.expandGroup(1);
                }
            }
        });
        locInstance.startLocation(activity);
    }

    private void init() {
        setTitle("城市列表");
        initGoBack();
        initStatusBar(true);
        changeCity = getIntent().getBooleanExtra("ChangeCity", false);
        // Built from the cached list, which may still be empty, with no located city; getCityData
        // or the location callback fills it in later.
        adapter = new CityAdapter(activity, AccountInfo.getInstance().getCityList(),null);
        city_sel_lv.setAdapter(adapter);
        city_sel_lv.setOnChildClickListener(this);
        city_sel_lv.setGroupIndicator(null);
        city_sel_lv.expandGroup(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops location updates whenever the screen is no longer visible.
        locInstance.stopLocation();
    }

    private void getCityData() {
        showProgress();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "getCities");
        params.put("module", "City");
        // The shared public parameters are merged before the Caller is built, and "caller" is
        // added only afterwards, so the Caller sees every parameter except itself. The same order
        // is used in setCity.
        params.putAll(NetUtils.getPostPublicMapParameter());
        Caller caller = new Caller(activity, params);
        params.put("caller", JSON.toJSONString(caller));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo jsonInfo) {
                hideProgress();
                // Anything other than status 1 with non-null data leaves the list unchanged; the
                // progress indicator is hidden in every case.
                if (jsonInfo.getStatus() == 1 && jsonInfo.getData() != null) {
                    JSONArray jsonArray = jsonInfo.getData().getJSONArray("list");
                    LogUtils.i("citylist", jsonArray.toString());
                    List<CityInfo> infoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        CityInfo info = new CityInfo();
                        info.fillThis(jsonArray.getJSONObject(i));
                        infoList.add(info);
                    }

                    // Storing the list in AccountInfo means later visits find a non-empty cache
                    // and skip this request.
                    AccountInfo.getInstance().setCityList(infoList);
                    adapter.setList(AccountInfo.getInstance().getCityList(), localCityInfo);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                hideProgress();
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // Group 0 is the located city. Before any location fix, localCityInfo is null and a tap
        // there falls through to selectCitys, which uses childPosition as an index into the cached
        // list; for example, child 0 selects the first cached city.
        if (groupPosition == 0) {
            if (localCityInfo != null) {
                // A null result means the located city is not in service, so a toast is shown and
                // the screen stays open.
                CityInfo cityInfo = AccountInfo.getInstance().checkCityAvailable(localCityInfo.getCityName());
                if (cityInfo != null) {
                    AccountInfo.getInstance().setSelCity(cityInfo);
                    setCity(cityInfo.getCityId());
                    if (changeCity) {
                        GoUtils.GoMainActivity(activity, 0);
                        activity.finish();
                    } else {
                        setResult(cityInfo);
                        finish();
                    }
                } else {
                    ToastUtils.show(activity, "当前城市未开通！");
                }
            }else {
                selectCitys(childPosition);
            }
        } else {
            selectCitys(childPosition);
        }
        // Returns false in every path.
        return false;
    }

    public void selectCitys(int childPosition){
        // childPosition is used directly as an index into the cached list, so the adapter's child
        // order must match that list's order.
        CityInfo cityInfo = AccountInfo.getInstance().getCityList().get(childPosition);
        AccountInfo.getInstance().setSelCity(cityInfo);
        setCity(cityInfo.getCityId());
        if (changeCity){
            GoUtils.GoMainActivity(activity, 0);
            activity.finish();
        } else {
            // Looks up the same list element again as the result payload.
            setResult(AccountInfo.getInstance().getCityList().get(childPosition));
            finish();
        }
    }

    private void setResult(CityInfo info) {
        Intent intent = new Intent();
        // Callers read the chosen city from the "CityInfo" extra when the result is RESULT_OK.
        intent.putExtra("CityInfo", info);
        setResult(Activity.RESULT_OK, intent);
    }

    // 修改用户当前城市
    private void setCity(String cityId) {
        // Both callbacks are empty, so the server update does not affect the outcome: the local
        // selection is already stored in AccountInfo, and the screen closes without waiting for
        // the reply.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "City");
        map.put("method", "setCity");
        map.put("city_id", cityId);
        map.putAll(NetUtils.getPostPublicMapParameter());
        Caller caller = new Caller(activity, map);
        map.put("caller", JSON.toJSONString(caller));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo jsonInfo) {
            }

            @Override
            public void onFailure(Exception e, String s) {
            }
        });
    }
}
