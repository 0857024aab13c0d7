/*
 * Lists combos for a city taken from the user's chosen address and lets the user change that
 * address from a header. getMap sends the address's city id, or a fixed default when the address
 * is not available, along with a first-page window. Refresh, load-more, the refresh and login
 * events, and a returned address all re-fetch the list. The address is first read from AddressDb
 * in getHeaderView and later replaced by the address screen's result. onLoadData switches between
 * an empty-state layout and a footer depending on whether the adapter holds any combos.
 */
package com.minezo.yonghu.core.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.core.project.adapter.ComboAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

public class ComboListFragment extends BaseRecyclerListFragment<ComboInfo> implements IBaseView {

    ComboAdapter comboAdapter;
    TextView location;
    AddressInfo addressInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getCommonRecyclerview().setBackgroundColor(CommonUtils.getColor(R.color.color_e74435));
        // Initial fetch of the combo list using the parameters from getMap.
        update(URL_COMBO_LIST, null);
    }

    private void setLocationText() {
        // Either piece may still be missing: the header may not be built yet, or no address may be
        // stored.
        if (location != null && addressInfo != null) {
            location.setText(addressInfo.getShowAddress());
        }
    }

    @Override
    public void onError(int status, String msg) {
        super.onError(status, msg);
        showToast(msg);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    /**
     * Also loads the stored address for the current user's uid, so addressInfo is set when the
     * header is built, not earlier.
     */
    @Override
    public View getHeaderView() {
        View headView = LayoutInflater.from(activity).inflate(R.layout.header_combo, null);
        location = (TextView) getView(R.id.hcombo_location_tv, headView);
        addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not-logged-in users are stopped here; isLogin decides what they see.
                if (!isLogin(0)) {
                    return;
                }
                String addressId = "";
                AddressInfo address = addressInfo;
                // a complete address is passed by id only
                if (addressInfo != null && addressInfo.isFullAddress()) {
                    addressId = addressInfo.getId();
                    address = null;
                }
                // The request code must match the case in onActivityResult for the picked address
                // to be applied.
                GoUtils.GoAddressListActivityForResult(activity, 14006, address, addressId);
            }
        });
        setLocationText();
        return headView;
    }

    @Override
    public View getFooterView() {
        return LayoutInflater.from(activity).inflate(R.layout.footer_combo, null);
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        // Pull-to-refresh and load-more both reuse the same combo list endpoint.
        return () -> updateCommon(URL_COMBO_LIST);
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return () -> loadMoreCommon(URL_COMBO_LIST);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ComboInfo comboInfo = (ComboInfo) baseQuickAdapter.getItem(i);
                // Sold-out combos are rejected before the login check, so even logged-out users
                // get only the toast.
                if (comboInfo.isSaleOut()) {
                    showToast("该套餐已售罄，无法购买");
                    return;
                }
                if (!isLogin(0)) {
                    return;
                }
                GoUtils.GoComboInfoActivity(activity, comboInfo.getId());

            }
        };
    }

    @Override
    public void onLoadData(JSONObject data, boolean isRefresh) {
        // The share link is forwarded as an "event_combo_share" event only when it is present and
        // non-empty.
        if (data.containsKey("share_url")) {
            String shareUrl = data.getString("share_url");
            if (!TextUtils.isEmpty(shareUrl)) {
                postEvent(shareUrl, "event_combo_share");
            }
        }
        JSONArray jsonArray = data.getJSONArray("list");
        List<ComboInfo> comboInfoList = ComboInfo.fillList(jsonArray);
        reloadData(isRefresh, comboInfoList);
        // The check uses the adapter's total contents after reloadData, not just the batch just
        // loaded.
        if (getAdapter().getData().size() == 0) {
            FrameLayout emptyView = (FrameLayout) getAdapter().getEmptyView();
            if (emptyView != null) {
                // The empty view's old children are removed and its height is fixed at 400dp
                // before the new empty state is installed.
                emptyView.removeAllViews();
                ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                layoutParams.height = ConvertUtil.dp2px(activity, 400);
                emptyView.setLayoutParams(layoutParams);
            }
            // Footers are removed so the footer does not appear under the empty state.
            getAdapter().removeAllFooterView();
            setEmptyView(getAdapter(), " ", R.drawable.fc_footer);
            getAdapter().notifyDataSetChanged();
        } else {
            // The footer is added only when none is present, so repeated loads never stack
            // duplicate footers.
            if (getAdapter().getFooterLayoutCount() == 0) {
                getAdapter().addFooterView(getFooterView());
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (comboAdapter == null) {
            comboAdapter = new ComboAdapter(null);
        }
        return comboAdapter;
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        // For example, with no available address the request becomes city_id=2, start=1, total=20.
        if (CommonUtils.isAvailableAddress(addressInfo)) {
            treeMap.put("city_id", addressInfo.getCityId());
        } else {
            treeMap.put("city_id", "2");
        }
        treeMap.put("start", "1");
        treeMap.put("total", "20");
        return treeMap;
    }

    @Subscriber(tag = "event_combo_refresh")
    private void refreshCombo(String data) {
        updateCommon(URL_COMBO_LIST);
    }

    @Subscriber(tag = "event_login_success")
    private void onLogin(String url) {
        updateCommon(URL_COMBO_LIST);
        LogUtils.e("登录后,刷新套餐列表");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 14006:
                    AddressInfo curAddress = data.getParcelableExtra("AddressInfo");
                    // Results that are null or fail isValid() are ignored, leaving the current
                    // address and list unchanged.
                    if (curAddress != null && curAddress.isValid()) {
                        //获取完整地址,对地址进行过滤,显示出来
                        addressInfo = curAddress;
                        setLocationText();
                        updateCommon(URL_COMBO_LIST);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
