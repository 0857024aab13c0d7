/*
 * Shows a searchable list of masseurs inside the base recycler list fragment. The address from the
 * arguments feeds getMap, which builds the base search request with an empty keyword plus location
 * fields. The search button passes a keyword-only map to update. Results come back through
 * onLoadData, which replaces the list and shows an empty-view message when nothing matched. When
 * the account is logged in, the presenter's project request is sent once at start and again each
 * time the search box is cleared. onGetMasseurList also replaces the rows and shows the header's
 * nearby section only for a non-empty list.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ServiceMasseurAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.presenter.MinePresenterCompl;
import com.minezo.yonghu.core.mine.view.IMainView;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 技师搜索列表
 */
@Deprecated
public class MasseurSearchFragment extends BaseRecyclerListFragment<MasseurInfo> implements IMainView {
    /**
     * Read from the "AddressInfo" argument in onCreate; stays null without arguments, and then
     * getMap sends no address or location fields.
     */
    AddressInfo addressInfo;
    /**
     * Section in the search header; it is hidden on creation and after every search result, and
     * shown only by onGetMasseurList with a non-empty list.
     */
    LinearLayout masseur_search_zuijin_ll;
    /**
     * Built lazily by getAdapter over the masseurList object that exists at that moment.
     */
    ServiceMasseurAdapter adapter;

    /**
     * Reassigned, not refilled, by onLoadData and onGetMasseurList; new rows reach the adapter
     * through reloadData.
     */
    List<MasseurInfo> masseurList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            addressInfo = getArguments().getParcelable("AddressInfo");
        }
    }
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {       return null;    }
    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ServiceMasseurAdapter(masseurList);
        }
        return adapter;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public TreeMap<String, String> getMap() {
        // Progress turns on when the request map is built; onLoadData and onError turn it off.
        onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Jsselect");
        map.put("method", "search");
        // Starts empty; a typed keyword is supplied later through setMasseurName.
        map.put("keyword", "");
        if (addressInfo != null) {
            map.put("address_id", addressInfo.getId());
            map.put("city_id", addressInfo.getCityId());
            map.put("city_name", addressInfo.getCityName());
            // Appending "" turns the coordinates into Strings, because the map only holds String
            // values.
            map.put("l_lat", addressInfo.getLat() + "");
            map.put("l_lng", addressInfo.getLng() + "");
        }
        return map;
    }

    @Override
    public View getHeaderView() {        return null;    }

    @Override
    public View getFooterView() {       return null;    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated with no parent and installed with setTopView; the search field, button and
        // nearby section are all looked up in this view.
        View topView = LayoutInflater.from(activity).inflate(R.layout.ms_search, null);
        setTopView(topView);
        EditText editText = getView(R.id.vst_search_et, topView);
        TextView btn_search = getView(R.id.vst_search_btn_tv, topView);
        masseur_search_zuijin_ll = getView(R.id.masseur_search_zuijin_ll, topView);
        masseur_search_zuijin_ll.setVisibility(View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only when the box becomes empty, as when the user clears it, and only for a
                // logged-in account; each time it builds a new presenter with this fragment as its
                // view.
                if (TextUtils.isEmpty(s)){
                    if (AccountInfo.getInstance().isLogin(activity)) {
                        MinePresenterCompl presenter = new MinePresenterCompl(MasseurSearchFragment.this);
                        presenter.getProjectList("2");
                    }
                }
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed, so blank input is sent as an empty keyword.
                setMasseurName(editText.getText().toString().trim());
            }
        });
        // Same request as the cleared-text path, sent once when the view is set up.
        if (AccountInfo.getInstance().isLogin(activity)) {
            MinePresenterCompl presenter = new MinePresenterCompl(this);
            presenter.getProjectList("2");
        }
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter handed to the listener at the clicked position;
                // a collect point is logged before the detail screen opens.
                MasseurInfo info = (MasseurInfo)adapter.getItem(position);
                collectPoint("V_Master_detail", "2");
                GoUtils.GoMasseurDetailActivity(activity,info);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading is also disabled in onError, so both paths leave the adapter in the same state.
        disableLoading(adapter);
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {
        onShowProgress(false);
        // Any search result hides the nearby section, even one that onGetMasseurList showed.
        masseur_search_zuijin_ll.setVisibility(View.GONE);
        masseurList.clear();
        // The "list" field of the response is parsed into a fresh list that takes the place of the
        // cleared one.
        masseurList = MasseurInfo.fillList(JSON.parseArray(jsonObject.getString("list")));
        reloadData(isRefresh, masseurList);
        // Only an empty parse result shows the empty view; a non-empty one was already shown by
        // reloadData.
        if (ListUtils.isEmpty(masseurList)){
            onEmptyView(R.drawable.common_list_empty,"哎呀，没有找到相关技师,换个名字试试吧");
        }
    }

    @Override
    public void onError(int httpStatus, String errorMessage) {
        super.onError(httpStatus, errorMessage);
        onShowProgress(false);
        showToast(errorMessage);
        disableLoading(adapter);
    }

    /**
     * The map holds only the keyword; the base class's update decides how it joins the request.
     */
    public void setMasseurName(String name){
        TreeMap<String, String> map = new TreeMap<>();
        map.put("keyword", name);
        update(map);
    }
    @Override
    public void onGetBannerList(List<HomeDataInfo> datas) {

    }

    @Override
    public void onGetMasseurList(List<MasseurInfo> datas) {
        this.masseurList.clear();
        this.masseurList = datas;
        // Shown only when the section exists and datas has items; otherwise it is hidden.
        if (masseur_search_zuijin_ll != null && !ListUtils.isEmpty(datas)) {
            masseur_search_zuijin_ll.setVisibility(View.VISIBLE);
        } else {
            masseur_search_zuijin_ll.setVisibility(View.GONE);
        }
        // Always passed as a refresh, so the new rows replace the list rather than being appended.
        reloadData(true, masseurList);
    }

    @Override
    public void onGetProjectList(List<ProjectInfo> projectInfoList) {

    }
}
