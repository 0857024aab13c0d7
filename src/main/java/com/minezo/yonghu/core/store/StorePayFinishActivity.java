/*
 * Completes a store purchase. It loads the paid order by the order number from the intent, shows
 * the store name, and then loads recommended projects into a two-column grid. Tapping a grid item
 * opens its detail page. Tapping its buy button asks HgProjectPresenterCompl for Hg options, and
 * the user then goes to the masseur list with either the single project or the confirmed child
 * orders. The class also registers itself with BasePayGiftActivity as the source of the banner,
 * container and flags for the pay-gift feature. The gift fetch is scheduled two seconds after
 * creation.
 */
package com.minezo.yonghu.core.store;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.RecommendProjectAdapter;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.order.BasePayGiftActivity;
import com.minezo.yonghu.core.order.presenter.ProjectPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderActiveView;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.core.store.presenter.StoreOrderPresenterCompl;
import com.minezo.yonghu.core.store.view.IStoreOrderInfoView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.HgAlertDialogUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.RecyclerLayout.manager.ExStaggeredGridLayoutManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 门店购买支付完成页面
 */
public class StorePayFinishActivity extends BasePayGiftActivity implements IStoreOrderInfoView, IProjectView, IOrderActiveView, BasePayGiftActivity.OnGetPayGiftViews, View.OnClickListener, IHgProjectView {


    /**
     * Starts as an empty OrderInfo until onStoreGetOrderInfo replaces it with the fetched order.
     * The call and use-notice handlers read their data from it.
     */
    private OrderInfo orderInfo = new OrderInfo();

    TextView aspfGomainTv;
    TextView aspfGoorderTv;
    TextView aspfStoreNameTv;
    ImageView aspfCallIv;
    TextView aspfProjectNameTv;
    TextView aspfUseTv;
    StoreOrderPresenterCompl compl;
    NestedScrollView mineScrollNsv;
    LinearLayout aspfProjectLl;
    RecyclerView prvTuijianRv;
    LinearLayout prvTuijianLl;
    ProjectPresenterCompl projectPresenterCompl;
    RecommendProjectAdapter recommendProjectAdapter;
    LinearLayout oan_main_ll;
    Banner oan_banner_b;

    /**
     * Set from the "orderNo" intent extra in onCreate, used for the detail request, and returned
     * by getCurOrderNo.
     */
    String orderNo="";
    /**
     * Holds the Hg selection dialog that is showing, so a new result can dismiss it before another
     * one opens.
     */
    DialogLayer hgLayer;
    HgProjectPresenterCompl presenterCompl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_payfinish);
        __bindViews();
        __bindClicks();
        orderNo=getIntent().getStringExtra("orderNo");
        // The back button goes to the main activity instead of simply closing this screen.
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoUtils.GoMainActivity(activity, 3, false);
            }
        });
        setTitle("");

        compl = new StoreOrderPresenterCompl(this);
        //获取详情
        compl.getStoreOrderInfo(orderNo);
        projectPresenterCompl = new ProjectPresenterCompl(this);

        // Registers this activity as the OnGetPayGiftViews provider, and it must run before
        // getPayGiftActives below. The 2000 ms delay only postpones that gift call; the order
        // request above is already under way.
        setGetPayGiftViews(this);
        //赠送活动领取
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPayGiftActives();
            }
        },2000);
        // Tells the order list to refresh its count now that a new order exists.
        postEvent("event_update_order_list_num6");
    }

    private void __bindClicks() {
        findViewById(R.id.aspf_gomain_tv).setOnClickListener(this);
        findViewById(R.id.aspf_goorder_tv).setOnClickListener(this);
        findViewById(R.id.aspf_call_iv).setOnClickListener(this);
        findViewById(R.id.aspf_use_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        aspfGomainTv = (TextView) findViewById(R.id.aspf_gomain_tv);
        aspfGoorderTv = (TextView) findViewById(R.id.aspf_goorder_tv);
        aspfStoreNameTv = (TextView) findViewById(R.id.aspf_store_name_tv);
        aspfCallIv = (ImageView) findViewById(R.id.aspf_call_iv);
        aspfProjectNameTv = (TextView) findViewById(R.id.aspf_project_name_tv);
        aspfUseTv = (TextView) findViewById(R.id.aspf_use_tv);
        mineScrollNsv = (NestedScrollView) findViewById(R.id.mine_scroll_nsv);
        aspfProjectLl = (LinearLayout) findViewById(R.id.aspf_project_ll);
        prvTuijianRv = (RecyclerView) findViewById(R.id.prv_tuijian_rv);
        prvTuijianLl = (LinearLayout) findViewById(R.id.prv_tuijian_ll);
        oan_main_ll = (LinearLayout) findViewById(R.id.oan_main_ll);
        oan_banner_b = (Banner) findViewById(R.id.oan_banner_b);
    }

    private void initViews() {
        aspfCallIv.setVisibility(View.VISIBLE);
        aspfProjectLl.setVisibility(View.GONE);
        // Runs only after the fetched order has been assigned, because it reads the store name
        // from it.
        aspfStoreNameTv.setText(orderInfo.getStoreInfo().getStoreName());
    }


    @Override
    public void onError(int type, String msg) {
        // Every presenter error is shown only as a toast; the screen stays as it is.
        showToast(msg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aspf_gomain_tv:
                GoUtils.GoMainActivity(activity, 0);
                break;
            case R.id.aspf_goorder_tv:
                GoUtils.GoStoreOrderDetailActivity(activity, orderInfo, true);
                // Finishing after opening the order detail means that going back from there does
                // not return to this page.
                activity.finish();
                break;
            case R.id.aspf_call_iv:
                // The phone call needs both the order and its store; if either is missing, the tap
                // does nothing.
                if (null != orderInfo && null != orderInfo.getStoreInfo()) {
                    CommonUtils.callPhone(activity, orderInfo.getStoreInfo().getPhone());
                }
                break;
            case R.id.aspf_use_tv:
                //使用说明 使用orderInfo中的OrderProject
                View view = LayoutInflater.from(activity).inflate(R.layout.view_store_use, null);
                LinearLayout listLl = getView(R.id.vsu_list_ll, view);
                // Clears any rows the inflated layout already holds, so only the notice rows are
                // shown.
                listLl.removeAllViews();
                for (int i = 0; i < orderInfo.getOrderProject().getNoticeList().size(); i++) {
                    View view2 = LayoutInflater.from(activity).inflate(R.layout.view_store_use_item, null);
                    DataInfo dataInfo = orderInfo.getOrderProject().getNoticeList().get(i);
                    TextView vsuiTitleTv = getView(R.id.vsui_title_tv, view2);
                    TextView vsuiContentTv = getView(R.id.vsui_content_tv, view2);
                    vsuiTitleTv.setText(dataInfo.getTitle());
                    vsuiContentTv.setText(dataInfo.getContent());
                    listLl.addView(view2);
                }
                AlertDialog alertDialog = AlertDialogUtils.showCustomView(activity, null, view, null, null, null,
                        null, true);
                getView(R.id.vsu_close_iv, view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 门店订单详情
     *
     * @param data
     */
    @Override
    public void onStoreGetOrderInfo(OrderInfo data) {
        this.orderInfo = data;
        initViews();
        // Recommended projects are requested only after the order detail arrives, so the grid
        // appears after the store name.
        projectPresenterCompl.getRecommendProject("-1", "1", "", "");
    }


    /**
     * 项目列表
     *
     * @param data
     */
    @Override
    public void onGetRecommendProjectList(List<ProjectInfo> data) {
        // An empty or missing list hides the whole recommendation block.
        if (ListUtils.isEmpty(data)) {
            prvTuijianLl.setVisibility(View.GONE);
        }else{
            prvTuijianLl.setVisibility(View.VISIBLE);

            // Nested scrolling is turned off so the grid scrolls together with the outer
            // NestedScrollView.
            prvTuijianRv.setNestedScrollingEnabled(false);
            prvTuijianRv.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // The adapter is built only from the first non-empty result; later calls reuse that
            // same adapter.
            if (null == recommendProjectAdapter) {
                recommendProjectAdapter = new RecommendProjectAdapter(data);
            }
            prvTuijianRv.setAdapter(recommendProjectAdapter);
            recommendProjectAdapter.notifyDataSetChanged();

            prvTuijianRv.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    ProjectInfo projectInfo = (ProjectInfo) adapter.getItem(position);
                    // A tap on the item body records a view point with the project id and then
                    // opens the detail page. A tap on the buy button starts the Hg lookup instead.
                    if (view.getId() == R.id.fppi_main_ll) {
                        collectPointV6("V_Project_detail", "9", projectInfo.getProjectId());
                        GoUtils.GoProjectDetailActivity(activity, projectInfo);
                    } else if (view.getId() == R.id.fppi_buy_tv) {
                        // The Hg presenter is created lazily on the first buy tap and then reused;
                        // its reply arrives in onGetHgProjectList.
                        if (null == presenterCompl) {
                            presenterCompl = new HgProjectPresenterCompl(StorePayFinishActivity.this);

                        }
                        presenterCompl.getHgProjectList(projectInfo, "");
                    }
                }
            });
        }

    }

    /**
     * The methods below answer BasePayGiftActivity through the provider registered in onCreate.
     * They supply this screen's banner, container and order number, flag it as a store pay-finish
     * page that is not a detail page, and return empty click and view point names.
     */
    @Override
    public Banner getBannerView() {
        return oan_banner_b;
    }

    @Override
    public LinearLayout getOanMainLl() {
        return oan_main_ll;
    }

    @Override
    public String getCurOrderNo() {
        return orderNo;
    }

    @Override
    public String clickPoint() {
        return "";
    }

    @Override
    public boolean isDetail() {
        return false;
    }

    @Override
    public boolean isPayFinish() {
        return true;
    }

    @Override
    public boolean isStore() {
        return true;
    }


    @Override
    public String viewPoint() {
        return "";
    }

    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> data,String virtualId,ProjectInfo projectInfo,boolean canHg,int selectNum) {
        // Only one Hg dialog is kept open: a dialog that is still showing is dismissed before the
        // new result is handled.
        if (null != hgLayer && hgLayer.isShown()) {
            hgLayer.dismiss();
        }
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        // When no Hg is possible, a fresh local OrderInfo is built with only the main project.
        // selectNum becomes the project's minimum purchase quantity and then the main order's
        // selected quantity; for example, selectNum 2 gives a quantity of 2. The field holding the
        // paid order is left as it is.
        if (!canHg) {
            //只有主项目
            OrderInfo orderInfo = new OrderInfo();
            projectInfo.setMinPurchaseQuantity(selectNum);
            orderInfo.setOrderProject(projectInfo);
            orderInfo.getMainOrderInfo().setSelectedQuantity(projectInfo.getMinPurchaseQuantity());
            orderInfo.setAddress(addressInfo);
            GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
            return;
        }
        hgLayer = HgAlertDialogUtils.showHgView((BaseActivity) activity, projectInfo.getProjectId(), virtualId, data, new HgAlertDialogUtils.OnHgSelectListener() {
            @Override
            public void onSwitchMainProject(ProjectInfo projectInfo) {

            }

            @Override
            public void onConfirmSelection(List<ChildOrderInfo> listlist) {
                //确认合购物项目
                ProjectInfo mainProject = HgAlertDialogUtils.getMainProject(listlist);
                if (null != mainProject) {
                    //主项目存在
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setChildOrderList(listlist);
                    orderInfo.setAddress(addressInfo);
                    GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
                }
            }
        });
    }

    @Override
    public void onGetProjectDetail(ProjectInfo projectInfo) {

    }



}
