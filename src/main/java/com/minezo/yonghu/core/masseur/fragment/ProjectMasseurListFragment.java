/*
 * Shows the masseurs who can serve the order in curOrderInfo, with a header row of filters for
 * sort order, gender, rank, service time, a new-customer tag, a recent tag and the service
 * address. Each filter change stores its value in a field such as sort, rank, gender, time or
 * tagId, and updateList then posts getMap's parameters to the masseur list endpoint. onLoadData
 * fills the list. For an empty result it asks a second presenter for fallback masseurs, and
 * onGetFirstPageMasseur then picks one of three empty views. Choosing a masseur writes the masseur
 * and the time into curOrderInfo, and then either opens the reservation screen or hands the order
 * back to the calling activity.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.FastMasseurAdapter;
import com.minezo.yonghu.core.Home.adapter.ServiceMasseurNewAdapter;
import com.minezo.yonghu.core.Home.adapter.ServiceMasseurSelectionAdapter;
import com.minezo.yonghu.core.Home.presenter.FirstPageMasseurPresenterCompl;
import com.minezo.yonghu.core.Home.view.IFirstPageMasseurView;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.masseur.presenter.MasseurWorkTimePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.ServiceOrderParamBuilder;
import com.minezo.yonghu.core.order.adapter.SelectTimeAdapter;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.core.search.adapter.SearchHotAllAdapter;
import com.minezo.yonghu.core.search.presenter.SearchPresenterCompl;
import com.minezo.yonghu.core.search.view.ISearchView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.FirstPageNewCustomerInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.RegulaterSelectInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.HgAlertDialogUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 项目技师列表
 */
public class ProjectMasseurListFragment extends BaseRecyclerListFragment<MasseurInfo> implements View.OnClickListener, IMasseurWorkTimeView, IHgProjectView, IFirstPageMasseurView, ISearchView {
    /**
     * Tag ids sent as tag_id. updateTagId joins the selected ones with a comma, so both chips
     * selected gives "2,6" and only the recent chip gives "6". MASSEUR_TAG_NONE stands for no tag
     * filter.
     */
    private static final String MASSEUR_TAG_RECENT = "6";
    private static final String MASSEUR_TAG_NEW_CUSTOMER = "2";
    private static final String MASSEUR_TAG_NONE = "";
    /**
     * Header views from top_project_masseur, bound in onViewCreated. They stay null until then, so
     * helpers that can run earlier, such as updateRecentFilterLoginState and
     * updateNewCustomerFilterStyle, check for null first.
     */
    TextView tpm_order_tv, tpm_gender_tv, tpm_rank_tv, tpm_time_tv, tpm_address_tv, tpm_new_tv, tpm_recent_tv, tpm_modify_project_tv;
    FrameLayout tpm_new_fl;
    ImageView tpm_new_iv;
    LinearLayout tpm_selection_ll, tpm_modify_project_ll;

    View topView;
    /**
     * Mode read from the arguments. 0 opens the reservation screen when a masseur is chosen, any
     * other value returns the order to the host activity, and 1 also preloads the order's begin
     * time as the time filter.
     */
    private int type = 0;
    /**
     * Request form of the chosen slot, "date time" joined by one space, sent as begin_time. An
     * empty string means no time filter.
     */
    private String time = "";
    /**
     * Display form of the chosen slot, shown on tpm_time_tv and copied into the order as its
     * begin-time label.
     */
    private String showTime = "";
    /**
     * Ids of the selected entries in orderList, rankList and genderList, sent as sort, rank and
     * sex. "0" is the default entry of each list, and updateFilterArrow treats "0" in rank or
     * gender as no custom choice.
     */
    private String sort = "0";
    private String rank = "0";
    private String gender = "0";
    /**
     * Derived value; only updateTagId writes it, from newCustomerSelected, recentSelected and the
     * login state.
     */
    private String tagId = MASSEUR_TAG_NONE;
    private boolean newCustomerSelected = false;
    private boolean recentSelected = false;
    /**
     * Login state seen at the last check. It starts null, so the first call to
     * updateRecentFilterLoginState only records a baseline and never reports a change.
     */
    private Boolean recentFilterLoggedIn = null;
    /**
     * Cached image for the new-customer chip. When it is non-empty the chip shows this image
     * instead of its text, and a different selected background is used.
     */
    private String newCustomerImageUrl = "";

    /**
     * Packs the order and the mode into the arguments under "OrderInfo" and "type", the same keys
     * onViewCreated reads back.
     */
    public static ProjectMasseurListFragment newInstance(OrderInfo orderInfo, int type) {
        ProjectMasseurListFragment fragment = new ProjectMasseurListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrderInfo", orderInfo);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Masseurs from the latest load. onLoadData replaces the whole list each time, and the preview
     * screen receives this list together with a position into it.
     */
    List<MasseurInfo> masseurList = new ArrayList<>();
    /**
     * Option lists behind the three dropdowns. showSelectDialog edits each item's select flag in
     * place, so a choice is still marked the next time the dropdown opens.
     */
    List<RegulaterSelectInfo> orderList = new ArrayList<>();
    List<RegulaterSelectInfo> rankList = new ArrayList<>();
    List<RegulaterSelectInfo> genderList = new ArrayList<>();

    /**
     * Order being assembled. Nearly every method reads it, and filters, address changes and
     * selection all write into it.
     */
    private OrderInfo curOrderInfo;

    //排列tab
    List<TextView> textList = new ArrayList<>();

    /**
     * Created anew each time the time popup is built; the tab listener and the slot-click listener
     * both reuse it.
     */
    private SelectTimeAdapter selectTimeAdapter;
    //时间
    private List<WorkDateInfo> workDateList = new ArrayList<>();

    /**
     * Time popup that is currently shown. It is dismissed before a new one is built, so only one
     * is on screen at a time.
     */
    DialogLayer timeDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read first because every later step here dereferences curOrderInfo; a fragment created
        // without newInstance has no arguments and fails at this line.
        curOrderInfo = getArguments().getParcelable("OrderInfo");
        type = getArguments().getInt("type", 0);
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated without a parent and handed to the base list through setTopView,
        // so it scrolls with the list.
        topView = LayoutInflater.from(activity).inflate(R.layout.top_project_masseur, null);
        tpm_order_tv = (TextView) getView(R.id.tpm_order_tv, topView);
        tpm_gender_tv = (TextView) getView(R.id.tpm_gender_tv, topView);
        tpm_rank_tv = (TextView) getView(R.id.tpm_rank_tv, topView);
        tpm_time_tv = (TextView) getView(R.id.tpm_time_tv, topView);
        tpm_selection_ll = (LinearLayout) getView(R.id.tpm_selection_ll, topView);
        tpm_address_tv = (TextView) getView(R.id.tpm_address_tv, topView);
        tpm_new_fl = (FrameLayout) getView(R.id.tpm_new_fl, topView);
        tpm_new_tv = (TextView) getView(R.id.tpm_new_tv, topView);
        tpm_new_iv = (ImageView) getView(R.id.tpm_new_iv, topView);
        tpm_recent_tv = (TextView) getView(R.id.tpm_recent_tv, topView);
        tpm_modify_project_tv = (TextView) getView(R.id.tpm_modify_project_tv, topView);
        tpm_modify_project_ll = (LinearLayout) getView(R.id.tpm_modify_project_ll, topView);
        tpm_selection_ll = (LinearLayout) getView(R.id.tpm_selection_ll, topView);
        setTopView(topView);

        // A full order address is shown as it is. Otherwise the home-page address cached for the
        // current uid is shown and also written into the order, so the first request and the
        // address picker both use it.
        if (curOrderInfo.getAddress().isFullAddress()) {
            tpm_address_tv.setText(curOrderInfo.getAddress().getShowAddress());
        } else {
            AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            tpm_address_tv.setText(address.getShowAddress());
            curOrderInfo.setAddress(address);
        }

        // These tags are the keys that updateSelectionUI switches on. "time" has no case there,
        // because the time filter uses its own popup.
        tpm_order_tv.setTag("sort");
        tpm_gender_tv.setTag("gender");
        tpm_rank_tv.setTag("rank");
        tpm_time_tv.setTag("time");
        // Cleared before filling so that a recreated view does not add the same four tabs twice.
        textList.clear();
        textList.add(tpm_order_tv);
        textList.add(tpm_gender_tv);
        textList.add(tpm_rank_tv);
        textList.add(tpm_time_tv);
        tpm_order_tv.setOnClickListener(this);
        tpm_gender_tv.setOnClickListener(this);
        tpm_rank_tv.setOnClickListener(this);
        tpm_time_tv.setOnClickListener(this);
        tpm_new_fl.setOnClickListener(this);
        tpm_recent_tv.setOnClickListener(this);
        tpm_modify_project_tv.setOnClickListener(this);
        tpm_address_tv.setOnClickListener(this);
        // Both calls run before the first request. The recent-filter call also records the login
        // baseline and computes tagId, so the first getMap already carries the right tags.
        initNewCustomerFilter();
        updateRecentFilterLoginState();

        orderList.clear();
        // Sort options come from the cached JSON or, failing that, from the built-in four-entry
        // default. Cached entries may carry their own select flags, so all are cleared and only
        // the first entry is marked.
        orderList = getSortListData("DB_CACHE_MASSEUR_SORT", "[{id:\"0\",title:\"距离优先\"},{id:\"1\",title:\"单量优先\"},{id:\"2\",title:\"好评优先\"},{id:\"3\",title:\"新人优先\"}]");
        for (int i = 0; i < orderList.size(); i++) {
            orderList.get(i).setSelect(false);
        }
        orderList.get(0).setSelect(true);

        rankList.clear();
        // Rank options are cut down to what the paid combo allows. Id 0 ("all") is always kept,
        // plus every id at or above the combo rank. For example, combo rank "21" with the default
        // list keeps 0, 21 and 31 and drops 11.
        List<RegulaterSelectInfo> tempRankList = getSortListData("DB_CACHE_MASSEUR_RANK", "[{id:\"0\",title:\"全部\"},{id:\"11\",title:\"资深\"},{id:\"21\",title:\"金牌\"},{id:\"31\",title:\"专家\"}]");
        if (curOrderInfo.getPayFinishComboInfo() == null || TextUtils.isEmpty(curOrderInfo.getPayFinishComboInfo().getRank())) {
            rankList = tempRankList;
        } else {
            String comboRank = curOrderInfo.getPayFinishComboInfo().getRank();
            // A non-numeric combo rank or option id throws here. The catch then replaces any
            // partly built list with the unfiltered one.
            try {
                int comboRankValue = Integer.parseInt(comboRank);
                for (int i = 0; i < tempRankList.size(); i++) {
                    int currenRankValue = Integer.parseInt(tempRankList.get(i).getId());
                    if (currenRankValue == 0) {
                        rankList.add(tempRankList.get(i));
                    } else {
                        if (currenRankValue >= comboRankValue) {
                            rankList.add(tempRankList.get(i));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                rankList = tempRankList;
            }
        }

        genderList.clear();
        // Gender ids as sent in sex: "0" for all, "2" for 男 (male), "1" for 女 (female). None is
        // marked selected, and the header keeps its placeholder until the user picks one.
        genderList.add(new RegulaterSelectInfo("0", "全部", false));
        genderList.add(new RegulaterSelectInfo("2", "男", false));
        genderList.add(new RegulaterSelectInfo("1", "女", false));

        //初始化时间
        if (type == 1 && !TextUtils.isEmpty(curOrderInfo.getBeginTime()) && !curOrderInfo.isNearestTime()) {
            // Reached only in mode 1 with a concrete begin time that is not the nearest-time
            // option. The time field and the header label are preset, so the first request already
            // filters by that slot.
            time = curOrderInfo.getBeginTime();
            showTime = curOrderInfo.getBeginTimeShow();
            tpm_time_tv.setText(showTime);
            tpm_time_tv.setTextColor(CommonUtils.getColor(R.color.color_green));
            tpm_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_green_fill, 0);
        }
        // First request; the result arrives in onLoadData.
        updateList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the login state flipped since the last check. For example, after a
        // logout on another screen, the recent tag is dropped from tagId and the list is fetched
        // again without it.
        boolean loginStateChanged = updateRecentFilterLoginState();
        if (loginStateChanged && curOrderInfo != null) {
            updateList(true);
        }
    }

    /**
     * Event-bus handler for the home address changing. It reloads the cached address for the
     * current uid, clears the chosen time and refetches. Exceptions are caught and printed, so a
     * failed refresh leaves the screen as it was.
     */
    @Subscriber(tag = "event_update_first_page_list6")
    private void projectMasseurList(String msg) {
        LogUtils.i("ProjectMasseurListFragment  接到修改地址 ");
        try {
            AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            if (tpm_address_tv != null) {
                tpm_address_tv.setText(address.getShowAddress());
            }
            if (curOrderInfo != null) {
                curOrderInfo.setAddress(address);
                resetTimeView();
            }
            updateList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached JSON under dbKey wins only when it is non-empty and parses to a non-empty list.
     * An empty cache, an empty parse or a parse exception all fall back to defaultJson.
     */
    private List<RegulaterSelectInfo> getSortListData(String dbKey, String defaultJson) {
        List<RegulaterSelectInfo> infoList;
        try {
            String sortStr = MyDb.select(dbKey);
            if (!TextUtils.isEmpty(sortStr)) {
                if (!ListUtils.isEmpty(JSON.parseArray(sortStr, RegulaterSelectInfo.class))) {
                    infoList = JSON.parseArray(sortStr, RegulaterSelectInfo.class);
                } else {
                    infoList = JSON.parseArray(defaultJson, RegulaterSelectInfo.class);
                }
            } else {
                infoList = JSON.parseArray(defaultJson, RegulaterSelectInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            infoList = JSON.parseArray(defaultJson, RegulaterSelectInfo.class);
        }
        return infoList;
    }

    @Override
    public TreeMap<String, String> getMap() {
        // Request parameters in key order (TreeMap). With an address they carry its id, city and
        // coordinates. Without one they carry a fixed city id and name instead, and no address_id
        // or coordinates.
        TreeMap<String, String> map = new TreeMap<>();
        if (curOrderInfo.getAddress() != null) {
            map.put("address_id", curOrderInfo.getAddress().getId());
            map.put("city_id", curOrderInfo.getAddress().getCityId());
            map.put("city_name", curOrderInfo.getAddress().getCityName());

            map.put("l_lat", curOrderInfo.getAddress().getLat() + "");
            map.put("l_lng", curOrderInfo.getAddress().getLng() + "");
        } else {
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }

        // Project details and legacy activity parameters are added by ServiceOrderParamBuilder
        // from the same order. The filter fields follow and overwrite any entries with the same
        // key.
        ServiceOrderParamBuilder.putProjectJson(map, curOrderInfo);
        map.put("begin_time", time);
        map.put("tag_id", tagId);
        map.put("sort", sort);
        map.put("rank", rank);
        map.put("sex", gender);
        // The combo order and plan ids are sent only when the order's paid-combo info reports
        // itself valid.
        if (curOrderInfo.getPayFinishComboInfo().isValid()) {
            map.put("recuperate_order_id", curOrderInfo.getPayFinishComboInfo().getComboOrderId());
            map.put("plan_pro_id", curOrderInfo.getPayFinishComboInfo().getRecuperatePlanProId());
        }
        ServiceOrderParamBuilder.putLegacyActivityParams(map, curOrderInfo);
        return map;
    }

    /**
     * Created lazily on first request and then reused, so getAdapter returns the same instance to
     * the base class and to setMasseurEmptyView.
     */
    ServiceMasseurNewAdapter adapter;

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ServiceMasseurNewAdapter(null, 2);
        }
        return adapter;
    }

    /**
     * Position of the highlighted masseur in masseurList. The 2012 result refreshes both the old
     * and the new row using this value.
     */
    int selectIndex = 0;

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        // Handles taps on child views inside a row. A masseur counts as bookable only when state
        // is 1 and the top-right label type is neither 1 nor 2. Any other masseur gets a toast,
        // and the tap is dropped before any branch, including expanding the description.
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                if (checkDoubleClick()) return;
                MasseurInfo masseurInfo = (MasseurInfo) adapter1.getItem(position);
                if (!(masseurInfo.getMasseurState() == 1 && masseurInfo.getMasseurLabelInfo().getListRightTop().getType() != 1 && masseurInfo.getMasseurLabelInfo().getListRightTop().getType() != 2)) {
                    ToastUtils.showShort("该调理师当前暂不可预约");
                    return;
                }
                if (view.getId() == R.id.ism_header_riv) {
                    collectPointV6("C_Choose_master_Photo", masseurInfo.getUid());
                    // Opens the preview for the whole loaded list at this position, with request
                    // code 7.
                    GoUtils.GoMasseurPreViewActivityForResult(activity, masseurList, position, 7, null);
                } else if (view.getId() == R.id.ism_des_iv) {
                    masseurInfo.setExpan(!masseurInfo.isExpan());
                    adapter1.notifyItemChanged(position);
                } else if (view.getId() == R.id.ism_submit_tv) {
                    // The analytics position is 1-based, so the first row reports "1".
                    collectPointV6("C_Choose_master_Confirm", curOrderInfo.getOrderProject().getProjectId(), masseurInfo.getUid(), (position + 1) + "");
                    goReservation(masseurInfo);
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled; super runs afterwards for every result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2012) {
                if (data != null) {
                    // A 2012 result carries the previewed row index, which defaults to 0. When it
                    // also carries a MasseurInfo, that row becomes the only selected one and
                    // booking continues at once; without it the list only scrolls to that row.
                    int index = data.getIntExtra("index", 0);
                    if (data.hasExtra("MasseurInfo") && data.getParcelableExtra("MasseurInfo") != null) {
                        MasseurInfo masseurInfo = data.getParcelableExtra("MasseurInfo");

                        for (int i = 0; i < masseurList.size(); i++) {
                            masseurList.get(i).setIsSelect(i == index);
                        }
                        adapter.notifyItemChanged(selectIndex);
                        adapter.notifyItemChanged(index);
                        selectIndex = index;

                        // Posted so the scroll runs after the row refresh is laid out. The offset
                        // is the list's Y inside the scroll container plus the row's Y.
                        getCommonRecyclerview().post(() -> {
                            float y = getCommonRecyclerview().getY() + getCommonRecyclerview().getChildAt(index).getY();
                            getBaseScrollNsv().scrollTo(0, (int) y);
                        });
                        collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), masseurInfo.getUid(), "master_photo");
                        goReservation(masseurInfo);
                    } else {
                        getCommonRecyclerview().post(() -> {
                            float y = getCommonRecyclerview().getY() + getCommonRecyclerview().getChildAt(index).getY();
                            getBaseScrollNsv().smoothScrollTo(0, (int) y);
                        });
                    }
                }
            } else if (requestCode == 11004) {
                if (data != null) {
                    AddressInfo address = data.getParcelableExtra("AddressInfo");
                    // An address from the picker (request 11004) is used only if CommonUtils
                    // accepts it. It then replaces the order's address, clears the time, reloads,
                    // updates the label, is saved as the uid's home address and is broadcast
                    // through two events so other screens refresh.
                    if (CommonUtils.isAvailableAddress(address)) {
                        curOrderInfo.setAddress(address);
                        resetTimeView();
                        updateList(true);
                        tpm_address_tv.setText(address.getShowAddress());
                        AddressDb.setFirstPageAddress(address, AccountInfo.getInstance().getUid(activity));
                        postEvent("event_update_first_page_list6");
                        postEvent("event_update_service6");
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        // Pull-to-refresh puts every filter back to its default. Sort is set to its first entry,
        // the rank and gender marks are cleared, both tag chips are turned off and the time is
        // cleared. Then updateSelectionUI writes each field back from entry 0 before reloading.
        return () -> {
            for (int i = 0; i < orderList.size(); i++) {
                orderList.get(i).setSelect(false);
            }
            orderList.get(0).setSelect(true);
            for (int i = 0; i < rankList.size(); i++) {
                rankList.get(i).setSelect(false);
            }
            for (int i = 0; i < genderList.size(); i++) {
                genderList.get(i).setSelect(false);
            }
            newCustomerSelected = false;
            recentSelected = false;
            updateTagId();
            // The new-customer chip is restyled only while it is shown; onLoadData hides it when
            // the response does not offer the discount.
            if (tpm_new_fl.getVisibility() == View.VISIBLE) {
                updateNewCustomerFilterStyle();
            }
            updateQuickFilterStyle(tpm_recent_tv, false);

            resetTimeView();
            updateSelectionUI(orderList.get(0), tpm_order_tv);
            updateSelectionUI(rankList.get(0), tpm_rank_tv);
            updateSelectionUI(genderList.get(0), tpm_gender_tv);

            updateList(true);
        };

    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isLoadSuccess) {
        // Responses replace the list rather than append to it; this fragment sets no load-more
        // listener.
        hideProgress();
        masseurList = new ArrayList<>();
        // Parses the "list" array into a fresh masseurList. A non-empty result is shown after the
        // order's current masseur, if it has a valid one, is found by uid and preselected.
        if (!ListUtils.isEmpty(masseurList = MasseurInfo.fillList(jsonObject.getJSONArray("list")))) {
            collectPointV6("V_Choose_master_List", curOrderInfo.getOrderProject().getProjectId(), type == 0 ? "project" : "order_confirm");
            collectPointV6("V_Choose_master_List_data", curOrderInfo.getOrderProject().getProjectId(), "1");
            if (curOrderInfo.getOrderMasseur() != null && curOrderInfo.getOrderMasseur().isValid()) {
                MasseurInfo masseurInfo = curOrderInfo.getOrderMasseur();
                for (int i = 0; i < masseurList.size(); i++) {
                    if (masseurInfo.getUid().equals(masseurList.get(i).getUid())) {
                        // Stops at the first uid match, so at most one row is preselected.
                        selectMasseur(i);
                        break;
                    }
                }
            }
            reloadData(isLoadSuccess, masseurList);
        } else {
            collectPointV6("V_Choose_master_List", curOrderInfo.getOrderProject().getProjectId(), type == 0 ? "project" : "order_confirm");
            collectPointV6("V_Choose_master_List_data", curOrderInfo.getOrderProject().getProjectId(), "0");
            // An empty result triggers a fallback fetch by the order's address. Its callback,
            // onGetFirstPageMasseur, chooses which empty view to show.
            if (firstPageMasseurPresenterCompl == null) {
                firstPageMasseurPresenterCompl = new FirstPageMasseurPresenterCompl(this);
            }
            firstPageMasseurPresenterCompl.getFirstPageMasseurList(curOrderInfo.getAddress());
        }


        // Response flags read with BaseModel.json2Int_Boolean against 1.
        // project_regulater_discount controls the new-customer chip and is_have_relation controls
        // the modify-project row. Coupon orders hide that row whatever the flag says.
        boolean isNewDiscount = BaseModel.json2Int_Boolean(jsonObject, "project_regulater_discount", 1);
        tpm_new_fl.setVisibility(isNewDiscount ? View.VISIBLE : View.GONE);

        isHaveRelation = BaseModel.json2Int_Boolean(jsonObject, "is_have_relation", 1);
        tpm_modify_project_ll.setVisibility(isHaveRelation ? View.VISIBLE : View.GONE);
        if (curOrderInfo.isCouponOrder()) {
            tpm_modify_project_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Only records the index and sets the row's flag. No adapter notification is needed, because
     * reloadData runs right after in onLoadData.
     */
    private void selectMasseur(int selectIndex) {
        this.selectIndex = selectIndex;
        masseurList.get(selectIndex).setIsSelect(true);
    }

    /**
     * Every filter path ends here. The progress indicator is shown and getMap is posted to
     * URL_ORDER_MASSEUR_LIST through the base class; hideProgress runs in onLoadData.
     */
    private void updateList(boolean isFromTop) {
        showProgress(false);
        update(URL_ORDER_MASSEUR_LIST, getMap());
    }

    /**
     * The recent tag counts only while logged in, so a stale recentSelected cannot send "6" for a
     * logged-out user. With no tags set, tagId becomes MASSEUR_TAG_NONE.
     */
    private void updateTagId() {
        StringBuilder builder = new StringBuilder();
        if (newCustomerSelected) {
            builder.append(MASSEUR_TAG_NEW_CUSTOMER);
        }
        if (recentSelected && AccountInfo.getInstance().isLogin(activity)) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(MASSEUR_TAG_RECENT);
        }
        tagId = builder.length() == 0 ? MASSEUR_TAG_NONE : builder.toString();
    }

    private void initNewCustomerFilter() {
        // A cached image URL under DB_CACHE_USER_SUB switches the chip from its default text to
        // that image.
        newCustomerImageUrl = MyDb.select("DB_CACHE_USER_SUB");
        if (!TextUtils.isEmpty(newCustomerImageUrl)) {
            tpm_new_tv.setVisibility(View.GONE);
            tpm_new_iv.setVisibility(View.VISIBLE);
            ImageUtils.showImage(activity, newCustomerImageUrl, tpm_new_iv);
        } else {
            tpm_new_iv.setVisibility(View.GONE);
            tpm_new_tv.setVisibility(View.VISIBLE);
            tpm_new_tv.setText("新客立减");
        }
        updateNewCustomerFilterStyle();
    }

    /**
     * Text mode toggles both the background and the text colour. Image mode only swaps the
     * background, using a pale selected shape so the image stays readable.
     */
    private void updateNewCustomerFilterStyle() {
        if (tpm_new_fl == null) {
            return;
        }
        if (TextUtils.isEmpty(newCustomerImageUrl)) {
            tpm_new_fl.setBackground(CommonUtils.getDrawable(activity, newCustomerSelected ? R.drawable.shape_green_r15 : R.drawable.shape_f2f2f2_r15));
            tpm_new_tv.setTextColor(CommonUtils.getColor(newCustomerSelected ? R.color.white : R.color.color_333333));
        } else {
            tpm_new_fl.setBackground(CommonUtils.getDrawable(activity, newCustomerSelected ? R.drawable.shape_ffe8e4_r16 : R.drawable.shape_f2f2f2_r15));
        }
    }

    /**
     * Returns true only when a previous state exists and differs from the current one. For
     * example, null then logged in returns false, while logged in then logged out returns true.
     * Logging out also hides the recent chip, clears its selection and recomputes tagId.
     */
    private boolean updateRecentFilterLoginState() {
        if (tpm_recent_tv == null || activity == null) {
            return false;
        }
        boolean hasLogin = AccountInfo.getInstance().isLogin(activity);
        boolean loginChanged = recentFilterLoggedIn != null && recentFilterLoggedIn != hasLogin;
        recentFilterLoggedIn = hasLogin;
        tpm_recent_tv.setVisibility(hasLogin ? View.VISIBLE : View.GONE);
        if (!hasLogin) {
            recentSelected = false;
        }
        updateTagId();
        updateQuickFilterStyle(tpm_recent_tv, recentSelected);
        return loginChanged;
    }

    private void updateQuickFilterStyle(TextView textView, boolean selected) {
        if (textView == null) {
            return;
        }
        textView.setBackground(CommonUtils.getDrawable(activity, selected ? R.drawable.shape_green_r15 : R.drawable.shape_f2f2f2_r15));
        textView.setTextColor(CommonUtils.getColor(selected ? R.color.white : R.color.color_333333));
    }

    @Override
    public void onError(int msgCode, String msgStr) {
        super.onError(msgCode, msgStr);
        showToast(msgStr);
    }

    /**
     * Screen-wide dropdown under the selection row. Picking an entry marks only that entry in the
     * shared list, updates the header and its field, closes the popup and reloads. The header
     * arrow points up while the popup is open and is reset when it is dismissed.
     */
    public void showSelectDialog(List<RegulaterSelectInfo> list, TextView textView) {
        View view = LayoutInflater.from(activity).inflate(R.layout.service_dropdown_view, null);
        LinearLayout serviceDropDownMainLL = (LinearLayout) getView(R.id.sddv_main_ll, view);
        serviceDropDownMainLL.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity), LinearLayout.LayoutParams.WRAP_CONTENT));

        RecyclerView serviceDropDownRecyclerRV = view.findViewById(R.id.sddv_recycler_rv);
        serviceDropDownRecyclerRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        ServiceMasseurSelectionAdapter serviceMasseurSelectionAdapter = new ServiceMasseurSelectionAdapter(list);
        serviceDropDownRecyclerRV.setAdapter(serviceMasseurSelectionAdapter);

        DialogLayer dialogLayer = AnyLayer.popup(tpm_selection_ll).outsideInterceptTouchEvent(true).backgroundDimDefault()
                .outsideTouchedToDismiss(true).contentView(view);
        dialogLayer.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {
            }

            @Override
            public void onDismissed(Layer layer) {
                updateFilterArrow(textView, false);
            }
        });
        dialogLayer.show();
        updateFilterArrow(textView, true);
        serviceDropDownRecyclerRV.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(i == position);
                }
                serviceMasseurSelectionAdapter.notifyDataSetChanged();
                updateSelectionUI(list.get(position), textView);
                dialogLayer.dismiss();
                updateList(true);
            }
        });
    }

    private void updateFilterArrow(TextView textView, boolean up) {
        // The arrow is green when a non-default value is active and grey otherwise. Sort always
        // counts as custom because it always holds a choice. For example, gender "0" gives a grey
        // arrow and gender "2" a green one.
        boolean customSelection = (textView == tpm_order_tv
                || (textView == tpm_rank_tv && !"0".equals(rank))
                || (textView == tpm_gender_tv && !"0".equals(gender))
                || (textView == tpm_time_tv && !TextUtils.isEmpty(time)));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                up ? R.drawable.arrow_up_green_service : customSelection ? R.drawable.arrow_down_green_fill : R.drawable.arrow_down_gray_service, 0);
    }

    private void updateSelectionUI(RegulaterSelectInfo info, TextView textView) {
        // Generic title and green colour are set first; the tag cases below then override them.
        // For gender and rank, id "0" shows a grey placeholder label ("全部性别" or "调理级别") instead of
        // the entry title.
        textView.setTextColor(CommonUtils.getColor(R.color.color_green));
        textView.setText(info.getTitle());
        switch ((String) textView.getTag()) {
            case "sort":
                textView.setText(info.getTitle());
                textView.setTextColor(CommonUtils.getColor(R.color.color_green));
                textView.setCompoundDrawableTintList(ContextCompat.getColorStateList(activity, R.color.color_green));
                // Each case stores the chosen id in its request field and logs the filter with
                // that value.
                sort = info.getId();
                updateFilterArrow(textView, false);
                collectPointV6("C_Choose_master_Filter", curOrderInfo.getOrderProject().getProjectId(), "sort", sort);
                break;
            case "gender":
                if (info.getId().equals("0")) {
                    textView.setText("全部性别");
                    textView.setTextColor(CommonUtils.getColor(R.color.color_333333));
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray_service, 0);
                } else {
                    textView.setText(info.getTitle());
                    textView.setTextColor(CommonUtils.getColor(R.color.color_green));
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_green_fill, 0);
                }
                gender = info.getId();
                collectPointV6("C_Choose_master_Filter", curOrderInfo.getOrderProject().getProjectId(), "sex", gender);
                break;
            case "rank":
                if (info.getId().equals("0")) {
                    textView.setText("调理级别");
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray_service, 0);
                    textView.setTextColor(CommonUtils.getColor(R.color.color_333333));
                } else {
                    textView.setText(info.getTitle());
                    textView.setTextColor(CommonUtils.getColor(R.color.color_green));
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_green_fill, 0);
                }
                rank = info.getId();
                collectPointV6("C_Choose_master_Filter", curOrderInfo.getOrderProject().getProjectId(), "level", rank);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A guard against repeated taps runs before any dispatch.
        if (checkDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tpm_order_tv:
                showSelectDialog(orderList, tpm_order_tv);
                break;
            case R.id.tpm_gender_tv:
                showSelectDialog(genderList, tpm_gender_tv);
                break;
            case R.id.tpm_rank_tv:
                showSelectDialog(rankList, tpm_rank_tv);
                break;
            case R.id.tpm_modify_project_tv:
                openProjectSelectionDialog();
                break;
            case R.id.tpm_new_fl:
                // Each quick chip flips its flag, rebuilds tagId, restyles itself, logs and
                // reloads.
                newCustomerSelected = !newCustomerSelected;
                updateTagId();
                updateNewCustomerFilterStyle();
                collectPointV6("C_Choose_master_Filter", curOrderInfo.getOrderProject().getProjectId(), "discount");
                updateList(true);
                break;
            case R.id.tpm_recent_tv:
                recentSelected = !recentSelected;
                updateTagId();
                updateQuickFilterStyle(tpm_recent_tv, recentSelected);
                collectPointV6("C_Choose_master_Filter", curOrderInfo.getOrderProject().getProjectId(), "recent");
                updateList(true);
                break;
            case R.id.tpm_time_tv:
                // A new presenter on each tap. The work dates come back through
                // onGetMasseurWorkTimes, which opens the time popup.
                MasseurWorkTimePresenterCompl masseurWorkTimePresenterCompl = new MasseurWorkTimePresenterCompl(this);
                masseurWorkTimePresenterCompl.getWorkTime(curOrderInfo, 2, "");
                break;
            case R.id.tpm_address_tv:
                String projectId = curOrderInfo.getOrderProject().getProjectId();
                String projectNum = "";
                String packageId = "";
                String recuperateOrderId = "";
                String recuperatePlanProId = "";
                // Combo order and plan ids are passed to the address picker only when the order
                // has a combo order id.
                if (curOrderInfo.getPayFinishComboInfo() != null && !TextUtils.isEmpty(curOrderInfo.getPayFinishComboInfo().getComboOrderId())) {
                    recuperateOrderId = curOrderInfo.getPayFinishComboInfo().getComboOrderId();
                    recuperatePlanProId = curOrderInfo.getPayFinishComboInfo().getRecuperatePlanProId();
                }

                AddressInfo addressInfo;
                // With a full order address its id is passed through the packageId argument and no
                // fallback address is sent; otherwise the cached home address is passed for the
                // picker to start from.
                if (curOrderInfo.getAddress().isFullAddress()) {
                    packageId = curOrderInfo.getAddress().getId();
                    addressInfo = null;
                } else {
                    addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                }
                collectPointV6("C_Choose_master_Filter", curOrderInfo.getOrderProject().getProjectId(), "address");
                // Request code 11004 matches the branch in onActivityResult that applies the
                // picked address.
                GoUtils.GoAddressListActivityForResult(activity, 11004, projectId, projectNum, "", recuperateOrderId, packageId, "", addressInfo, recuperatePlanProId);
                break;
        }
    }

    /**
     * Order of steps matters. The masseur is set first, then the time. An order with createType 0
     * and no full address drops any chosen time. type 0 opens the reservation screen, and other
     * types return the order to the caller with RESULT_OK.
     */
    private void goReservation(MasseurInfo masseurInfo) {
        curOrderInfo.setOrderMasseur(masseurInfo);
        if (curOrderInfo.getCreateType() == OrderInfo.CREATE_TYPE_PROJECT && !curOrderInfo.getAddress().isFullAddress()) {
            curOrderInfo.setBeginTime("");
            curOrderInfo.setBeginTimeDes("");
        } else {
            curOrderInfo.setBeginTime(time);
            // Clearing the nearest-time flag makes the stored begin time count as a concrete slot;
            // onGetMasseurWorkTimes and the time popup preselect only such times.
            curOrderInfo.setNearestTime(false);
        }
        if (type == 0) {
            // An incomplete address is replaced by the cached home address only when that one is
            // full; otherwise the order keeps what it has.
            if (!curOrderInfo.getAddress().isFullAddress()) {
                AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                if (addressInfo.isFullAddress()) {
                    curOrderInfo.setAddress(addressInfo);
                }
            }
            collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid(), "master_select");

            GoUtils.GoReservationActivity(activity, curOrderInfo);
        } else {
            // The order goes back under the "OrderInfo" extra, and the host activity is closed.
            Intent intent = new Intent();
            intent.putExtra("OrderInfo", curOrderInfo);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Date tabs of the current time popup, reassigned each time the popup is built.
     */
    TabLayout timeDataTl;

    /**
     * Builds the time popup from workDateList, which must hold at least one date, because the
     * selected tab is used as an index right after the tabs are added. showLateAlert decides
     * whether picking a night slot shows the date's late alert.
     */
    public void initSelectTimeView(boolean showLateAlert) {
        //选择时间
        View timeView = LayoutInflater.from(activity).inflate(R.layout.view_masseur_time_pop, null);
        timeDataTl = timeView.findViewById(R.id.vtp_data_tl);
        RecyclerView timeRv = timeView.findViewById(R.id.vtp_list_rv);
        LinearLayout vtp_vip_ll = timeView.findViewById(R.id.vtp_vip_ll);
        TextView vtp_vip_tv = timeView.findViewById(R.id.vtp_vip_tv);
        ViewGroup.LayoutParams rvParams = timeRv.getLayoutParams();
        // Devices whose model string starts with one of these prefixes get a 200dp slot list
        // instead of 300dp.
        if (Build.MODEL.startsWith("TAH") || Build.MODEL.startsWith("TET") || Build.MODEL.startsWith("SM-F9160")
                || Build.MODEL.startsWith("SM-W2021") || Build.MODEL.startsWith("M2011J18C")) {
            rvParams.height = ConvertUtil.dp2px(activity, 200);
        } else {
            rvParams.height = ConvertUtil.dp2px(activity, 300);
        }
        timeRv.setLayoutParams(rvParams);

        timeView.findViewById(R.id.vtp_content_top_rl).setVisibility(View.GONE);
        timeView.findViewById(R.id.vtp_reset_tv).setVisibility(View.VISIBLE);
        TextView vtp_reservation_tv = timeView.findViewById(R.id.vtp_reservation_tv);
        TextView vtp_reset_tv = timeView.findViewById(R.id.vtp_reset_tv);
        vtp_reservation_tv.setText("确定");
        if (timeDialog != null) {
            timeDialog.dismiss();
        }
        timeDialog = AnyLayer.popup(tpm_time_tv).outsideInterceptTouchEvent(true).backgroundDimDefault()
                .outsideTouchedToDismiss(true).contentView(timeView);

        // Each tab has two lines: the date title and short date at 13sp, then "可约" (available) or
        // "约满" (full) at 11sp. The second span starts at the total length minus the length of the
        // availability word.
        for (int i = 0; i < workDateList.size(); i++) {
            AbsoluteSizeSpan firstSize = new AbsoluteSizeSpan(13, true);
            AbsoluteSizeSpan secondSize = new AbsoluteSizeSpan(11, true);
            String first = workDateList.get(i).getTitle() + workDateList.get(i).getShortDate();
            String second = workDateList.get(i).isSubscribe() ? "可约" : "约满";
            String tabTitle = first + "\n" + second;
            SpannableString spannableString = new SpannableString(tabTitle);
            spannableString.setSpan(firstSize, 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(secondSize, tabTitle.length() - second.length(), tabTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeDataTl.addTab(timeDataTl.newTab().setText(spannableString));
        }
        timeDataTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs restyles the tab, loads that date's slots into the shared
                // adapter, sets the highlighted range from the date's selected slot and the
                // order's total duration, scrolls to the reserved time, and shows or hides the VIP
                // note.
                resetTimeTabLayout(tab, workDateList);
                List<WorkTimeInfo> list = workDateList.get(tab.getPosition()).getWorkTimeList();
                selectTimeAdapter.setNewData(null);
                selectTimeAdapter.addData(list);
                selectTimeAdapter.setSelectedTimeRange(workDateList.get(tab.getPosition()).getSelectTimePosition(), curOrderInfo.calculateTotalDuration());
                selectTimeAdapter.notifyDataSetChanged();
                AlertDialogUtils.scrollToReservationTime(workDateList.get(tab.getPosition()), timeRv);
                if (!TextUtils.isEmpty(workDateList.get(tab.getPosition()).getVipDesc())) {
                    vtp_vip_ll.setVisibility(View.VISIBLE);
                    vtp_vip_tv.setText(workDateList.get(tab.getPosition()).getVipDesc());
                } else {
                    vtp_vip_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                resetTimeTabLayout(tab, workDateList);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Delayed 50ms so the tabs exist before selecting. The tab whose date equals the part of
        // the begin time before the first space is selected. If the selection did not move,
        // onTabSelected did not fire, so the scroll is done here instead.
        timeDataTl.postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = timeDataTl.getSelectedTabPosition();
                if (!TextUtils.isEmpty(curOrderInfo.getBeginTime()) && !curOrderInfo.isNearestTime()) {
                    String[] timeStr = curOrderInfo.getBeginTime().split(" ");
                    for (int i = 0; i < workDateList.size(); i++) {
                        if (workDateList.get(i).getDate().equals(timeStr[0])) {
                            TabLayout.Tab tab = timeDataTl.getTabAt(i);
                            tab.select();
                            if (!TextUtils.isEmpty(workDateList.get(timeDataTl.getSelectedTabPosition()).getVipDesc())) {
                                vtp_vip_ll.setVisibility(View.VISIBLE);
                                vtp_vip_tv.setText(workDateList.get(timeDataTl.getSelectedTabPosition()).getVipDesc());
                            } else {
                                vtp_vip_ll.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                }
                if (position == timeDataTl.getSelectedTabPosition()) {
                    AlertDialogUtils.scrollToReservationTime(workDateList.get(position), timeRv);
                }
            }
        }, 50);
        if (!TextUtils.isEmpty(workDateList.get(timeDataTl.getSelectedTabPosition()).getVipDesc())) {
            vtp_vip_ll.setVisibility(View.VISIBLE);
            vtp_vip_tv.setText(workDateList.get(timeDataTl.getSelectedTabPosition()).getVipDesc());
        } else {
            vtp_vip_ll.setVisibility(View.GONE);
        }
        // Slots are shown four to a row.
        timeRv.setLayoutManager(new GridLayoutManager(activity, 4));
        selectTimeAdapter = new SelectTimeAdapter(workDateList.get(timeDataTl.getSelectedTabPosition()).getWorkTimeList());
        selectTimeAdapter.setSelectedTimeRange(workDateList.get(timeDataTl.getSelectedTabPosition()).getSelectTimePosition(), curOrderInfo.calculateTotalDuration());
        View empty = LayoutInflater.from(activity).inflate(R.layout.common_list_empty_img, null);
        TextView emptyTv = (TextView) getView(R.id.list_empty_tv, empty);
        ImageView emptyIv = (ImageView) getView(R.id.list_empty_iv, empty);
        emptyIv.setVisibility(View.GONE);
        // Shown when the selected date has no slots: "this date is fully booked, please choose
        // another date".
        emptyTv.setText("当前日期已约满，请选择其他日期");
        selectTimeAdapter.setEmptyView(empty);
        timeRv.setAdapter(selectTimeAdapter);
        selectTimeAdapter.notifyDataSetChanged();
        timeRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A slot that cannot be ordered is ignored. Otherwise every slot on every date is
                // unselected and only the tapped slot on the current tab is marked, so at most one
                // slot is selected across all dates. The range highlight then starts at that slot.
                if (view.getId() == R.id.time_item_rl) {
                    WorkTimeInfo workTimeInfo = (WorkTimeInfo) adapter.getItem(position);
                    if (!workTimeInfo.isCanOrder()) {
                        return;
                    }
                    for (WorkDateInfo workDateInfo : workDateList) {
                        for (int i = 0; i < workDateInfo.getWorkTimeList().size(); i++) {
                            if (workDateInfo.getWorkTimeList().get(i).isSel()) {
                                workDateInfo.getWorkTimeList().get(i).setSel(false);
                                adapter.notifyItemChanged(i);
                            } else {
                                workDateInfo.getWorkTimeList().get(i).setSel(false);
                            }
                        }
                    }
                    workDateList.get(timeDataTl.getSelectedTabPosition()).getWorkTimeList().get(position).setSel(true);
                    selectTimeAdapter.setSelectedTimeRange(position, curOrderInfo.calculateTotalDuration());
                    adapter.notifyDataSetChanged();
                    // The late alert of the current date is shown only when the caller asked for
                    // it and the slot is a night slot.
                    if (showLateAlert && workTimeInfo.isNight()) {
                        showToast(workDateList.get(timeDataTl.getSelectedTabPosition()).getLateAlert());
                    }
                }
            }
        });
        timeDialog.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {
            }

            @Override
            public void onDismissed(Layer layer) {
                // Compares with the current timeDialog so that dismissing a replaced popup does
                // not reset the arrow while the new one is open.
                if (layer == timeDialog) {
                    updateFilterArrow(tpm_time_tv, false);
                }
            }
        });
        // The close icon dismisses the popup; the arrow turns up while it is shown.
        timeDialog.onClickToDismiss(new int[]{R.id.vtp_close_iv}).show();
        updateFilterArrow(tpm_time_tv, true);
        vtp_reset_tv.setOnClickListener(v -> {
            // Reset clears the time filter, closes the popup, logs and reloads the list without
            // begin_time.
            resetTimeView();
            timeDialog.dismiss(true);
            collectPointV6("C_Choose_master_Filter", curOrderInfo.getOrderProject().getProjectId(), "time");
            updateList(true);
        });
        vtp_reservation_tv.setOnClickListener(v -> {
            // Confirm takes the first selected slot on the current tab and shows a toast if there
            // is none. The first tab shows only the time in the header; any other tab shows the
            // short date and the time on two lines.
            WorkDateInfo workDate = workDateList.get(timeDataTl.getSelectedTabPosition());
            int position = -1;
            for (int i = 0; i < workDate.getWorkTimeList().size(); i++) {
                if (workDate.getWorkTimeList().get(i).isSel()) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                showToast("请选择时间");
                return;
            }
            tpm_time_tv.setTextColor(CommonUtils.getColor(R.color.color_green));
            tpm_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_green_fill, 0);
            time = workDate.getDate() + " " + workDate.getWorkTimeList().get(position).getTime();
            if (timeDataTl.getSelectedTabPosition() != 0) {
                showTime = workDate.getShortDate() + "\n" + workDate.getWorkTimeList().get(position).getTime();
            } else {
                showTime = workDate.getWorkTimeList().get(position).getTime();
            }
            tpm_time_tv.setText(showTime);
            curOrderInfo.setBeginTimeShow(showTime);
            curOrderInfo.setBeginTime(time);
            // The order's description has the form short date, title in parentheses, then time,
            // each separated by a space.
            curOrderInfo.setBeginTimeDes(workDate.getShortDate() + " (" + workDate.getTitle() + ") " + workDate.getWorkTimeList().get(position).getTime());
            timeDialog.dismiss(true);
            updateList(true);
            collectPointV6("C_Choose_master_Filter", curOrderInfo.getOrderProject().getProjectId(), "time", time);
        });
    }


    /**
     * Returns the time header to its grey "服务时段" placeholder and clears the time in the fields and
     * in the order, so getMap sends an empty begin_time.
     */
    private void resetTimeView() {
        tpm_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray_service, 0);
        tpm_time_tv.setTextColor(CommonUtils.getColor(R.color.color_333333));
        time = "";
        showTime = "";
        tpm_time_tv.setText("服务时段");
        curOrderInfo.setBeginTime(time);
        curOrderInfo.setBeginTimeShow(showTime);
        curOrderInfo.setBeginTimeDes("");
    }

    @Override
    public void onGetMasseurWorkTimes(OrderInfo orderInfo, List<WorkDateInfo> workDateList, boolean isNight) {
        // The order's begin time is expected as date and time separated by one space. The matching
        // date is flagged, and only the slot whose time equals the second part is selected; every
        // other date is unflagged.
        if (!TextUtils.isEmpty(orderInfo.getBeginTime()) && !orderInfo.isNearestTime()) {
            String[] timeStr = orderInfo.getBeginTime().split(" ");

            for (int i = 0; i < workDateList.size(); i++) {
                if (workDateList.get(i).getDate().equals(timeStr[0])) {
                    workDateList.get(i).setSelected(true);
                    List<WorkTimeInfo> list = workDateList.get(i).getWorkTimeList();
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setSel(list.get(j).getTime().equals(timeStr[1]));
                    }
                } else {
                    workDateList.get(i).setSelected(false);
                }
            }
        }

        // The fetched list replaces the field before the popup is built from it. No late alert is
        // shown from this path.
        this.workDateList = workDateList;
        initSelectTimeView(false);
    }


    /**
     * Rebuilds a tab title after selection changes. The first line is 16sp when selected and 13sp
     * otherwise, the availability line stays 11sp, and the colour depends on selection.
     */
    public void resetTimeTabLayout(TabLayout.Tab tab, List<WorkDateInfo> workDateList) {
        AbsoluteSizeSpan firstSize = new AbsoluteSizeSpan(tab.isSelected() ? 16 : 13, true);
        AbsoluteSizeSpan secondSize = new AbsoluteSizeSpan(11, true);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(tab.isSelected() ? "#26C281" : "#333333"));
        String first = workDateList.get(tab.getPosition()).getTitle() + workDateList.get(tab.getPosition()).getShortDate();
        String second = workDateList.get(tab.getPosition()).isSubscribe() ? "可约" : "约满";
        String tabTitle = first + "\n" + second;
        SpannableString spannableString = new SpannableString(tabTitle);
        spannableString.setSpan(firstSize, 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(secondSize, tabTitle.length() - second.length(), tabTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, tabTitle.length() - second.length(), tabTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tab.setText(spannableString);
    }

    /**
     * Empty view used for orders with several units or several child orders. It offers changing
     * the project and contacting customer service.
     */
    private void showSolutionEmptyState() {
        View solutionEmptyView = LayoutInflater.from(activity).inflate(R.layout.project_masseur_fangan_empty_view, null);
        solutionEmptyView.findViewById(R.id.pmfev_modify_project_tv).setOnClickListener(v -> openProjectSelectionDialog());
        solutionEmptyView.findViewById(R.id.pmfev_service_tv).setOnClickListener(v -> openCustomerService());
        setMasseurEmptyView(solutionEmptyView);
    }

    /**
     * Empty view for when the fallback fetch also finds no masseurs. Its mall image logs and opens
     * the main activity with argument 2.
     */
    private void showNoMasseurEmptyState() {
        View noMasseurEmptyView = LayoutInflater.from(activity).inflate(R.layout.project_masseur_no_masseur_view, null);
        noMasseurEmptyView.findViewById(R.id.pmev_service_tv).setOnClickListener(v -> openCustomerService());
        noMasseurEmptyView.findViewById(R.id.pmev_mall_iv).setOnClickListener(v -> {
            collectPointV6("C_Choose_master_function", "5");
            GoUtils.GoMainActivity(activity, 2);
        });
        setMasseurEmptyView(noMasseurEmptyView);
    }

    private void openCustomerService() {
        // Opens the customer-service chat only when the installed client reports an API level at
        // or above the fixed minimum; otherwise the user is asked to update the app.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        if (api.getWXAppSupportAPI() >= 671090490) {
            collectPointV6("C_Choose_master_function", "4");
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            api.sendReq(req);
        } else {
            showToast("当前微信版本不支持，请更新微信");
        }
    }

    /**
     * Empty view listing the fallback masseurs in a horizontal row, with a link to the full
     * masseur list. The fields are bound before the hot-project request, so onGetSearchKeyWords
     * can fill pmev_hot_list_rv when it answers.
     */
    private void showHaveMasseurEmpty(ArrayList<MasseurInfo> masseurInfoList) {
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.project_masseur_empty_view, null);
        pmev_hot_list_rv = emptyView.findViewById(R.id.pmev_hot_list_rv);
        pmev_recommend_recycler_rv = emptyView.findViewById(R.id.pmev_recommend_recycler_rv);
        pmev_recommend_all_tv = emptyView.findViewById(R.id.pmev_recommend_all_tv);
        pmev_recommend_ll = emptyView.findViewById(R.id.pmev_recommend_ll);
        pmev_recommend_all_tv.setOnClickListener(v -> {
            collectPointV6("C_Choose_master_function", "2");
            GoUtils.GoMasseurListActivity(activity, "3", "");
        });
        FastMasseurAdapter fastMasseurAdapter = new FastMasseurAdapter(masseurInfoList);
        pmev_recommend_recycler_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        pmev_recommend_recycler_rv.setAdapter(fastMasseurAdapter);
        pmev_recommend_recycler_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MasseurInfo masseurInfo = (MasseurInfo) adapter.getItem(position);
                collectPointV6("C_Choose_master_function", "1");
                collectPointV6("V_Master_detail", masseurInfo.getUid(), "7");
                GoUtils.GoMasseurDetailActivity(activity, masseurInfo);
            }
        });
        fastMasseurAdapter.notifyDataSetChanged();
        pmev_recommend_ll.setVisibility(View.VISIBLE);

        if (searchPresenterCompl == null) {
            searchPresenterCompl = new SearchPresenterCompl(this);
        }
        searchPresenterCompl.getHotList();
        setMasseurEmptyView(emptyView);
    }

    /**
     * Clears the list through reloadData with an empty list, empties any earlier empty-view
     * container, keeps the header and footer visible and installs the new view.
     */
    private void setMasseurEmptyView(View emptyView) {
        reloadData(true, new ArrayList<>());
        FrameLayout emptyViewContainer = (FrameLayout) getAdapter().getEmptyView();
        if (emptyViewContainer != null) {
            emptyViewContainer.removeAllViews();
        }
        getAdapter().setHeaderFooterEmpty(true, true);
        getAdapter().setEmptyView(emptyView);
    }

    @Override
    public void onSaveWords(HomeDataInfo homeDataInfo, String url) {

    }

    /**
     * Bound in showHaveMasseurEmpty and read in onGetSearchKeyWords; they stay null until a
     * recommendation empty view has been shown.
     */
    RecyclerView pmev_recommend_recycler_rv, pmev_hot_list_rv;
    TextView pmev_recommend_all_tv;
    LinearLayout pmev_recommend_ll;

    @Override
    public void onGetFirstPageMasseur(ArrayList<MasseurInfo> masseurInfoList) {
        if (ListUtils.isEmpty(masseurInfoList)) {
            showNoMasseurEmptyState();
        } else {
            if (curOrderInfo.getMainOrderInfo().getEffectiveQuantity() > 1 || curOrderInfo.getAllChildOrderList().size() > 1) {
                showSolutionEmptyState();
            } else {
                showHaveMasseurEmpty(masseurInfoList);
            }
        }
    }

    @Override
    public void onGetFirstPageNewRegion(FirstPageNewCustomerInfo firstPageNewCustomerInfo) {

    }

    @Override
    public void onGetNewRegion() {

    }

    @Override
    public void onGetSearchKeyWords(List<HomeDataInfo> recommendHistoryList, List<HomeDataInfo> searchHotList, List<ProjectInfo> projectInfoList) {
        if (!ListUtils.isEmpty(projectInfoList)) {
            pmev_hot_list_rv.setVisibility(View.VISIBLE);
            pmev_hot_list_rv.setNestedScrollingEnabled(false);
            pmev_hot_list_rv.setLayoutManager(new LinearLayoutManager(activity));
            SearchHotAllAdapter searchHotAllAdapter = new SearchHotAllAdapter(projectInfoList, 1);
            pmev_hot_list_rv.setAdapter(searchHotAllAdapter);
            View hotHeaderView = LayoutInflater.from(activity).inflate(R.layout.search_hot_header, null);
            searchHotAllAdapter.addHeaderView(hotHeaderView);
            searchHotAllAdapter.notifyDataSetChanged();
        } else {
            pmev_hot_list_rv.setVisibility(View.GONE);
        }
    }

    /**
     * Presenters created on first use and reused after that.
     */
    SearchPresenterCompl searchPresenterCompl;
    FirstPageMasseurPresenterCompl firstPageMasseurPresenterCompl;

    HgProjectPresenterCompl hgProjectPresenterCompl;
    /**
     * Last is_have_relation value from the server; it starts true until the first response.
     */
    boolean isHaveRelation = true;

    /**
     * Needs an order with a project. Progress is shown, and the related projects come back in
     * onGetHgProjectList.
     */
    private void openProjectSelectionDialog() {
        if (curOrderInfo == null || curOrderInfo.getOrderProject() == null) {
            return;
        }
        if (hgProjectPresenterCompl == null) {
            hgProjectPresenterCompl = new HgProjectPresenterCompl(this);
        }
        showProgress();
        hgProjectPresenterCompl.getHgProjectList(curOrderInfo.getOrderProject(), "");
    }

    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> list, String totalPrice, ProjectInfo mainProductInfo, boolean isInsurance, int serviceTimeTotal) {
        hideProgress();
        // A null list is treated as empty. If the main project is missing from the related
        // projects, it is inserted at the front, so the dialog always offers it.
        ArrayList<ProjectInfo> relationList = list != null ? list : new ArrayList<>();
        boolean hasMainProject = false;
        for (ProjectInfo relationProjectInfo : relationList) {
            if (relationProjectInfo != null && mainProductInfo.getProjectId().equals(relationProjectInfo.getProjectId())) {
                hasMainProject = true;
                break;
            }
        }
        if (!hasMainProject) {
            relationList.add(0, mainProductInfo);
        }
        HgAlertDialogUtils.OnHgSelectListener listener = new HgAlertDialogUtils.OnHgSelectListener() {
            @Override
            public void onSwitchMainProject(ProjectInfo mainProjectInfo) { }

            @Override
            public void onConfirmSelection(List<ChildOrderInfo> orderList) {
                // An empty confirmation changes nothing. Otherwise the child orders are replaced,
                // the chosen masseur becomes a new MasseurInfo and the list reloads for the new
                // project mix.
                if (ListUtils.isEmpty(orderList)) {
                    return;
                }
                curOrderInfo.setChildOrderList(orderList);
                curOrderInfo.setOrderMasseur(new MasseurInfo());
                updateList(true);
            }
        };
        // The dialog gets a copy of the child orders, so edits inside it reach the order only
        // through onConfirmSelection.
        HgAlertDialogUtils.showHgView((BaseActivity) activity, mainProductInfo.getProjectId(), "", relationList, new ArrayList<>(curOrderInfo.getAllChildOrderList()), listener);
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

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }
}
