/*
 * Lists the projects one coupon can be used on, loaded for the coupon ID and the city of the
 * home-page address, with usable projects first and unusable ones after a divider row. Tapping a
 * project checks the home-page city against the project's cities; on a match it opens the project
 * masseur list for a coupon order, otherwise it offers to pick an address. The picked address
 * returns through onActivityResult with request code 5300, is saved as the home-page address when
 * usable, and the same masseur list then opens. curProjectInfo carries the tapped project across
 * that round trip, and a subscriber refreshes header and list when the home-page address changes.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseMultilRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseMultiRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.adapter.CouponProjectMultilAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

/*
 * 优惠券可用项目列表
 * */
public class CouponProjectListFragment extends BaseMultiRecyclerListFragment<ProjectInfo> {

    /**
     * Header views: the location line shows the home-page address, and the text line is shown once
     * data loads.
     */
    TextView hcp_location_tv, hcp_text_tv;
    CouponProjectMultilAdapter adapter;
    /**
     * Stays "" until onViewCreated reads the argument, and is sent as user_coupon_id on every
     * request.
     */
    String couponId = "";//优惠券ID

    /**
     * Stores the coupon ID in the fragment arguments, which Android keeps when it re-creates the
     * fragment.
     */
    public static CouponProjectListFragment newInstance(String couponId) {
        CouponProjectListFragment fragment = new CouponProjectListFragment();
        Bundle args = new Bundle();
        args.putString("couponId", couponId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the fragment to be built through newInstance, since getArguments() is null when no
        // arguments were set.
        couponId = getArguments().getString("couponId");
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_coupon_project, null);
        hcp_location_tv = (TextView) getView(R.id.hcp_location_tv, headerView);
        hcp_text_tv = (TextView) getView(R.id.hcp_text_tv, headerView);
        // The header goes in through setTopView, while getHeaderView returns null.
        setTopView(headerView);
        AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        hcp_location_tv.setText(firstPageAddress.getShowAddress());

        refreshList();
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    private void refreshList() {
        // Passes no extra map, so the request parameters are the ones getMap builds.
        update(URL_COUPON_PROJECT_LIST, null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        showProgress(false);
        AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_coupon_id", couponId);
        // City name and ID are read again on each request, so a home-page address changed through
        // the event subscriber reaches the next load.
        map.put("city_name", firstPageAddress.getCityName());
        map.put("city_id", firstPageAddress.getCityId());
        return map;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public MyBaseMultilRecyclerAdapter<ProjectInfo> getAdapter() {
        // Built lazily once, so every call returns the same adapter instance.
        if (adapter == null) {
            adapter = new CouponProjectMultilAdapter(null);
        }
        return adapter;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> refreshList();
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        // No paging: the whole list arrives in one response.
        return null;
    }

    /**
     * Set on each tap and read later by the dialog callback and by onActivityResult, so it must
     * outlive the tap.
     */
    ProjectInfo curProjectInfo = null;

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkDoubleClick()) return;
                curProjectInfo = (ProjectInfo) adapter.getItem(position);
                AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                boolean isFilter = false;
                // Example: with city IDs ["10","12"] and home city ID "12", the match is found at
                // a = 1. With no home city ID but a city name, each pass compares the city
                // description to that name instead. If both are empty, or the project has no city
                // IDs, the loop finds nothing and isFilter stays false.
                for (int a = 0; a < curProjectInfo.getCityIds().size(); a++) {
                    if (!TextUtils.isEmpty(firstPageAddress.getCityId())) {
                        if(curProjectInfo.getCityIds().get(a).equals(firstPageAddress.getCityId())){
                            isFilter = true;break;
                        }
                    } else if (!TextUtils.isEmpty(firstPageAddress.getCityName())) {
                        if (curProjectInfo.getCitysDes().equals(firstPageAddress.getCityName())) {
                            isFilter = true;break;
                        }
                    }
                }
                // A match marks the order as a project order paid with a coupon before opening the
                // masseur list.
                if (isFilter) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setOrderProject(curProjectInfo);
                    orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                    orderInfo.setCouponOrder(true);
                    GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
                } else {
                    AlertDialogUtils.showMsgDialog(activity, "提示", "当前定位未上架项目，请选择" + curProjectInfo.getCitysDes() + "地址后预约", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String defaultAddressId = "";
                            AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                            // A complete home-page address is passed only by its ID and the object
                            // is set to null. A partial one is passed as the object with an empty
                            // ID.
                            if (firstPageAddress != null) {
                                if (firstPageAddress.isFullAddress()) {
                                    defaultAddressId = firstPageAddress.getId();
                                    firstPageAddress = null;
                                }
                            }
                            // Request code 5300 must match the check in onActivityResult.
                            GoUtils.GoAddressListActivityForResult(activity, 5300,
                                    curProjectInfo.getProjectId(), "", "", "", defaultAddressId, "", firstPageAddress, "");
                        }
                    });
                }
            }
        };
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {
        // "list" holds usable projects and "not_list" holds projects not offered at the current
        // address.
        ArrayList<ProjectInfo> list1 = ProjectInfo.fillList(jsonObject.getJSONArray("list"));
        List<ProjectInfo> list2 = ProjectInfo.fillList(jsonObject.getJSONArray("not_list"));

        String cityLimitDesc = BaseModel.json2String(jsonObject, "city_limit_desc");
        String expireWhereDesc = BaseModel.json2String(jsonObject, "expire_where_des");//过期提示

        // When both lists are empty, the dialog offers a way to the home page and the method
        // returns before reloadData. The list and the header text line then stay unchanged.
        if (ListUtils.isEmpty(list1) && ListUtils.isEmpty(list2)) {
            AlertDialogUtils.showMsgDialog(activity, "提示", "暂无可用项目，可联系平台查询", "去首页", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GoUtils.GoMainActivity(activity, 0);
                }
            }, null);
            return;
        }
        List<ProjectInfo> list = new ArrayList<>();
        if (!ListUtils.isEmpty(list1)) {
            list.addAll(list1);
        }

        if (!ListUtils.isEmpty(list2)) {
            //不可用项目
            ProjectInfo disabledProject = new ProjectInfo();
            disabledProject.setProjectName("当前地址未上架项目，请选择对应城市地址下单");
            disabledProject.setItemType(2);
            list.add(disabledProject);

            for(int a=0;a<list2.size();a++){
                list2.get(a).setItemType(3);
            }
            list.addAll(list2);
        }

        hcp_text_tv.setVisibility(View.VISIBLE);
        // Example: "expires in 7 days" and "city A only" give "expires in 7 days | city A only".
        hcp_text_tv.setText(expireWhereDesc + " | " + cityLimitDesc);

        reloadData(isRefresh, list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the address picker started with 5300 is handled, and data
        // is used without a null check.
        if (resultCode == Activity.RESULT_OK && requestCode == 5300) {
            AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
            if (addressInfo != null) {
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setOrderProject(curProjectInfo);
                // An address that fails the availability check is not saved or attached, but the
                // masseur list still opens with the project alone.
                if (CommonUtils.isAvailableAddress(addressInfo)) {
                    //保存为首页地址
                    AddressDb.setFirstPageAddress(addressInfo, AccountInfo.getInstance().getUid(activity));
                    orderInfo.setAddress(addressInfo);
                }
                // This fragment's own subscriber below also receives the first event, so the
                // header and list reload for the new address.
                postEvent("event_update_first_page_list6");
                postEvent("event_update_service6");
                GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
            }
        }
    }

    /**
     * Called by tag through the event bus, so it depends on the fragment being registered with it.
     */
    @Subscriber(tag = "event_update_first_page_list6")
    private void projectMasseurList(String sParam) {
        AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        hcp_location_tv.setText(firstPageAddress.getShowAddress());
        refreshList();
    }


    @Override
    public void onError(int requestCode, String result) {
        super.onError(requestCode, result);
        showToast(result);
    }
}
