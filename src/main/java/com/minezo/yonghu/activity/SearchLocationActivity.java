/*
 * Lets the user search for a service address by keyword within a city and returns the chosen place
 * to the caller. Typing in the search box, or tapping the search icon, starts an asynchronous POI
 * search in the city passed in the CityInfo extra, or in a fixed default city when none was
 * passed. Results arrive in GetPoiSearchResult, are filtered and converted into AddressInfo items
 * in the shared poiList, and are shown through setListData. Tapping a row sends that AddressInfo
 * back with RESULT_OK and closes the screen.
 */
package com.minezo.yonghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.AddressAdapter;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView search_lv;
    private EditText search_et;
    private ImageView search_tv;
    private AddressAdapter adapter;
    /**
     * Optional; when it is null, every search falls back to the hard-coded default city name.
     */
    CityInfo cityInfo;

    /**
     * Reused across searches: each successful result clears and refills this same list, and the
     * adapter is handed this instance.
     */
    List<AddressInfo> poiList = new ArrayList<>();

    /**
     * Created in initSearchLoc and released in onDestroy.
     */
    PoiSearch mSearch = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.masseursearch_layout);

        // Read before any search can start, because searches only begin after initSearchLoc has
        // attached the text watcher.
        if (getIntent().hasExtra("CityInfo")) {
            cityInfo = getIntent().getParcelableExtra("CityInfo");
        }
        init();
        // Must run after init, because it attaches the watcher to search_et, which init looks up.
        initSearchLoc();
    }

    private void init() {
        search_lv = (ListView) getView(R.id.masseursearch_lv);
        search_et = (EditText) getView(R.id.masseursearch_search_et);
        search_tv = (ImageView) getView(R.id.masseursearch_search_tv);

        initStatusBar(true);
        search_tv.setOnClickListener(this);
        search_lv.setOnItemClickListener(this);
        search_et.setHint("请输入服务地址");
        setTitle("地址搜索");
        initGoBack();
    }

    private void initSearchLoc() {
        mSearch = PoiSearch.newInstance();

        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs a search on every edit and asks for up to 30 results from the first page.
                // Responses arrive asynchronously, so the successful response handled last decides
                // what the list shows.
                mSearch.searchInCity(new PoiCitySearchOption()
                        .city(cityInfo != null ? cityInfo.getCityName() : "北京")
                        .keyword(s.toString())
                        .pageNum(0)
                        .pageCapacity(30));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The typing search and the button search both deliver their results to this one listener.
        mSearch.setOnGetPoiSearchResultListener(new GetPoiSearchResult());
    }


    /**
     * Turns a successful POI search into list rows. Any other error code leaves the current list
     * and view unchanged.
     */
    class GetPoiSearchResult implements OnGetPoiSearchResultListener {
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                poiList.clear();
                for (PoiInfo info : poiResult.getAllPoi()) {
                    // Places rejected by LocationUtils.isTruePoiAddress are dropped, so the list
                    // can hold fewer rows than the page size.
                    if (!LocationUtils.isTruePoiAddress(info)) {
                        continue;
                    }
                    AddressInfo add = new AddressInfo();
                    add.setLocation(info.address);
                    add.setTitle(info.name);
                    add.setCityName(info.city);
                    // When there is no location, the coordinates stay at whatever AddressInfo
                    // holds by default.
                    if (info.location != null) {
                        add.setLat(info.location.latitude);
                        add.setLng(info.location.longitude);
                    }
                    poiList.add(add);
                }
                setListData(poiList);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }


    /**
     * Builds the adapter on the first call and afterwards swaps in the new list. The adapter is
     * set on the ListView again each time before the redraw is requested.
     */
    public void setListData(List<AddressInfo> list) {
        if (adapter == null) {
            adapter = new AddressAdapter(list, activity);
        } else {
            adapter.setList(list);
        }
        search_lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.masseursearch_search_tv:
                // A blank or whitespace-only query only shows a toast and sends no request.
                if (search_et != null && TextUtils.isEmpty(search_et.getText().toString().trim())) {
                    ToastUtils.show(activity, "请输入要服务的地址");
                    return;
                }
                if (mSearch != null && search_et != null) {
                    // Unlike the typing search, this search trims the keyword and asks for 20
                    // results instead of 30.
                    mSearch.searchInCity(new PoiCitySearchOption()
                            // 当前城市关键字搜索
                            .city(cityInfo != null ? cityInfo.getCityName() : "北京")
                            .keyword(search_et.getText().toString().trim())
                            .pageNum(0)
                            .pageCapacity(20));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter holding AddressInfo items, which is what setListData
        // supplies.
        Object object = parent.getAdapter().getItem(position);
        AddressInfo addressinfo = (AddressInfo) object;
        Intent mIntent = new Intent();
        mIntent.putExtra("AddressInfo", addressinfo);
        // The caller receives the chosen place under the AddressInfo extra.
        activity.setResult(RESULT_OK, mIntent);
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the search instance created in initSearchLoc.
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }

}
