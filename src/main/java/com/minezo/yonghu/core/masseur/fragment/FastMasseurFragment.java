/*
 * Shows the list of masseurs for fast service near a chosen address and keeps that list from going
 * stale. Each load calls `update` with `URL_FAST_MASSEUR` and the parameters from `getMap`. The
 * load runs on resume when not hidden, on pull-to-refresh and from the stale-list dialog, and
 * `onLoadData` fills `masseurList`, the adapter, the empty view and the footer. Item clicks and
 * `onActivityResult` share request codes: 2014 returns a chosen address, 2015 a login, and 2016
 * the masseur preview. After each load a single five-minute `CountDownTimer` starts only if
 * `setViewPager` has supplied the parent fragment and it reports the fast tab visible, and
 * lifecycle callbacks cancel that timer.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ServiceMasseurNewAdapter;
import com.minezo.yonghu.core.Home.fragment.ServiceNew6Fragment;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FastMasseurFragment extends BaseRecyclerListFragment<MasseurInfo> {
    ImageView ffpf_main_iv;
    ServiceMasseurNewAdapter serviceMasseurNewAdapter;
    TextView fmt_address_tv;
    /**
     * Current service address. It is set from the arguments, `setAddress` and `updateList`; while
     * it is null, `getMap` falls back to a fixed city.
     */
    private AddressInfo addressInfo;
    /**
     * Replaced on every load. It is handed with a row position to the preview activity and
     * searched by uid when the preview returns a masseur.
     */
    List<MasseurInfo> masseurList = new ArrayList<>();
    /**
     * Sent as the second value of the "V_Speed_up_list" point; `setFrom` changes it from the
     * default "1".
     */
    private String from = "1";

    /**
     * The address is stored under the "AddressInfo" key, which `onViewCreated` reads back.
     */
    public static FastMasseurFragment newInstance(AddressInfo address) {
        FastMasseurFragment b = new FastMasseurFragment();
        Bundle args = new Bundle();
        args.putParcelable("AddressInfo", address);
        b.setArguments(args);
        return b;
    }
    
    /**
     * Needs `fmt_address_tv`, which is only assigned in `onViewCreated`, and a non-null address.
     * The one caller here checks the address for null first.
     */
    public void setAddress(AddressInfo addressInfo){
        this.addressInfo = addressInfo;
        fmt_address_tv.setText(addressInfo.getShowAddress());
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Read before `super.onViewCreated`, so the field already holds the argument address when
        // the base class runs its setup.
        addressInfo = getArguments().getParcelable("AddressInfo");
        super.onViewCreated(view, savedInstanceState);
        View topView = LayoutInflater.from(activity).inflate(R.layout.fast_masseur_top, null);
        fmt_address_tv = getView(R.id.fmt_address_tv,topView);
        // Opening the address list leaves this screen, so the refresh timer is stopped first. The
        // 2015 passed to `isLogin` is the code that `onActivityResult` handles as a login return.
        fmt_address_tv.setOnClickListener(v -> {
            if (timer != null) {
                timer.cancel();
                LogUtils.i("极速达列表 选地址 取消计时");
            }
            if (isLogin(2015)) {
                AddressInfo info = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                String addressid = "";
                // A complete stored address is passed only by its id with a null info; an
                // incomplete one is passed as the object with an empty id so it can be completed.
                if (info != null && info.isFullAddress()) {
                    addressid = info.getId();
                    info = null;
                }
                GoUtils.GoAddressListActivityForResult(activity, 2014, info, addressid);
            }

        });
        if (addressInfo != null) {
            fmt_address_tv.setText(addressInfo.getShowAddress());
        }
        setRefreshTopView(topView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the fragment is not hidden, so hidden pages do not fetch. The spinner
        // is suppressed for this automatic reload.
        if (!isHidden()){
            LogUtils.i("极速达列表 onResume false");
            showProgress(false);
            updateList(addressInfo);

        } else {
            LogUtils.i("极速达列表 onResume true");
        }

    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown once the screen is no longer visible, so its dialog cannot fire in
        // the background.
        if (timer !=null ){
            timer.cancel();
            LogUtils.i("极速达列表 onStop 取消计时");
        }
    }
    
    //获取列表
    private void updateList(AddressInfo addressInfo) {
        // `getMap` reads the field, not the parameter, so it must be assigned before the request
        // is built.
        this.addressInfo = addressInfo;
        update(URL_FAST_MASSEUR,getMap());
    }

    @Override
    public TreeMap<String, String> getMap() {
        // The `TreeMap` keeps the keys sorted. With an address, its id, city and coordinates are
        // sent, the coordinates turned into strings (a lat of 39.9 becomes "39.9"). With no
        // address, only city id "2" and its fixed name are sent.
        TreeMap<String, String> map = new TreeMap<>();
        if (addressInfo != null) {
            map.put("address_id", addressInfo.getId());
            map.put("city_id", addressInfo.getCityId());
            map.put("city_name", addressInfo.getCityName());
            map.put("l_lat", "" + addressInfo.getLat());
            map.put("l_lng", "" + addressInfo.getLng());
        } else {
            map.put("city_id","2");
            map.put("city_name","北京");
        }
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Created lazily once, so every call returns the same adapter that `onLoadData` fills and
        // gives an empty view.
        if (serviceMasseurNewAdapter == null) {
            serviceMasseurNewAdapter = new ServiceMasseurNewAdapter(null, 1);
        }
        return serviceMasseurNewAdapter;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The click point is recorded, and masseurs whose state is not 1 are rejected,
                // before the clicked view is checked. A toast is therefore the only effect for
                // such rows, even for the expand toggle.
                MasseurInfo info = (MasseurInfo)adapter.getItem(position);
                collectPointV6("C_Master_list_fast_order",info.getUid());
                if (info.getMasseurState()!=1){
                    ToastUtils.showShort("该调理师当前暂不可预约");
                    return;
                }
                if (view.getId() == R.id.ism_header_riv) {
                    // The whole current list and the row position go to the preview. Its result
                    // comes back under 2016 with an "index" and possibly a chosen "MasseurInfo".
                    GoUtils.GoMasseurPreViewActivityForResult(activity,masseurList,position,4,2016,addressInfo);
                } else if (view.getId() == R.id.ism_main_cl) {
                    // Ordering needs a login and then a complete address; each failed check ends
                    // the click without opening the project screen.
                    if (!AccountInfo.getInstance().isLogin(activity)) {
                        showLogin(2015);
                        return;
                    }
                    if (addressInfo == null || !addressInfo.isFullAddress()){
                        showAlertDialog("提示",
                                "请选择完善的服务地址",
                                "去选择",
                                "取消",true,new OnMyDialogClickListener() {
                                    @Override
                                    public void doCancel(View view) {
                                    }
                                    @Override
                                    public void doOK(View view) {
                                        // The current address object is passed with an empty id,
                                        // so the list can show it for completion.
                                        GoUtils.GoAddressListActivityForResult(activity,2014,addressInfo,"");
                                    }
                                });
                        return;
                    }
                    goMasseurProject(info);
                } else if (view.getId() == R.id.ism_des_iv){
                    //展开收起
                    info.setExpan(!info.isExpan());
                    // Only the toggled row is redrawn, so the expand state shows without rebinding
                    // the whole list.
                    adapter.notifyItemChanged(position);
                }
            }
        };
    }
    
    private void goMasseurProject(MasseurInfo info){
        // The order carries the current address and the masseur, and its start time is derived
        // from the masseur's earliest available time via `TimeUtils.getTime`.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setAddress(addressInfo);
        orderInfo.setOrderMasseur(info);
        orderInfo.setBeginTime(TimeUtils.getTime(info.getRecentlyTime()));
        LogUtils.i("极速达列表 开始时间 ： "+TimeUtils.getTime(info.getRecentlyTime()));
        collectPointV6("V_Master_list_fast_order_project",info.getUid());
        GoUtils.GoFastMasseurProjectActivity(activity,orderInfo );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only `RESULT_OK` results are handled; `super.onActivityResult` runs in every case.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 2016) {
                if (data != null) {
                    // Defaults to 0 when absent, which scrolls back to the first row.
                    int index = data.getIntExtra("index", 0);
                    if (data.hasExtra("MasseurInfo")){
                        if(data.getParcelableExtra("MasseurInfo") !=null ){
                            MasseurInfo info = data.getParcelableExtra("MasseurInfo");
                            MasseurInfo tempInfo = null;
                            // The loop keeps the last list entry whose uid matches, preferring the
                            // list's copy; the returned object is used only when no uid matches.
                            for (int i = 0; i < masseurList.size(); i++) {
                                if (info.getUid().equals(masseurList.get(i).getUid())){
                                    tempInfo = masseurList.get(i);
                                }
                            }
                            if (tempInfo == null){
                                tempInfo = info;
                            }
                            goMasseurProject(tempInfo);
                        }
                    }
                    // With "changeAddress" present, the address list opens only for the value "1".
                    // Without it the list scrolls back to the previewed row, even right after a
                    // masseur was sent on to ordering.
                    if (data.hasExtra("changeAddress")) {
                        //重新选个地址
                        if ("1".equals(data.getStringExtra("changeAddress"))) {
                            AddressInfo info = addressInfo;
                            String addressid = "";
                            if (info != null && info.isFullAddress()) {
                                addressid = info.getId();
                                info = null;
                            }
                            GoUtils.GoAddressListActivityForResult(activity, 2014, info, addressid);
                        }
                        //回到当前的位置
                    } else {
                        // Posting waits for layout. The scroll target is the recycler's top plus
                        // the child's top inside it, for example 400 + 250 = 650. `getChildAt`
                        // indexes the attached child views, so `index` finds its row only while
                        // every row up to it is attached.
                        getCommonRecyclerview().post(() -> {
                            float y = getCommonRecyclerview().getY() + getCommonRecyclerview().getChildAt(index).getY();
                            getBaseScrollNsv().scrollTo(0, (int)y);
                        });
                    }

                }
                //地址
            } else if (requestCode == 2015) {
                // After login returns, the same stored address lookup as the address click runs
                // and opens the address list.
                if (isLogin(0)) {
                    AddressInfo info = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                    String addressid = "";
                    if (info != null && info.isFullAddress()) {
                        addressid = info.getId();
                        info = null;
                    }
                    GoUtils.GoAddressListActivityForResult(activity, 2014, info, addressid);
                }
            //地址选中了
            } else if (requestCode == 2014) {
                // The new address updates the label and is saved as the first-page address for
                // this uid, and two events are posted for other screens. This branch itself starts
                // no list reload.
                AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                if (addressInfo != null) {
                    setAddress(addressInfo);
                    AddressDb.setFirstPageAddress(addressInfo, AccountInfo.getInstance().getUid(activity));
                    postEvent("event_update_first_page_list6");
                    postEvent("event_update_service6");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public View getFooterView() {
        // Inflated anew on each call, which also reassigns `ffpf_main_iv` so `onLoadData` toggles
        // the image inside the latest footer.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.footer_firstpage_first, null);
        ffpf_main_iv = getView(R.id.ffpf_main_iv, footerView);
        return footerView;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        // Pull-to-refresh re-fetches for the current address. The load-more listener below is
        // null, so the whole list comes from one response.
        return () -> updateList(addressInfo);
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    
    /**
     * The one timer shared by the whole fragment. `cancel` stops it but leaves the field set, so
     * the null checks below only skip the case where no load has started a timer.
     */
    CountDownTimer timer ;
    //取消timer
    public void cancelTimer(){
        if (timer != null){
            timer.cancel();
            LogUtils.i("极速达列表 cancelTimer 取消计时");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null){
            timer.cancel();
            LogUtils.i("极速达列表 onPause 取消计时");
        }
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {
        masseurList = new ArrayList<>();
        // The list is rebuilt from the response's "list" array and replaces the old one rather
        // than appending, with `isRefresh` passed through to `reloadData`.
        masseurList = MasseurInfo.fillList(jsonObject.getJSONArray("list"));
        reloadData(isRefresh, masseurList);
        // The count is sent as text: "0" for an empty list, otherwise the size, for example "7"
        // for seven masseurs.
        collectPointV6("V_Speed_up_list", from, addressInfo!=null?addressInfo.getId():"", ListUtils.isEmpty(masseurList)? "0":""+masseurList.size());

        // A fresh empty view is made and set on every load. Its button stops the timer and moves
        // the pager to page 0, which holds only after `setViewPager`.
        View empty = LayoutInflater.from(activity).inflate(R.layout.fast_empty_view, null);
        TextView masseur_tv = getView(R.id.fev_masseur_tv,empty);
        masseur_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                    LogUtils.i("极速达列表 返回 取消计时");
                }

                //当前为极速达，跳转到预约达
                if (weakViewPager!=null){
                    weakViewPager.get().setCurrentItem(0);
                }
            }
        });
        getAdapter().setEmptyView(empty);

        // The footer image shows only under a non-empty list.
        if (!ListUtils.isEmpty(masseurList)) {
            ffpf_main_iv.setVisibility(View.VISIBLE);
        } else {
            ffpf_main_iv.setVisibility(View.GONE);
        }

        // A timer starts only while attached and while the parent fragment reports the fast tab
        // visible. Any earlier timer is cancelled first so at most one counts down. 5*60*1000 is
        // 300000 ms, with a tick every 1000 ms.
        if (isAdded() && getFastVisible()) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(5*60 * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.i("极速达列表 5分钟倒计时  "+TimeUtils.formatSecond(millisUntilFinished));
                    // This cancels only when the fragment is no longer added while the parent
                    // still reports the fast tab visible.
                    if (!isAdded() && getFastVisible() && timer!=null){
                        LogUtils.i("极速达列表 onTick 取消计时");
                        timer.cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // On finish, the refresh dialog appears only if the fragment is still added
                    // and visible. Its OK button shows progress and reloads, which also starts a
                    // new timer.
                    if (timer!=null){
                        timer.cancel();
                        LogUtils.i("极速达列表 onFinish 取消计时");
                    }
                    //如果取消计时 则判断是否还是显示的
                    if (isAdded() && getFastVisible()){
                        showAlertDialog("更新服务提醒",
                                "您在当前页面停留时间过长，部分调理师实时位置发生变动，请刷新查看最新极速达服务人员列表","立即刷新","",false,
                                new OnMyDialogClickListener() {
                                    @Override
                                    public void doCancel(View view) { }
                                    @Override
                                    public void doOK(View view) {
                                        onShowProgress(true);
                                        updateList(addressInfo);
                                    }
                                });
                    }
                }
            }.start();
        } else {
            // Logs why no timer started, for tracing visibility state.
            LogUtils.e("isAdded() " + isAdded());
            LogUtils.e("getFragmentVisible() " + getFragmentVisible());
            LogUtils.e(" isHidden() " + isHidden());
            LogUtils.e(" isFragmentVisible() " + isFragmentVisible());
            LogUtils.e(" getFastVisible() " + getFastVisible());
        }

    }

    private WeakReference<ServiceNew6Fragment> weakServiceFragment;
    /**
     * Returns false until `setViewPager` has stored the parent, which keeps the timer from ever
     * starting.
     */
    private boolean getFastVisible(){
        if (weakServiceFragment!=null){
            ServiceNew6Fragment fragment = weakServiceFragment.get();
           return fragment.isFastVisible();
        }
        return false;
    }
    
    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        LogUtils.i("极速达列表 FastMasseurFragment onVisibilityChanged "+visible);
        if (!visible && timer != null) {
            LogUtils.i("极速达列表 FastMasseurFragment onVisibilityChanged 取消计时");
            timer.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding through a fragment transaction stops the countdown the same way `onPause` and
        // `onStop` do.
        if (hidden && timer != null) {
            LogUtils.i("极速达列表 FastMasseurFragment onHiddenChanged true 取消计时");
            timer.cancel();
        }
    }

    // 预约达和极速达的跳转用
    private WeakReference<ViewPager2> weakViewPager;

    /**
     * Both references are held weakly, so this fragment does not keep the pager or the parent
     * alive. The timer and the empty view's button depend on this call.
     */
    public void setViewPager(ViewPager2 weakViewPager, ServiceNew6Fragment fragment) {
        this.weakViewPager = new WeakReference<>(weakViewPager);
        this.weakServiceFragment = new WeakReference<>(fragment);
    }

    public void setFrom(String from) {
        // Takes effect at the next load, when the "V_Speed_up_list" point is sent.
        this.from = from;
    }
}
