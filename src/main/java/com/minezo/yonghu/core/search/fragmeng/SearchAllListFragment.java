/*
 * Shows a combined search result page with up to three sections (projects, masseurs and stores),
 * each filled by its own setter once the caller has that data. A loading animation covers the page
 * from onCreateView until a setter gets a non-empty list, and allListEmpty swaps in an empty
 * notice only after all three lists have been delivered empty. Each section shows at most five
 * rows; when there are more, a link asks the OnTabSelectListener to switch tabs. Taps in all three
 * lists go through one shared child-click listener that branches on the tapped view id, and a
 * project buy tap goes through HgProjectPresenterCompl and comes back into onGetHgProjectList.
 */
package com.minezo.yonghu.core.search.fragmeng;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ServiceMasseurNewAdapter;
import com.minezo.yonghu.core.Home.adapter.ServiceStoreAdapter;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.core.search.interfaces.ChangeAddressListener;
import com.minezo.yonghu.core.search.interfaces.OnTabSelectListener;
import com.minezo.yonghu.core.search.presenter.SearchClickPresenterCompl;
import com.minezo.yonghu.core.store.adapter.HomePageProjectAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.HgAlertDialogUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.dialog.DialogLayer;

public class SearchAllListFragment extends BaseMVPFragment implements IHgProjectView {

    /**
     * View references filled by __bindViews. They point at the current view only between
     * onCreateView and onDestroyView, and the setters below assume they are bound.
     */
    LinearLayout fsaProjectLl;
    RecyclerView fsaProjectRV;
    TextView fsaProjectTV;
    LinearLayout fsaMasseurLl;
    RecyclerView fsaMasseurRV;
    TextView fsaMasseurTV;
    LinearLayout fsaStoreLl;
    RecyclerView fsaStoreRV;
    TextView fsaStoreTV;
    ImageView loadingImgIv;
    RelativeLayout loadingMainRl;
    LinearLayout listEmptyLl;
    NestedScrollView fsaScrollNsv;
    TextView listEmptyTv;

    private View view;
    ServiceMasseurNewAdapter masseurNewAdapter;
    ServiceStoreAdapter storeAdapter;
    HomeDataInfo homeDataInfo;
    HomePageProjectAdapter projectAdapter;
    SearchClickPresenterCompl compl;
    /**
     * Child-project selection dialog from the last onGetHgProjectList, kept so that a newer result
     * can dismiss it before showing another.
     */
    DialogLayer hgLayer;
    /**
     * Created on the first buy tap by a logged-in user rather than in onCreateView, then reused
     * for later buy taps.
     */
    HgProjectPresenterCompl presenterCompl;
    /**
     * Null means that list has not been delivered yet, while an empty list means it came back with
     * no results; allListEmpty relies on this difference. The field keeps the full list even when
     * only five rows are shown.
     */
    private List<MasseurInfo> masseurList = null;
    private List<StoreInfo> storeList = null;
    private List<ProjectInfo> projectList = null;
    /**
     * Receives 1, 2 or 3 from the more links of the project, masseur and store sections
     * respectively.
     */
    OnTabSelectListener onTabSelectListener;
    /**
     * HomeDataInfo travels in the arguments Bundle, which the framework keeps when the fragment is
     * recreated. Its statistics id and title are read on every tracked click.
     */
    public static SearchAllListFragment newInstance(HomeDataInfo homeDataInfo) {
        SearchAllListFragment fragment = new SearchAllListFragment();
        Bundle args = new Bundle();
        args.putParcelable("HomeDataInfo", homeDataInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this key homeDataInfo stays null, yet the click branches and onGetHgProjectList
        // read its statistics id and title.
        if (getArguments() != null && getArguments().containsKey("HomeDataInfo")) {
            homeDataInfo = getArguments().getParcelable("HomeDataInfo");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        view = inflater.inflate(R.layout.fragment_search_all , null);
        __bindViews(view);
        compl = new SearchClickPresenterCompl(this);
        // The loading view stays up with its animation running until one of the set*ListData calls
        // gets a non-empty list, or all three lists have come back empty.
        loadingMainRl.setVisibility(View.VISIBLE);
        loadingImgIv.setImageResource(R.drawable.common_loading);
        // The cast holds because common_loading is set just above. Each setter and allListEmpty
        // later stop this same drawable by casting it again.
        AnimationDrawable animationDrawable = (AnimationDrawable)loadingImgIv.getDrawable();
        animationDrawable.start();
        fsaScrollNsv.setVisibility(View.GONE);
        // One shared touch listener serves all three lists, so the item and child ids decide which
        // branch runs; the listener is cleared in onDestroyView so each new view gets it once.
        if (onMasseurClick == null){
            onMasseurClick = getOnItemChildClickListener();
            fsaProjectRV.addOnItemTouchListener(onMasseurClick);
            fsaStoreRV.addOnItemTouchListener(onMasseurClick);
            fsaMasseurRV.addOnItemTouchListener(onMasseurClick);
        }
        return view;
    }

    private void __bindViews(View view) {
        fsaProjectLl = (LinearLayout) view.findViewById(R.id.fsa_project_ll);
        fsaProjectRV = (RecyclerView) view.findViewById(R.id.fsa_project_rv);
        fsaProjectTV = (TextView) view.findViewById(R.id.fsa_project_tv);
        fsaMasseurLl = (LinearLayout) view.findViewById(R.id.fsa_masseur_ll);
        fsaMasseurRV = (RecyclerView) view.findViewById(R.id.fsa_masseur_rv);
        fsaMasseurTV = (TextView) view.findViewById(R.id.fsa_masseur_tv);
        fsaStoreLl = (LinearLayout) view.findViewById(R.id.fsa_store_ll);
        fsaStoreRV = (RecyclerView) view.findViewById(R.id.fsa_store_rv);
        fsaStoreTV = (TextView) view.findViewById(R.id.fsa_store_tv);
        loadingMainRl = (RelativeLayout) view.findViewById(R.id.loading_main_rl);
        loadingImgIv = (ImageView) view.findViewById(R.id.loading_img_iv);
        listEmptyLl = (LinearLayout) view.findViewById(R.id.list_empty_ll);
        listEmptyTv = (TextView) view.findViewById(R.id.list_empty_tv);
        fsaScrollNsv = (NestedScrollView) view.findViewById(R.id.fsa_scroll_nsv);
    }

    private ChangeAddressListener changeAddressListener;
public void setOnChangeAddressListener(ChangeAddressListener changeAddressListener) {
        this.changeAddressListener = changeAddressListener;
    }

    /**
     * Attached once per view in onCreateView and nulled in onDestroyView.
     */
    OnItemChildClickListener onMasseurClick;
private OnItemChildClickListener getOnItemChildClickListener(){
    return new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Rapid repeat taps are dropped before any branch runs.
            if (checkDoubleClick()){
                return;
            }
            // Submit button in a masseur row: a masseur whose state is not 1 gets a toast and the
            // tap stops. Otherwise an order of masseur create type opens the masseur detail with
            // its flag set to true.
            if (view.getId() == R.id.ism_submit_tv){
                MasseurInfo masseurInfo = (MasseurInfo)adapter.getItem(position);
                if (masseurInfo != null && masseurInfo.getMasseurState() != 1 ) {
                    ToastUtils.showShort("该调理师当前暂不可预约");
                    return;
                }
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                orderInfo.setOrderMasseur(masseurInfo);
                GoUtils.GoMasseurDetailActivity(activity,orderInfo, true);
            }else if (view.getId() == R.id.ism_main_cl){
                final MasseurInfo masseurInfo = (MasseurInfo)adapter.getItem(position);
                // A whole masseur row acts only when its right-top label has a title. Type 1
                // blocks the tap with a toast, type 2 offers a dialog whose confirm asks the
                // listener to change the address, and any other type records the search click and
                // opens the detail carrying the search words. An empty title leaves the tap with
                // no effect.
                if (!TextUtils.isEmpty(masseurInfo.getMasseurLabelInfo().getListRightTop().getTitle())){
                    if (masseurInfo.getMasseurLabelInfo().getListRightTop().getType() == 1){
                        showToast("该调理师当前暂不可预约");
                        return;
                    }else if (masseurInfo.getMasseurLabelInfo().getListRightTop().getType() == 2){
                        showAlertDialog("非常抱歉，目前该调理师不在您的服务范围内，推荐您预约其他调理师或更换您的服务地址~", "更换地址", "知道了", new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View view) {
                                if (changeAddressListener != null){
                                    changeAddressListener.onChangeAddressListener();
                                }
                            }

                            @Override
                            public void doCancel(View view) {

                            }
                        });
                    }else {
                        compl.clickWords(homeDataInfo.getStatisticsId());

                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                        orderInfo.setSearchWords(homeDataInfo.getTitle());
                        orderInfo.setOrderMasseur(masseurInfo);
                        GoUtils.GoMasseurDetailActivityWithoutCreateType(activity,orderInfo);
                    }
                }
            }else if (view.getId() == R.id.ism_header_riv){
                // The avatar opens a preview over the whole row list, starting at the tapped
                // position, with request code 2.
                List viewLists = adapter.getData();
                GoUtils.GoMasseurPreViewActivityForResult(activity, viewLists, position,2,null);
            } else if (view.getId() == R.id.ism_des_iv){
                MasseurInfo masseurInfo = (MasseurInfo)adapter.getItem(position);
                // Flips the row's expanded state and redraws only that row.
                masseurInfo.setExpan(!masseurInfo.isExpan());
                adapter.notifyItemChanged(position);
            } else if (view.getId() == R.id.ihp6p_main_cl){
                // A project row records the search click, logs a detail view tagged "11" with the
                // project id, and opens the project detail for an order of project create type.
                final ProjectInfo projectInfo = (ProjectInfo) adapter.getItem(position);
                compl.clickWords(homeDataInfo.getStatisticsId());
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setOrderProject(projectInfo);
                orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                orderInfo.setSearchWords(homeDataInfo.getTitle());
                collectPointV6("V_Project_detail" ,"11",projectInfo.getProjectId());
                GoUtils.GoProjectDetailActivity(activity,orderInfo,0);
            } else if (view.getId() == R.id.ihp6p_buy_tv){
                // Buying needs a logged-in user; otherwise the login screen is shown and nothing
                // is requested. The child project list is fetched with an empty second argument,
                // and the result comes back through onGetHgProjectList.
                if (!AccountInfo.getInstance().isLogin(activity)) {
                    showLogin(0);
                    return;
                }
                ProjectInfo projectInfo = (ProjectInfo) adapter.getItem(position);
                if (presenterCompl == null) {
                    presenterCompl = new HgProjectPresenterCompl(SearchAllListFragment.this);
                }
                presenterCompl.getHgProjectList(projectInfo, "");
            } else if (view.getId() == R.id.ssi_main_ll){
                // A store row records the search click and opens that store's page.
                compl.clickWords(homeDataInfo.getStatisticsId());
                final StoreInfo storeInfo = (StoreInfo)adapter.getItem(position);
                GoUtils.GoStoreActivity(activity, storeInfo);
            }

        }
    };
}
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the next onCreateView sees null and attaches a fresh listener to the
        // newly inflated RecyclerViews.
        onMasseurClick = null;
    }

    public void setMasseurListData(List<MasseurInfo> masseurList){
        // The field is set before the local parameter may be cut to five, so it keeps the true
        // size for allListEmpty.
        this.masseurList = masseurList;
        if (!ListUtils.isEmpty(masseurList)){
            listEmptyLl.setVisibility(View.GONE);
            loadingMainRl.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable)loadingImgIv.getDrawable();
            animationDrawable.stop();
            fsaScrollNsv.setVisibility(View.VISIBLE);
            // For example, with 8 masseurs the section gets the first 5 rows and the more link
            // appears, which selects tab 2. With 5 or fewer the link is hidden. subList returns a
            // view backed by the given list.
            if (masseurList.size() > 5){
                masseurList = masseurList.subList(0, 5);
                fsaMasseurTV.setVisibility(View.VISIBLE);
                fsaMasseurTV.setOnClickListener(view -> {
                    if (checkDoubleClick()){
                        return;
                    }
                    if (onTabSelectListener != null){
                        onTabSelectListener.onTabSelect(2);
                    }
                });
            }else {
                fsaMasseurTV.setVisibility(View.GONE);
            }
            fsaMasseurLl.setVisibility(View.VISIBLE);
            fsaMasseurRV.setLayoutManager(new LinearLayoutManager(activity));
            // A new adapter is built on every call, so a second delivery replaces the rows rather
            // than appending to them.
            masseurNewAdapter = new ServiceMasseurNewAdapter(masseurList,4);
            fsaMasseurRV.setAdapter(masseurNewAdapter);
            masseurNewAdapter.notifyDataSetChanged();
        }else {
            // An empty or null list only hides this section. The loading view stays until another
            // list has rows or all three arrive empty.
            fsaMasseurLl.setVisibility(View.GONE);
        }

        // Runs on both paths, so whichever of three empty deliveries comes last, in any order,
        // shows the notice.
        allListEmpty();

    }

    /**
     * The empty notice appears, and the loading view goes, only after all three lists have arrived
     * and all are empty. If any is still null, meaning not yet delivered, nothing is shown.
     */
    private void allListEmpty(){
        if (masseurList != null && masseurList.size() == 0 
                && projectList != null && projectList.size() == 0
                && storeList != null && storeList.size() == 0){
            listEmptyTv.setText("没有找到相关结果\n试试搜索其他关键词吧～");
            listEmptyLl.setVisibility(View.VISIBLE);
            loadingMainRl.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImgIv.getDrawable();
            animationDrawable.stop();
        }
    }

    public void setStoreListData(List<StoreInfo> storeList) {
        this.storeList = storeList;
        if (!ListUtils.isEmpty(storeList)){
            listEmptyLl.setVisibility(View.GONE);
            loadingMainRl.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImgIv.getDrawable();
            animationDrawable.stop();
            fsaScrollNsv.setVisibility(View.VISIBLE);
            // Same five-row cap as for masseurs; the store more link selects tab 3.
            if (storeList.size() > 5){
                storeList = storeList.subList(0, 5);
                fsaStoreTV.setVisibility(View.VISIBLE);
                fsaStoreTV.setOnClickListener(view -> {
                    if (checkDoubleClick()){
                        return;
                    }
                    if (onTabSelectListener != null){
                        onTabSelectListener.onTabSelect(3);
                    }
                });
            }else {
                fsaStoreTV.setVisibility(View.GONE);
            }
            fsaStoreLl.setVisibility(View.VISIBLE);
            fsaStoreRV.setLayoutManager(new LinearLayoutManager(activity));
            storeAdapter = new ServiceStoreAdapter(storeList);
            fsaStoreRV.setAdapter(storeAdapter);
            storeAdapter.notifyDataSetChanged();
        }else {
            fsaStoreLl.setVisibility(View.GONE);
        }

        allListEmpty();

    }

    public void setProjectListData(List<ProjectInfo> projectList) {
        this.projectList = projectList;
        if (!ListUtils.isEmpty(projectList)){
            listEmptyLl.setVisibility(View.GONE);
            loadingMainRl.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImgIv.getDrawable();
            animationDrawable.stop();
            fsaScrollNsv.setVisibility(View.VISIBLE);
            // Same five-row cap; the project more link selects tab 1.
            if (projectList.size() > 5){
                projectList = projectList.subList(0, 5);
                fsaProjectTV.setVisibility(View.VISIBLE);
                fsaProjectTV.setOnClickListener(view -> {
                    if (checkDoubleClick()){
                        return;
                    }
                    if (onTabSelectListener != null){
                        onTabSelectListener.onTabSelect(1);
                    }
                });
            }else {
                fsaProjectTV.setVisibility(View.GONE);
            }

            fsaProjectLl.setVisibility(View.VISIBLE);
            fsaProjectRV.setLayoutManager(new LinearLayoutManager(activity));
            projectAdapter = new HomePageProjectAdapter(projectList,3,0);
            fsaProjectRV.setAdapter(projectAdapter);
            projectAdapter.notifyDataSetChanged();
        }else {
            fsaProjectLl.setVisibility(View.GONE);
        }

        allListEmpty();
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> childProjectList, String parentType, final ProjectInfo projectInfo, final boolean isShowDialog, final int minPurchaseQuantity) {
        // A dialog from an earlier result is closed first, so at most one is on screen.
        if (hgLayer != null && hgLayer.isShown()) {
            hgLayer.dismiss();
        }
        // The first-page address for the current user is read once and used by both paths. It is
        // attached to the order only when it is a full address.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        // Without a dialog the project goes straight to the masseur list. Its minimum purchase
        // quantity is written into the project and also used as the selected quantity of the main
        // order.
        if (!isShowDialog) {
            compl.clickWords(homeDataInfo.getStatisticsId());

            OrderInfo orderInfo = new OrderInfo();
            projectInfo.setMinPurchaseQuantity(minPurchaseQuantity);
            orderInfo.setOrderProject(projectInfo);
            orderInfo.getMainOrderInfo().setSelectedQuantity(projectInfo.getMinPurchaseQuantity());
            if (addressInfo.isFullAddress()){
                orderInfo.setAddress(addressInfo);
            }
            orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
            orderInfo.setSearchWords(homeDataInfo.getTitle());
            GoUtils.GoProjectMasseurListActivity(activity,orderInfo);

            return;
        }
        // Otherwise the child projects are offered for selection, and the dialog is kept in
        // hgLayer so the next result can dismiss it.
        hgLayer = HgAlertDialogUtils.showHgView((BaseActivity) activity, projectInfo.getProjectId(), parentType, childProjectList, new HgAlertDialogUtils.OnHgSelectListener() {
            @Override
            public void onConfirmSelection(List<ChildOrderInfo> selectProjectList) {
                // Confirming proceeds only when the selection contains a main project. The chosen
                // child orders are then set as the order's child order list before it goes to the
                // masseur list.
                if (HgAlertDialogUtils.getMainProject(selectProjectList) != null) {
                    compl.clickWords(homeDataInfo.getStatisticsId());
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setChildOrderList(selectProjectList);
                    if (addressInfo.isFullAddress()){
                        orderInfo.setAddress(addressInfo);
                    }
                    orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                    orderInfo.setSearchWords(homeDataInfo.getTitle());
                    GoUtils.GoProjectMasseurListActivity(activity,orderInfo);
                }
            }

            @Override
            public void onSwitchMainProject(ProjectInfo projectInfo) {

            }
        });
    }
}
