/*
 * Builds one massage-project reservation and sends it on to payment. initViews either resumes a
 * presale order from the intent or creates a new order with the account's saved address, then asks
 * ProjectPresenterCompl for fresh project detail. The user picks an address (request 11001), then
 * a time (11002), which starts a masseur search through ProjectMasseurListPresenterCompl. A
 * masseur is then picked from the list or from the full-list screen (11003), and submit opens
 * payment. Every step changes the shared curOrderInfo, and dealWithAllPrice re-renders the total
 * from it after each change.
 */
package com.minezo.yonghu.core.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.masseur.adapter.MasseurAdapter;
import com.minezo.yonghu.core.order.presenter.ProjectPresenterCompl;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.core.project.presenter.ProjectMasseurListPresenterCompl;
import com.minezo.yonghu.core.project.view.IProjectMasseurListView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * Serves as the callback view for both presenters: onGetProjectDetail and onError for the project
 * presenter, onGetMasseurList for the masseur-list presenter.
 */
public class ProjectReservation3Activity extends BaseMVPActivity implements IProjectView, IProjectMasseurListView {

    @BindView(R.id.common_address_name_tv)
    TextView commonAddressNameTv;
    @BindView(R.id.common_address_mobile_tv)
    TextView commonAddressMobileTv;
    @BindView(R.id.common_address_detail_tv)
    TextView commonAddressDetailTv;
    @BindView(R.id.common_address_main_ll)
    LinearLayout commonAddressMainLl;
    @BindView(R.id.common_address_empty_main_ll)
    LinearLayout commonAddressEmptyMainLl;
    @BindView(R.id.p_r_time_tv)
    TextView pRTimeTv;
    @BindView(R.id.p_r_more_tv)
    TextView pRMoreTv;
    @BindView(R.id.p_r_tip_tv)
    TextView pRTipTv;
    @BindView(R.id.p_r_tip_ll)
    LinearLayout pRTipLl;
    @BindView(R.id.p_r_masseur_list_rv)
    RecyclerView pRMasseurListRv;
    @BindView(R.id.p_r_remark_et)
    EditText pRRemarkEt;
    @BindView(R.id.reservation_price_text_tv)
    TextView reservationPriceTextTv;
    @BindView(R.id.reservation_newprice_tv)
    TextView reservationNewpriceTv;
    @BindView(R.id.reservation_oldprice_tv)
    TextView reservationOldpriceTv;
    @BindView(R.id.reservation_submit_tv)
    TextView reservationSubmitTv;
    @BindView(R.id.common_address_go_iv)
    ImageView commonAddressGoIv;
    /**
     * Filled from the "late_money" extra of the time result, defaulting to 0; in this class it
     * only decides whether the night-time analytics point is recorded.
     */
    private float lateMoney = 0; //早晨夜间价格

    MasseurAdapter masseurAdapter;
    View emptyView;

    private int[] indexs;

    @BindView(R.id.project_pop_project_name_tv)
    TextView projectPopProjectNameTv;
    @BindView(R.id.project_pop_project_time_tv)
    TextView projectPopProjectTimeTv;
    @BindView(R.id.project_pop_project_price_tv)
    TextView projectPopProjectPriceTv;
    @BindView(R.id.project_pop_project_youhui_tv)
    TextView projectPopProjectYouhuiTv;
    @BindView(R.id.project_pop_project_oldprice_tv)
    TextView projectPopProjectOldpriceTv;
    @BindView(R.id.project_pop_project_image_iv)
    ImageView projectPopProjectImageIv;
    @BindView(R.id.project_pop_project_price_ll)
    LinearLayout projectPopProjectPriceLl;
    @BindView(R.id.project_pop_project_suit_tv)
    TextView projectPopProjectSuitTv;
    @BindView(R.id.project_pop_project_suit_ll)
    LinearLayout projectPopProjectSuitLl;
    @BindView(R.id.insurance_img_iv)
    ImageView insuranceImgIv;
    @BindView(R.id.insurance_text_tv)
    TextView insuranceTextTv;    @BindView(R.id.project_pop_cancel_iv)
    ImageView projectPopCancelIv;
    /**
     * Project passed in the intent; in presale mode it is replaced by the project inside the
     * passed order.
     */
    ProjectInfo selProjectInfo;
    /**
     * The order under construction; setAddress, the price display and every click check read or
     * write it, so it must exist before any of them run.
     */
    OrderInfo curOrderInfo;
    ProjectPresenterCompl mProjectDetailPresenterCompl;
    ProjectMasseurListPresenterCompl masseurListPresenterCompl;
    /**
     * Full masseur result from the last search; the more-masseurs button refuses to open while it
     * is empty.
     */
    private ArrayList<MasseurInfo> masseurList = new ArrayList<>();
    /**
     * Recommended masseurs shown in the adapter; onGetMasseurList swaps in the presenter's list
     * object, so the adapter is re-pointed with setNewData.
     */
    private ArrayList<MasseurInfo> commendList = new ArrayList<>();
    private ArrayList<CategoryInfo> categoryList = new ArrayList<>();
    /**
     * True only when the intent carries isPreSale=true; it locks the address and switches the
     * price bar to show the deposit.
     */
    private boolean isPreSale = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initViews, because nearly every step there writes to a bound
        // view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_reservation_3);
        ButterKnife.bind(activity);
        initStatusBar(true);
        initViews();
    }

    /**
     * Sets up the order first, then the presenters and the list, because getProjectDetail reads
     * the project id from curOrderInfo. A presale intent without an OrderInfo extra falls back to
     * a fresh order, just like a normal intent.
     */
    private void initViews() {
        initGoBack();
        setTitle("预约信息");
        selProjectInfo = getIntent().getParcelableExtra("ProjectInfo");
        if (getIntent().hasExtra("isPreSale")){
            isPreSale = getIntent().getBooleanExtra("isPreSale", false);
            if (isPreSale && getIntent().hasExtra("OrderInfo")){
                curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
                // The order's own project wins over any ProjectInfo extra, so the card matches
                // what was prepaid.
                selProjectInfo = curOrderInfo.getOrderProject();
                curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                // curOrderInfo is assigned before setAddress here, since setAddress writes the
                // address back into it.
                setAddress(curOrderInfo.getAddress());
                setProjectInfo(selProjectInfo);
            }else {
                createOrder(selProjectInfo);
            }
        }else{
            createOrder(selProjectInfo);
        }
       
        mProjectDetailPresenterCompl = new ProjectPresenterCompl(this);
        masseurListPresenterCompl = new ProjectMasseurListPresenterCompl(this);
        //更新预约界面的项目详情
        mProjectDetailPresenterCompl.getProjectDetail(curOrderInfo.getOrderProject().getProjectId(),"");
        pRMasseurListRv.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter shares the commendList object; clearMasseur and the 11003 branch mutate that
        // same list before notifying.
        masseurAdapter = new MasseurAdapter(commendList,1,false);
        pRMasseurListRv.setAdapter(masseurAdapter);
        pRMasseurListRv.setNestedScrollingEnabled(true);
        projectPopProjectPriceLl.setVisibility(View.VISIBLE);
        projectPopProjectSuitLl.setVisibility(View.GONE);
        pRTipTv.setSelected(true);
        dealWithAllPrice();
        // No time has been chosen yet, so the empty list shows the prompt to pick a time.
        setEmptyView("您的服务时间还没有选择，请选择服务时间哟~");
        // Insurance image URL and caption come from the local cache under these keys; Glide loads
        // the image asynchronously.
        String imageUrl = MyDb.select("db_cache_insurance_pic");
        String this_time = MyDb.select("db_cache_insurance_txt");
        Glide.with(activity).load(imageUrl).into(insuranceImgIv);
        insuranceTextTv.setText(this_time);
    }

    /**
     * Null or invalid addresses only show the empty placeholder and leave the order's address
     * unchanged. The arrow is hidden in presale because onViewClicked ignores address taps there.
     */
    private void setAddress(AddressInfo curAddress) {
        if (curAddress != null && curAddress.isValid()){
            commonAddressEmptyMainLl.setVisibility(View.GONE);
            commonAddressMainLl.setVisibility(View.VISIBLE);
            commonAddressNameTv.setText(curAddress.getUserName());
            commonAddressMobileTv.setText(curAddress.getMobile());
            commonAddressDetailTv.setText(AddressInfo.getFullAddress(curAddress));
            if (isPreSale){
                commonAddressGoIv.setVisibility(View.INVISIBLE);
            }else {
                commonAddressGoIv.setVisibility(View.VISIBLE);
            }
            curOrderInfo.setAddress(curAddress);
        }else{
            commonAddressEmptyMainLl.setVisibility(View.VISIBLE);
            commonAddressMainLl.setVisibility(View.GONE);
        }
    }

    private void setProjectInfo(ProjectInfo selProjectInfo) {
        Glide.with(activity).load(selProjectInfo.getHgImage()).into(projectPopProjectImageIv);
        projectPopProjectNameTv.setText(selProjectInfo.getProjectName());
        projectPopProjectTimeTv.setText(selProjectInfo.getTimeLen() + "分钟");
        // An empty subMoney is parsed as "0"; a non-numeric value makes Float.parseFloat throw.
        float subMoney = Float.parseFloat(TextUtils.isEmpty(selProjectInfo.getSubMoney()) ? "0":selProjectInfo.getSubMoney());
        if (subMoney!=0){
            projectPopProjectPriceTv.setText(selProjectInfo.getShortSuit());
        }else{
            projectPopProjectPriceTv.setText(selProjectInfo.getShortSuit());
        }
        // Re-renders the total because the project's real price may have just changed.
        dealWithAllPrice();
    }

    /**
     * Starts a new order of project type and pre-fills it with the saved address for the current
     * uid, so a returning user may skip the address step.
     */
    private void createOrder(ProjectInfo projectInfo) {
        curOrderInfo = new OrderInfo();
        curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
        curOrderInfo.setOrderProject(projectInfo);
        setProjectInfo(projectInfo);
        setAddress(AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity)));
    }
    /**
     * Shows the project's real price, which a masseur choice overwrites with that masseur's temp
     * price. In presale the deposit amount is shown instead, e.g. a deduction of 50 shows "¥ "
     * plus float2money(50), and the labels change to deposit paid and pay balance.
     */
    private void dealWithAllPrice() {
        float allPrice = curOrderInfo.getOrderProject().getRealPrice();
        if (isPreSale){
            allPrice = curOrderInfo.getPreSaleDeduction();
            reservationPriceTextTv.setText("已付定金：");
            reservationSubmitTv.setText("支付尾款");
        }
        reservationNewpriceTv.setText("¥ " + ConvertUtil.float2money(allPrice));
    }

    /**
     * Inflates the empty layout once and reuses it; only its message changes between states such
     * as no time, searching or fully booked.
     */
    public void setEmptyView(String msg){
        if (emptyView == null){
            emptyView = LayoutInflater.from(activity).inflate(R.layout.project_reservation_empty,null);
        }
        TextView tvTip = getView(R.id.project_reservation_empty_tv,emptyView);
        tvTip.setText(msg);
        masseurAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 11001) {
                AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                // Compares city ids. Ids "2" and "3" are treated as interchangeable, so switching
                // from "2" to "3" goes straight to dealAddress, while switching from "2" to "5"
                // shows the dialog.
                if(!(curOrderInfo.getAddress().getCityId().equals(addressInfo.getCityId())) ){
                    if (curOrderInfo.getAddress().getCityId().equals("2")&&addressInfo.getCityId().equals("3")||curOrderInfo.getAddress().getCityId().equals("3")&&addressInfo.getCityId().equals("2")) {
                        dealAddress(addressInfo);
                    } else {
                        showAlertDialog("该项目不在该城市服务,请确认服务地址(切换地址可能导致该项目不能服务)", "返回首页", "更换地址", false, new MyDialog.onClickListener() {
                            @Override
                            public void doOK(MyDialog dialog, View root) {
                                dialog.dismiss();
                                GoUtils.GoMainActivity(activity, 0);
                            }

                            @Override
                            public void doCancel(MyDialog dialog, View root) {
                                dialog.dismiss();
                                // Reopens the address list with the same request code, so the new
                                // pick comes back through this method again.
                                GoUtils.GoAddressListActivityForResult(activity, 11001);
                            }
                        });
                    }
                }else{
                    dealAddress(addressInfo);
                }
            } else if (requestCode == 11002) {
                String time = data.getStringExtra("beginTime");
                indexs = data.getIntArrayExtra("index");
                // Read before the search so the night-time analytics point reflects this
                // selection.
                lateMoney = data.getFloatExtra("late_money",0);
                if (lateMoney >0){
                    CommonUtils.collectPoint(activity, "Yn_reservation_info_nighttime_edit", "优鲜_选择夜间服务时间");
                }
                curOrderInfo.setServiceTime(time);
                pRTimeTv.setText(time);
                // Drops the old masseur choice, since availability depends on the time;
                // clearMasseur's default empty text is then overwritten with the searching
                // message.
                clearMasseur();
                // Results arrive later in onGetMasseurList, or in onError.
                masseurListPresenterCompl.getMasseurList(curOrderInfo,isPreSale);
                setEmptyView("正在搜索技师...");
                dealWithAllPrice();
            } else if (requestCode == 11003) {
                MasseurInfo selMasseurInfo = data.getParcelableExtra("MasseurInfo");
                // The chosen masseur's temp price becomes the project's real price before
                // dealWithAllPrice renders it.
                curOrderInfo.getOrderProject().setRealPrice(selMasseurInfo.getTempPrice());
                curOrderInfo.setOrderMasseur(selMasseurInfo);
                // The recommendation list is reduced to the one chosen masseur.
                commendList.clear();
                commendList.add(selMasseurInfo);
                masseurAdapter.setNewData(commendList);
                masseurAdapter.notifyDataSetChanged();
                dealWithAllPrice();
            }
        } else {
            if (requestCode == 11001) {
                CommonUtils.collectPoint(activity, "Yn_chooseAddr_goback_reservation_info", "优鲜_不修改地址");
            } else {
                // Shows the time screen's message when it returned one; any exception here, for
                // example from missing data, is ignored.
                try {
                    if (requestCode == 11002 && data.hasExtra("msg")) {
                        setEmptyView(data.getStringExtra("msg"));
                    }
                } catch (Exception e) {

                }
            }
        }
    }
    /**
     * Applies a confirmed address and stores it on the account. Two events with an empty payload
     * notify other screens that listen for these tags. Time and masseur are then reset, since both
     * depend on location.
     */
    public void dealAddress(AddressInfo addressInfo) {
        setAddress(addressInfo);
        AccountInfo.getInstance().setAddressInfo(addressInfo);
        EventBus.getDefault().post("", "event_update_project_list");//地址变了，主页要更新数据
        EventBus.getDefault().post("", "event_update_masseur_list");//地址变了，主页要更新数据
        clearTime();
        clearMasseur();
        setEmptyView("您的服务时间还没有选择，请选择服务时间哟~");
        CommonUtils.collectPoint(activity, "Yn_chooseAddr_choose_confirm", "优鲜_确认修改地址");
    }

    /**
     * Replaces the masseur with an empty MasseurInfo, so the submit check on an empty uid blocks
     * payment until a new one is picked.
     */
    private void clearMasseur() {
        masseurList.clear();
        commendList.clear();
        masseurAdapter.setNewData(commendList);
        masseurAdapter.notifyDataSetChanged();
        curOrderInfo.setOrderMasseur(new MasseurInfo());
        setEmptyView("您的服务时间还没有选择，请选择服务时间哟~");
        dealWithAllPrice();
    }

    /**
     * An empty service time blocks both the more-masseurs button and submit.
     */
    private void clearTime() {
        pRTimeTv.setText("请选择预约时间");
        curOrderInfo.setServiceTime("");
    }

    @Override
    public void onError(int code, String msg) {
        // Code 4 is also shown in the masseur list's empty view; every error is shown as a toast.
        if(code == 4){
            setEmptyView(msg);
        }
        showToast(msg);
    }

    @Override
    public void onGetProjectDetail(ProjectInfo projectInfo) {
        //首先更新项目的信息
        curOrderInfo.setOrderProject(projectInfo);
        setProjectInfo(curOrderInfo.getOrderProject());
    }

    @OnClick({R.id.common_address_empty_main_ll, R.id.common_address_main_ll, R.id.p_r_time_tv, R.id.p_r_more_tv, R.id.reservation_submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_address_main_ll:
            case R.id.common_address_empty_main_ll:
                // A presale order's address is fixed, so address taps do nothing.
                if (isPreSale){
                    return;
                }
                if (isLogin(0)) {
                    CommonUtils.collectPoint(activity, "Yn_reservation_info_addr_edit", "优鲜_进入变更地址页面");
                    GoUtils.GoAddressListActivityForResult(activity, 11001);
                }
                break;
            case R.id.p_r_time_tv:
                if (!curOrderInfo.getAddress().isValid()) {
                    showToast("请先选择地址~");
                    return;
                }
                CommonUtils.collectPoint(activity, "Yn_reservation_info_time_edit", "优鲜_进入选择服务时间页面");
                GoUtils.GoSelectTimeActivityForResult(activity, curOrderInfo, false, null, 11002, isPreSale);
                break;
            case R.id.p_r_more_tv:
                if (!curOrderInfo.getAddress().isValid()) {
                    showToast("请先选择地址~");
                    return;
                }
                if (TextUtils.isEmpty(curOrderInfo.getServiceTime())) {
                    showToast("请选择服务时间~");
                    return;
                }
                if(ListUtils.isEmpty(masseurList)){
                    showToast("暂无可服务的技师 , 换个时间试试?");
                    return;
                }
                CommonUtils.collectPoint(activity, "Yn_reservation_info_change_moreMasseur", "优鲜_进入更多技师");
                GoUtils.GoReservationMasseurListActivityForResult(activity, curOrderInfo, 11003, masseurList,categoryList,isPreSale);
                break;
            case R.id.reservation_submit_tv:
                if (TextUtils.isEmpty(curOrderInfo.getServiceTime())) {
                    ToastUtils.show(activity, "请选择服务时间！");
                    return;
                }
                String remark = pRRemarkEt.getText().toString().trim();
                // A blank remark leaves any earlier remark on the order unchanged.
                if (!TextUtils.isEmpty(remark)) {
                    CommonUtils.collectPoint(activity, "Yn_reservation_info_remarks_edit", "优鲜_输入备注");
                    curOrderInfo.setRemark(remark);
                }
                if (curOrderInfo.getOrderMasseur() == null || TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())) {
                    ToastUtils.show(activity, "请选择要服务的技师");
                    return;
                }
                if (isLogin()) {
                    CommonUtils.collectPoint(activity, "Yn_reservation_info_next_btn", "优鲜_进入订单支付页面");
                    GoUtils.GoOrderPayActivity(activity, curOrderInfo);
                }
                break;
        }
    }

    @Override
    public void onGetMasseurList(ArrayList<MasseurInfo> masseurInfos, ArrayList<MasseurInfo> commendInfos, ArrayList<CategoryInfo> categoryInfos,String tip) {
        if(tip.isEmpty()){
            pRTipLl.setVisibility(View.GONE);
        }else {
            pRTipLl.setVisibility(View.VISIBLE);
            pRTipTv.setText(tip);
        }
        if(!ListUtils.isEmpty(masseurInfos)){
            masseurList = masseurInfos;
            commendList = commendInfos;
            categoryList = categoryInfos;
            masseurAdapter.setNewData(commendList);
            masseurAdapter.notifyDataSetChanged();
            for(MasseurInfo masseurInfo :commendList){
                if(masseurInfo.getIsSelect()){
                    curOrderInfo.setOrderMasseur(masseurInfo);
                    curOrderInfo.getOrderProject().setRealPrice(masseurInfo.getTempPrice());
                    // setProjectInfo also calls dealWithAllPrice, so the preselected price shows
                    // at once.
                    setProjectInfo(curOrderInfo.getOrderProject());
                    break;
                }
            }
            // Row taps use commendList, so they act on the list that is current at the time of the
            // tap.
            pRMasseurListRv.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.masseur_list_main_ll) {
                        // Clears every flag first, so only the tapped row stays selected.
                        for (int i=0;i< commendList.size();i++){
                            commendList.get(i).setIsSelect(false);
                        }
                        commendList.get(position).setIsSelect(true);
                        adapter.notifyDataSetChanged();
                        curOrderInfo.setOrderMasseur(commendList.get(position));
                        // The tapped masseur's temp price becomes the order price, which
                        // dealWithAllPrice then shows.
                        curOrderInfo.getOrderProject().setRealPrice(commendList.get(position).getTempPrice());
                        dealWithAllPrice();
                        CommonUtils.collectPoint(activity, "Yn_reservation_info_change_bestMasseur", "优鲜_切换其他推荐技师");
                    }
                }
            });
        }else{
            setEmptyView("您预约的时间段已经被约满，请改约其他时间");
        }
    }
}
