/*
 * Shows the signed-in user's saved addresses and lets them add or edit addresses, either from the
 * profile area or as a picker that reports the chosen address back. Launch arguments set the mode,
 * the request parameters and an optional current address, and each resume reloads the list. Add
 * and edit screens are opened for a result; when they return, the list reloads and the listener
 * may be told about the changed address. In picker mode, tapping a row hands it to the listener
 * unless it is flagged as out of service.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.adapter.AddressListAdapter;
import com.minezo.yonghu.core.mine.interfaces.AddressSelectListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 地址列表
 * 1-个人中心、2-选择地址
 */
public class AddressListFragment extends BaseRecyclerListFragment<AddressInfo> {

    /**
     * false 个人中心，true 选择地址
     */
    boolean isSelect = false;

    /**
     * 选择地址返回监听
     */
    AddressSelectListener addressSelectListener;

    /**
     * Booking context read from the arguments; getMap sends these as request parameters, and each
     * stays empty when its argument is absent.
     */
    private String projectId = "";
    private String regulaterId = "";
    private String comboId = "";
    private String comboOrderId ="";
    private String comboPlanProId = "";
    private String beginTime = "";
    /**
     * Id of the address currently chosen; onLoadData marks the matching row selected, and edits to
     * that address are reported back.
     */
    private String addressId = "";
    /**
     * Address passed in by the caller. It may be null or partial, and it decides whether the add
     * screen opens prefilled.
     */
    private AddressInfo addressInfo= null;


    /**
     * Must be set before picker mode or the add and edit flows run, since every path that reports
     * an address calls it without a null check.
     */
    public void setAddressSelectListener(AddressSelectListener addressSelectListener) {
        this.addressSelectListener = addressSelectListener;
    }

    /**
     * Starts empty and backs the adapter from getAdapter; onLoadData replaces it with each parsed
     * response.
     */
    List<AddressInfo> addressList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The arguments are read before super.onViewCreated, so these fields are already set when
        // the base class's setup runs.
        isSelect = getArguments().getBoolean("isSelect",false);
        projectId = getArguments().getString("projectId","");
        regulaterId = getArguments().getString("regulaterId","");
        comboId = getArguments().getString("comboId", "");
        comboOrderId = getArguments().getString("comboOrderId", "");
        comboPlanProId = getArguments().getString("comboPlanProId", "");
        beginTime = getArguments().getString("beginTime", "");
        addressInfo = getArguments().getParcelable("AddressInfo");
        // addressId is overwritten only when the key exists, so a missing key leaves the empty
        // default and no row is marked selected.
        if (getArguments().containsKey("addressId")) {
            addressId = getArguments().getString("addressId", "");
        }
        super.onViewCreated(view, savedInstanceState);

        // The inflated add-address row is attached with setBottomView, not as a list header.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.footer_add_address, null);
        ((TextView) getView(R.id.faa_add_tv, headerView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountInfo.getInstance().isLogin(activity)) {
                    // A complete caller address opens a blank add form (null). A partial or null
                    // one is passed through, so a partial address prefills the form.
                    AddressInfo info = AddressListFragment.this.addressInfo != null && AddressListFragment.this.addressInfo.isFullAddress()
                            ? null : addressInfo;
                    GoUtils.GoAddAddressActivityForResult(activity, info, 12008);
                } else {
                    // When not signed in, request code 5123 is used; onActivityResult reloads the
                    // list when that request returns OK.
                    isLogin(5123);
                }
            }
        });
        setBottomView(headerView);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list stays current after returning from other screens; a
        // signed-out user gets the empty view.
        if (AccountInfo.getInstance().isLogin(activity)) {
            updateData();
        } else {
            onEmptyView(R.drawable.sdf_empty);
        }

    }
    private void updateData() {
        update(URL_ADDRESS_LIST, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 5123 is a finished sign-in, 12008 the add screen and 12009 the edit screen; results
            // other than RESULT_OK are ignored.
            if (requestCode == 5123) {
                updateData();
            } else if (requestCode == 12008) {
                if (data != null && data.hasExtra("AddressInfo")) {
                    AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                    // A newly added address is reported to the listener straight away, before the
                    // list reloads.
                    addressSelectListener.onAddressSelectListener(addressInfo);
                }
                updateData();
            } else if (requestCode == 12009) {
                // Edit results are reported only when this fragment has a current address, either
                // by addressId or by the passed-in address's id.
                if (!TextUtils.isEmpty(addressId) || (addressInfo != null && !TextUtils.isEmpty(addressInfo.getId()))) {
                    if (data != null && data.hasExtra("AddressInfo")) {
                        AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                        if (addressInfo != null) {
                            // The local addressInfo shadows the field, hence the qualified access
                            // below. Example: addressId "7" and edited id "7" is reported.
                            // addressId empty, passed-in id "9" and edited "9" is also reported.
                            // Edited "3" is not.
                            if (!addressId.equals(addressInfo.getId())) {
                                if (AddressListFragment.this.addressInfo != null && AddressListFragment.this.addressInfo.getId().equals(addressInfo.getId()))
                                    addressSelectListener.onAddressSelectListener(addressInfo);
                            } else {
                                addressSelectListener.onAddressSelectListener(addressInfo);
                            }
                        }
                    }
                }
                updateData();

            }
        }
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // The second adapter argument is fixed to true here, whatever the mode.
        return new AddressListAdapter(this.addressList, true);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("project_id", projectId);
        map.put("regulater_id", regulaterId);
        map.put("recuperate_plan_id", comboId);
        map.put("recuperate_order_id", comboOrderId);
        map.put("plan_pro_id", comboPlanProId);
        map.put("begin_time", beginTime);
        return map;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                updateData();
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        // Returning null here disables paging, so only one request loads the list.
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            }

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                AddressInfo addressInfo = (AddressInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iam_edit_iv: //编辑
                        // Editing uses request code 12009, so the edit result goes through the id
                        // checks in onActivityResult.
                        GoUtils.GoAddAddressActivityForResult(activity, (AddressInfo) adapter.getItem(position), 12009);
                        break;
                    case R.id.iam_main_ll: //选择地址
                        // In profile mode a row tap does nothing; only picker mode reports the
                        // address.
                        if (isSelect) {
                            if (addressInfo.isOutOfService()) {
                                showToast("所选地址超出服务范围");
                                return;
                            }
                            addressSelectListener.onAddressSelectListener(addressInfo);
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onLoadData(JSONObject object, boolean isRefresh) {
        // The response's "list" array replaces the whole list on each load.
        this.addressList = AddressInfo.getAddressList(object.getJSONArray("list"));
        // Selection flags are rewritten only when an addressId was given; otherwise the parsed
        // values are left untouched.
        if (!TextUtils.isEmpty(addressId)) {
            for (int i = 0; i < addressList.size(); i++) {
                addressList.get(i).setSelected(addressList.get(i).getId().equals(addressId));
            }
        }
        reloadData(isRefresh, addressList);
        // The empty view gets a retry action that runs updateData again.
        if (getDataSize() == 0) {
            onEmptyView(R.drawable.sdf_empty, v -> updateData());
        }

    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        showToast(msg);

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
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
