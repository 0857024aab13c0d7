/*
 * Shows the service projects a masseur offers and turns a tap on one into an order flow, in two
 * modes chosen by useType. In mode 1 it requests the masseur's projects, first drawing any cached
 * response and then the network reply, and offers a category tag row that filters the list
 * locally. In any other mode it requests the projects that can be added to a paid order, and shows
 * a header with the masseur, a discount line and the expected begin time. Both modes pass each
 * response through onLoadData into setListData. Both modes read, and in places change, the
 * OrderInfo passed in the arguments.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.FpRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.masseur.MasseurDetailActivity5;
import com.minezo.yonghu.core.project.adapter.CustomTagAdapter;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.core.store.adapter.HomePageProjectAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.HgAlertDialogUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.recycler.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import per.goweii.anylayer.dialog.DialogLayer;

//服务项目列表
public class MasseurProjectListFragment extends FpRecyclerListFragment<ProjectInfo> implements IHgProjectView {
    List<DataInfo> dataList = new ArrayList<>(); //项目分类
    CustomTagAdapter projectTagAdapter;

    /**
     * Created lazily on the first buy tap in mode 1; its results come back through
     * onGetHgProjectList.
     */
    HgProjectPresenterCompl presenterCompl; //获取可传参项目
    /**
     * The selection dialog last shown by onGetHgProjectList, kept so that the next result can
     * dismiss it first.
     */
    DialogLayer hgLayer;

    private MasseurInfo masseurInfo;
    /**
     * The same instance is filled in and handed to the reservation screen by onGetHgProjectList,
     * so values set for one purchase stay on it for the next.
     */
    private OrderInfo curOrderInfo;    //加单项目列表, 用于下单的orderInfo
    AddressInfo addressInfo;

    int useType = 1;  // 1师傅详情页用, 2 支付后追加服务用

    /**
     * When true at creation, onLoadData never reads begin_time, so beginTime stays empty.
     */
    boolean isCache = false;
    /**
     * Server-supplied start time for added services; shown in the mode 2 header and copied into
     * each add-order.
     */
    String beginTime = "";

    //view
    HomePageProjectAdapter masseurProjectAdapter;
    RecyclerView projectTagRv;

    View headerView;
    View footerView;
    LinearLayout mplhv_recycler_ll;

    //头部view
    RoundedImageView hiv;
    TextView name;
    TextView opfahv_price_tv;
    TextView time;

    /**
     * Full, unfiltered project list from the last response; tag filtering always starts from it,
     * so a filter never narrows an already filtered list.
     */
    List<ProjectInfo> projectList = new ArrayList<>();

    /**
     * Project of the last tapped row, read later by goProjectDetail.
     */
    ProjectInfo selectProject;

    /**
     * Rebuilt on every row tap in mode 2 and passed to the reservation or detail screen.
     */
    OrderInfo addOrderInfo; //去预约页面的orderInfo

    /**
     * Packs the order, the mode and the cache flag into the arguments that onCreate reads back;
     * the order is dereferenced there without a null check, so it has to be non-null.
     */
    public static MasseurProjectListFragment newInstance(OrderInfo orderInfo, int type, boolean isCache) {
        MasseurProjectListFragment fragment = new MasseurProjectListFragment();
        Bundle args = new Bundle();
        args.putParcelable("OrderInfo", orderInfo);
        args.putInt("useType", type);
        args.putBoolean("isCache", isCache);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            curOrderInfo = getArguments().getParcelable("OrderInfo");
            useType = getArguments().getInt("useType", 1);
            isCache = getArguments().getBoolean("isCache", false);
            // Masseur and address are taken from the passed order once here; if the order later
            // gets a new masseur object, these fields keep the old one.
            masseurInfo = curOrderInfo.getOrderMasseur();
            addressInfo = curOrderInfo.getAddress();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useType == 1) {
            // The cache key is built from the URL and the same sorted map used for the request,
            // matching the key onLoadData saves under, so a cached copy is drawn at once before
            // the network reply arrives.
            String cache = CacheUtils.loadCache(CacheUtils.getRandomKey(URL_MASSEUR_PROJECT, getMap()));
            if (!TextUtils.isEmpty(cache)) {
                JSONObject js = JSONObject.parseObject(cache);
                onLoadData(js, true);
            }
            update(URL_MASSEUR_PROJECT, null);
        } else {
            update(null);
        }
    }

    @Override
    public void onError(int errNo, String errMsg) {
        // After the base handling, the bottom view is hidden so it is not left showing when a
        // request fails.
        super.onError(errNo, errMsg);
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Re-requests the list for the current mode, without the cache step that onViewCreated
     * performs.
     */
    public void updateData() {
        if (useType == 1) {
            update(URL_MASSEUR_PROJECT, null);
        } else {
            update(null);
        }
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        // No refresh listener is supplied; the list is reloaded only through onViewCreated and
        // updateData.
        return null;
    }

    @Override
    public void onEndRefresh() {

    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public TreeMap<String, String> getMap() {
        // A TreeMap keeps keys sorted, so equal parameters iterate in the same order every time
        // the map is built, as the cache key needs.
        TreeMap<String, String> map = new TreeMap<>();
        if (useType == 1) {
            map.put("id", masseurInfo.getUid());
        } else {
            map.put("module", "Order");
            map.put("method", "getAddOrderProjects");
            map.put("order_no", curOrderInfo.getOrderNo());
        }
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (null == masseurProjectAdapter) {
            // Built once and reused; it is given display type 1 in mode 1 and 4 otherwise, and
            // starts with no data until reloadData fills it.
            masseurProjectAdapter = new HomePageProjectAdapter(null, (useType == 1) ? 1 : 4, 0f);
        }
        return masseurProjectAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A tap that checkDoubleClick flags as a repeat is ignored, so one tap cannot
                // start two flows.
                if (checkDoubleClick()) {
                    return;
                }
                selectProject = (ProjectInfo) adapter.getItem(position);
                if (useType == 1) {
                    if (view.getId() == R.id.ihp6p_buy_tv) {
                        // Tracking is sent before the add-on check below, so taps on blocked
                        // projects are still recorded.
                        collectPointV6("C_Master_detail_Project_Item", masseurInfo.getUid(), "order", selectProject.getProjectId());
                    } else if (view.getId() == R.id.ihp6p_main_cl) {
                        collectPointV6("C_Master_detail_Project_Item", masseurInfo.getUid(), "detail", selectProject.getProjectId());
                        collectPointV6("V_Project_detail", "2", selectProject.getProjectId());
                    }

                    // Projects marked as increase cannot be bought on their own; the toast tells
                    // the user to order another project first and add this one to that order.
                    if (selectProject == null || selectProject.isIncrease()) {
                        showToast("此项目为加钟项目，不支持单独购买，请下单其他项目后加单该项目");
                        return;
                    }
                    if (view.getId() == R.id.ihp6p_buy_tv) {
                        if (!AccountInfo.getInstance().isLogin(activity)) {
                            // Without a login the flow stops here after opening login with request
                            // code 109.
                            showLogin(109);
                            return;
                        }
                        if (presenterCompl == null) {
                            presenterCompl = new HgProjectPresenterCompl(MasseurProjectListFragment.this);
                        }
                        // The presenter answers through onGetHgProjectList, which either opens
                        // reservation directly or shows a selection dialog first.
                        presenterCompl.getHgProjectList(selectProject, masseurInfo.getUid());
                    } else if (view.getId() == R.id.ihp6p_main_cl) {
                        goProjectDetail();
                    }
                } else {
                    // Each mode 2 tap builds a fresh add-order tied to the paid order by its
                    // number, carrying the last begin time and the paid order's address and
                    // masseur.
                    addOrderInfo = new OrderInfo();
                    addOrderInfo.setBeginTime(beginTime);   //服务时间
                    addOrderInfo.setMainOrderNo(curOrderInfo.getOrderNo());
                    addOrderInfo.setAddOrder(true);
                    addOrderInfo.setOrderProject(selectProject);
                    addOrderInfo.setAddress(curOrderInfo.getAddress());
                    addOrderInfo.setOrderMasseur(curOrderInfo.getOrderMasseur());

                    if (view.getId() == R.id.ihp6p_buy_tv) {
                        if (!TextUtils.isEmpty(curOrderInfo.getOrderNo())) {
                            collectPointV6("C_Pay_result_Append", curOrderInfo.getOrderNo(), selectProject.getProjectId(), "2");
                        }

                        // Only projects that still have free slots open the reservation screen;
                        // others show a fully booked toast.
                        if (selectProject.canAppointment()) {
                            goReservation(selectProject);
                        } else {
                            showToast("已约满");
                        }
                    } else if (view.getId() == R.id.ihp6p_main_cl) {
                        if (!TextUtils.isEmpty(curOrderInfo.getOrderNo())) {
                            collectPointV6("C_Pay_result_Append", curOrderInfo.getOrderNo(), selectProject.getProjectId(), "1");
                        }
                        collectPointV6("V_Project_detail", "6", selectProject.getProjectId());
                        // The detail screen gets the add-order and mode 2, whereas goProjectDetail
                        // passes mode 1.
                        GoUtils.GoProjectDetailActivity(activity, addOrderInfo, 2);
                    }
                }
            }
        };
    }

    private void goProjectDetail() {
        // Builds a new order instead of changing curOrderInfo, carrying only the search words, the
        // masseur-page origin, the masseur and the tapped project.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setSearchWords(curOrderInfo.getSearchWords());
        orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR); //记录是从哪儿来的
        orderInfo.setOrderMasseur(masseurInfo);
        orderInfo.setOrderProject(selectProject);
        GoUtils.GoProjectDetailActivity(activity, orderInfo, 1);
    }

    /**
     * Only called in mode 2. It fills in the first saved full address when curOrderInfo's address
     * is incomplete, and also sets it on addOrderInfo, which is what the screen it opens gets.
     */
    private void goReservation(ProjectInfo projectInfo) {
        if (!curOrderInfo.getAddress().isFullAddress()) {
            AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            if (addressInfo.isFullAddress()) {
                curOrderInfo.setAddress(addressInfo);
                addOrderInfo.setAddress(addressInfo);
            }
        }
        if (useType == 1) {
            // The tracking event reads the project and masseur from curOrderInfo, not from
            // addOrderInfo.
            collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid(), "master_detail");
        } else {
            collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid(), "append");
        }
        GoUtils.GoReservationActivity(activity, addOrderInfo);
    }

    @Override
    public View getHeaderView() {
        // The mode 1 header holds only the category tag row and its container; the other header
        // adds avatar, name, price line and time, and stays hidden until onLoadData receives a
        // non-empty list.
        if (useType == 1) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.mpl_header_view, null);
            mplhv_recycler_ll = (LinearLayout) getView(R.id.mplhv_recycler_ll, headerView);
            projectTagRv = (RecyclerView) getView(R.id.mplhv_recycler_rv, headerView);
        } else {
            headerView = LayoutInflater.from(activity).inflate(R.layout.opfa_header_view, null);
            projectTagRv = (RecyclerView) getView(R.id.opfahv_recycler_rv, headerView);
            hiv = (RoundedImageView) getView(R.id.opfahv_header_riv, headerView);
            name = (TextView) getView(R.id.opfahv_name_tv, headerView);
            opfahv_price_tv = (TextView) getView(R.id.opfahv_price_tv, headerView);
            time = (TextView) getView(R.id.opfahv_time_tv, headerView);
            headerView.setVisibility(View.GONE);
        }
        return headerView;
    }

    @Override
    public View getFooterView() {
        // A new footer is inflated on each call; the field keeps the latest one so that onError
        // can hide it.
        footerView = LayoutInflater.from(activity).inflate(R.layout.fp_bottom_view, null);
        return footerView;
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isFromCache) {
        // begin_time is read only when the fragment was not created with isCache set; a response
        // without the key leaves beginTime unchanged.
        if (!isCache) {
            if (jsonObject.containsKey("begin_time")) {
                beginTime = jsonObject.getString("begin_time");
            }
            isCache = false;
        }

        if (useType == 1) { //师傅详情页
            setListData(jsonObject);
            // Saved under the same key onViewCreated reads, so the next visit draws it first; a
            // response that itself came from the cache is saved again too.
            CacheUtils.saveCache(CacheUtils.getRandomKey(URL_MASSEUR_PROJECT, getMap()), jsonObject.toJSONString());
        } else { //加单项目列表
            // The header and its texts are filled only when "list" is present and non-empty.
            if (jsonObject.containsKey("list") && !jsonObject.getJSONArray("list").isEmpty()) {
                setListData(jsonObject);
                headerView.setVisibility(View.VISIBLE);
                // The label before the time is 11 characters long, so the range 0 to 11 colours
                // the label and 11 to the end styles the time; with beginTime "14:00" the text has
                // 16 characters and the second range is 11 to 16.
                String beginTimeText = "加单服务预计开始时间：" + beginTime;
                SpannableString builder = new SpannableString(beginTimeText);
                // Colour spans are applied only while the fragment is attached; the underline is
                // applied either way.
                if (isAdded()) {
                    builder.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.color_999999)), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.color_666666)), 11, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                builder.setSpan(new UnderlineSpan(), 11, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                time.setText(builder);
                String discount_amount = BaseModel.json2String(jsonObject, "discount_amount");

                // Only the exact string "0" selects the plain line; any other value, such as "5",
                // is formatted as money into the discount line.
                if (!discount_amount.equals("0")) {
                    opfahv_price_tv.setText("继续加单，立减￥" + ConvertUtil.float2money(discount_amount) + "元");
                } else {
                    opfahv_price_tv.setText("该调理师擅长以下项目，加单项目立享优惠");
                }

                name.setText(curOrderInfo.getOrderMasseur().getUserName());
                ImageUtils.showImage(activity, curOrderInfo.getOrderMasseur().getFaceUrl(), hiv);
            } else {
                // An empty add-order list hides the empty view, the header and the footer, so the
                // fragment shows nothing instead of an empty state.
                if (getAdapter() != null) {
                    if (getAdapter().getEmptyView() != null) {
                        getAdapter().getEmptyView().setVisibility(View.GONE);
                    }
                    if (getAdapter().getHeaderLayout() != null) {
                        getAdapter().getHeaderLayout().setVisibility(View.GONE);
                    }
                    if (getAdapter().getFooterLayout() != null) {
                        getAdapter().getFooterLayout().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void setListData(JSONObject jsonObject) {
        dataList = DataInfo.fillMasseurProjectTagList(jsonObject.getJSONArray("category"));
        // A missing list counts as 0; the count goes to the host activity, if it is the masseur
        // detail screen.
        int projectCount = jsonObject.getJSONArray("list") == null ? 0 : jsonObject.getJSONArray("list").size();
        updateServiceProjectCount(projectCount);

        // The tag row is shown only with more than two categories: three categories show it, two
        // hide it; when shown, the first tag is preselected.
        if (ListUtils.isEmpty(dataList) || dataList.size() <= 2) {
            if (mplhv_recycler_ll != null) {
                mplhv_recycler_ll.setVisibility(View.GONE);
            }
            if (projectTagRv != null) {
                projectTagRv.setVisibility(View.GONE);
            }
        } else {
            dataList.get(0).setSelect(true);
            if (!ListUtils.isEmpty(dataList)) {
                // The tag adapter and its click handling are set up once, on the first response
                // that has enough categories.
                if (projectTagAdapter == null) {
                    initProjectList();
                }
                projectTagAdapter.setNewData(dataList);
                projectTagAdapter.notifyDataSetChanged();
            }

            if (mplhv_recycler_ll != null) {
                mplhv_recycler_ll.setVisibility(View.VISIBLE);
            }
            if (projectTagRv != null) {
                projectTagRv.setVisibility(View.VISIBLE);
            }
        }

        projectList = ProjectInfo.fillList(jsonObject.getJSONArray("list"));
        reloadData(true, projectList);

        // After the list is loaded, the tag row's visibility follows only whether the project list
        // is empty, replacing the choice made from the category count above.
        projectTagRv.setVisibility(ListUtils.isEmpty(projectList) ? View.GONE : View.VISIBLE);
        postScrollToProject();
    }

    /**
     * Set on the first post and never cleared, so the cached and the network responses together
     * schedule a single scroll.
     */
    private boolean hasPostedScrollToProject;

    private void postScrollToProject() {
        if (hasPostedScrollToProject) {
            return;
        }
        hasPostedScrollToProject = true;
        // The scroll runs one second later on the main thread, and only if the host is
        // MasseurDetailActivity5 at that moment.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll2Project();
            }
        }, 1000);
    }

    private void updateServiceProjectCount(int count) {
        // For any other host the count is dropped.
        if (getActivity() instanceof MasseurDetailActivity5) {
            ((MasseurDetailActivity5) getActivity()).updateServiceProjectCount(count);
        }
    }

    private void scroll2Project() {
        if (getActivity() instanceof MasseurDetailActivity5) {
            ((MasseurDetailActivity5) getActivity()).scroll2Projects();
        }
    }

    private void initProjectList() {
        // Tags flow in a flex box layout; the adapter gets the same dataList instance that the
        // click handler below marks as selected.
        projectTagRv.setLayoutManager(RecyclerUtils.getFlexBoxManager(activity));

        projectTagAdapter = new CustomTagAdapter(dataList, 6);
        projectTagRv.setAdapter(projectTagAdapter);
        projectTagAdapter.notifyDataSetChanged();

        projectTagRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                // A position outside the current category list is logged and the tap is ignored.
                if (dataInfo == null || position < 0 || position >= dataList.size()) {
                    LogUtils.e("数组越界");
                    return;
                }
                // Single selection: every tag is cleared, then only the tapped one is set.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelect(false);
                }
                dataList.get(position).setSelect(true);
                projectTagAdapter.setNewData(dataList);
                projectTagAdapter.notifyDataSetChanged();

                List<ProjectInfo> newData = new ArrayList<>();
                // Id "0" shows all projects by using projectList itself; any other id keeps only
                // projects whose category id equals it, so tag "3" over categories 3, 5, 3 gives
                // two rows.
                if (dataInfo.getId().equals("0")) {
                    newData = projectList;
                } else {
                    newData.clear();
                    for (int i = 0; i < projectList.size(); i++) {
                        if (dataInfo.getId().equals(projectList.get(i).getCategoryId())) { //一级分类
                            newData.add(projectList.get(i));
                        }
                    }
                }
                // Only the adapter data is replaced; projectList stays whole for the next tap.
                masseurProjectAdapter.setNewData(newData);
                masseurProjectAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> projectList, String projectId, ProjectInfo projectInfo, boolean hasReq, int selectedQty) {
        // A dialog left from an earlier result is dismissed first, so selection dialogs do not
        // stack.
        if (hgLayer != null && hgLayer.isShown()) {
            hgLayer.dismiss();
        }
        // With hasReq false there is nothing to choose: the order is filled directly and
        // reservation opens.
        if (!hasReq) {
            if (curOrderInfo == null) {
                curOrderInfo = new OrderInfo();
            }
            // An incomplete address is replaced by the user's first saved address only when that
            // one is complete; otherwise it stays as is.
            if (!curOrderInfo.getAddress().isFullAddress()) {
                AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                if (addressInfo.isFullAddress()) {
                    curOrderInfo.setAddress(addressInfo);
                }
            }
            curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR); //记录是从哪儿来的
            curOrderInfo.setOrderMasseur(masseurInfo);
            // The chosen quantity becomes the project's minimum purchase quantity and is then
            // copied to the main order's selected quantity, so selectedQty 2 gives 2 on both.
            projectInfo.setMinPurchaseQuantity(selectedQty);
            curOrderInfo.setOrderProject(projectInfo);
            curOrderInfo.getMainOrderInfo().setSelectedQuantity(projectInfo.getMinPurchaseQuantity());

            if (useType == 1) {
                collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid(), "master_detail");
            } else {
                collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid(), "append");
            }

            GoUtils.GoReservationActivity(activity, curOrderInfo);
        } else {
            // With hasReq true a dialog lists the related projects, given the tapped project's id
            // and projectId; the order is built only when the user confirms.
            hgLayer = HgAlertDialogUtils.showHgView((BaseActivity) activity, projectInfo.getProjectId(), projectId, projectList, new HgAlertDialogUtils.OnHgSelectListener() {
                @Override
                public void onConfirmSelection(@NonNull List<ChildOrderInfo> selectedProjectList) {
                    // When the selection has no main project, the confirmation does nothing.
                    ProjectInfo mainProjectInfo = HgAlertDialogUtils.getMainProject(selectedProjectList);
                    if (mainProjectInfo != null) {
                        // The masseur is read before the child list is set and written back after,
                        // so the order ends with the masseur it had before.
                        MasseurInfo masseurInfo = curOrderInfo.getOrderMasseur();
                        curOrderInfo.setChildOrderList(selectedProjectList);
                        curOrderInfo.setOrderMasseur(masseurInfo);
                        // Same address fallback as the direct path: the first saved address is
                        // used only when it is complete.
                        if (!curOrderInfo.getAddress().isFullAddress()) {
                            AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                            if (addressInfo.isFullAddress()) {
                                curOrderInfo.setAddress(addressInfo);
                            }
                        }
                        if (useType == 1) {
                            collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid(), "master_detail");
                        } else {
                            collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid(), "append");
                        }
                        GoUtils.GoReservationActivity(activity, curOrderInfo);
                    }
                }

                @Override
                public void onSwitchMainProject(@NonNull ProjectInfo selectProjectInfo) {

                }
            });
        }
    }
}
