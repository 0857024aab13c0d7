/*
 * Lists recharge tiers and starts a recharge for the one the user taps. getMap supplies the
 * request parameters, and onLoadData replaces the contents of resultList with each response; the
 * adapter from getAdapter is built over that same list. A tap records the tier in
 * curRechargeItemInfo. If the tier needs an address, the user either picks one through an activity
 * started with request code 13002, handled in onActivityResult, or declines. Either way the flow
 * ends in goReacharge with an address attached.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.adapter.RechargeAdapter2;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment2;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.RechargeItemInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 充值档位界面
 */
public class RechargeItemFragment extends BaseRecyclerListFragment2<RechargeItemInfo> {
    /**
     * Passed to the adapter in getAdapter. It is cleared and refilled in place on each load and
     * never reassigned.
     */
    List<RechargeItemInfo> resultList = new ArrayList<>();
    /**
     * Tier the user last tapped. It must still be set when the address result comes back, because
     * onActivityResult writes the chosen address into it.
     */
    RechargeItemInfo curRechargeItemInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        update(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // Request parameters for the tier list. A TreeMap keeps the keys sorted, so iteration
        // yields method before module.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("method", "cardList");
        treeMap.put("module", "UserAccount");
        return treeMap;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        return new RechargeAdapter2(resultList);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing happens unless isLogin(105) returns true. The tier is read from the
                // adapter by position only after that check passes.
                if (isLogin(105)) {
                    curRechargeItemInfo = (RechargeItemInfo) adapter.getItem(position);
                    if (curRechargeItemInfo.isNeedAddress()) {
                        AlertDialogUtils.showMsgDialog(activity, "提示", "该充值档位有礼品赠送,需要您选择收货人信息",
                                "选地址", "不需要",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        GoUtils.GoAddressListActivityForResult(activity, 13002);
                                    }
                                }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining sets a fresh empty AddressInfo, so an address chosen
                                // on an earlier tap of the same tier is not carried into this
                                // recharge.
                                curRechargeItemInfo.setAddressInfo(new AddressInfo());
                                goReacharge();
                            }
                        });
                    } else {
                        // Tiers without a gift also get an empty AddressInfo. As a result, every
                        // recharge started here passes a non-null address object.
                        curRechargeItemInfo.setAddressInfo(new AddressInfo());
                        goReacharge();
                    }
                }
            }
        };
    }

    /**
     * Requires curRechargeItemInfo to be set. Every caller in this class sets its address just
     * before calling.
     */
    public void goReacharge() {
        GoUtils.GoOnlineRecharge2Activity(activity, curRechargeItemInfo);
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        // No load-more listener is supplied. onLoadData clears the list on every response, so the
        // whole tier list has to arrive in one reply.
        return null;
    }

    @Override
    public void onLoadData(JSONObject jo, boolean isRefresh) {
        // Each entry of the "list" array becomes a RechargeItemInfo through fillThis, in server
        // order. The list is cleared first so a refresh does not duplicate tiers.
        JSONArray ja = jo.getJSONArray("list");
        resultList.clear();
        for (int i = 0; i < ja.size(); i++) {
            RechargeItemInfo rechargeItemInfo = new RechargeItemInfo();
            rechargeItemInfo.fillThis(ja.getJSONObject(i));
            resultList.add(rechargeItemInfo);
        }
        reloadData(isRefresh, resultList);
    }

    @Override
    public void onError(int what, String msg) {
        showToast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 13002 is handled here. An address that is null or
        // fails isValid starts no recharge. The base class still receives every result afterwards.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 13002:
                    AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                    if (addressInfo!= null && addressInfo.isValid()) {
                        curRechargeItemInfo.setAddressInfo(addressInfo);
                        goReacharge();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }
}
