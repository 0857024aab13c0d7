/*
 * Shows the projects that can be added onto an existing order, with a search header that filters
 * the list locally. The order passed to newInstance seeds a fresh OrderInfo, and getMap uses that
 * OrderInfo's main order number to fetch the projects. onLoadData caches the full list in
 * projectList, which the search box filters without another request. Tapping a card's buy button
 * or body stores the chosen project in curOrderInfo before opening the reservation or detail
 * screen.
 */
package com.minezo.yonghu.core.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.store.adapter.HomePageProjectAdapter;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AddProjectListFragment extends BaseRecyclerListFragment<ProjectInfo> {

    /**
     * Full list from the last load; search results are always derived from it, never from the
     * adapter's current contents.
     */
    List<ProjectInfo> projectList;
    HomePageProjectAdapter addProjectAdapter;
    EditText hap_search_et;
    MasseurInfo masseurInfo;
    ProjectInfo selectProjectInfo;//选择的项目信息
    /**
     * Built in onCreate from the launching order rather than reused, so changes made here do not
     * touch the passed-in OrderInfo.
     */
    OrderInfo curOrderInfo;//选择师傅和地址的信息预约信息
    AddressInfo addressInfo;//向服务器要

    public static AddProjectListFragment newInstance(OrderInfo orderInfo) {
        AddProjectListFragment addProjectFragment = new AddProjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrderInfo", orderInfo);
        addProjectFragment.setArguments(bundle);
        return addProjectFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // curOrderInfo is built before super.onCreate is called. Only masseur, address and the
        // original order number are copied. The original's order number becomes this order's main
        // order number, and setAddOrder(true) marks it as an add-on.
        if (getArguments() != null && getArguments().containsKey("OrderInfo")) {
            OrderInfo orderInfo = getArguments().getParcelable("OrderInfo");
            curOrderInfo = new OrderInfo();
            curOrderInfo.setOrderMasseur(orderInfo.getOrderMasseur());
            curOrderInfo.setAddress(orderInfo.getAddress());
            curOrderInfo.setMainOrderNo(orderInfo.getOrderNo());
            curOrderInfo.setAddOrder(true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getCommonBgView().setFocusable(false);
        getCommonBgView().setFocusableInTouchMode(false);
        // FOCUS_AFTER_DESCENDANTS lets the header's search box take focus before the background
        // container does.
        getCommonBgView().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        enableLoading(getAdapter());
        // Starts the first request with the parameters from getMap.
        update(null);
    }

    /**
     * Inflates a new header on each call. onLoadData calls it after every successful load that
     * returns projects.
     */
    private View getTopView() {

        View headView = LayoutInflater.from(activity).inflate(R.layout.header_add_project, null);
        ImageView hap_clear_iv = (ImageView) getView(R.id.hap_clear_iv, headView);
        hap_search_et = (EditText) getView(R.id.hap_search_et, headView);
        // Tapping anywhere on the header focuses the search box and asks for the soft keyboard.
        headView.setOnClickListener(v -> {
            hap_search_et.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(hap_search_et, InputMethodManager.SHOW_IMPLICIT);
        });

        hap_clear_iv.setOnClickListener(v -> {
            // Clearing the text also fires afterTextChanged, whose empty branch hides this button
            // and reloads projectList as well.
            hap_search_et.setText("");
            reloadData(true, projectList);
        });

        hap_search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    hap_clear_iv.setVisibility(View.VISIBLE);
                    List<ProjectInfo> searchData = new ArrayList<>();
                    // Matching uses String.contains, so it is case-sensitive and substring-based.
                    // For example, with projects "Foot" and "Back", typing "oo" shows only "Foot".
                    for (ProjectInfo projectInfo : projectList) {
                        if (projectInfo.getProjectName().contains(hap_search_et.getText().toString())) {
                            searchData.add(projectInfo);
                        }
                    }
                    if (!ListUtils.isEmpty(searchData)) {
                        reloadData(true, searchData);
                    }
                    // With no match, the list is emptied only if it currently shows something. For
                    // example, typing "x" clears the list, and then typing "xy" triggers no
                    // reload.
                    if (ListUtils.isEmpty(searchData)) {
                        if (!ListUtils.isEmpty(addProjectAdapter.getData())) {
                            reloadData(true, searchData);
                        }
                    }
                } else {
                    hap_clear_iv.setVisibility(View.GONE);
                    reloadData(true, projectList);
                }
            }
        });
        return headView;
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Order");
        map.put("method", "getAddOrderProjects");
        // Depends on curOrderInfo having been built from the arguments in onCreate.
        map.put("order_no", curOrderInfo.getMainOrderNo());
        return map;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Both child-click branches first record the tapped item as the current selection.
                selectProjectInfo = (ProjectInfo) baseQuickAdapter.getItem(i);
                if (view.getId() == R.id.ihp6p_buy_tv) {
                    // Only projects that canAppointment() proceeds to booking. Otherwise a toast
                    // is shown and nothing opens.
                    if (selectProjectInfo.canAppointment()) {
                        goReservation();
                    } else {
                        showToast("已约满");
                    }
                } else if (view.getId() == R.id.ihp6p_main_cl) {
                    // Before opening the detail screen, the project is put into the shared order
                    // so that the screen receives the add-on order with the project attached.
                    curOrderInfo.setOrderProject(selectProjectInfo);
                    collectPointV6("V_Project_detail", "9", selectProjectInfo.getProjectId());
                    GoUtils.GoProjectDetailActivity(activity, curOrderInfo, 2);
                }
            }
        };
    }

    private void goReservation() {
        curOrderInfo.setOrderProject(selectProjectInfo);
        // The analytics event carries the project id, the masseur's uid and the marker "append",
        // so it relies on the masseur copied in onCreate.
        collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid(), "append");
        GoUtils.GoReservationActivity(activity, curOrderInfo);
    }

    @Override
    public void onLoadData(JSONObject data, boolean isRefresh) {
        // Replaces the cached full list on every load; any active search text is not reapplied to
        // the new list.
        projectList = ProjectInfo.fillList(JSON.parseArray(data.getString("list")));
        // Load-more is turned off after each load because the whole list arrives in one response.
        disableLoading(getAdapter());//关闭加载更多监听
        reloadData(isRefresh, projectList);
        onEmptyView("暂无数据");

        String orderDate = data.getString("begin_time");
        addressInfo = new AddressInfo(data.getJSONObject("addressDetail"));
        masseurInfo = new MasseurInfo(data.getJSONObject("regulater"));
        // Only the begin time is written back into the order. addressInfo and masseurInfo are kept
        // as fields but are not copied into curOrderInfo here.
        curOrderInfo.setBeginTime(orderDate);

        if (ListUtils.isEmpty(projectList)) {
            // The search header is shown only when there is something to search.
            setTopView(null);
        } else {
            setTopView(getTopView());
        }
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        showToast(message);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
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
    public MyBaseRecyclerAdapter getAdapter() {
        // Created lazily once. Later data goes through reloadData, not through this constructor
        // argument.
        if (addProjectAdapter == null) {
            addProjectAdapter = new HomePageProjectAdapter(projectList, 4,0);
        }
        return addProjectAdapter;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }
}
