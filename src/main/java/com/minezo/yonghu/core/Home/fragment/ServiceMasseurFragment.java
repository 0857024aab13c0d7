/*
 * Shows a filterable, paged list of masseurs for one address, with a chip row, an icon category
 * row, a sort dropdown and a full filter popup. onViewCreated reads the newInstance arguments,
 * builds each option list from a MyDb cache entry or a built-in JSON default, and then calls
 * update(). update() first shows any cached first page and then asks
 * BaseRecyclerListPresenterCompl to load; onLoadData hands the reply to loadMasseurList, which
 * stores the shown rows in masseurList and every result id in masseurIds. Load-more pages through
 * the remaining ids with ServiceMasseurListPresenterCompl, which answers in onLoadMoreMasseur.
 * Every filter control writes into the shared string fields sort, rank, showType, gender, ageId
 * and the selected chips, and getMap turns them into both the request parameters and the cache
 * key.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.RegulaterSelectTagAdapter;
import com.minezo.yonghu.core.Home.adapter.ServiceMasseurNewAdapter;
import com.minezo.yonghu.core.Home.adapter.ServiceMasseurSelectionAdapter;
import com.minezo.yonghu.core.Home.adapter.ServiceTopMasseurRankAdapter;
import com.minezo.yonghu.core.Home.presenter.ServiceMasseurListPresenterCompl;
import com.minezo.yonghu.core.Home.view.IServiceMasseurListView;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.base.presenter.BaseRecyclerListPresenterCompl;
import com.minezo.yonghu.core.base.view.IBaseRecyclerListView;
import com.minezo.yonghu.core.project.adapter.ServiceMasseurTagAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.RegulaterSelectInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ScreenUtils;
import com.minezo.yonghu.utils.UrlConfig;
import com.minezo.yonghu.utils.recycler.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Implements two callback sets: the generic list callbacks (onLoadData, onEndRefresh, onError,
 * onShowProgress) that BaseRecyclerListPresenterCompl drives, and onLoadMoreMasseur, which
 * ServiceMasseurListPresenterCompl drives. onClick serves the address text, the order text and the
 * filter icon in the header.
 */
public class ServiceMasseurFragment extends BaseMVPFragment implements View.OnClickListener, IBaseRecyclerListView, IServiceMasseurListView {
    /**
     * Address that every request is built from; while it is null, getMap sends a fixed default
     * city instead of address fields.
     */
    private AddressInfo addressInfo;
    /**
     * Created lazily on the first update() and reused for all later reloads.
     */
    private BaseRecyclerListPresenterCompl compl;
    ServiceMasseurTagAdapter customAdapter;
    ImageView ffpf_main_iv;
    View footerView;
    AppBarLayout fsm_appbar_abl;
    RecyclerView fsm_recycler_rv;
    SmartRefreshLayout fsm_refresh_srl;
    ServiceMasseurListPresenterCompl masseurListPresenterCompl;
    ServiceMasseurNewAdapter serviceMasseurNewAdapter;
    View serviceMasseurView;
    ServiceTopMasseurRankAdapter serviceTopMasseurRankAdapter;
    RecyclerView smr_recycler_rv;
    TextView smt_address_tv;
    ImageView smt_all_iv;
    TextView smt_num_tv;
    TextView smt_order_tv;
    RecyclerView smt_recycler_rv;
    /**
     * The filter fields keep these initial values until a control changes them, and the reset
     * button writes exactly these values back; getMap sends all of them on every request.
     */
    private String sort = "";
    private String rank = "0";
    private String showType = "0";
    private String gender = "0";
    private String tagId = "0";
    private String ageId = "0";
    /**
     * Rows currently shown. loadMasseurList replaces this list on each first-page load, and
     * onLoadMoreMasseur appends to it, so its size is the offset that loadMoreMasseur pages from.
     */
    List<MasseurInfo> masseurList = new ArrayList();
    /**
     * Every id in the current result set, parsed from the reply's "list" field; load-more
     * continues while it holds more entries than masseurList.
     */
    List<String> masseurIds = new ArrayList();
    /**
     * Option lists hold RegulaterSelectInfo entries whose select flag marks the current choice;
     * typeList and iconList are read and written at the same index throughout, so they must keep
     * the same length and order.
     */
    List<RegulaterSelectInfo> orderList = new ArrayList();
    List<RegulaterSelectInfo> rankList = new ArrayList();
    List<RegulaterSelectInfo> typeList = new ArrayList();
    List<RegulaterSelectInfo> iconList = new ArrayList();
    List<RegulaterSelectInfo> genderList = new ArrayList();
    List<RegulaterSelectInfo> ageList = new ArrayList();
    List<TextView> textList = new ArrayList();
    /**
     * Chips of the top row; getTagId joins the ids of the selected chips into the tag_id
     * parameter.
     */
    List<DataInfo> dataList = new ArrayList();

    /**
     * Running total of vertical scroll on the list, clamped to 0..2040, which sets the go-top
     * button alpha.
     */
    private int scrollY = 0;

    /**
     * Stores the arguments that onViewCreated reads back; sort preselects an order option and
     * tagId preselects a chip.
     */
    public static ServiceMasseurFragment newInstance(AddressInfo addressInfo, String sort, String tagId) {
        ServiceMasseurFragment serviceMasseurFragment = new ServiceMasseurFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("AddressInfo", addressInfo);
        bundle.putString("sort", sort);
        bundle.putString("tagId", tagId);
        serviceMasseurFragment.setArguments(bundle);
        return serviceMasseurFragment;
    }

    /**
     * The empty sort sends no ordering, and tagId "0" matches none of the chip ids built in
     * initDataList, so no chip starts selected.
     */
    public static ServiceMasseurFragment newInstance(AddressInfo addressInfo) {
        return newInstance(addressInfo, "", "0");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent; __bindViews must fill the view fields before any other method
        // touches them.
        this.serviceMasseurView = layoutInflater.inflate(R.layout.fragment_service_masseur, null);
        __bindViews(this.serviceMasseurView);
        __bindClicks();
        return this.serviceMasseurView;
    }

    private void __bindViews(View view) {
        this.fsm_refresh_srl = (SmartRefreshLayout) getView(R.id.fsm_refresh_srl, view);
        this.fsm_appbar_abl = (AppBarLayout) getView(R.id.fsm_appbar_abl, view);
        this.smt_address_tv = (TextView) getView(R.id.smt_address_tv, view);
        this.smt_order_tv = (TextView) getView(R.id.smt_order_tv, view);
        this.smt_all_iv = (ImageView) getView(R.id.smt_all_iv, view);
        this.smt_num_tv = (TextView) getView(R.id.smt_num_tv, view);
        this.smt_recycler_rv = (RecyclerView) getView(R.id.smt_recycler_rv, view);
        this.fsm_recycler_rv = (RecyclerView) getView(R.id.fsm_recycler_rv, view);
        this.smr_recycler_rv = (RecyclerView) getView(R.id.smr_recycler_rv, view);
    }

    private void __bindClicks() {
        this.smt_address_tv.setOnClickListener(this);
        this.smt_order_tv.setOnClickListener(this);
        this.smt_all_iv.setOnClickListener(this);
    }

    /**
     * Public entry that switches address and reloads with progress; it needs the view already
     * bound because it writes to smt_address_tv.
     */
    public void setAddress(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
        this.smt_address_tv.setText(addressInfo.getShowAddress());
        showProgress(false);
        update();
    }

    /**
     * Passing false collapses the app bar; filter clicks and popup dismissals call this so the
     * list moves up under the header.
     */
    public void setExpanded() {
        this.fsm_appbar_abl.setExpanded(false);
    }

    /**
     * Cache-then-network load. The cache key comes from the URL plus getMap(), so each filter
     * combination has its own cached first page; a non-empty cached list is shown at once, and the
     * network result then replaces it through onLoadData. getMap also refreshes tagId from the
     * chips as a side effect.
     */
    private void update() {
        if (this.compl == null) {
            this.compl = new BaseRecyclerListPresenterCompl(this);
        }
        String loadCache = CacheUtils.loadCache(CacheUtils.getRandomKey(UrlConfig.URL_REGULATER_LIST, getMap()));
        if (!TextUtils.isEmpty(loadCache)) {
            List<MasseurInfo> parseArray = JSON.parseArray(loadCache, MasseurInfo.class);
            if (!ListUtils.isEmpty(parseArray)) {
                this.serviceMasseurNewAdapter.setNewData(parseArray);
                this.serviceMasseurNewAdapter.notifyDataSetChanged();
            }
        }
        this.compl.loadData(URL_REGULATER_LIST, getMap(), true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Reads the arguments before super.onViewCreated runs; getArguments() is dereferenced
        // directly, so the fragment must have been built through newInstance.
        this.addressInfo = (AddressInfo) getArguments().getParcelable("AddressInfo");
        this.sort = getArguments().getString("sort", "");
        this.tagId = getArguments().getString("tagId", "0");
        super.onViewCreated(view, bundle);
        if (this.addressInfo != null) {
            this.smt_address_tv.setText(this.addressInfo.getShowAddress());
        }
        this.textList.clear();
        this.smt_order_tv.setTag("sort");
        this.textList.add(this.smt_order_tv);
        // Must run before the chip adapter is created or refreshed below, so that the adapter sees
        // the rebuilt chips.
        initDataList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
        this.smt_recycler_rv.setLayoutManager(linearLayoutManager);
        // A view that already shows the chip adapter keeps it and only gives it the rebuilt
        // dataList.
        if (this.customAdapter == null || this.smt_recycler_rv.getAdapter() == null) {
            ServiceMasseurTagAdapter serviceMasseurTagAdapter = new ServiceMasseurTagAdapter(this.dataList);
            this.customAdapter = serviceMasseurTagAdapter;
            this.smt_recycler_rv.setAdapter(serviceMasseurTagAdapter);
            // Chips work as multi-select: only the tapped chip flips, and the others keep their
            // state. Each tap reloads with progress, collapses the header and reports the new
            // joined tag ids, for example "1,5".
            this.smt_recycler_rv.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    for (int i2 = 0; i2 < ServiceMasseurFragment.this.dataList.size(); i2++) {
                        if (i2 == position) {
                            ServiceMasseurFragment.this.dataList.get(i2).setSelect(!ServiceMasseurFragment.this.dataList.get(i2).isSelect());
                        }
                    }
                    ServiceMasseurFragment.this.customAdapter.notifyDataSetChanged();
                    ServiceMasseurFragment.this.updateList(true);
                    ServiceMasseurFragment.this.setExpanded();
                    String tagId = ServiceMasseurFragment.this.getTagId();
                    ServiceMasseurFragment.this.collectPointV6("C_Master_list_master_filter", "recommend", tagId);
                }
            });
        } else {
            this.customAdapter.setNewData(this.dataList);
            this.customAdapter.notifyDataSetChanged();
        }
        this.smt_address_tv.setOnClickListener(this);
        this.smt_order_tv.setOnClickListener(this);
        this.smt_all_iv.setOnClickListener(this);
        this.orderList.clear();
        // Cached sort options from MyDb, or the four defaults with ids "0" to "3".
        this.orderList = getSortListData("DB_CACHE_MASSEUR_SORT", "[{id:\"0\",title:\"距离优先\"},{id:\"1\",title:\"单量优先\"},{id:\"2\",title:\"好评优先\"},{id:\"3\",title:\"新人优先\"}]");
        // Only sort "3" or "0" highlights an option on entry. Any other sort value from the
        // arguments is still sent by getMap but leaves the order text unchanged. Example:
        // newInstance(addr, "3", "0") selects the entry with id "3", shows its title in green and
        // sets the badge to 1.
        if (this.sort.equals("3") || this.sort.equals("0")) {
            RegulaterSelectInfo regulaterSelectInfo = null;
            for (int i = 0; i < this.orderList.size(); i++) {
                if (this.sort.equals(this.orderList.get(i).getId())) {
                    regulaterSelectInfo = this.orderList.get(i);
                    // The condition repeats the if above, so this always sets true; entries that
                    // did not match are left untouched.
                    this.orderList.get(i).setSelect(this.sort.equals(this.orderList.get(i).getId()));
                }
            }
            if (regulaterSelectInfo != null) {
                updateSelectionUI(regulaterSelectInfo, this.smt_order_tv);
                resetNumber();
            }
        }
        this.rankList.clear();
        this.rankList = getSortListData("DB_CACHE_MASSEUR_RANK", "[{id:\"0\",title:\"全部\"},{id:\"11\",title:\"资深\"},{id:\"21\",title:\"金牌\"},{id:\"31\",title:\"专家\"}]");
        this.typeList.clear();
        this.typeList = getSortListData("DB_CACHE_MASSEUR_TYPE", "[{id:\"0\",title:\"全部\"},{id:\"1\",title:\"中医\"},{id:\"2\",title:\"保健\"},{id:\"6\",title:\"美容\"},{id:\"5\",title:\"小儿\"},{id:\"4\",title:\"产后\"}]");
        this.iconList.clear();
        this.iconList = getSortListData("DB_CACHE_MASSEUR_ICON", "[{id:\"0\",title:\"全部\",init_icon:\"https://cdn.example/upload/20241111/15070181735.png\",checked_icon:\"https://cdn.example/upload/20241111/15070199126.png\"},{id:\"1\",title:\"理疗\",init_icon:\"https://cdn.example/upload/20241111/15104461365.png\",checked_icon:\"https://cdn.example/upload/20241111/15104444769.png\"},{id:\"2\",title:\"休闲养生\",init_icon:\"https://cdn.example/upload/20241111/15104430373.png\",checked_icon:\"https://cdn.example/upload/20241111/15104422910.png\"},{id:\"6\",title:\"美容\",init_icon:\"https://cdn.example/upload/20241118/14094821828.png\",checked_icon:\"https://cdn.example/upload/20241118/14094831024.png\"},{id:\"5\",title:\"儿推\",init_icon:\"https://cdn.example/upload/20241111/15115877481.png\",checked_icon:\"https://cdn.example/upload/20241111/15115831724.png\"},{id:\"4\",title:\"女性养护\",init_icon:\"https://cdn.example/upload/20241111/15115893367.png\",checked_icon:\"https://cdn.example/upload/20241111/15115879473.png\"}]");
        // Starts with the first category selected, which is the "all" entry in the default list;
        // getSortListData falls back to the default for an empty cached list, so index 0 exists.
        this.iconList.get(0).setSelect(true);
        this.ageList.clear();
        this.ageList = getSortListData("DB_CACHE_MASSEUR_AGE", "[{id:\"0\",title:\"全部\"},{id:\"1\",title:\"80后\"},{id:\"2\",title:\"85后\"},{id:\"3\",title:\"90后\"},{id:\"4\",title:\"95后\"},{id:\"5\",title:\"00后\"}]");
        // Runs after iconList is rebuilt, because the top icon adapter is created over iconList.
        setTopIconTypeView();
        this.genderList.clear();
        // Gender options are fixed here rather than cached, with ids "0", "2" and "1" in that
        // order.
        this.genderList.add(new RegulaterSelectInfo("0", "全部", false));
        this.genderList.add(new RegulaterSelectInfo("2", "男", false));
        this.genderList.add(new RegulaterSelectInfo("1", "女", false));
        // The list adapter and listeners come first, then the go-top button, and only then the
        // first load, which needs serviceMasseurNewAdapter to exist.
        initRecyclerView();
        setGoTopView();
        update();
    }

    /**
     * Rebuilds the chips with ids 1, 2, 3, 5 and optionally 6; a chip starts selected only when
     * tagId equals its id exactly, so a joined value such as "1,5" preselects none.
     */
    private void initDataList() {
        this.dataList.clear();
        this.dataList.add(new DataInfo("1", "今日可约", this.tagId.equals("1")));
        DataInfo dataInfo = new DataInfo("2", "新客立减", this.tagId.equals("2"));
        String select = MyDb.select("DB_CACHE_USER_SUB");
        if (!TextUtils.isEmpty(select)) {
            // The discount chip takes its content text from MyDb when a value is stored there.
            dataInfo.setContent(select);
        }
        this.dataList.add(dataInfo);
        this.dataList.add(new DataInfo("3", "特色项目", this.tagId.equals("3")));
        this.dataList.add(new DataInfo("5", "专属券", this.tagId.equals("5")));
        // The recent chip with id 6 appears only for a logged-in user; updateAll keeps it in step
        // with later login changes.
        if (AccountInfo.getInstance().isLogin(this.activity)) {
            this.dataList.add(new DataInfo("6", "最近约过", this.tagId.equals("6")));
        }
    }

    /**
     * Event-bus handler for "event_update_service6", which onActivityResult posts after an address
     * change. It adds an unselected chip 6 for a logged-in user who lacks it, or removes chip 6
     * after logout. It does not reload the list and needs customAdapter to exist.
     */
    @Subscriber(tag = "event_update_service6")
    private void updateAll(String msg) {
        int i = 0;
        if (AccountInfo.getInstance().isLogin(this.activity)) {
            boolean hasRecentChip = false;
            for (int i2 = 0; i2 < this.dataList.size(); i2++) {
                if (this.dataList.get(i2).getId().equals("6")) {
                    hasRecentChip = true;
                }
            }
            if (!hasRecentChip) {
                this.dataList.add(new DataInfo("6", "最近约过", false));
            }
        } else {
            DataInfo dataInfo = null;
            while (i < this.dataList.size()) {
                if (this.dataList.get(i).getId().equals("6")) {
                    dataInfo = this.dataList.get(i);
                }
                i++;
            }
            if (dataInfo != null) {
                this.dataList.remove(dataInfo);
            }
        }
        this.customAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the JSON cached in MyDb under dbKey when it is non-empty and parses to a non-empty
     * list, and otherwise parses defaultJson. An exception while reading or parsing the cached
     * value also falls back to the default.
     */
    private List<RegulaterSelectInfo> getSortListData(String dbKey, String defaultJson) {
        List<RegulaterSelectInfo> list;
        try {
            String select = MyDb.select(dbKey);
            list = !TextUtils.isEmpty(select) ? !ListUtils.isEmpty(JSON.parseArray(select, RegulaterSelectInfo.class)) ? JSON.parseArray(select, RegulaterSelectInfo.class) : JSON.parseArray(defaultJson, RegulaterSelectInfo.class) : JSON.parseArray(defaultJson, RegulaterSelectInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            list = JSON.parseArray(defaultJson, RegulaterSelectInfo.class);
        }
        return list;
    }

    private void initRecyclerView() {
        // Keeps the adapter across view recreation; a new adapter starts with no data and type 0.
        if (this.serviceMasseurNewAdapter == null) {
            this.serviceMasseurNewAdapter = new ServiceMasseurNewAdapter(null, 0);
        }
        this.fsm_recycler_rv.setLayoutManager(new LinearLayoutManager(this.activity));
        this.fsm_recycler_rv.setAdapter(this.serviceMasseurNewAdapter);
        enableLoading(this.serviceMasseurNewAdapter);
        // Pull-to-refresh reloads page one without the extra progress indicator.
        this.fsm_refresh_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ServiceMasseurFragment.this.updateList(false);
            }
        });
        this.fsm_refresh_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ServiceMasseurFragment.this.loadMoreMasseur();
            }
        });
        // Auto load-more is switched off once the ids run out, in loadMoreMasseur or
        // onLoadMoreMasseur.
        this.fsm_refresh_srl.setEnableAutoLoadMore(true);
        this.fsm_recycler_rv.addOnItemTouchListener(onItemClick());
    }

    /**
     * Pages on the client side through masseurIds, starting at the masseurList size. Example: with
     * 45 ids and 20 rows shown, 25 remain, so ids 20 to 39 are requested; next time 5 remain, so
     * ids 40 to 44 are requested; after that the sizes match and the no-more branch runs.
     */
    private void loadMoreMasseur() {
        if (this.masseurIds.size() > this.masseurList.size()) {
            LogUtils.e("masseurIds.size()  " + this.masseurIds.size() + "   masseurList.size()  " + this.masseurList.size());
            // next page holds at most 20 of the remaining ids
            int pageSize = this.masseurIds.size() - this.masseurList.size() < 20 ? this.masseurIds.size() - this.masseurList.size() : 20;
            LogUtils.e("loadMoreMasseur max  " + pageSize);
            ArrayList arrayList = new ArrayList();
            // The loop bound is read each pass, but masseurList does not change inside the loop,
            // so exactly pageSize ids are copied.
            for (int size = this.masseurList.size(); size < this.masseurList.size() + pageSize; size++) {
                arrayList.add(this.masseurIds.get(size));
            }
            LogUtils.e("tmpIds  " + arrayList);
            // The load-more presenter is created on the first page request and replies through
            // onLoadMoreMasseur.
            if (this.masseurListPresenterCompl == null) {
                this.masseurListPresenterCompl = new ServiceMasseurListPresenterCompl(this);
            }
            this.masseurListPresenterCompl.loadMoreMasseur(arrayList, getMap());
            return;
        }
        // Every id is already loaded, so the code stops both spinners and disables auto load-more
        // to stop further triggers.
        showToast("没有更多啦~");
        LogUtils.e("没有更多");
        SmartRefreshLayout smartRefreshLayout = this.fsm_refresh_srl;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            this.fsm_refresh_srl.finishLoadMore();
            this.fsm_refresh_srl.setEnableAutoLoadMore(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.smt_address_tv:
                collectPointV6("C_Master_list_master_filter", "address");
                // Opens address management with request code 2011; onActivityResult applies the
                // chosen address.
                GoUtils.GoAddressManageActivityForResult(this.activity, AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(this.activity)), 2011);
                return;
            case R.id.smt_all_iv:
                // The popup edits deep copies, so its choices reach the live lists only when
                // submit copies them back; dismissing by an outside touch leaves the live filters
                // as they were.
                final List orderCopy = new ArrayList(ListUtils.deepCopy2(this.orderList, RegulaterSelectInfo.class));
                final List rankCopy = new ArrayList(ListUtils.deepCopy2(this.rankList, RegulaterSelectInfo.class));
                final List typeCopy = new ArrayList(ListUtils.deepCopy2(this.typeList, RegulaterSelectInfo.class));
                final List genderCopy = new ArrayList(ListUtils.deepCopy2(this.genderList, RegulaterSelectInfo.class));
                final List ageCopy = new ArrayList(ListUtils.deepCopy2(this.ageList, RegulaterSelectInfo.class));
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.service_section_view, null);
                LinearLayout linearLayout = (LinearLayout) getView(R.id.ssv_main_ll, inflate);
                ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                // Stretches the popup content to the full screen width.
                layoutParams.width = ScreenUtils.getScreenWidth(getContext());
                linearLayout.setLayoutParams(layoutParams);
                RecyclerView orderRv = (RecyclerView) getView(R.id.ssv_order_rv, inflate);
                orderRv.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                final RegulaterSelectTagAdapter orderAdapter = new RegulaterSelectTagAdapter(orderCopy);
                orderRv.setAdapter(orderAdapter);
                RecyclerView rankRv = (RecyclerView) getView(R.id.ssv_rank_rv, inflate);
                rankRv.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                final RegulaterSelectTagAdapter rankAdapter = new RegulaterSelectTagAdapter(rankCopy);
                rankRv.setAdapter(rankAdapter);
                RecyclerView typeRv = (RecyclerView) getView(R.id.ssv_type_rv, inflate);
                typeRv.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                final RegulaterSelectTagAdapter typeAdapter = new RegulaterSelectTagAdapter(typeCopy);
                typeRv.setAdapter(typeAdapter);
                // Scrolls the type and age rows to the currently selected entry so that it is
                // visible when the popup opens.
                for (int i = 0; i < typeCopy.size(); i++) {
                    if (((RegulaterSelectInfo) typeCopy.get(i)).isSelect()) {
                        RecyclerUtils.smoothScrollToPosition(typeRv, i);
                    }
                }
                RecyclerView ageRv = (RecyclerView) getView(R.id.ssv_age_rv, inflate);
                ageRv.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                final RegulaterSelectTagAdapter ageAdapter = new RegulaterSelectTagAdapter(ageCopy);
                ageRv.setAdapter(ageAdapter);
                for (int i2 = 0; i2 < ageCopy.size(); i2++) {
                    if (((RegulaterSelectInfo) ageCopy.get(i2)).isSelect()) {
                        RecyclerUtils.smoothScrollToPosition(ageRv, i2);
                    }
                }
                final RecyclerView genderRv = (RecyclerView) getView(R.id.ssv_gender_rv, inflate);
                genderRv.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                final RegulaterSelectTagAdapter genderAdapter = new RegulaterSelectTagAdapter(genderCopy);
                genderRv.setAdapter(genderAdapter);
                TextView resetTv = (TextView) getView(R.id.ssv_reset_tv, inflate);
                TextView submitTv = (TextView) getView(R.id.ssv_submit_tv, inflate);
                // Popup anchored to the filter icon, with a dimmed background and dismissal on an
                // outside touch.
                final DialogLayer contentView = AnyLayer.popup(this.smt_all_iv).outsideInterceptTouchEvent(true).backgroundDimDefault().outsideTouchedToDismiss(true).contentView(inflate);
                contentView.show();
                // Each popup row becomes single-choice within its own copy list; nothing reloads
                // until submit.
                setSelectionRecyclerOnItemClick(orderRv);
                setSelectionRecyclerOnItemClick(rankRv);
                setSelectionRecyclerOnItemClick(typeRv);
                setSelectionRecyclerOnItemClick(ageRv);
                setSelectionRecyclerOnItemClick(genderRv);
                // Every dismissal of the popup, by submit, reset or outside touch, collapses the
                // header.
                contentView.onDismissListener(new Layer.OnDismissListener() {
                    @Override
                    public void onDismissing(Layer layer) {
                    }

                    @Override
                    public void onDismissed(Layer layer) {
                        ServiceMasseurFragment.this.setExpanded();
                    }
                });
                // Copies each group's flags back into the live list by index; the copies were made
                // from those lists, so the indices line up. A group with no selected entry leaves
                // its filter field at its previous value.
                submitTv.setOnClickListener(v -> {
                    for (int i = 0; i < orderCopy.size(); i++) {
                        if (((RegulaterSelectInfo) orderCopy.get(i)).isSelect()) {
                            ServiceMasseurFragment.this.updateSelectionUI((RegulaterSelectInfo) orderCopy.get(i), ServiceMasseurFragment.this.smt_order_tv);
                            ServiceMasseurFragment.this.sort = ((RegulaterSelectInfo) orderCopy.get(i)).getId();
                        }
                        ServiceMasseurFragment.this.orderList.get(i).setSelect(((RegulaterSelectInfo) orderCopy.get(i)).isSelect());
                    }
                    for (int i2 = 0; i2 < rankCopy.size(); i2++) {
                        if (((RegulaterSelectInfo) rankCopy.get(i2)).isSelect()) {
                            ServiceMasseurFragment.this.rank = ((RegulaterSelectInfo) rankCopy.get(i2)).getId();
                        }
                        ServiceMasseurFragment.this.rankList.get(i2).setSelect(((RegulaterSelectInfo) rankCopy.get(i2)).isSelect());
                    }
                    for (int i3 = 0; i3 < typeCopy.size(); i3++) {
                        // The type choice is mirrored into iconList at the same index, and the
                        // icon row is redrawn and scrolled to it.
                        ServiceMasseurFragment.this.typeList.get(i3).setSelect(((RegulaterSelectInfo) typeCopy.get(i3)).isSelect());
                        ServiceMasseurFragment.this.iconList.get(i3).setSelect(((RegulaterSelectInfo) typeCopy.get(i3)).isSelect());
                        if (((RegulaterSelectInfo) typeCopy.get(i3)).isSelect()) {
                            ServiceMasseurFragment.this.showType = ((RegulaterSelectInfo) typeCopy.get(i3)).getId();
                            ServiceMasseurFragment.this.setTopIconTypeView();
                            RecyclerUtils.smoothScrollToPosition(ServiceMasseurFragment.this.smr_recycler_rv, i3);
                        }
                    }
                    for (int i4 = 0; i4 < ageCopy.size(); i4++) {
                        if (((RegulaterSelectInfo) ageCopy.get(i4)).isSelect()) {
                            ServiceMasseurFragment.this.ageId = ((RegulaterSelectInfo) ageCopy.get(i4)).getId();
                        }
                        ServiceMasseurFragment.this.ageList.get(i4).setSelect(((RegulaterSelectInfo) ageCopy.get(i4)).isSelect());
                    }
                    for (int i5 = 0; i5 < genderCopy.size(); i5++) {
                        if (((RegulaterSelectInfo) genderCopy.get(i5)).isSelect()) {
                            ServiceMasseurFragment.this.gender = ((RegulaterSelectInfo) genderCopy.get(i5)).getId();
                        }
                        ServiceMasseurFragment.this.genderList.get(i5).setSelect(((RegulaterSelectInfo) genderCopy.get(i5)).isSelect());
                    }
                    contentView.dismiss();
                    // The badge is recounted from the updated live lists before the reload.
                    ServiceMasseurFragment.this.resetNumber();
                    ServiceMasseurFragment.this.updateList(true);
                    ServiceMasseurFragment serviceMasseurFragment = ServiceMasseurFragment.this;
                    // The report joins the five filter values with underscores; sort "2", rank
                    // "21", showType "1", ageId "0" and gender "0" give "2_21_1_0_0".
                    serviceMasseurFragment.collectPointV6("C_Master_list_master_filter", "select", serviceMasseurFragment.sort + "_" + ServiceMasseurFragment.this.rank + "_" + ServiceMasseurFragment.this.showType + "_" + ServiceMasseurFragment.this.ageId + "_" + ServiceMasseurFragment.this.gender);
                });
                // Reset restores the initial filter values and clears the selection flags, and in
                // iconList it selects only the entry whose id equals the restored showType "0".
                resetTv.setOnClickListener(v -> {
                    ServiceMasseurFragment.this.sort = "";
                    ServiceMasseurFragment.this.rank = "0";
                    ServiceMasseurFragment.this.showType = "0";
                    ServiceMasseurFragment.this.gender = "0";
                    ServiceMasseurFragment.this.ageId = "0";
                    for (int i = 0; i < ServiceMasseurFragment.this.orderList.size(); i++) {
                        ServiceMasseurFragment.this.orderList.get(i).setSelect(false);
                    }
                    orderAdapter.notifyDataSetChanged();
                    for (int i2 = 0; i2 < ServiceMasseurFragment.this.rankList.size(); i2++) {
                        ServiceMasseurFragment.this.rankList.get(i2).setSelect(false);
                    }
                    rankAdapter.notifyDataSetChanged();
                    for (int i3 = 0; i3 < ServiceMasseurFragment.this.typeList.size(); i3++) {
                        ServiceMasseurFragment.this.typeList.get(i3).setSelect(false);
                        ServiceMasseurFragment.this.iconList.get(i3).setSelect(ServiceMasseurFragment.this.iconList.get(i3).getId().equals(ServiceMasseurFragment.this.showType));
                    }
                    typeAdapter.notifyDataSetChanged();
                    ServiceMasseurFragment.this.setTopIconTypeView();
                    for (int i4 = 0; i4 < ServiceMasseurFragment.this.ageList.size(); i4++) {
                        ServiceMasseurFragment.this.ageList.get(i4).setSelect(false);
                    }
                    ageAdapter.notifyDataSetChanged();
                    for (int i5 = 0; i5 < ServiceMasseurFragment.this.genderList.size(); i5++) {
                        ServiceMasseurFragment.this.genderList.get(i5).setSelect(false);
                    }
                    genderAdapter.notifyDataSetChanged();
                    contentView.dismiss();
                    ServiceMasseurFragment.this.setTopIconTypeView();
                    // The order text goes back to the first default option title with the gray
                    // arrow, and the badge is hidden directly instead of through resetNumber.
                    ServiceMasseurFragment.this.smt_order_tv.setText("距离优先");
                    ServiceMasseurFragment.this.smt_order_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray_service, 0);
                    ServiceMasseurFragment.this.smt_order_tv.setTextColor(CommonUtils.getColor(R.color.color_333333));
                    ServiceMasseurFragment.this.updateList(true);
                    ServiceMasseurFragment.this.smt_num_tv.setText("");
                    ServiceMasseurFragment.this.smt_num_tv.setVisibility(View.GONE);
                    ServiceMasseurFragment.this.collectPointV6("C_Master_list_master_filter", "select");
                });
                return;
            case R.id.smt_order_tv:
                showSelectDialog(this.orderList, this.smt_order_tv);
                return;
            default:
                return;
        }
    }

    /**
     * Counts the selected entries across the five filter lists and shows the total on the badge. A
     * total of 0 hides the badge (GONE).
     */
    private void resetNumber() {
        // iconList is not counted because it mirrors typeList. Example: one order option and one
        // gender selected give 2, so the badge shows "2".
        int selectedCount = 0;
        for (int i2 = 0; i2 < this.orderList.size(); i2++) {
            if (this.orderList.get(i2).isSelect()) {
                selectedCount++;
                LogUtils.i("排序方式++ " + selectedCount);
            }
        }
        for (int i3 = 0; i3 < this.rankList.size(); i3++) {
            if (this.rankList.get(i3).isSelect()) {
                selectedCount++;
                LogUtils.i("调理级别++ " + selectedCount);
            }
        }
        for (int i4 = 0; i4 < this.typeList.size(); i4++) {
            if (this.typeList.get(i4).isSelect()) {
                selectedCount++;
                LogUtils.i("分类++ " + selectedCount);
            }
        }
        for (int i5 = 0; i5 < this.ageList.size(); i5++) {
            if (this.ageList.get(i5).isSelect()) {
                selectedCount++;
                LogUtils.i("年龄++ " + selectedCount);
            }
        }
        for (int i6 = 0; i6 < this.genderList.size(); i6++) {
            if (this.genderList.get(i6).isSelect()) {
                selectedCount++;
                LogUtils.e("性别++ " + selectedCount);
            }
        }
        if (selectedCount == 0) {
            this.smt_num_tv.setText("");
            this.smt_num_tv.setVisibility(View.GONE);
            return;
        }
        this.smt_num_tv.setText(selectedCount + "");
        this.smt_num_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the icon row adapter and its click listener only when none is attached, and otherwise
     * just redraws from iconList. A tap single-selects the same index in both iconList and
     * typeList, sets showType from that entry and reloads.
     */
    private void setTopIconTypeView() {
        if (this.serviceTopMasseurRankAdapter == null || this.smr_recycler_rv.getAdapter() == null) {
            this.serviceTopMasseurRankAdapter = new ServiceTopMasseurRankAdapter(this.iconList);
            this.smr_recycler_rv.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
            this.smr_recycler_rv.setAdapter(this.serviceTopMasseurRankAdapter);
            this.smr_recycler_rv.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    for (int i2 = 0; i2 < ServiceMasseurFragment.this.iconList.size(); i2++) {
                        if (position == i2) {
                            ServiceMasseurFragment.this.iconList.get(i2).setSelect(true);
                            ServiceMasseurFragment.this.typeList.get(i2).setSelect(true);
                            ServiceMasseurFragment.this.showType = ServiceMasseurFragment.this.iconList.get(i2).getId();
                        } else {
                            ServiceMasseurFragment.this.iconList.get(i2).setSelect(false);
                            ServiceMasseurFragment.this.typeList.get(i2).setSelect(false);
                        }
                    }
                    ServiceMasseurFragment serviceMasseurFragment = ServiceMasseurFragment.this;
                    serviceMasseurFragment.collectPointV6("C_Master_list_master_filter", "class", serviceMasseurFragment.showType);
                    baseQuickAdapter.notifyDataSetChanged();
                    ServiceMasseurFragment.this.updateList(true);
                    ServiceMasseurFragment.this.setExpanded();
                    ServiceMasseurFragment.this.resetNumber();
                }
            });
        }
        this.serviceTopMasseurRankAdapter.notifyDataSetChanged();
    }

    /**
     * Single-choice toggling inside one popup row: only the tapped entry of the adapter's own data
     * stays selected, and nothing is reloaded here.
     */
    private static void setSelectionRecyclerOnItemClick(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                for (int i2 = 0; i2 < baseQuickAdapter.getData().size(); i2++) {
                    ((RegulaterSelectInfo) baseQuickAdapter.getData().get(i2)).setSelect(i2 == position);
                }
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * withProgress shows the progress indicator before reloading; pull-to-refresh passes false since
     * it has its own animation.
     */
    private void updateList(boolean withProgress) {
        if (withProgress) {
            showProgress(false);
        }
        update();
    }

    /**
     * Dropdown for the sort options. The arrow turns up while it is open. A tap selects one entry
     * in the passed list, which is the live orderList, stores its id in sort and reloads.
     */
    public void showSelectDialog(final List<RegulaterSelectInfo> list, final TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_green_service, 0);
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.service_dropdown_view, null);
        ((LinearLayout) getView(R.id.sddv_main_ll, inflate)).setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this.activity), LinearLayout.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.sddv_recycler_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        final ServiceMasseurSelectionAdapter serviceMasseurSelectionAdapter = new ServiceMasseurSelectionAdapter(list);
        recyclerView.setAdapter(serviceMasseurSelectionAdapter);
        final DialogLayer contentView = AnyLayer.popup(this.smt_all_iv).outsideInterceptTouchEvent(true).backgroundDimDefault().outsideTouchedToDismiss(true).contentView(inflate);
        contentView.show();
        contentView.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {
            }

            @Override
            public void onDismissed(Layer layer) {
                // On dismissal the gray arrow returns only while no sort is chosen, and the header
                // collapses and the badge is recounted either way.
                if (TextUtils.isEmpty(ServiceMasseurFragment.this.sort)) {
                    ServiceMasseurFragment.this.smt_order_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray_service, 0);
                }
                if (ServiceMasseurFragment.this.showType.equals("0")) {
                    ServiceMasseurFragment.this.setTopIconTypeView();
                }
                ServiceMasseurFragment.this.setExpanded();
                ServiceMasseurFragment.this.resetNumber();
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                contentView.dismiss();
                for (int i2 = 0; i2 < list.size(); i2++) {
                    list.get(i2).setSelect(i2 == position);
                }
                serviceMasseurSelectionAdapter.notifyDataSetChanged();
                // Relies on the "sort" tag set on smt_order_tv in onViewCreated.
                ServiceMasseurFragment.this.updateSelectionUI(list.get(position), textView);
                ServiceMasseurFragment.this.sort = list.get(position).getId();
                ServiceMasseurFragment serviceMasseurFragment = ServiceMasseurFragment.this;
                serviceMasseurFragment.collectPointV6("C_Master_list_master_filter", "sort", serviceMasseurFragment.sort);
                ServiceMasseurFragment.this.updateList(true);
            }
        });
    }

    /**
     * Every caller gets green text with the option title; a view tagged "sort" also gets the
     * filled green arrow. The view must carry a String tag, because the tag is cast and compared
     * without a null check.
     */
    private void updateSelectionUI(RegulaterSelectInfo regulaterSelectInfo, TextView textView) {
        textView.setTextColor(CommonUtils.getColor(R.color.color_green));
        textView.setText(regulaterSelectInfo.getTitle());
        String tag = (String) textView.getTag();
        if (tag.equals("sort")) {
            textView.setText(regulaterSelectInfo.getTitle());
            textView.setTextColor(CommonUtils.getColor(R.color.color_green));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_green_fill, 0);
        }
    }

    /**
     * Builds the request parameters, which also feed the cache key; TreeMap iterates its keys in
     * sorted order. Without an address, only a fixed default city id and name are sent, with no
     * address id or coordinates. The call also stores the current chip selection into tagId.
     */
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        AddressInfo currentAddress = this.addressInfo;
        if (currentAddress != null) {
            treeMap.put("address_id", currentAddress.getId());
            treeMap.put("city_id", this.addressInfo.getCityId());
            treeMap.put("city_name", this.addressInfo.getCityName());
            treeMap.put("l_lat", this.addressInfo.getLat() + "");
            treeMap.put("l_lng", this.addressInfo.getLng() + "");
        } else {
            treeMap.put("city_id", "2");
            treeMap.put("city_name", "北京");
        }
        treeMap.put("sort", this.sort);
        treeMap.put("rank", this.rank);
        treeMap.put("show_type", this.showType);
        treeMap.put("sex", this.gender);
        treeMap.put("age", this.ageId);
        this.tagId = getTagId();
        treeMap.put("tag_id", this.tagId);
        return treeMap;
    }

    /**
     * Joins the selected chip ids with commas in list order, so chips 1 and 5 give "1,5" and no
     * selection gives an empty string. For a logged-out user the recent id is removed, first as
     * ",6" and then as a bare "6", so "1,6" becomes "1".
     */
    private String getTagId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.dataList.size(); i++) {
            if (this.dataList.get(i).isSelect()) {
                if (TextUtils.isEmpty(sb)) {
                    sb.append(this.dataList.get(i).getId());
                } else {
                    sb.append(",");
                    sb.append(this.dataList.get(i).getId());
                }
            }
        }
        String tagIds = sb.toString();
        if (!AccountInfo.getInstance().isLogin(this.activity)) {
            if (tagIds.contains(",6")) {
                tagIds = tagIds.replace(",6", "");
                LogUtils.e("未登录 剔除 ,6 ");
            }
            if (tagIds.contains("6")) {
                tagIds = tagIds.replace("6", "");
                LogUtils.e("未登录 剔除 6 ");
            }
        }
        return tagIds;
    }

    /**
     * Handles taps on the children of a list row, ignoring double clicks. Every branch first
     * checks that masseurState is 1 and shows a toast otherwise. The submit button and the card
     * open the detail page, the submit button through an OrderInfo of masseur create type; the
     * photo opens a preview of the whole masseurList at that position, and the more icon toggles
     * the row's expanded state.
     */
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!ServiceMasseurFragment.this.checkDoubleClick()) {
                    MasseurInfo masseurInfo = (MasseurInfo) baseQuickAdapter.getItem(position);
                    if (view.getId() == R.id.ism_submit_tv) {
                        ServiceMasseurFragment.this.collectPointV6("C_Master_list_master_item", masseurInfo.getUid(), "detail");
                        ServiceMasseurFragment.this.collectPointV6("V_Master_detail", masseurInfo.getUid(), "3");
                        if (masseurInfo.getMasseurState() != 1) {
                            ToastUtils.showShort("该调理师当前暂不可预约");
                            return;
                        }
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                        orderInfo.setOrderMasseur(masseurInfo);
                        GoUtils.GoMasseurDetailActivity(ServiceMasseurFragment.this.activity, orderInfo, true);
                    } else if (view.getId() == R.id.ism_main_cl) {
                        ServiceMasseurFragment.this.collectPointV6("C_Master_list_master_item", masseurInfo.getUid(), "detail");
                        ServiceMasseurFragment.this.collectPointV6("V_Master_detail", masseurInfo.getUid(), "3");
                        if (masseurInfo.getMasseurState() != 1) {
                            ToastUtils.showShort("该调理师当前暂不可预约");
                            return;
                        }
                        GoUtils.GoMasseurDetailActivity(ServiceMasseurFragment.this.activity, masseurInfo);
                    } else if (view.getId() == R.id.ism_header_riv) {
                        ServiceMasseurFragment.this.collectPointV6("C_Master_list_master_item", masseurInfo.getUid(), "photo");
                        if (masseurInfo.getMasseurState() != 1) {
                            ToastUtils.showShort("该调理师当前暂不可预约");
                            return;
                        }
                        GoUtils.GoMasseurPreViewActivityForResult(ServiceMasseurFragment.this.activity, ServiceMasseurFragment.this.masseurList, position, 1, null);
                    } else if (view.getId() == R.id.ism_des_iv) {
                        ServiceMasseurFragment.this.collectPointV6("C_Master_list_master_item", masseurInfo.getUid(), "more");
                        if (masseurInfo.getMasseurState() != 1) {
                            ToastUtils.showShort("该调理师当前暂不可预约");
                            return;
                        }
                        masseurInfo.setExpan(!masseurInfo.isExpan());
                        baseQuickAdapter.notifyItemChanged(position);
                    }
                }
            }
        };
    }

    /**
     * Handles results only when resultCode is RESULT_OK. Request 2012 returns an index that the
     * list scrolls to after the header collapses. Request 2011 returns the chosen address, which
     * is stored as the first-page address when CommonUtils accepts it, then applied, and then
     * announced by two events, the second of which updateAll here receives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2012) {
                if (data != null) {
                    int index = data.getIntExtra("index", 0);
                    if (this.fsm_recycler_rv != null) {
                        setExpanded();
                        RecyclerUtils.scrollToPosition(this.fsm_recycler_rv, index);
                    }
                }
            } else if (requestCode == 2011) {
                AddressInfo selectedAddress = (AddressInfo) data.getParcelableExtra("AddressInfo");
                if (CommonUtils.isAvailableAddress(selectedAddress)) {
                    AddressDb.setFirstPageAddress(selectedAddress, AccountInfo.getInstance().getUid(this.activity));
                }
                if (selectedAddress != null) {
                    setAddress(selectedAddress);
                    postEvent("event_update_first_page_list6");
                    postEvent("event_update_service6");
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Inflates the footer once and reuses it on later calls; loadMasseurList calls this first
     * because it uses ffpf_main_iv directly afterward.
     */
    public View getFooterView() {
        if (this.footerView == null) {
            this.footerView = LayoutInflater.from(this.activity).inflate(R.layout.footer_firstpage_first, null);
            ImageView imageView = (ImageView) getView(R.id.ffpf_main_iv, this.footerView);
            this.ffpf_main_iv = imageView;
            imageView.setVisibility(View.VISIBLE);
        }
        return this.footerView;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    /**
     * fromCache marks data shown from cache. Only non-cache data is cached again and reported.
     * masseurList holds the loaded page, and masseurIds holds every id that load-more pages through.
     */
    private void loadMasseurList(JSONObject data, boolean fromCache) {
        // Replaces masseurList rather than appending to it, which resets the load-more offset to
        // the new first page.
        this.masseurList = MasseurInfo.fillList(data.getJSONArray("data_list"));
        this.serviceMasseurNewAdapter.setNewData(this.masseurList);
        this.serviceMasseurNewAdapter.notifyDataSetChanged();
        getFooterView();
        if (!ListUtils.isEmpty(this.masseurList)) {
            this.serviceMasseurNewAdapter.setFooterView(this.footerView);
            this.ffpf_main_iv.setVisibility(View.VISIBLE);
            if (!fromCache) {
                setCache(this.masseurList);
            }
        } else {
            // The empty view is set 300 ms later instead of immediately; the footer image is
            // hidden at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceMasseurFragment serviceMasseurFragment = ServiceMasseurFragment.this;
                    serviceMasseurFragment.setEmptyView(serviceMasseurFragment.serviceMasseurNewAdapter, "暂无数据");
                }
            }, 300);
            this.ffpf_main_iv.setVisibility(View.GONE);
        }
        // Replaces the full id list that load-more pages through.
        this.masseurIds = JSON.parseArray(data.getString("list"), String.class);
        if (!fromCache) {
            String[] pointValues = new String[2];
            AddressInfo currentAddress = this.addressInfo;
            pointValues[0] = currentAddress == null ? "" : currentAddress.getId();
            pointValues[1] = (ListUtils.isEmpty(this.masseurIds) ? 0 : this.masseurIds.size()) + "";
            // Reports the address id, or an empty string without an address, and the total number
            // of ids, for example "45".
            collectPointV6("F_Master_Result", pointValues);
        }
    }

    /**
     * Caches at most the first 10 rows. The JSON round trip yields a new list before the final
     * string is saved under the key of the current filters, which matches the key update() reads
     * as long as the filters have not changed.
     */
    private void setCache(List<MasseurInfo> list) {
        ArrayList arrayList = new ArrayList();
        if (list.size() > 10) {
            for (int i = 0; i < 10; i++) {
                arrayList.add(list.get(i));
            }
        } else {
            arrayList.addAll(list);
        }
        String json = JSON.toJSONString(arrayList);
        List<MasseurInfo> parseArray = JSON.parseArray(json, MasseurInfo.class);
        String randomKey = CacheUtils.getRandomKey(UrlConfig.URL_REGULATER_LIST, getMap());
        String cacheJson = JSON.toJSONString(parseArray);
        LogUtils.d("存进去长度 " + cacheJson.length());
        CacheUtils.saveCache(randomKey, cacheJson);
    }

    @Override
    public void onError(int code, String msg) {
        // The server message is shown as a toast after the base class has handled the error.
        super.onError(code, msg);
        showToast(msg);
    }

    @Override
    public void onLoadData(JSONObject data, boolean isRefresh) {
        // Network data always arrives here, so fromCache is false and the page is both cached and
        // reported.
        hideProgress();
        loadMasseurList(data, false);
        disableLoading(this.serviceMasseurNewAdapter);
    }

    @Override
    public void onEndRefresh() {
        // Stops both the refresh and the load-more animation, whichever one started the request.
        SmartRefreshLayout smartRefreshLayout = this.fsm_refresh_srl;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            this.fsm_refresh_srl.finishLoadMore();
        }
    }

    /**
     * The go-top button starts fully transparent and fades in as the list scrolls; its alpha is
     * scrollY / 8, so the clamp at 2040 gives the full 255, and 800 px of scroll gives 100. A tap
     * scrolls the list back to the first row.
     */
    public void setGoTopView() {
        final ImageView imageView = (ImageView) getView(R.id.abr_go_top_iv, this.serviceMasseurView);
        imageView.setImageAlpha(0);
        imageView.setVisibility(View.VISIBLE);
        getView(R.id.abr_go_main_ll, this.serviceMasseurView).setVisibility(View.VISIBLE);
        this.fsm_recycler_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ServiceMasseurFragment.this.scrollY += dy;
                if (ServiceMasseurFragment.this.scrollY > 2040) {
                    ServiceMasseurFragment.this.scrollY = 2040;
                }
                if (ServiceMasseurFragment.this.scrollY < 0) {
                    ServiceMasseurFragment.this.scrollY = 0;
                }
                imageView.setImageAlpha(ServiceMasseurFragment.this.scrollY / 8);
            }
        });
        imageView.setOnClickListener(view -> {
            RecyclerUtils.smoothScrollToPosition(fsm_recycler_rv, 0);
        });
    }

    @Override
    public void onShowProgress(boolean isShow) {
        if (isShow) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    @Override
    public void onShowProgress(boolean isShow, boolean isBlock) {
        if (isShow) {
            showProgress(isBlock);
        } else {
            hideProgress();
        }
    }

    /**
     * Appends a non-empty page and redraws; an empty page disables auto load-more so that no
     * further pages are requested, and both spinners stop either way.
     */
    @Override
    public void onLoadMoreMasseur(List<MasseurInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            this.masseurList.addAll(list);
            this.serviceMasseurNewAdapter.notifyDataSetChanged();
        } else {
            this.fsm_refresh_srl.setEnableAutoLoadMore(false);
        }
        SmartRefreshLayout smartRefreshLayout = this.fsm_refresh_srl;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            this.fsm_refresh_srl.finishLoadMore();
        }
    }
}
