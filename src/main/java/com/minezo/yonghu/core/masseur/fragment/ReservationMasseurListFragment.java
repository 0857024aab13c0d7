/*
 * Lets the user pick one masseur for a reservation from a list filtered by level. newInstance
 * packs the level type, the order and an edit flag into arguments that onCreate reads back;
 * setMasseurList then fills the adapter. Tapping a row makes it the only selection and reports it
 * as a preselection, and the bottom confirm button hands the selected masseur to the listener. The
 * base list class drives the view, while this class supplies the adapter and tap handler and
 * returns null for header, footer, layout manager, refresh, paging and request map.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment2;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.core.masseur.adapter.MasseurAdapter;
import com.minezo.yonghu.core.masseur.interfaces.OnSelMasseurListener;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class ReservationMasseurListFragment extends BaseRecyclerListFragment2<MasseurInfo> implements IBaseView {


    /**
     * "-1" means no level filter; any other value keeps only masseurs whose level id equals it.
     */
    String type="-1";
    //是否是编辑的订单
    boolean isEditMasseur=false;
    View bottomView;
    private OnSelMasseurListener onSelMasseurListener;
    MasseurAdapter adapter;
    /**
     * The list behind the adapter and the one scanned for the current selection.
     */
    ArrayList<MasseurInfo> masseurList=new ArrayList<>();
    View emptyView;

    private OrderInfo curOrderInfo;


    public static ReservationMasseurListFragment newInstance(boolean isEditMasseur, String type, OrderInfo orderInfo) {
        ReservationMasseurListFragment fragment = new ReservationMasseurListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putParcelable("OrderInfo",orderInfo);
        bundle.putBoolean("isEditMasseur",isEditMasseur);
        fragment.setArguments(bundle);
        return fragment;
    }


    public void setOnSelMasseurListener(OnSelMasseurListener onSelMasseurListener) {
        this.onSelMasseurListener = onSelMasseurListener;
    }


    /**
     * Rebuilds the shown list on each call. With type "-1" the passed list itself is used;
     * otherwise a new list keeps matching levels, e.g. type "3" over level ids "3", "5", "3" keeps
     * two masseurs. The adapter is made here if getAdapter has not run yet, in mode 5 when editing
     * and 2 otherwise, and an empty result shows an empty view with drawable id 0.
     */
    public void setMasseurList(ArrayList<MasseurInfo> masseurList) {
        this.masseurList=new ArrayList<>();
        if (adapter==null){
            adapter=new MasseurAdapter(this.masseurList,isEditMasseur?5:2,isEditMasseur);
        }
        if (type.equals("-1")){
            this.masseurList=masseurList;
        }else{
            if (!ListUtils.isEmpty(masseurList)){
                for (MasseurInfo masseurInfo:masseurList){
                    if (masseurInfo.getLevelId().equals(type)){
                        this.masseurList.add(masseurInfo);
                    }
                }
            }
        }
        LogUtils.e("type "+type+"  , masseurList.size() "+this.masseurList.size());
        adapter.setNewData(this.masseurList);
        adapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(this.masseurList)) {
            setEmptyView(adapter, "暂无数据", 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            type=getArguments().getString("type");
            isEditMasseur=getArguments().getBoolean("isEditMasseur",false);
            curOrderInfo=getArguments().getParcelable("OrderInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bottom bar is inflated and attached again on each onStart.
        bottomView = LayoutInflater.from(activity).inflate(R.layout.normal_bottom_btn, null, false);
        TextView confirm_order = getView(R.id.normal_bottom_btn_tv, bottomView);
        confirm_order.setText("确认选择");
        confirm_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm only reaches the listener when a masseur is selected; otherwise a toast
                // asks for a choice.
                MasseurInfo masseurInfo = getSelMasseur();
                if (masseurInfo==null){
                    ToastUtils.show(activity,"请选择技师！");
                }else{
                    if (onSelMasseurListener != null) {
                        onSelMasseurListener.onMasseurSelected(masseurInfo);
                    }
                }
            }
        });
        setBottomView(bottomView);
    }

    /**
     * Returns the first masseur flagged as selected, or null when none is; tap handling keeps at
     * most one flag set.
     */
    public MasseurInfo getSelMasseur(){
        for (MasseurInfo info:masseurList){
            if (info.getIsSelect()){
                return info;
            }
        }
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

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Created lazily with the same mode rule as setMasseurList, so whichever runs first makes
        // the single adapter.
        if (adapter==null){
            adapter=new MasseurAdapter(masseurList,isEditMasseur?5:2,isEditMasseur);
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

    @Nullable
    @Override
    public TreeMap<String, String> getMap() {
        return null;
    }

    @Nullable
    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MasseurInfo masseurInfo=(MasseurInfo)adapter.getItem(position);
                // Unavailable masseurs are rejected before any selection change, with their reason
                // shown as a toast.
                if (!masseurInfo.isAvailable()){
                    ToastUtils.show(activity,masseurInfo.getDisavailableReason());
                    return;
                }
                if (view.getId() == R.id.masseur_list_bottom_ll||view.getId() == R.id.masseur_list_main_ll) {
                    // Clearing every flag before setting the tapped one keeps the selection
                    // single; the adapter position indexes masseurList because the adapter was
                    // given that same list.
                    for (MasseurInfo info:masseurList){
                        info.setIsSelect(false);
                    }
                    masseurList.get(position).setIsSelect(true);
                    onSelMasseurListener.onMasseurPreSelect(masseurList.get(position));
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Nothing is loaded in this callback.
     */
    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {

    }

    @Override
    public void onError(int errorType, String msg) {
        ToastUtils.show(activity, msg);
    }
}
