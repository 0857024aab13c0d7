/*
 * Shows one shop project's details and starts its reservation. initViews reads the shop, project
 * and optional masseur from the intent extras, builds a DianProjectPresenterCompl with the project
 * and shop ids and calls loadData. The presenter answers through onLoadData, which replaces
 * project and runs showDataToView, or through onError, which shows a toast. showDataToView sets
 * the title, banner size, reservation button state, counts, price and coupon, shows the covers as
 * one image or an auto-scrolling banner, then calls initDatas to fill the tab content. The
 * reservation button turns the project, the shop and any masseur into an OrderInfo and passes it
 * to GoUtils.
 */
package com.minezo.yonghu.core.daodian;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.daodian.presenter.DianProjectPresenterCompl;
import com.minezo.yonghu.core.daodian.view.IDianProjectView;
import com.minezo.yonghu.core.project.adapter.ProjectDetailPagerAdapter;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.ShopInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.view.AutoScrollViewPager;
import com.minezo.yonghu.view.TabViewPagerIndicator;

/**
 * Implements IDianProjectView so that the presenter can deliver its result through onLoadData and
 * onError.
 */
@Deprecated
public class DianProjectDetailActivity extends BaseMVPActivity implements IDianProjectView {


    @BindView(R.id.projectdetail_iv)
    ImageView projectdetailIv;
    @BindView(R.id.projectdetail_pager)
    AutoScrollViewPager projectdetailPager;
    @BindView(R.id.projectdetail_dot_ll)
    LinearLayout projectdetailDotLl;
    @BindView(R.id.projectdetail_timelen_tv)
    TextView projectdetailTimelenTv;
    @BindView(R.id.projectdetail_usenum_tv)
    TextView projectdetailUsenumTv;
    @BindView(R.id.projectdetail_tab)
    TabViewPagerIndicator projectdetailTab;
    @BindView(R.id.projectdetail_content_ll)
    LinearLayout projectdetailContentLl;
    @BindView(R.id.normal_bottom_price_tv)
    TextView projectdetailPriceTv;
    @BindView(R.id.normal_bottom_youhui_tv)
    TextView projectdetailYouhuiTv;
    @BindView(R.id.normal_bottom_reservation_btn_tv)
    TextView projectdetailYuyue;

    /**
     * Three tab titles, in the order 0 to 2 that the tab click handler's switch relies on.
     */
    private final String mTabs[] = {"项目介绍", "注意事项", "下单须知"};

    /**
     * view1 is the four-field intro pane for tab 0, and view2 is the single-text pane that tabs 1
     * and 2 share. Both are inflated once and reused.
     */
    private View view1, view2;      //tab的View
    private TextView tvProjectShiyong, tvProjectGongxiao, tvProjectFangfa, tvProjectYongpin, projectNoticeTv;

    DianProjectPresenterCompl compl;

    /**
     * Index of the tab last shown. It is written only by the tab click handler.
     */
    int currIndex = 0;

    /**
     * 滚动单元
     */
    ProjectDetailPagerAdapter pagerAdapter;

    /**
     * Starts as the intent extra and is replaced by the presenter's loaded copy in onLoadData.
     */
    ProjectInfo project;
    ShopInfo shopInfo;
    OrderInfo curOrderInfo;
    /**
     * Stays null unless a MasseurInfo extra was passed, and that choice decides which reservation
     * screen the button opens.
     */
    MasseurInfo masseurInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_project_detail);
        ButterKnife.bind(this);
        // initViews runs after ButterKnife.bind, because it uses the bound button and the
        // presenter may call back into the bound views.
        initViews();
    }

    private void initViews() {
        initGoBack();
        if (getIntent().hasExtra("ShopInfo")) {
            shopInfo = getIntent().getParcelableExtra("ShopInfo");
        }
        if (getIntent().hasExtra("ProjectInfo")) {
            project = getIntent().getParcelableExtra("ProjectInfo");
        }
        if (getIntent().hasExtra("MasseurInfo")) {
            masseurInfo = getIntent().getParcelableExtra("MasseurInfo");
        }
        // The ProjectInfo extra is a precondition here, because its project and shop ids seed the
        // presenter before any data is loaded.
        compl = new DianProjectPresenterCompl(this, project.getProjectId(), project.getShopId());
        compl.loadData();

        projectdetailYuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A masseur passed in gives a masseur-type order for the masseur reservation
                // screen. Otherwise a project-type order goes to the project reservation screen.
                // Both paths copy the shop's address, id and info, so shopInfo must be set by the
                // time the button is clicked.
                if (masseurInfo != null) {
                    OrderInfo orderInfo = new OrderInfo(project, masseurInfo);
                    orderInfo.setAddress(shopInfo.getAddressInfo());
                    orderInfo.setShopId(shopInfo.getShopId());
                    orderInfo.setShopInfo(shopInfo);
                    orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                    GoUtils.GoDianMasseurReservationActivity(activity, orderInfo);
                } else {
                    OrderInfo orderInfo = new OrderInfo(project);
                    orderInfo.setAddress(shopInfo.getAddressInfo());
                    orderInfo.setShopId(shopInfo.getShopId());
                    orderInfo.setShopInfo(shopInfo);
                    orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                    GoUtils.GoDianProjectReservationActivity(activity, orderInfo);
                }
            }
        });
    }

    private void showDataToView() {

        setTitle(project.getProjectName());

        // The banner keeps a 640:300 ratio using integer math, so a 1080-pixel window gives a
        // height of 1080*300/640 = 506.
        RelativeLayout.LayoutParams pagerDO = new RelativeLayout.LayoutParams(windowWidth, windowWidth * 300 / 640);
        projectdetailPager.setLayoutParams(pagerDO);

        // 预约的操作
        if (project.getIncrease()) {
            if (curOrderInfo != null && curOrderInfo.isAddOrder()) {
                if (curOrderInfo.getOrderProject().canAppointment()) {
                    projectdetailYuyue.setText("预约");
                    projectdetailYuyue.setEnabled(true);
                } else {
                    projectdetailYuyue.setText("技师满约");
                    projectdetailYuyue.setEnabled(false);
                }
            } else {
                projectdetailYuyue.setText("加钟项目");
                projectdetailYuyue.setEnabled(false);
            }
        } else {
            // A normal project is bookable when there is no current order. Otherwise it follows
            // the current order project's canAppointment.
            if (curOrderInfo == null) {
                projectdetailYuyue.setText("预约");
                projectdetailYuyue.setEnabled(true);
            } else {
                if (curOrderInfo.getOrderProject().canAppointment()) {
                    projectdetailYuyue.setText("预约");
                    projectdetailYuyue.setEnabled(true);
                } else {
                    projectdetailYuyue.setText("技师满约");
                    projectdetailYuyue.setEnabled(false);
                }
            }
        }

        projectdetailUsenumTv.setText(project.getServeTimes() + "人选择");
        projectdetailTimelenTv.setText(project.getTimeLen() + "分钟");

        projectdetailPriceTv.setText(ConvertUtil.float2money(project.getRealPrice()) + "元");
        // TextUtils.isEmpty treats null and "" alike, so either value hides the coupon label.
        if (!TextUtils.isEmpty(project.getCouponName())) {
            projectdetailYouhuiTv.setText(project.getCouponName());
        } else {
            projectdetailYouhuiTv.setVisibility(View.GONE);
        }
        // Two or more covers use the looping pager with dots. One cover uses the static image, and
        // no covers show the static image with nothing loaded into it.
        if (project.getCoverList() != null && project.getCoverList().size() > 0) {
            if (project.getCoverList().size() > 1) {
                projectdetailIv.setVisibility(View.GONE);
                projectdetailPager.setVisibility(View.VISIBLE);
                initBanner();
                if (pagerAdapter != null) {
                    pagerAdapter.setList(project.getCoverList());
                    pagerAdapter.notifyDataSetChanged();
                    projectdetailPager.startAutoScroll();
                    setDots();
                }
            } else {
                // The image's tag holds the URL last loaded, so repeated calls with the same cover
                // skip reloading it. A null tag never equals the URL, so the first call always
                // loads.
                if (!project.getCoverList().get(0).equals(projectdetailIv.getTag())) {
                    ImageLoader.getInstance().displayImage(project.getCoverList().get(0), projectdetailIv, MyApplicationLike.projectFirstPic);
                    projectdetailIv.setTag(project.getCoverList().get(0));
                }
                projectdetailIv.setVisibility(View.VISIBLE);
                projectdetailPager.setVisibility(View.GONE);
            }
        } else {
            projectdetailIv.setVisibility(View.VISIBLE);
            projectdetailPager.setVisibility(View.GONE);
        }

        initDatas();

    }

    private void initDatas() {

        // The panes and their text views are created only on the first call, so later loads just
        // overwrite the text.
        if (view1 == null) {
            view1 = mInflater.inflate(R.layout.project_detail, null);
        }
        if (view2 == null) {
            view2 = mInflater.inflate(R.layout.project_notice, null);
        }
        if (project != null) {
            if (tvProjectShiyong == null)
                tvProjectShiyong = (TextView) getView(R.id.tv_project_shiyong, view1);
            if (tvProjectGongxiao == null)
                tvProjectGongxiao = (TextView) getView(R.id.tv_project_gongxiao, view1);
            if (tvProjectFangfa == null)
                tvProjectFangfa = (TextView) getView(R.id.tv_project_fangfa, view1);
            if (tvProjectYongpin == null)
                tvProjectYongpin = (TextView) getView(R.id.tv_project_yongpin, view1);

            if (projectNoticeTv == null)
                projectNoticeTv = (TextView) getView(R.id.project_notice_tv, view2);
            tvProjectShiyong.setText(project.getSuit());
            tvProjectGongxiao.setText(project.getEffect());
            tvProjectFangfa.setText(project.getMethod());
            tvProjectYongpin.setText(project.getEquipment());

            // Clearing first is required because the same pane view cannot be added while it still
            // has a parent.
            projectdetailContentLl.removeAllViews();
            projectdetailContentLl.addView(view1);
        }

        projectdetailTab.setTitles(mTabs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab view carries its index as an Integer tag, which is unboxed here to
                // choose the pane.
                int position = (int) v.getTag();
                projectdetailTab.tabSelected(position);
                projectdetailTab.scrollto(position);
                projectdetailContentLl.removeAllViews();
                switch (position) {
                    case 0:
                        projectdetailContentLl.addView(view1);
                        currIndex = position;
                        break;
                    case 1:
                        // Tabs 1 and 2 reuse view2 and only swap its text, between the project's
                        // notice and its instruction.
                        projectNoticeTv.setText(project.getNotice());
                        projectdetailContentLl.addView(view2);
                        currIndex = position;
                        break;
                    case 2:
                        projectNoticeTv.setText(project.getInstruction());
                        projectdetailContentLl.addView(view2);
                        currIndex = position;
                        break;

                    // An unexpected index falls back to the intro pane and resets currIndex to 0.
                    default:
                        projectdetailContentLl.addView(view1);
                        currIndex = 0;
                        break;
                }
            }
        });
    }

    private void initBanner() {
        // Infinite looping lets pager positions run past the cover count, which onPageSelected
        // folds back into range.
        pagerAdapter = new ProjectDetailPagerAdapter(activity, project == null ?
                null : project.getCoverList());
        pagerAdapter.setInfiniteLoop(true);
        projectdetailPager.setAdapter(pagerAdapter);
        projectdetailPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dots are updated only once their count matches the cover count. The position is
                // reduced modulo that count, so with 3 covers position 7 highlights dot 1.
                if (projectdetailDotLl.getChildCount() == project.getCoverList().size()) {
                    int index = position % project.getCoverList().size();
                    if (index < 0) {
                        index = 0;
                    }
                    for (int i = 0; i < project.getCoverList().size(); i++) {
                        if (i == index) {
                            ((ImageView) projectdetailDotLl.getChildAt(i)).setImageResource(R.drawable.dots_);
                        } else {
                            ((ImageView) projectdetailDotLl.getChildAt(i)).setImageResource(R.drawable.dots);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Passes 5000 as the auto-scroll interval. Scrolling itself starts from showDataToView.
        projectdetailPager.setInterval(5000);
    }

    protected void setDots() {
        // Adds one 15 by 15 pixel dot per cover with 3-pixel side padding. No image is set here;
        // the drawables are set in onPageSelected.
        for (int i = 0; i < project.getCoverList().size(); i++) {
            ImageView dot = new ImageView(activity);
            ViewGroup.LayoutParams dotLp = new ViewGroup.LayoutParams(15, 15);
            dot.setLayoutParams(dotLp);
            if (i == 0) {
                dot.setPadding(3, 0, 3, 0);
            } else if (i == project.getCoverList().size()) {
                dot.setPadding(3, 0, 0, 0);
            } else {
                dot.setPadding(3, 0, 3, 0);
            }
            projectdetailDotLl.addView(dot);
        }
    }


    @Override
    public void onError(int procode, String msg) {
        showToast(msg);
    }

    @Override
    public void onLoadData(ProjectInfo info) {
        this.project = info;
        showDataToView();
    }
}
