/*
 * Shows one filterable, paged service list whose rows depend on the type passed to newInstance:
 * "0" lists projects, "11" lists stores, and any other type lists masseurs. Once the activity
 * exists it builds a top filter area: a horizontal category tag row plus a sort label for type
 * "0", and a ServiceTopSelectionView for the rest. It then shows any cached response for types "0"
 * and "11" and calls updateAll, which asks the presenter for filter options and requests the list.
 * Filter choices live in the fragment's string fields, every filter change calls updateDate, and
 * getMap reads those fields into the request parameters. Options come back through
 * onServiceCategory and rows through onLoadData, which stores the raw response under the same key
 * that onActivityCreated reads.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ServiceMasseurNewAdapter;
import com.minezo.yonghu.core.Home.adapter.ServiceStoreAdapter;
import com.minezo.yonghu.core.Home.interfaces.onRefreshServiceListListener;
import com.minezo.yonghu.core.Home.presenter.ServicePresenterCompl;
import com.minezo.yonghu.core.Home.view.IServiceView;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.project.adapter.CustomerTagAdapter;
import com.minezo.yonghu.core.store.adapter.StoreProjectAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ScreenUtils;
import com.minezo.yonghu.view.ServiceTopSelectionView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;
import per.goweii.anylayer.popup.PopupLayer;

/**
 * Implements IServiceView, and the presenter is constructed with this fragment as that view, so
 * its results arrive through the overridden callbacks below.
 */
public class ServicePMSFragment extends BaseRecyclerListFragment implements IServiceView{
    /**
     * Type codes: "0" selects projects and "11" selects stores. "1" and any other value fall to
     * the masseur branches in getAdapter and onLoadData, while getMap and onServiceCategory add
     * filter handling only for "0", "1" and "11".
     */
    public static String SERVICE_TYPE_0 = "0";
    public static String SERVICE_TYPE_1 = "1";
    public static String SERVICE_TYPE_2 = "2";
    public static String SERVICE_TYPE_11 = "11";
    /**
     * Defaults to the masseur type "1" when the arguments carry no "type".
     */
    String type = SERVICE_TYPE_1;
    RecyclerView vstp_recycler_rv;
    TextView vstp_zonghe_tv;
    ServiceStoreAdapter serviceStoreAdapter;
    ServiceMasseurNewAdapter serviceMasseurAdapter;


    CustomerTagAdapter customerTagAdapter;

    StoreProjectAdapter serviceProjectAdapter;
    /**
     * Category tags shown by customerTagAdapter and read by the tag tap handler. onServiceCategory
     * replaces this reference with the presenter's list, so it hands the adapter the new list
     * again there.
     */
    List<DataInfo> cateList = new ArrayList<>();
    ServicePresenterCompl servicePresenterCompl;

    /**
     * Current filter values sent by getMap, where an empty string means no choice. Type "0" sends
     * categoryId, sort and combo; "1" sends regulaterType, rank and sort; "11" sends sort,
     * minezoCategoryId and distance.
     */
    private String categoryId = "";
    private String regulaterType = "";
    private String rank = "";
    private String distance = "";
    private String sort = "";
    /**
     * Sent as is_recuperate_only for type "0": "1" while the prepended top tag is selected,
     * otherwise "0".
     */
    private String combo = "0";
    private String minezoCategoryId = "";
    /**
     * Drop-down selection bar used for every type except "0", which uses vstp_zonghe_tv and
     * vstp_recycler_rv instead.
     */
    ServiceTopSelectionView stsView;
    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * type travels in the arguments Bundle that newInstance sets.
     */
    public ServicePMSFragment() {
    }
    /**
     * Optional; notified after a pull-to-refresh has re-requested the options and the list.
     */
    onRefreshServiceListListener onRefreshServiceListListener;
    public void setOnRefreshServiceListListener(onRefreshServiceListListener onRefreshServiceListListener) {
        this.onRefreshServiceListListener = onRefreshServiceListListener;
    }

    public static ServicePMSFragment newInstance(String type) {
        ServicePMSFragment fragment = new ServicePMSFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the type saved by newInstance; this assumes arguments were set, as newInstance
        // always does.
        if(getArguments().containsKey("type")){
            type = getArguments().getString("type");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The top view must exist before setTopView is called, and for type "0" initStaticView
        // needs vstp_recycler_rv, so inflation comes first.
        if(type.equals(SERVICE_TYPE_0)){
            topView = LayoutInflater.from(activity).inflate(R.layout.view_service_top_project, null);
            vstp_zonghe_tv = (TextView) getView(R.id.vstp_zonghe_tv, topView);
            vstp_recycler_rv = (RecyclerView) getView(R.id.vstp_recycler_rv, topView);
            initStaticView();
        }else{
            topView = LayoutInflater.from(activity).inflate(R.layout.view_service_top, null);
            stsView = (ServiceTopSelectionView) getView(R.id.vst_selection_stsv, topView);
        }
        setTopView(topView);
        // Types "11" and "0" show the last cached response at once, keyed by the same request
        // string that onLoadData writes. The network request in updateAll later replaces these
        // rows; nothing is shown from cache if the stored text does not parse to a JSON object.
        if(type.equals(SERVICE_TYPE_11)||type.equals(SERVICE_TYPE_0)) {
            String mKey = "module=Project&method=serviceList&address_id=" + AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity)).getId() + "&type=" + type;
            String cacheJson = MyDb.select(mKey);
            if (!TextUtils.isEmpty(mKey)) {
                JSONObject job = JSON.parseObject(cacheJson);
                if (job != null) {
                    if(type.equals(SERVICE_TYPE_11)) {
                        reloadData(true, StoreInfo.fillList(job.getJSONArray("list")));
                    }else if(type.equals(SERVICE_TYPE_0)) {
                        reloadData(true, ProjectInfo.fillList(job.getJSONArray("list")));
                    }
                }
            }
        }
        // Requests the filter options and the first page. This also creates the presenter that
        // onRefresh and the error retry rely on later.
        updateAll("");
    }

    /**
     * Called only for type "0": lays the category tags out in a horizontal row and attaches the
     * tag tap handler. The adapter is created once and keeps the cateList reference it was given
     * at that moment.
     */
    private void initStaticView(){
        vstp_recycler_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        if (customerTagAdapter == null) {
            customerTagAdapter = new CustomerTagAdapter(cateList,7);
        }
        vstp_recycler_rv.setAdapter(customerTagAdapter);
        customerTagAdapter.notifyDataSetChanged();
        // Position 0 is the entry (id "-1") that `onServiceCategory` prepends from a non-empty
        // `topTitle`; without it position 0 is a category. The entry toggles
        // the `combo` flag, sent as "1"/"0", independently of the categories. The other positions
        // behave as a single choice among themselves: tapping one deselects the rest, and tapping
        // the selected one again clears `categoryId` to "".
        vstp_recycler_rv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // cateList.get(0) is read on every tap, so this expects the list to be non-empty
                // whenever a tag can be tapped.
                DataInfo socialHeadInfo = cateList.get(0);
                boolean hasTop = "-1".equals(socialHeadInfo.getId());
                if (position==0 && hasTop){
                    socialHeadInfo.setSelect(!socialHeadInfo.isSelect());
                    combo = socialHeadInfo.isSelect()?"1":"0";
                }else{
                    // Example: with tags [top "-1", A, B] and B selected, tapping A (position 1)
                    // starts the loop at 1, selects A, sets categoryId to A's id and clears B.
                    // Tapping A again deselects it and sets categoryId to "".
                    for(int i = hasTop ? 1 : 0; i<cateList.size(); i++){
                        if(i == position){
                            cateList.get(i).setSelect(!cateList.get(i).isSelect());
                            if(cateList.get(i).isSelect()){
                                categoryId = cateList.get(position).getId();
                            }else {
                                categoryId = "";
                            }
                        }else{
                            cateList.get(i).setSelect(false);
                        }
                    }
                }
                customerTagAdapter.notifyDataSetChanged();
                updateDate();
            }
        });
    }

    /**
     * Runs when an event tagged "event_update_service" is posted on the simple EventBus, and also
     * directly from onActivityCreated. The presenter is created lazily here, so this must run
     * before onRefresh or the error retry touch servicePresenterCompl.
     */
    @Subscriber(tag = "event_update_service")
    private void updateAll(String event) {
        if (servicePresenterCompl == null) {
            servicePresenterCompl = new ServicePresenterCompl(ServicePMSFragment.this);
        }
        servicePresenterCompl.getSelectionList(type);
        updateDate();
    }

    /**
     * Builds the request parameters from the current filters. Page size is 20 for "0" and "11" and
     * 10 for "1", and start is always "1". A type with no branch here, such as "2", sends only
     * type, location and start.
     */
    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("module", "Project");
        treeMap.put("method", "serviceList");
        LogUtils.e("ServicePMSFragment  serviceList  getMap ");
        treeMap.put("type", type);
        if(type.equals(SERVICE_TYPE_0)) {
            treeMap.put("category_id", categoryId);
            treeMap.put("sort", sort);
            treeMap.put("is_recuperate_only", combo);
            treeMap.put("total", "20");
        }else if(type.equals(SERVICE_TYPE_1)) {
            treeMap.put("regulater_type", regulaterType);
            treeMap.put("rank", rank);
            treeMap.put("sort", sort);
            treeMap.put("total", "10");
        }else if(type.equals(SERVICE_TYPE_11)) {
            treeMap.put("sort", sort);
            treeMap.put("minezo_category_id", minezoCategoryId);
            treeMap.put("distance", distance);
            treeMap.put("total", "20");
        }
        // With a saved first-page address the request carries its id, city and coordinates.
        // Without one it falls back to a fixed default city id and name and sends no address_id or
        // coordinates.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        if (addressInfo != null) {
            treeMap.put("address_id", addressInfo.getId());
            treeMap.put("city_id", addressInfo.getCityId());
            treeMap.put("city_name", addressInfo.getCityName());
            treeMap.put("l_lat", addressInfo.getLat()+"");
            treeMap.put("l_lng", addressInfo.getLng()+"");
        } else {
            treeMap.put("city_id", "2");
            treeMap.put("city_name", "北京");
        }
        treeMap.put("start", "1");
        return treeMap;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if(type.equals(SERVICE_TYPE_0)) {
             serviceProjectAdapter = new StoreProjectAdapter(null, true,false);
            return serviceProjectAdapter;
        }else if(type.equals(SERVICE_TYPE_11)) {
            serviceStoreAdapter = new ServiceStoreAdapter(null);
            return serviceStoreAdapter;
        }else{
            serviceMasseurAdapter = new ServiceMasseurNewAdapter(null, 0);
            return serviceMasseurAdapter;
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener(){
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.isp_buy_tv || view.getId() == R.id.isp_main_cl) {
                    ProjectInfo projectInfo = (ProjectInfo) adapter.getItem(position);
                    collectPoint("V_Project_detail", "1",projectInfo.getProjectId());
                    collectPoint("C_Service_Item_5.0", "1",categoryId+"_"+sort,projectInfo.getProjectId());
                    GoUtils.GoProjectDetailActivity(activity, projectInfo);

                }else if (view.getId() == R.id.ism_main_cl) {
                    MasseurInfo masseurInfo = (MasseurInfo) adapter.getItem(position);
                    // Only masseurs whose state is 1 open the detail page; any other state shows a
                    // toast saying the masseur cannot be booked right now.
                    if(masseurInfo.getMasseurState() == 1) {
                        collectPoint("V_Master_detail", "4");
                        collectPoint("C_Service_Item_5.0", "2",regulaterType+"_"+rank+"_"+sort,masseurInfo.getUid());
                        GoUtils.GoMasseurDetailActivity(activity,masseurInfo);
                    }else{
                        showToast("该调理师当前暂不可预约");
                    }

                }else if(view.getId() == R.id.ism_header_riv){
                    List<MasseurInfo> masseurList = adapter.getData();
                    // Passes the whole loaded list, the tapped position and the current masseur
                    // filters to the preview screen.
                    GoUtils.GoMasseurPreViewActivityForResult(activity,masseurList,position,regulaterType,rank,sort,1);
                }else if (view.getId() == R.id.ssi_main_ll) {
                    StoreInfo storeInfo = (StoreInfo) adapter.getItem(position);
                    collectPoint("C_Service_Item_5.0", "3",sort+"_"+minezoCategoryId+"_"+distance,storeInfo.getStoreId());
                    GoUtils.GoStoreActivity(activity,storeInfo);
                }
            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener(){
            @Override
            public void onRefresh() {
                servicePresenterCompl.getSelectionList(type);
                updateDate();
                if(onRefreshServiceListListener != null){
                    onRefreshServiceListListener.onRefreshServiceList();
                }
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener(){
            @Override
            public void onLoadMore() {
                loadMoreCommon();
            }
        };
    }

    /**
     * Turns the response's "list" array into rows for the current type, passing isFirst on to
     * reloadData. For "11" and "0" the whole response is then written to MyDb in an AsyncTask, off
     * the main thread, under the key onActivityCreated reads. Masseur lists are not cached.
     */
    @Override
    public void onLoadData(JSONObject job, boolean isFirst) {
        hideProgress();
        // Read once here and captured by the background tasks to build the cache key.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        if (type.equals(SERVICE_TYPE_11)) {
            reloadData(isFirst, StoreInfo.fillList(job.getJSONArray("list")));
            try {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        MyDb.insert("module=Project&method=serviceList&address_id=" + addressInfo.getId() + "&type=" + type, job.toJSONString());
                        return null;
                    }
                }.execute();
            } catch (Exception e) {
            }
        }else if(type.equals(SERVICE_TYPE_0)) {
            reloadData(isFirst, ProjectInfo.fillList(job.getJSONArray("list")));
            try {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        MyDb.insert("module=Project&method=serviceList&address_id=" + addressInfo.getId() + "&type=" + type, job.toJSONString());
                        return null;
                    }
                }.execute();
            } catch (Exception e) {
            }
        }else{
            // The 10 passed here equals the total that getMap requests for type "1".
            reloadData(isFirst, MasseurInfo.fillList(job.getJSONArray("list")),true,10);
        }
        // Sets the empty-state image and text after the rows have been handed to the adapter.
        onEmptyView(R.drawable.sdf_empty, "暂无数据～");
    }

    /**
     * Receives filter options from the presenter. It first marks as selected each option whose id
     * equals the current filter value, so a re-fetch keeps the user's choices; an empty filter
     * leaves the presenter's own marks. It then fills the tag row and sort popup for "0", or the
     * three drop-down columns for "1" and "11".
     */
    @Override
    public void onServiceCategory(List<DataInfo> cateList, List<DataInfo> regulaterTypeList, List<DataInfo> rankList, List<DataInfo> distanceList,
                                                   List<DataInfo> sortList, String topTitle, List<HomeDataInfo> homeDataInfoList, int cartNumber) {
        // Clears the old list object before switching to the new one. The tag adapter sees the new
        // list only once setNewData runs below.
        this.cateList.clear();
        this.cateList = cateList;
        hideProgress();

        // One inner list per drop-down column, each with a matching header. Both stay empty for
        // type "0" and for types with no branch.
        List<List<DataInfo>> selectionList = new ArrayList<>();
        List<String> topList = new ArrayList<>();
        if (type.equals(SERVICE_TYPE_0)) {
            if(!TextUtils.isEmpty(categoryId)){
                for(int i =0;i<this.cateList.size();i++){
                   this.cateList.get(i).setSelect((this.cateList.get(i)).getId().equals(categoryId));
                }
            }
            if(!TextUtils.isEmpty(sort)){
                for(int i =0;i<sortList.size();i++){
                    sortList.get(i).setSelect(sortList.get(i).getId().equals(sort));
                }
            }
        }else if (type.equals(SERVICE_TYPE_1)) {
            if(!TextUtils.isEmpty(regulaterType)){
                for(int i =0;i<regulaterTypeList.size();i++){
                    regulaterTypeList.get(i).setSelect(regulaterTypeList.get(i).getId().equals(regulaterType));
                }
            }
            if(!TextUtils.isEmpty(rank)){
                for(int i =0;i<rankList.size();i++){
                    rankList.get(i).setSelect(rankList.get(i).getId().equals(rank));
                }
            }
            if(!TextUtils.isEmpty(sort)){
                for(int i =0;i<sortList.size();i++){
                    sortList.get(i).setSelect(sortList.get(i).getId().equals(sort));
                }
            }
            selectionList.add(regulaterTypeList);
            selectionList.add(rankList);
            selectionList.add(sortList);
            topList.add("分类");
            topList.add("级别");
            // The sort column is headed by the first sort option's title, or by a generic label
            // when there are no options.
            topList.add(ListUtils.isEmpty(sortList)?"排序":sortList.get(0).getTitle());

        }else if (type.equals(SERVICE_TYPE_11)) {
            if(!TextUtils.isEmpty(minezoCategoryId)){
                for(int i =0;i<this.cateList.size();i++){
                    this.cateList.get(i).setSelect((this.cateList.get(i)).getId().equals(minezoCategoryId));
                }
            }
            if(!TextUtils.isEmpty(sort)){
                for(int i =0;i<sortList.size();i++){
                    sortList.get(i).setSelect(sortList.get(i).getId().equals(sort));
                }
            }
            if(!TextUtils.isEmpty(distance)){
                for(int i =0;i<distanceList.size();i++){
                    distanceList.get(i).setSelect(distanceList.get(i).getId().equals(distance));
                }
            }
            // For "11" the categories appear as the first drop-down column instead of a tag row,
            // and a choice there goes to minezoCategoryId.
            selectionList.add(this.cateList);
            selectionList.add(sortList);
            selectionList.add(distanceList);
            topList.add("主营类目");
            topList.add(ListUtils.isEmpty(sortList)?"排序":sortList.get(0).getTitle());
            topList.add("距离");
        }

        // The combo entry is prepended after the selection restore above, so it is never compared
        // with categoryId; its mark comes from combo alone.
        if (type.equals(SERVICE_TYPE_0)) {
            if(!TextUtils.isEmpty(topTitle)) {
                DataInfo dataInfo = new DataInfo();
                dataInfo.setId("-1");
                dataInfo.setTitle(topTitle);
                dataInfo.setSelect("1".equals(combo));
                this.cateList.add(0,dataInfo);
            }
            customerTagAdapter.setNewData(this.cateList);
            vstp_recycler_rv.setAdapter(customerTagAdapter);
            customerTagAdapter.notifyDataSetChanged();
            String title = "";
            for (int i = 0; i < sortList.size(); i++) {
                if (sortList.get(i).isSelect()) {
                    title = sortList.get(i).getTitle();
                }
            }
            // If no sort option is marked selected, the label shows the first one, or a generic
            // label when there are no options.
            title = TextUtils.isEmpty(title) ? (ListUtils.isEmpty(sortList) ? "排序" : sortList.get(0).getTitle()) : title;
            vstp_zonghe_tv.setText(title);
            // Each tap builds a fresh popup with one radio button per sort option, checked from
            // the options' select flags and shown below topView.
            vstp_zonghe_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View popview = LayoutInflater.from(getContext()).inflate(R.layout.item_service_selection, null);
                    RadioGroup mRadioGroup = popview.findViewById(R.id.iss_raido_rg);
                    // The arrow points up while the popup is open and down after it closes. It is
                    // green once a sort has been chosen, since the label is then selected, and
                    // black before that.
                    if(vstp_zonghe_tv.isSelected()){
                        vstp_zonghe_tv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.arrow_up_green_service,0);
                    }else{
                        vstp_zonghe_tv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.arrow_up_black_fill,0);
                    }
                    for (int i = 0; i < sortList.size(); i++) {
                        // A one-pixel divider goes before every option except the first, so three
                        // options give the children button, divider, button, divider, button.
                        if(i != 0){
                            LinearLayout llDivider = new LinearLayout(getContext());
                            llDivider.setBackgroundColor(getResources().getColor(R.color.bgcolor));
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext())-40, 1);
                            llDivider.setLayoutParams(lp);
                            mRadioGroup.addView(llDivider);
                        }
                        RadioButton childRadioButton =  (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.view_iss_radiobutton, null);
                        // Each button gets a generated id, because a RadioGroup keeps only one
                        // button checked by tracking their distinct ids.
                        childRadioButton.setTag(i);
                        childRadioButton.setId(CommonUtils.generateViewId());
                        childRadioButton.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext())-120, ViewGroup.LayoutParams.WRAP_CONTENT));
                        childRadioButton.setText(sortList.get(i).getTitle());
                        childRadioButton.setChecked(sortList.get(i).isSelect());
                        mRadioGroup.addView(childRadioButton);
                    }
                    DialogLayer layer = AnyLayer.popup(topView)
                            .align(PopupLayer.Align.Direction.VERTICAL,PopupLayer.Align.Horizontal.CENTER, PopupLayer.Align.Vertical.BELOW, false)
                            .outsideInterceptTouchEvent(true)
                            .backgroundDimDefault()
                            .outsideTouchedToDismiss(true)
                            .contentView(popview);
                    layer.show();
                    layer.onDismissListener(new Layer.OnDismissListener() {
                        @Override
                        public void onDismissing(Layer layer) {
                            if(vstp_zonghe_tv.isSelected()){
                                vstp_zonghe_tv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.arrow_down_green_fill,0);
                            }else{
                                vstp_zonghe_tv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.arrow_down_black_service,0);
                            }
                        }

                        @Override
                        public void onDismissed(Layer layer) {

                        }
                    });
                    // Attached after the initial checks are set, so only a user's choice triggers
                    // it.
                    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int checkID) {
                            showProgress();
                            // Dividers are also children of the group, so radio buttons are counted separately
                            int indexP = 0;
                            int count = radioGroup.getChildCount();
                            // In the five-child example above, a checked button at child 4 maps to
                            // indexP 2, the third sort option. updateDate runs only for the
                            // checked button, after sort has been updated.
                            for (int i = 0; i < count; i++) {
                                View o = radioGroup.getChildAt(i);
                                if (o instanceof RadioButton) {
                                    if (((RadioButton) radioGroup.getChildAt(i)).isChecked()) {
                                        sortList.get(indexP).setSelect(true);
                                        vstp_zonghe_tv.setText(sortList.get(indexP).getTitle());
                                        vstp_zonghe_tv.setSelected(true);
                                        sort = sortList.get(indexP).getId();
                                        updateDate();
                                    } else {
                                        sortList.get(indexP).setSelect(false);
                                    }

                                    indexP = indexP + 1;
                                }
                            }
                            // The popup closes after any choice, and closing triggers the
                            // down-arrow update in onDismissing.
                            layer.dismiss();
                        }
                    });
                }
            });
        }else{
            // index is the column and index1 the option within it. The chosen id replaces the
            // matching filter field, e.g. type "11" with index 2 sets distance, and then the list
            // reloads with a progress indicator.
            stsView.setSelectyions(selectionList, topList, getCommonTopView(), new ServiceTopSelectionView.clickSelectionListener() {
                @Override
                public void onClickSelection(int index, int index1) {
                    if(type.equals(SERVICE_TYPE_1)) {
                        if (index == 0) {
                            regulaterType = selectionList.get(index).get(index1).getId();
                        } else if (index == 1) {
                            rank = selectionList.get(index).get(index1).getId();
                        }else if (index == 2) {
                            sort = selectionList.get(index).get(index1).getId();
                        }
                    }else if(type.equals(SERVICE_TYPE_11)) {
                        if (index == 0) {
                            minezoCategoryId = selectionList.get(index).get(index1).getId();
                        } else if (index == 1) {
                            sort = selectionList.get(index).get(index1).getId();
                        }else if (index == 2) {
                            distance = selectionList.get(index).get(index1).getId();
                        }
                    }
                    showProgress();
                    updateDate();
                }
            });
        }
    }

    /**
     * Every filter change, refresh and retry goes through here to the inherited updateCommon.
     */
    private void updateDate() {
        updateCommon();
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    /**
     * Set in onActivityCreated and used both as the fragment's top area and as the anchor for the
     * sort popup.
     */
    View topView;

    @Override
    public void onError(int code, String error) {
        if(code == 400){
            MyBaseRecyclerAdapter adapter = SERVICE_TYPE_0.equals(type)?serviceProjectAdapter:SERVICE_TYPE_11.equals(type)?serviceStoreAdapter:serviceMasseurAdapter;
            setEmptyView(adapter, "网络好像不给力哦", R.drawable.common_network_error, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    servicePresenterCompl.getSelectionList(type);
                    updateDate();
                }
            });
        }
    }
    /**
     * For request 10012 with a "MasseurList" extra, the returned masseurs replace the loaded rows
     * and the page then scrolls to the returned index, which defaults to 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (resultCode == Activity.RESULT_OK && requestCode == 10012) {
            if (data != null && data.hasExtra("MasseurList")) {
                ArrayList<MasseurInfo> masseurInfos = data.getParcelableArrayListExtra("MasseurList");
                int index = data.getIntExtra("index", 0);
                reloadData(true, masseurInfos, true, 10);
                // Posted so the scroll runs after the recycler has laid out the new rows. The
                // target is the recycler's top plus that row's offset: 300 plus 480 scrolls the
                // outer scroll view to 780.
                getCommonRecyclerview().post(() -> {
                    float host = 0;
                    host =getCommonRecyclerview().getY() + getCommonRecyclerview().getChildAt(index).getY();
                    getBaseScrollNsv().smoothScrollTo(0, (int) host);
                });
            }
        }
        // Passes every result on to the base class, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
