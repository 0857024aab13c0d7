/*
 * Shows one bookable project: a square banner of video and image pages, a price block in a normal,
 * group-buy or seckill variant, HTML details in a WebView, usage notes, comments, recommended and
 * related projects, combos, and two order buttons. onCreate binds views, sets up the scroll-driven
 * title bar and reads the intent, and getData draws any cached detail before asking
 * ProjectPresenterCompl for fresh data. onGetProjectDetail stores the new ProjectInfo, redraws it
 * with setDatas and then requests comments, recommendations and combos. Other presenters report
 * back through the view callbacks and lead to GoUtils navigation. project, curOrderInfo,
 * destination, isFromNormalList and the one Timer shared by both countdowns are state that most
 * methods read or replace.
 */
package com.minezo.yonghu.core.project;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ProjectComboBannerAdapter;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.order.presenter.ProjectPresenterCompl;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.core.project.adapter.BaozhangAdapter;
import com.minezo.yonghu.core.project.adapter.CustomTagAdapter;
import com.minezo.yonghu.core.project.adapter.GroupBuyPersonAdapter;
import com.minezo.yonghu.core.project.adapter.ProjectCommentAdapter;
import com.minezo.yonghu.core.project.adapter.RelatedProjectAdapter;
import com.minezo.yonghu.core.project.fragment.ProjectImageFragment;
import com.minezo.yonghu.core.project.fragment.ProjectVideoFragment;
import com.minezo.yonghu.core.project.presenter.GroupBuyPresenterCompl;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.presenter.ProjectDetailActivePresenterCompl;
import com.minezo.yonghu.core.project.view.IGroupBuyView;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.core.project.view.IProjectDetailActiveView;
import com.minezo.yonghu.core.store.adapter.HomePageProjectAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaoZhangInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.GroupBuyInfo;
import com.minezo.yonghu.model.GroupOrderInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.ProjectLabelInfo;
import com.minezo.yonghu.model.SecKillInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.HgAlertDialogUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.utils.UrlConfig;
import com.minezo.yonghu.utils.recycler.RecyclerUtils;
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;
import com.minezo.yonghu.view.loadmore.OnStretchListener;
import com.minezo.yonghu.view.loadmore.StretchPager;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Implements the callbacks of every presenter it creates, so each network result comes back to
 * this activity on its view methods. It is also the single click listener for all views wired in
 * __bindClicks, and the listener for choices made in the activity dialog.
 */
public class ProjectDetail616Activity extends BaseMVPActivity implements IProjectView, IGroupBuyView, IHgProjectView, View.OnClickListener, IProjectDetailActiveView, AlertDialogUtils.OnProjectActiveSelectListener {

    /**
     * Hosts the fragment pages built in setDatas: an optional video page first, then one page per
     * cover image. A stretch past the last page jumps to the detail section.
     */
    StretchPager pdBannerB;
    TextView pdPageTv;
    LinearLayout pdGkpjMainLl;

    ImageView pdGobackIv;
    ImageView pdShareIv;
    LinearLayout pdTitlebarLl;
    RelativeLayout pdMainLl;

    JudgeNestedScrollView pdScrollJnsv;
    RelativeLayout pdBannerRl;
    TextView pdPriceTv;

    TextView pdOldpriceTv;
    TextView pdNameTv;
    ImageView pdGotopIv;
    ImageView pdHomeIv;


    TextView pdTitleIv;
    TextView pdHpTv;
    TextView pdSaleNumberTv;
    /**
     * Price block for group-buy projects. setDatas shows exactly one of this block, pdMiaoshaLl
     * and pdNormalLl.
     */
    LinearLayout pdPintuanLl;
    TextView pdPtPriceTv;
    TextView pdPtOldPriceTv;

    TextView pdPtPeopleNumTv;
    ImageView pd_pt_new_iv;

    TextView pdPtTimeTitleTv;
    LinearLayout pdPtTimeBgLl;
    TextView pdPtDayTv;
    TextView pdPtHourTv;
    TextView pdPtMinuteTv;
    TextView pdPtSecondTv;

    TextView pdPtAllTv;
    /**
     * Price block for seckill projects. It is shown by setSecKillData.
     */
    LinearLayout pdMiaoshaLl;

    TextView pdMsPriceTv;
    TextView pdMsOldPriceTv;
    TextView pdMsNumTv;
    TextView pdMsTimeTitleTv;
    LinearLayout pdMsTimeBgLl;
    LinearLayout pdMsTimeLl;
    TextView pdMsDayTv;
    TextView pdMsHourTv;
    TextView pdMsMinuteTv;
    TextView pdMsSecondTv;

    /**
     * The four title-bar tabs. initViews also adds them to tabList in this order: project, detail,
     * comments, recommend.
     */
    TextView pdTabProjectTv;
    TextView pdTabDetailTv;
    TextView pdTabGkpjTv;
    TextView pdTabRecommendTv;

    /**
     * Underline indicators, kept in tabIndList in the same order as the tabs so index i belongs to
     * tab i.
     */
    View pdTabProjectIndV;
    View pdTabDetailIndV;
    View pdTabGkpjIndV;
    View pdTabRecommendIndV;


    LinearLayout pdContentLl;
    RecyclerView pdGkpjRv;
    RecyclerView prvTuijianRv;
    LinearLayout prvTuijianLl;
    LinearLayout pdTabRecommendLl;

    RecyclerView pdPtListRv;
    LinearLayout pdPtAllLl;
    LinearLayout pdTabGkpjLl;
    LinearLayout pdPtTimeLl;

    LinearLayout pdSysmLl;

    TextView pd_project_submit_tv;

    TextView pdPtTimesTv;
    TextView pdPtIngTv;
    LinearLayout pdNormalLl;
    LinearLayout pdReasonLl;
    TextView pdReasonTv;
    LinearLayout pd_content_web_ll;
    TextView pdGkpjTv;
    RecyclerView pd_tags_rv;
    /**
     * The project on screen. The intent sets it first, then loadCache, onGetProjectDetail or
     * exchangeMainProject replace it. Most handlers dereference it without a null check.
     */
    private ProjectInfo project;
    TextView pdMsYgTimeTv;
    TextView pd_ms_reminder_tv;
    TextView pdMsHourColonTv;
    TextView pdMsMinuteColonTv;
    TextView pdPtHourColonTv;
    TextView pdPtMinuteColonTv;
    RelativeLayout pdRelatedRl;
    LinearLayout pd_active_detail_ll;
    RecyclerView pd_hg_project_rv;
    TextView pd_hg_discount_tv;
    RelativeLayout pd_actives_ll;
    TextView pd_active_submit_tv;
    TextView pd_instruction_tv;
    View pd_title_top_v;

    /**
     * Activity/coupon dialog from AlertDialogUtils. While it is shown, onGetProjectActive refills
     * it in place instead of opening a second one.
     */
    DialogLayer activeDialog;
    /**
     * Dialog for picking companion projects. onGetHgProjectList dismisses any open instance before
     * it builds a new result.
     */
    DialogLayer hgLayer;
    /**
     * Created lazily at each call site, or eagerly in initArgs when related projects are
     * requested.
     */
    HgProjectPresenterCompl hgProjectPresenterCompl;
    ProjectDetailActivePresenterCompl projectDetailActivePresenterCompl;

    /**
     * The order is required: views must be bound before __bindClicks uses the fields. initViews
     * must hide the scroll view before initArgs runs, because initArgs may draw cached data
     * through setDatas, and setDatas makes the scroll view visible again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        __bindViews();
        __bindClicks();
        // The top spacer view takes the status bar height, so the title bar content starts below
        // the status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        ViewGroup.LayoutParams layoutParams = pd_title_top_v.getLayoutParams();
        layoutParams.height = statusBarHeight;
        pd_title_top_v.setLayoutParams(layoutParams);

        initGoBack();

        initViews();
        initArgs();
    }

    /**
     * Every view here is routed to onClick, which dispatches on the view id. The fields used here
     * must already be set by __bindViews.
     */
    private void __bindClicks() {
        findViewById(R.id.pd_project_submit_tv).setOnClickListener(this);
        pd_active_submit_tv = findViewById(R.id.pd_active_submit_tv);
        pd_active_submit_tv.setOnClickListener(this);
        pdGotopIv.setOnClickListener(this);
        pdGobackIv.setOnClickListener(this);
        findViewById(R.id.pd_assurance_ll).setOnClickListener(this);
        findViewById(R.id.pd_related_title_tv).setOnClickListener(this);
        pdShareIv.setOnClickListener(this);
        findViewById(R.id.pd_gkpj_ll).setOnClickListener(this);
        pdTabProjectTv.setOnClickListener(this);
        pdTabDetailTv.setOnClickListener(this);
        pdTabGkpjTv.setOnClickListener(this);
        pdTabRecommendTv.setOnClickListener(this);
        pdPtAllTv.setOnClickListener(this);
        pdHomeIv.setOnClickListener(this);
        pd_instruction_tv.setOnClickListener(this);

        pdTitlebarLl.setOnClickListener(this);
    }

    /**
     * Looks up every view once and keeps it in a field. No other method looks views up again,
     * apart from the buttons found in __bindClicks and the stretch and dialog views inflated
     * later.
     */
    private void __bindViews() {
        pdBannerRl = (RelativeLayout) findViewById(R.id.pd_banner_rl);
        pdBannerB = (StretchPager) findViewById(R.id.pd_banner_sp);
        pdPriceTv = (TextView) findViewById(R.id.pd_price_tv);
        pdTitleIv = (TextView) findViewById(R.id.pd_title_iv);
        pdOldpriceTv = (TextView) findViewById(R.id.pd_oldprice_tv);
        pd_hg_discount_tv = (TextView) findViewById(R.id.pd_hg_discount_tv);
        pd_tags_rv = findViewById(R.id.pd_tags_rv);
        pd_active_detail_ll = (LinearLayout) findViewById(R.id.pd_active_detail_ll);
        pd_actives_ll = (RelativeLayout) findViewById(R.id.pd_actives_ll);
        pdNameTv = (TextView) findViewById(R.id.pd_name_tv);
        pdHpTv = (TextView) findViewById(R.id.pd_hp_tv);
        pdReasonTv = (TextView) findViewById(R.id.pd_reason_tv);
        pdReasonLl = (LinearLayout) findViewById(R.id.pd_reason_ll);
        pdSaleNumberTv = (TextView) findViewById(R.id.pd_sale_number_tv);
        pd_title_top_v = findViewById(R.id.pd_title_top_v);
        pd_content_web_ll = (LinearLayout) findViewById(R.id.pd_content_web_ll);
        pdGkpjTv = (TextView) findViewById(R.id.pd_gkpj_tv);
        pdGkpjRv = (RecyclerView) findViewById(R.id.pd_gkpj_rv);
        prvTuijianRv = (RecyclerView) findViewById(R.id.prv_tuijian_rv);
        prvTuijianLl = (LinearLayout) findViewById(R.id.prv_tuijian_ll);
        pdScrollJnsv = (JudgeNestedScrollView) findViewById(R.id.pd_scroll_jnsv);
        pdTitlebarLl = (LinearLayout) findViewById(R.id.pd_titlebar_ll);
        pd_active_submit_tv = (TextView) findViewById(R.id.pd_active_submit_tv);
        pd_project_submit_tv = (TextView) findViewById(R.id.pd_project_submit_tv);
        pdMainLl = (RelativeLayout) findViewById(R.id.pd_main_ll);
        pdGotopIv = (ImageView) findViewById(R.id.pd_gotop_iv);
        pdHomeIv = (ImageView) findViewById(R.id.pd_home_iv);
        pdGobackIv = (ImageView) findViewById(R.id.pd_goback_iv);
        pdShareIv = (ImageView) findViewById(R.id.pd_share_iv);
        pdContentLl = (LinearLayout) findViewById(R.id.pd_content_ll);
        pdGkpjMainLl = (LinearLayout) findViewById(R.id.pd_gkpj_main_ll);
        pdTabDetailTv = (TextView) findViewById(R.id.pd_tab_detail_tv);
        pdTabGkpjTv = (TextView) findViewById(R.id.pd_tab_gkpj_tv);
        pdTabGkpjLl = (LinearLayout) findViewById(R.id.pd_tab_gkpj_ll);
        pdTabProjectTv = (TextView) findViewById(R.id.pd_tab_project_tv);
        pdTabProjectIndV = findViewById(R.id.pd_tab_project_ind_v);
        pdTabRecommendLl = (LinearLayout) findViewById(R.id.pd_tab_recommend_ll);
        pdTabRecommendTv = (TextView) findViewById(R.id.pd_tab_recommend_tv);
        pdTabDetailIndV = findViewById(R.id.pd_tab_detail_ind_v);
        pdTabGkpjIndV = findViewById(R.id.pd_tab_gkpj_ind_v);
        pdTabRecommendIndV = findViewById(R.id.pd_tab_recommend_ind_v);

        pdPageTv = (TextView) findViewById(R.id.pd_page_tv);
        pdSysmLl = (LinearLayout) findViewById(R.id.pd_sysm_ll);

        pdNormalLl = (LinearLayout) findViewById(R.id.vptn_normal_top_ll);
        pdPintuanLl = (LinearLayout) findViewById(R.id.pd_pintuan_ll);
        pdPtPriceTv = (TextView) findViewById(R.id.pd_pt_price_tv);
        pdPtOldPriceTv = (TextView) findViewById(R.id.pd_pt_old_price_tv);
        pdPtPeopleNumTv = (TextView) findViewById(R.id.pd_pt_people_num_tv);
        pd_pt_new_iv = (ImageView) findViewById(R.id.pd_pt_new_iv);
        pdPtTimeTitleTv = (TextView) findViewById(R.id.pd_pt_time_title_tv);
        pdPtTimeBgLl = (LinearLayout) findViewById(R.id.pd_pt_time_bg_ll);
        pdPtTimesTv = (TextView) findViewById(R.id.pd_pt_times_tv);
        pdPtIngTv = (TextView) findViewById(R.id.pd_pt_ing_tv);
        pdPtListRv = (RecyclerView) findViewById(R.id.pd_pt_list_tv);
        pdPtAllLl = (LinearLayout) findViewById(R.id.pd_pt_all_ll);
        pdPtTimeLl = (LinearLayout) findViewById(R.id.pd_pt_time_ll);
        pdPtDayTv = (TextView) findViewById(R.id.pd_pt_day_tv);
        pdPtHourTv = (TextView) findViewById(R.id.pd_pt_hour_tv);
        pdPtHourColonTv = (TextView) findViewById(R.id.pd_pt_hour_colon_tv);
        pdPtMinuteTv = (TextView) findViewById(R.id.pd_pt_minute_tv);
        pdPtMinuteColonTv = (TextView) findViewById(R.id.pd_pt_minute_colon_tv);
        pdPtSecondTv = (TextView) findViewById(R.id.pd_pt_second_tv);
        pdPtAllTv = (TextView) findViewById(R.id.pd_pt_all_tv);

        pdMiaoshaLl = (LinearLayout) findViewById(R.id.pd_miaosha_ll);
        pdMsYgTimeTv = (TextView) findViewById(R.id.pd_ms_yg_time_tv);
        pdMsPriceTv = (TextView) findViewById(R.id.pd_ms_price_tv);
        pdMsOldPriceTv = (TextView) findViewById(R.id.pd_ms_old_price_tv);
        pdMsNumTv = (TextView) findViewById(R.id.pd_ms_num_tv);
        pdMsTimeTitleTv = (TextView) findViewById(R.id.pd_ms_time_title_tv);
        pdMsTimeBgLl = (LinearLayout) findViewById(R.id.pd_ms_time_bg_ll);
        pdMsTimeLl = (LinearLayout) findViewById(R.id.pd_ms_time_ll);
        pd_ms_reminder_tv = (TextView) findViewById(R.id.pd_ms_reminder_tv);
        pdMsDayTv = (TextView) findViewById(R.id.pd_ms_day_tv);
        pdMsHourTv = (TextView) findViewById(R.id.pd_ms_hour_tv);
        pdMsHourColonTv = (TextView) findViewById(R.id.pd_ms_hour_colon_tv);
        pdMsMinuteTv = (TextView) findViewById(R.id.pd_ms_minute_tv);
        pdMsMinuteColonTv = (TextView) findViewById(R.id.pd_ms_minute_colon_tv);
        pdMsSecondTv = (TextView) findViewById(R.id.pd_ms_second_tv);

        pd_instruction_tv = (TextView) findViewById(R.id.pd_instruction_tv);
        pd_hg_project_rv = (RecyclerView) findViewById(R.id.pd_hg_project_rv);
        pd_related_v = findViewById(R.id.pd_related_v);
        pdRelatedRl = (RelativeLayout) findViewById(R.id.pd_related_rl);
        pdRelatedTitleTv = (TextView) findViewById(R.id.pd_related_title_tv);

        // Views of the combo carousel. onGetComboList fills them, and setDatas(true) hides them
        // while cached data is shown.
        vpcl_main_cl = (ConstraintLayout) findViewById(R.id.vpcl_main_cl);
        vpcl_left_iv = (ImageView) findViewById(R.id.vpcl_left_iv);
        vpcl_right_iv = (ImageView) findViewById(R.id.vpcl_right_iv);
        vpcl_banner_b = (Banner) findViewById(R.id.vpcl_banner_b);
    }

    /**
     * Presenters are created first because getData immediately uses mProjectDetailPresenterCompl.
     * Two intent shapes are accepted: a bare ProjectInfo, or an OrderInfo that carries the
     * project, masseur, address and search words.
     */
    private void initArgs() {
        mProjectDetailPresenterCompl = new ProjectPresenterCompl(this);
        projectDetailActivePresenterCompl = new ProjectDetailActivePresenterCompl(this);
        if (getIntent().hasExtra("destination")) {
            // destination picks the booking path in onClick and getMasseurId. 0 is the default
            // when the extra is missing.
            destination = getIntent().getIntExtra("destination", 0);
        }

        if (getIntent().hasExtra("ProjectInfo")) {
            project = getIntent().getParcelableExtra("ProjectInfo");
            // A project that arrives with seckill or group-buy info marks the page as an activity
            // entry. This changes the share content, the share icon and the labels row, and hides
            // the related-project row.
            if (project != null && (project.getSecKillInfo() != null || project.getGroupBuyInfo() != null)) {
                isFromNormalList = false;
            }

            // On this path curOrderInfo is still null, so getData sends an empty masseur id and no
            // address.
            getData(true);
        }
        if (getIntent().hasExtra("OrderInfo")) {
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
            project = curOrderInfo.getOrderProject();
            if (project != null && (project.getSecKillInfo() != null || project.getGroupBuyInfo() != null)) {
                isFromNormalList = false;
            }
            // The button state is set from the intent project so it is right before any detail
            // response arrives.
            if (!project.canAppointment()) {
                pd_project_submit_tv.setEnabled(false);
                pd_project_submit_tv.setText("已约满");
            } else {
                pd_project_submit_tv.setEnabled(true);
                pd_project_submit_tv.setText("立即下单");
            }

            if (curOrderInfo != null) {
                if (!TextUtils.isEmpty(curOrderInfo.getSearchWords())) {
                    searchWords = curOrderInfo.getSearchWords();
                }
            }

            getData(true);
        } else {
            // For a bare ProjectInfo entry an empty OrderInfo wraps the project, so later code can
            // read curOrderInfo without a null check.
            curOrderInfo = new OrderInfo();
            curOrderInfo.setOrderProject(project);
        }
        // Related projects are requested unless this page adds to an existing order. The answer
        // arrives in onGetRelatedProjectList.
        if (!curOrderInfo.isAddOrder()) {
            if (hgProjectPresenterCompl == null) {
                hgProjectPresenterCompl = new HgProjectPresenterCompl(this);
            }
            hgProjectPresenterCompl.getRelatedProjects(project, getMasseurId());
        }
    }

    /**
     * Draws a cached detail response right away if one exists, and otherwise shows the loading
     * state until the network result arrives.
     */
    private void loadCache() {
        if (project != null && !TextUtils.isEmpty(project.getProjectId())) {
            String masseurId = "";
            if (curOrderInfo != null) {
                masseurId = curOrderInfo.getOrderMasseur().getUid();
            }
            // The cache key is the detail URL plus the query. For project id "12" and no masseur
            // the key ends with "id=12&xrid=", so the same project under different masseurs is
            // cached separately.
            String cache = MyDb.select(UrlConfig.URL_PROJECT_DETAIL + "id=" + project.getProjectId() + "&xrid=" + masseurId);
            if (!TextUtils.isEmpty(cache)) {
                // The cached JSON replaces the whole project, so the intent's seckill and
                // group-buy infos are saved first and put back afterwards. Without this the
                // activity price block would disappear while the cache is shown.
                SecKillInfo secKillInfo = project.getSecKillInfo();
                GroupBuyInfo groupBuyInfo = project.getGroupBuyInfo();
                project = JSON.parseObject(cache, ProjectInfo.class);
                project.setGroupBuyInfo(groupBuyInfo);
                project.setSecKillInfo(secKillInfo);
                // true hides the combo carousel, which is only refilled by the network path.
                setDatas(true);
            } else {
                enableLoading();
            }

        } else {
            enableLoading();
        }
    }

    /**
     * Sets up the title bar, which is invisible at the top of the page and fades in while
     * scrolling, and the scroll listener that highlights the tab of the visible section.
     */
    private void initViews() {
        tabList.add(pdTabProjectTv);
        tabList.add(pdTabDetailTv);
        tabList.add(pdTabGkpjTv);
        tabList.add(pdTabRecommendTv);

        tabIndList.add(pdTabProjectIndV);
        tabIndList.add(pdTabDetailIndV);
        tabIndList.add(pdTabGkpjIndV);
        tabIndList.add(pdTabRecommendIndV);

        // Tabs and indicators start fully transparent and become visible only through the scroll
        // listener or a tab click.
        pdTitleIv.setAlpha(0f);
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setAlpha(0f);
            tabIndList.get(i).setAlpha(0f);
        }
        pdGotopIv.setImageAlpha(0);
        pdTitlebarLl.setBackgroundColor(CommonUtils.getColor(R.color.transparent));

        pdScrollJnsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The fade covers the first 1020 px. At scrollY 510 the go-top icon alpha is 510/4 =
            // 127 and f is 0.5, so the title bar gets a white background at about half opacity.
            // Past 1020 px the last values are kept.
            if (scrollY >= 0 && scrollY <= 1020) {
                int alpha = scrollY / 4;
                pdGotopIv.setImageAlpha(alpha);
                float f = scrollY / 1020f;
                String colorTransparent = "#00ffffff";
                String colorOpaque = "#ffffffff";
                ArgbEvaluator evaluator = new ArgbEvaluator();
                // ArgbEvaluator blends the two colours channel by channel, so only the alpha
                // channel changes from 0x00 to 0xff and the colour stays white.
                int evaluate = (Integer) evaluator.evaluate(f, Color.parseColor(colorTransparent), Color.parseColor(colorOpaque));
                pdTitlebarLl.setBackgroundColor(evaluate);
                for (int i = 0; i < tabList.size(); i++) {
                    tabList.get(i).setAlpha(f);
                }
                for (int i = 0; i < tabIndList.size(); i++) {
                    tabIndList.get(i).setAlpha(f);
                }
                pdTitleIv.setAlpha(f);
            }
            // The banner is one screen width tall, so scrolling past that width means it has left
            // the screen, and the video fragment is told to pause.
            if (scrollY >= screenMetrics.widthPixels) {
                postEvent("event_project_video_pause");
            }
            // Each boundary sits a few pixels further below the title bar (5, 10, 15 px), so a
            // section counts as reached slightly before its top meets the bar.
            int pdTitleBarBarH2 = pdTitlebarLl.getBottom() + 5;
            int pdTitleBarBarH3 = pdTitlebarLl.getBottom() + 10;
            int pdTitleBarBarH4 = pdTitlebarLl.getBottom() + 15;

            int firstScroll = pdContentLl.getTop() - pdTitleBarBarH2;
            int secondScroll = pdGkpjMainLl.getTop() - pdTitleBarBarH3;
            // With comments hidden, the second boundary moves to the bottom of the detail content,
            // so the detail tab stays selected until the recommend section.
            if (!isShowComment()) {
                secondScroll = pdContentLl.getBottom() - pdTitleBarBarH3;
            }

            int thirdScroll = prvTuijianLl.getTop() - pdTitleBarBarH4;
            // Sections are tested in page order, and the first match selects its tab after
            // resetSelectTab clears all of them.
            if (scrollY < firstScroll) {
                resetSelectTab();
                // The plain share icon is used when there is no invite id or the page serves an
                // activity or add-on order. Otherwise showRedGif picks the icon.
                if (TextUtils.isEmpty(project.getShareInfo().getActivityInviteId()) || curOrderInfo.isActiveOrder() || curOrderInfo.isAddOrder()) {
                    pdShareIv.setImageResource(R.drawable.pd_share);
                } else {
                    showRedGif();
                }
                // Over the banner the title bar uses one icon set. Once past the banner, the
                // branch below switches to a second set.
                pdGobackIv.setImageResource(R.drawable.pd_back);
                pdHomeIv.setImageResource(R.drawable.back2main_dark);
                pdTabProjectTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pdTabProjectIndV.setVisibility(View.VISIBLE);
            } else if (scrollY < secondScroll) {
                resetSelectTab();
                if (TextUtils.isEmpty(project.getShareInfo().getActivityInviteId()) || curOrderInfo.isActiveOrder() || curOrderInfo.isAddOrder()) {
                    pdShareIv.setImageResource(R.drawable.masseur_detail_share);
                } else {
                    showRedGif();
                }
                pdGobackIv.setImageResource(R.drawable.store_back_white);
                pdHomeIv.setImageResource(R.drawable.back2main_light);
                pdTabDetailTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pdTabDetailIndV.setVisibility(View.VISIBLE);
            } else if (isShowComment() && scrollY < thirdScroll) {
                resetSelectTab();
                pdTabGkpjTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pdTabGkpjIndV.setVisibility(View.VISIBLE);
            } else if (isShowRecommend() && !ListUtils.isEmpty(recommendList)) {
                if (scrollY >= thirdScroll) {
                    resetSelectTab();
                    pdTabRecommendTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    pdTabRecommendIndV.setVisibility(View.VISIBLE);
                }
            }
        });
        // The content stays hidden until setDatas has something to show. Loading is shown in its
        // place.
        pdScrollJnsv.setVisibility(View.GONE);
    }

    /**
     * onPause and onStop cancel the timer, so the countdowns are restarted here. Both methods use
     * the same timer field and cancel whatever timer is running, so the method called last owns
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (project.getGroupBuyInfo() != null) {
            updateGroupBuyTimeView();
        }
        if (project.getSecKillInfo() != null) {
            updateSecKillTimeView();
        }
    }

    /**
     * Pauses the video through the event bus, mutes the shared player and stops the countdown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        postEvent("event_project_video_pause");
        GSYVideoManager.instance().setNeedMute(true);
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, which is why the countdown methods
            // create a new Timer each time.
            timer.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Player release is wrapped so an exception from the video library cannot crash the
        // activity while it is being destroyed.
        try {
            GSYVideoManager.releaseAllVideos();
        } catch (Exception e) {

        }

    }

    /**
     * Clears every tab to normal weight with an invisible indicator. INVISIBLE keeps the
     * indicator's space, so the tab row does not shift. Callers then bold one tab.
     */
    public void resetSelectTab() {
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabIndList.get(i).setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Smooth scroll over 1000 ms. It is used for the go-top button and the stretch jump into the
     * detail section.
     */
    public void scrollTo(int y) {
        pdScrollJnsv.smoothScrollTo(0, y, 1000);
    }


    /**
     * The masseur id and address come from curOrderInfo when it exists and are otherwise empty or
     * null.
     */
    private void getData(boolean useCache) {
        String masseurId = "";
        AddressInfo orderAddress = null;
        if (curOrderInfo != null) {
            masseurId = curOrderInfo.getOrderMasseur().getUid();
            orderAddress = curOrderInfo.getAddress();
        }

        // Cache is read when a project is set and at least one of its seckill or group-buy infos
        // is missing. A normal project, with both missing, draws cached data before the request.
        if (project != null && (project.getSecKillInfo() == null || project.getGroupBuyInfo() == null)) {
            if (useCache) {
                loadCache();//加载缓存
            }
        }
        // The presenter answers through onGetProjectDetail, or onError with a toast.
        mProjectDetailPresenterCompl.getProjectDetail(project, orderAddress, masseurId, isFromNormalList, useCache);
    }

    /**
     * Puts the fresh detail on screen, then starts the requests that depend on it: comments,
     * recommendations and combos.
     */
    @Override
    public void onGetProjectDetail(ProjectInfo projectInfo) {
        this.project = projectInfo;
        // The server sends activity data in the tmp fields. Copying them into the main slots makes
        // setDatas and the countdowns treat the project as group-buy or seckill.
        if (project.getTmpGroupBuyInfo() != null) {
            project.setGroupBuyInfo(project.getTmpGroupBuyInfo());
        }
        if (project.getTmpSecKillInfo() != null) {
            project.setSecKillInfo(project.getTmpSecKillInfo());
        }

        setDatas(false);
        String orderMasseurId = "";
        if (curOrderInfo != null) {
            orderMasseurId = curOrderInfo.getOrderMasseur().getUid();
        }
        // Project type "2" is sent when a masseur is attached to the order, otherwise "0".
        String projectType = "0";
        if (!TextUtils.isEmpty(orderMasseurId)) {
            projectType = "2";
        }
//获取评论
        if (isShowComment()) {
            // The comment request carries the city of the order address when it is usable, or the
            // user's first saved address, or empty strings when neither exists.
            AddressInfo address = getActiveAvailableAddress();
            String cityId = address == null ? "" : address.getCityId();
            String cityName = address == null ? "" : address.getCityName();
            projectDetailActivePresenterCompl.getProjectComment(project.getProjectId(), orderMasseurId, cityId, cityName);
        } else {
            pdTabGkpjLl.setVisibility(View.GONE);
            pdGkpjMainLl.setVisibility(View.GONE);
        }
//获取项目推荐
        if (isShowRecommend()) {
            // The list is reset in both branches, so the scroll listener sees no recommendations
            // until onGetRecommendProjectList fills it.
            recommendList = new ArrayList<>();
            mProjectDetailPresenterCompl.getRecommendProject(project.getProjectId(), projectType, "", orderMasseurId);
        } else {
            recommendList = new ArrayList<>();
            prvTuijianLl.setVisibility(View.GONE);
            pdTabRecommendLl.setVisibility(View.GONE);
        }

        getComboList();
    }

    /**
     * Combos are requested only for ordinary orders, not for activity or add-on orders. The event
     * bus and login events call it again.
     */
    private void getComboList() {
        //下单时显示套餐
        if (curOrderInfo != null && !curOrderInfo.isActiveOrder() && !curOrderInfo.isAddOrder()) {
            // The city id may be empty when no address is known. The presenter receives it as is.
            AddressInfo address = getActiveAvailableAddress();
            String cityId = address == null ? "" : address.getCityId();
            projectDetailActivePresenterCompl.getComboList(project.getProjectId(), cityId);
        }
    }

    /**
     * Prefers the order's address when CommonUtils accepts it. Otherwise it takes the first-page
     * address saved for the logged-in user, which may be null, as the null checks at some callers
     * show.
     */
    private AddressInfo getActiveAvailableAddress() {
        AddressInfo address = curOrderInfo != null && CommonUtils.isAvailableAddress(curOrderInfo.getAddress()) ? curOrderInfo.getAddress() : AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        return address;
    }

    /**
     * Every presenter error in this screen ends as a toast and nothing else.
     */
    @Override
    public void onError(int errorCode, String message) {
        showToast(message);
    }


    /**
     * Draws the project into every section. It runs once for cached data (isCache true) and again
     * for the network result, so each section clears or replaces what it drew before.
     */
    public void setDatas(boolean isCache) {
        if (isCache) {
            vpcl_main_cl.setVisibility(View.GONE);
        }
        pdTitleIv.setText(project.getProjectName());
        bindProjectActivities();
        ViewGroup.LayoutParams layoutParams;

        // Banner container and pager are both sized to a square of the screen width, which the
        // scroll listener's banner-height test relies on.
        layoutParams = pdBannerRl.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = pdBannerB.getLayoutParams();
        layoutParams.width = screenMetrics.widthPixels;
        layoutParams.height = screenMetrics.widthPixels;
        layoutParams2.width = screenMetrics.widthPixels;
        layoutParams2.height = screenMetrics.widthPixels;
        pdBannerRl.setLayoutParams(layoutParams);
        pdBannerB.setLayoutParams(layoutParams2);
        pdBannerB.setNestedScrollingEnabled(false);
        pdBannerB.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the video page when a video exists. Moving to any other page pauses
                // it.
                if (position != 0) {
                    postEvent("event_project_video_pause");
                }
                if (vpList.size() > 0) {
                    // Shows the page counter one-based: position 2 of 4 pages reads "3/4".
                    String pageText = (position + 1) + "/" + vpList.size();
                    pdPageTv.setText(pageText);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //动画
        animRightStart.setFillAfter(true);
        // fillAfter keeps the arrow turned 180 degrees after the start animation. The end
        // animation turns it back to 0.
        animRightStart.setDuration(300);
        animRightEnd.setDuration(300);
        //这个是右侧的图片的页面
        rightView = LayoutInflater.from(this).inflate(R.layout.project_detail_pager_right, null);

        // Pages are rebuilt from scratch: a video fragment first if the video has a title, then
        // one image fragment per cover URL in list order.
        vpList.clear();
        if (!TextUtils.isEmpty(project.getVideoInfo().getTitle())) {
            vpList.add(ProjectVideoFragment.newInstance(project.getVideoInfo()));
        }
        for (int i = 0; i < project.getCoverList().size(); i++) {
            DataInfo dataInfo = new DataInfo();
            dataInfo.setContent(project.getCoverList().get(i));
            vpList.add(ProjectImageFragment.newInstance(dataInfo));
        }
        // The counter starts at "1/n" and is hidden when there are no pages.
        if (!ListUtils.isEmpty(vpList)) {
            String pageText = "1/" + vpList.size();
            pdPageTv.setText(pageText);
            pdPageTv.setVisibility(View.VISIBLE);
        } else {
            pdPageTv.setVisibility(View.GONE);
        }
        if (pdBannerB.getAdapter() != null) {
            pdBannerB.getAdapter().notifyDataSetChanged();
        }
        // With the limit equal to the page count, every fragment stays alive, so swiping back to
        // the video does not recreate it.
        pdBannerB.setOffscreenPageLimit(vpList.size());
        pdBannerB.setRefreshView(null, rightView);//设置拉伸视图
        // A new adapter is set on every call, so pages from the cached draw are replaced by the
        // network draw.
        viewPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), vpList);
        pdBannerB.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();
        // 方向: 1 为左侧拉伸, 16 为右侧拉伸
        pdBannerB.setOnStretchListener(new OnStretchListener() {
            @Override
            public void onScrolled(int direction, int distance) {
                // Direction 1 (left edge) is ignored. Direction 16 (right edge, past the last
                // page) drives the pull-to-view-details hint.
                if (1 == direction) {
                    //左侧拉伸不处理
                } else if (16 == direction) {
                    int statusTemp = 0;
                    // Distance is 60 dp in pixels, for example 180 px at density 3. A pull longer
                    // than that sets state 1, "release to view". Text and arrow change only when
                    // the state differs from lastStatus, so the animation does not restart on
                    // every move.
                    if (Math.abs(distance) > Distance) {
                        statusTemp = 1;
                    }
                    if (statusTemp != lastStatus) {
                        TextView tvTips = (TextView) rightView.findViewById(R.id.tv_tips);
                        ImageView ivPull = (ImageView) rightView.findViewById(R.id.iv_pull);
                        tvTips.setText(statusTemp == 0 ? "滑动查看详情" : "释放查看详情");
                        if (statusTemp == 0 && 1 == lastStatus) {
                            ivPull.startAnimation(animRightEnd);
                        } else {
                            if (1 == statusTemp) {
                                ivPull.startAnimation(animRightStart);
                            }
                        }
                    }
                    lastStatus = statusTemp;
                }
            }

            @Override
            public void onRefresh(int direction, int distance) {
                if (1 == direction) {
                    //左侧拉伸不处理
                } else if (16 == direction) {
                    // A right-edge pull released beyond Distance scrolls to just under the title
                    // bar, 20 px into the detail section.
                    if (distance >= Distance) {
                        scrollTo(pdContentLl.getTop() - pdTitlebarLl.getBottom() + 20);
                    }
                }
            }

            @Override
            public void onRelease(int direction) {
                // The state is reset on every release so the next pull starts at state 0.
                // Refreshing the adapter puts the last page back in place.
                lastStatus = 0;
                if (1 == direction) {
                    //左侧拉伸不处理
                } else if (16 == direction) {
                    TextView tvTips = (TextView) rightView.findViewById(R.id.tv_tips);
                    ImageView ivPull = (ImageView) rightView.findViewById(R.id.iv_pull);
                    ivPull.clearAnimation();
                    tvTips.setText("滑动查看详情");
                    viewPagerAdapter.notifyDataSetChanged();
                }
            }
        });
        pdNameTv.setText(project.getProjectName());
        pdSaleNumberTv.setText(project.getSaleNumber());
        // The sale count line is hidden when the server sends no text.
        if (TextUtils.isEmpty(project.getSaleNumber())) {
            pdSaleNumberTv.setVisibility(View.GONE);
        } else {
            pdSaleNumberTv.setVisibility(View.VISIBLE);
        }

        // The group-buy extras are hidden first. setGroupBuyData shows them again when the project
        // is a group buy.
        pdPtTimesTv.setVisibility(View.GONE);
        pdPtAllLl.setVisibility(View.GONE);

        // Group buy wins over seckill when both infos exist. The button texts set here are
        // provisional, and the status refresh methods overwrite them with the current state.
        if (project.getGroupBuyInfo() != null) {
            pd_active_submit_tv.setVisibility(View.VISIBLE);
            pd_project_submit_tv.setVisibility(View.VISIBLE);
            pd_active_submit_tv.setText("¥" + ConvertUtil.float2money(project.getGroupBuyInfo().getPrice()) + "一键开团");//先设定。后面再根据活动状态修改这个值
            pd_project_submit_tv.setText("¥" + ConvertUtil.float2money(project.getRealPrice()) + "直接预约");
            setGroupBuyData();
        } else if (project.getSecKillInfo() != null) {
            pd_active_submit_tv.setVisibility(View.VISIBLE);
            pd_project_submit_tv.setVisibility(View.VISIBLE);
            pd_active_submit_tv.setText("¥" + ConvertUtil.float2money(project.getSecKillInfo().getPrice()) + "立即抢购");
            pd_project_submit_tv.setText("¥" + ConvertUtil.float2money(project.getRealPrice()) + "直接预约");
            setSecKillData();
        } else {
            pd_active_submit_tv.setVisibility(View.GONE);
            pd_project_submit_tv.setVisibility(View.VISIBLE);
            pd_project_submit_tv.setText("立即下单");

            pdPintuanLl.setVisibility(View.GONE);
            pdMiaoshaLl.setVisibility(View.GONE);
            pdNormalLl.setVisibility(View.VISIBLE);
            pdPriceTv.setText(ConvertUtil.float2money(project.getRealPrice()));
            // The crossed-out offline price appears only above 0.001, which treats float noise
            // around zero as no price. The strike flag is added to the existing paint flags.
            if (project.getOfflinePrice() > 0.001) {
                pdOldpriceTv.setVisibility(View.VISIBLE);
                pdOldpriceTv.setText("¥" + ConvertUtil.float2money(project.getOfflinePrice()));
                pdOldpriceTv.setPaintFlags(pdOldpriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                pdOldpriceTv.setVisibility(View.GONE);
            }
            // The extra discount line needs a companion-project item with a discount larger than
            // 0.0001 in absolute value.
            if (project.isProjectHgItem() && Math.abs(project.getHgDiscount()) > 0.0001) {
                pd_hg_discount_tv.setVisibility(View.VISIBLE);
                pd_hg_discount_tv.setText("下单立减¥" + ConvertUtil.float2money(project.getHgDiscount()));
            } else {
                pd_hg_discount_tv.setVisibility(View.GONE);
            }
        }

        initTags();

        // An invite id switches the share button to the animated icon for normal-list entries. See
        // showRedGif.
        if (!TextUtils.isEmpty(project.getShareInfo().getActivityInviteId())) {
            showRedGif();
        }

        if (!TextUtils.isEmpty(project.getRecommendReason())) {
            pdReasonTv.setText(project.getRecommendReason());
            pdReasonTv.setVisibility(View.VISIBLE);
        } else {
            pdReasonTv.setVisibility(View.GONE);
        }
        // If HTML conversion throws, the raw detail string is loaded instead.
        String html = project.getProjectDetail();
        try {
            html = ConvertUtil.getHtmlContent(project.getProjectDetail());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new WebView is made per draw. removeAllViews ensures only the latest one stays in the
        // container.
        WebView webView = new WebView(activity);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(true);
        pd_content_web_ll.removeAllViews();
        pd_content_web_ll.addView(webView);

        disableLoading();//关闭加载

        pdScrollJnsv.setVisibility(View.VISIBLE);

        dealWithSysm();
    }

    /**
     * 获取项目通用优惠折扣信息
     */
    private void getProjectActives() {
        // The double-click guard also limits repeated requests from the labels row. The answer
        // opens or refreshes the dialog in onGetProjectActive.
        if (checkDoubleClick()) return;
        AddressInfo address = getActiveAvailableAddress();
        String masseurId = curOrderInfo != null ? curOrderInfo.getOrderMasseur().getUid() : "";
        projectDetailActivePresenterCompl.getProjectActive(project.getProjectId(), masseurId, address.getCityId(), address.getCityName());
    }

    /**
     * Normal-list entries get the animated share icon at 33 dp square. Activity entries get the
     * static icon. Any loading failure is caught and printed.
     */
    private void showRedGif() {
        try {
            if (isFromNormalList) {
                Glide.with(activity).load(R.drawable.share_red_gif).override(ConvertUtil.dp2px(33), ConvertUtil.dp2px(33)).into(pdShareIv);
            } else {
                pdShareIv.setImageResource(R.drawable.pd_share);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result drives the comment request, the comment section's visibility and the scroll
     * boundaries in initViews.
     */
    private boolean isShowComment() {
        return !CommonUtils.isHuaWei() && !CommonUtils.isOppo() && !project.isProjectHgItem();//华为和OPPO手机隐藏评论
    }

    /**
     * Also false when curOrderInfo is null.
     */
    private boolean isShowRecommend() {
        //isAddOrder  是追加时不显示推荐
        return curOrderInfo != null && !curOrderInfo.isAddOrder() && !project.isProjectHgItem();
    }

    /**
     * Fills the seckill price block. The ongoing label is set as the default, and
     * refreshSeckillStatus then adjusts the countdown and the button.
     */
    private void setSecKillData() {
        SecKillInfo secKillInfo = project.getSecKillInfo();
        pdMiaoshaLl.setVisibility(View.VISIBLE);
        pdPintuanLl.setVisibility(View.GONE);
        pdNormalLl.setVisibility(View.GONE);
        pdMsPriceTv.setText(ConvertUtil.float2money(secKillInfo.getPrice()));
        pdMsOldPriceTv.setText("¥" + ConvertUtil.float2money(project.getOfflinePrice()));
        // setFlags replaces the paint's flags with the strike flag alone, unlike the normal price,
        // which adds the flag.
        pdMsOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        pd_ms_reminder_tv.setText(secKillInfo.getReminder());
        // The raw start time is set first, so it stays on screen if the reformatting below fails
        // to parse.
        pdMsYgTimeTv.setText(secKillInfo.getStartTime());
        // Status "1" (not started) shows a preview with the start time turned from "yyyy-MM-dd
        // HH:mm:ss" into month, day, hour and minute. Other statuses show the time-left title.
        if (secKillInfo.getStatus().equals("1")) {
            pdMsTimeTitleTv.setText("秒杀预告");
            pdMsYgTimeTv.setVisibility(View.VISIBLE);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM月dd日 HH:mm");
            try {
                String date = simpleDateFormat2.format(simpleDateFormat.parse(secKillInfo.getStartTime()));
                pdMsYgTimeTv.setText(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            pdMsTimeTitleTv.setText("距结束仅剩");
            pdMsYgTimeTv.setVisibility(View.GONE);
        }
        pdMsNumTv.setText("剩余：" + secKillInfo.getStock() + "件");
        // Any running countdown is stopped before the status decides whether a new one starts.
        if (timer != null) {
            timer.cancel();
        }
        refreshSeckillStatus(secKillInfo);
    }

    /**
     * Maps the server status to countdown visibility, button text and button colour. Statuses "0"
     * and "4" start the countdown. The ended, sold-out and limit states use the grey background.
     * An unknown status changes nothing.
     */
    private void refreshSeckillStatus(SecKillInfo secKillInfo) {
        switch (secKillInfo.getStatus()) {
            case "0"://已开始
                pdMsTimeLl.setVisibility(View.VISIBLE);
                pdMsYgTimeTv.setVisibility(View.GONE);
                updateSecKillTimeView();
                pd_active_submit_tv.setText("¥" + ConvertUtil.float2money(project.getSecKillInfo().getPrice()) + "立即抢购");
                pd_active_submit_tv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_f44b10_20));
                break;
            case "1"://未开始
                // The button text follows the subscription flag, so the same button both sets and
                // clears the reminder in onClick.
                pd_active_submit_tv.setText(secKillInfo.isSubscribe() ? "取消提醒" : "提醒我");
                pd_active_submit_tv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_f44b10_20));
                break;
            case "2"://结束
                pdMsTimeLl.setVisibility(View.GONE);
                pd_active_submit_tv.setText("活动已结束");
                pdMsTimeTitleTv.setText("活动已结束");
                pdMsYgTimeTv.setVisibility(View.GONE);
                pd_active_submit_tv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_b4b4b4_20));
                break;
            case "3"://售罄
                pdMsTimeLl.setVisibility(View.GONE);
                pdMsTimeTitleTv.setText("已售罄");
                pd_active_submit_tv.setText("已售罄");
                pd_active_submit_tv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_b4b4b4_20));
                break;
            case "4"://活动个人达到上限
                pdMsTimeLl.setVisibility(View.VISIBLE);
                updateSecKillTimeView();
                pd_active_submit_tv.setText("已达购买上限");
                pd_active_submit_tv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_b4b4b4_20));
                break;
        }
    }

    /**
     * Counts down to the seckill end time once per second on the UI thread. When days, hours,
     * minutes and seconds all read 0, the status switches to "2" (ended) locally and the timer stops.
     */
    private void updateSecKillTimeView() {
        // Any earlier countdown, seckill or group-buy, is stopped because both share this field.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Each tick reparses the end time and works out the remaining time.
                        // TimerTask runs on a background thread, so all view work is posted to the
                        // UI thread.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date endTime;
                        try {
                            if (project.getSecKillInfo() != null) {
                                endTime = formatter.parse(project.getSecKillInfo().getEndTime());
                                String[] strTime = TimeUtils.timeDifferenceArray(System.currentTimeMillis(), endTime.getTime());
                                String strTime1;
                                // A zero day part is hidden and only hours, minutes and seconds
                                // are shown.
                                if (strTime[0].equals("0天")) {
                                    strTime1 = "";
                                } else {
                                    strTime1 = strTime[0];
                                }
                                pdMsDayTv.setText(strTime1);
                                pdMsHourTv.setText(strTime[1]);
                                pdMsMinuteTv.setText(strTime[2]);
                                pdMsSecondTv.setText(strTime[3]);
                                String end = strTime[1] + ":" + strTime[2] + ":" + strTime[3];
                                // The day count is checked too, so "1天 00:00:00" does not match
                                // here.
                                if (end.equals("00:00:00") && strTime[0].equals("0天")) {
                                    // The status is switched locally, with no request, so the
                                    // button turns into the ended state the moment the clock
                                    // reaches zero.
                                    project.getSecKillInfo().setStatus("2");
                                    refreshSeckillStatus(project.getSecKillInfo());
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                }
                            } else {
                                // The seckill info has gone, for example after a reload, so the
                                // countdown stops itself.
                                if (timer != null) {
                                    timer.cancel();
                                }
                            }
                        } catch (ParseException e) {
                            // An unparsable end time skips this tick only. The timer keeps firing
                            // every second.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Fills the group-buy block: success count, price, team size, up to two open teams with join
     * buttons, then the status and the countdown.
     */
    public void setGroupBuyData() {
        GroupBuyInfo groupBuyInfo = project.getGroupBuyInfo();
        pd_active_submit_tv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_e02e24_20));
        pdPintuanLl.setVisibility(View.VISIBLE);
        pdNormalLl.setVisibility(View.GONE);
        pdMiaoshaLl.setVisibility(View.GONE);
        pdPtTimesTv.setVisibility(View.VISIBLE);
        pdPtTimesTv.setText("已拼" + groupBuyInfo.getSuccessNumber() + "次");
        ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.parseColor("#E02E24"));
        // The count is coloured in three spans. With success number "15" the text has 5
        // characters: 0–2 grey, 2–4 red, 4–5 grey. The red span length comes from the number
        // string itself.
        SpannableString ss = new SpannableString("已拼" + groupBuyInfo.getSuccessNumber() + "次");
        ss.setSpan(grayColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//grayColorSpan

        ss.setSpan(redColorSpan, 2, groupBuyInfo.getSuccessNumber().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//redColorSpan

        ss.setSpan(grayColorSpan, groupBuyInfo.getSuccessNumber().length() + 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pdPtTimesTv.setText(ss);

        pd_pt_new_iv.setVisibility(groupBuyInfo.isNew() ? View.VISIBLE : View.GONE);

        pdPtOldPriceTv.setText("¥" + ConvertUtil.float2money(project.getOfflinePrice()));
        pdPtOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        pdPtPriceTv.setText(ConvertUtil.float2money(groupBuyInfo.getPrice()));
        pdPtPeopleNumTv.setText(groupBuyInfo.getLimitPeople() + "人团");
        // The show-all link appears only with more than two open teams, since the inline list
        // shows at most two. INVISIBLE keeps its space.
        pdPtAllTv.setVisibility(groupBuyInfo.getUnderwayOrder().size() > 2 ? View.VISIBLE : View.INVISIBLE);

        if (!ListUtils.isEmpty(groupBuyInfo.getUnderwayOrder())) {
            pdPtIngTv.setText(groupBuyInfo.getUnderwayOrderNum() + "人正在拼单，" + "可直接参与");
            pdPtAllLl.setVisibility(View.VISIBLE);

            // subList is a view of the server list, so the inline adapter reads the first two
            // teams of the same list.
            List<GroupOrderInfo> list = project.getGroupBuyInfo().getUnderwayOrder();
            if (list.size() > 2) {
                list = list.subList(0, 2);
            }
            groupBuyPersonAdapter = new GroupBuyPersonAdapter(list, 0);
            pdPtListRv.setLayoutManager(new LinearLayoutManager(activity));
            pdPtListRv.setAdapter(groupBuyPersonAdapter);
            groupBuyPersonAdapter.notifyDataSetChanged();
        } else {
            pdPtAllLl.setVisibility(View.GONE);
        }

        // Any listener from an earlier setGroupBuyData run is removed before the new one is added.
        if (groupBuyItemListener != null) {
            // The listener is kept in a field so it can be detached here, otherwise every redraw
            // would stack another one on the list.
            pdPtListRv.removeOnItemTouchListener(groupBuyItemListener);
        }
        groupBuyItemListener = new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's join button reacts. After the login check, the chosen team is
                // verified by the presenter, and success reaches goReservation through
                // onCheckGroupBuyAv.
                if (view.getId() == R.id.igp_pin_tv) {
                    if (!isLogin(0)) {
                        return;
                    }
                    GroupOrderInfo orderInfo = (GroupOrderInfo) adapter.getItem(position);
                    if (groupBuyPresenterCompl == null) {
                        groupBuyPresenterCompl = new GroupBuyPresenterCompl(ProjectDetail616Activity.this);
                    }
                    groupBuyPresenterCompl.checkGroupBuyAv(project.getGroupBuyInfo().getGroupId(), orderInfo);
                }
            }
        };
        pdPtListRv.addOnItemTouchListener(groupBuyItemListener);
        refreshGroupBuyStatus(groupBuyInfo);
        updateGroupBuyTimeView();
    }

    /**
     * Maps the group-buy status to the countdown row, title colour and button. "0", "6", "7" and
     * "8" all use the running style, "1"–"3" use the grey button, and "4" and "5" change only the
     * text. An unknown status changes nothing.
     */
    private void refreshGroupBuyStatus(GroupBuyInfo groupBuyInfo) {
        switch (groupBuyInfo.getStatus()) {
            case "0":
            case "6":
            case "7":
            case "8":
                pdPtTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_e02e24));
                pdPtTimeLl.setVisibility(View.VISIBLE);

                // The price text is rebuilt here because earlier states may have replaced it.
                pd_active_submit_tv.setText("¥" + ConvertUtil.float2money(groupBuyInfo.getPrice()) + "一键开团");
                break;
            case "1":
                pd_active_submit_tv.setText("活动未开始");
                pdPtTimeTitleTv.setText("活动未开始");
                pdPtTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_333333));
                pdPtAllLl.setVisibility(View.GONE);
                pdPtTimeLl.setVisibility(View.GONE);
                pd_active_submit_tv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_b4b4b4_20));
                break;
            case "2"://结束时间
                pdPtTimeLl.setVisibility(View.GONE);
                pd_active_submit_tv.setText("活动已结束");
                pdPtTimeTitleTv.setText("活动已结束");
                pdPtTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_333333));
                pd_active_submit_tv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_b4b4b4_20));
                break;
            case "3"://活动结束
                pdPtTimeLl.setVisibility(View.GONE);
                pd_active_submit_tv.setText("活动已结束");
                pdPtTimeTitleTv.setText("活动已结束");
                pdPtTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_333333));
                pd_active_submit_tv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_b4b4b4_20));
                break;
            case "4":
                pdPtTimeLl.setVisibility(View.VISIBLE);
                pdPtTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_333333));
                pd_active_submit_tv.setText("已达购买上限");
                break;
            case "5":
                pdPtTimeLl.setVisibility(View.VISIBLE);
                pdPtTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_333333));
                pd_active_submit_tv.setText("已结束可开新团");
                break;
        }
    }

    /**
     * Statuses "1"–"3" have no deadline to count to: the row is hidden, the timer stopped and
     * nulled, and no new timer starts.
     */
    public void updateGroupBuyTimeView() {
        if (project.getGroupBuyInfo().getStatus().equals("1") || project.getGroupBuyInfo().getStatus().equals("2") || project.getGroupBuyInfo().getStatus().equals("3")) {
            pdPtTimeLl.setVisibility(View.GONE);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            return;
        }
        pdPtTimeLl.setVisibility(View.VISIBLE);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        LogUtils.e("更新拼团时间 timer ...");

                        // Same tick scheme as the seckill countdown, but counting to the group-buy
                        // end time.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date endTime;
                        try {
                            if (project.getGroupBuyInfo() != null) {
                                endTime = formatter.parse(project.getGroupBuyInfo().getEndTime());
                                String[] strTime = TimeUtils.timeDifferenceArray(System.currentTimeMillis(), endTime.getTime());
                                String strTime1;
                                if (strTime[0].equals("0天")) {
                                    strTime1 = "";
                                } else {
                                    strTime1 = strTime[0];
                                }
                                pdPtDayTv.setText(strTime1);
                                pdPtHourTv.setText(strTime[1]);
                                pdPtMinuteTv.setText(strTime[2]);
                                pdPtSecondTv.setText(strTime[3]);
                                String end = strTime[1] + ":" + strTime[2] + ":" + strTime[3];
                                // Only zero days and "00:00:00" count as the end. "1天 00:00:00"
                                // keeps counting. The status then becomes "2" locally and the
                                // button greys out.
                                if (end.equals("00:00:00") && strTime[0].equals("0天")) {
                                    project.getGroupBuyInfo().setStatus("2");
                                    refreshGroupBuyStatus(project.getGroupBuyInfo());
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                }
                            } else {
                                if (timer != null) {
                                    timer.cancel();
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        //有刷新列表
                        if (project.getGroupBuyInfo() != null) {
                            // The inline team adapter is re-bound every second, so its rows are
                            // redrawn along with the countdown.
                            if (!ListUtils.isEmpty(project.getGroupBuyInfo().getUnderwayOrder())) {
                                if (groupBuyPersonAdapter != null) {
                                    groupBuyPersonAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1000);//刷新频率1s
    }


    /**
     * Opens the reservation screen for a group buy. A null groupOrderInfo starts a new team, and a
     * non-null one joins that team.
     */
    public void goReservation(GroupOrderInfo groupOrderInfo) {
        // Status "4" means the user reached the purchase limit, so nothing is booked.
        if (project.getGroupBuyInfo().getStatus().equals("4")) {
            showToast("您已到购买上限请选择其他活动");
            return;
        } else {
            if (groupOrderInfo != null) {
                //参与他人的团购
                if (groupOrderInfo.getUserInfo().getUid().equals(AccountInfo.getInstance().getUid(activity))) {
                    // Joining a team whose owner uid equals the logged-in uid is refused.
                    showToast("您已参加此团,无法重新加入");
                    return;
                }
            }
        }
        OrderInfo orderInfo = new OrderInfo();
        // The team id travels inside the shared project object, set to an empty string when a new
        // team is started.
        project.getGroupBuyInfo().setGroupOrderId(groupOrderInfo == null ? "" : groupOrderInfo.getOrderId());
        orderInfo.setOrderProject(project);
        orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
        // A fresh OrderInfo has no usable address, so the user's first saved address is used if it
        // is complete.
        if (!orderInfo.getAddress().isFullAddress()) {
            AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            if (addressInfo.isFullAddress()) {
                orderInfo.setAddress(addressInfo);
            }
        }
        collectPointV6("V_Order_confirm", orderInfo.getOrderProject().getProjectId(), orderInfo.getOrderMasseur().getUid(), "groupbuying");
        GoUtils.GoReservationActivity(activity, orderInfo);
    }

    /**
     * 服务标签
     */
    public void initTags() {
        // Builds the tag chips: a duration chip first (timeLen "60" reads "60分钟", type 1), then
        // one chip per project tag (type 2). With no chips the list is hidden.
        List<DataInfo> list = new ArrayList<>();
        if (!TextUtils.isEmpty(project.getTimeLen())) {
            DataInfo dataInfo = new DataInfo(project.getTimeLen() + "分钟", false);
            dataInfo.setType(1);
            list.add(dataInfo);
        }
        if (!ListUtils.isEmpty(project.getTags())) {
            for (DataInfo dataInfo : project.getTags()) {
                DataInfo dataInfo1 = new DataInfo(dataInfo.getTitle(), false);
                dataInfo1.setType(2);
                list.add(dataInfo1);
            }
        }
        if (!list.isEmpty()) {
            pd_tags_rv.setVisibility(View.VISIBLE);
            // The flexbox manager wraps chips onto new lines. Nested scrolling is off so the outer
            // scroll view handles all scrolling.
            FlexboxLayoutManager manager = RecyclerUtils.getFlexBoxManager(activity);
            pd_tags_rv.setLayoutManager(manager);
            CustomTagAdapter adapter = new CustomTagAdapter(list, 14);
            pd_tags_rv.setAdapter(adapter);
            pd_tags_rv.setNestedScrollingEnabled(false);
            adapter.notifyDataSetChanged();
        } else {
            pd_tags_rv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the usage-notes rows in a fixed order: age, gender, special groups, conditions,
     * cautions. Empty fields are skipped.
     */
    public void dealWithSysm() {
        List<DataInfo> list = new ArrayList<>();
        // Old rows are removed first, because setDatas can run twice, once for the cache and once
        // for the network result.
        pdSysmLl.removeAllViews();
        if (!TextUtils.isEmpty(project.getSyAge())) {
            DataInfo dataInfo = new DataInfo();
            dataInfo.setTitle("年龄限制");
            dataInfo.setContent(project.getSyAge());
            list.add(dataInfo);
        }
        if (!TextUtils.isEmpty(project.getSyGander())) {
            DataInfo dataInfo = new DataInfo();
            dataInfo.setTitle("性别限制");
            dataInfo.setContent(project.getSyGander());
            list.add(dataInfo);
        }
        if (!TextUtils.isEmpty(project.getSyPeople())) {
            DataInfo dataInfo = new DataInfo();
            dataInfo.setTitle("特殊人群不适用");
            dataInfo.setContent(project.getSyPeople());
            list.add(dataInfo);
        }
        if (!TextUtils.isEmpty(project.getSyIll())) {
            DataInfo dataInfo = new DataInfo();
            dataInfo.setTitle("特殊病症不适用");
            dataInfo.setContent(project.getSyIll());
            list.add(dataInfo);
        }
        if (!TextUtils.isEmpty(project.getSyAtt())) {
            DataInfo dataInfo = new DataInfo();
            dataInfo.setTitle("注意事项");
            dataInfo.setContent(project.getSyAtt());
            list.add(dataInfo);
        }

        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.view_pd_sysm, null);
            ((TextView) getView(R.id.vps_title_tv, view)).setText(list.get(i).getTitle());
            ((TextView) getView(R.id.vps_content_tv, view)).setText(list.get(i).getContent());
            pdSysmLl.addView(view);
        }
    }


    /**
     * The double-click guard applies to every button, so a second tap within the guard's window is
     * ignored for all of them.
     */
    @Override
    public void onClick(View v) {
        if (checkDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.pd_goback_iv://返回
                activity.finish();
                break;
            case R.id.pd_share_iv: //分享
                // Normal-list entries share the project itself with the watermark image and the
                // stored mini-program id. Activity entries share the group-buy or seckill share
                // info, and if neither exists mShareInfo keeps whatever it held.
                if (NetUtils.isConnected(activity)) {
                    if (project == null) {
                        return;
                    }
                    if (isFromNormalList) {
                        mShareInfo = project.getShareInfo();
                        mShareInfo.setImageUrl(project.getProjectImageWater());
                        mShareInfo.setXcxId(MyDb.select("miniapp_app_id"));
                    }else{
                        if(project.getGroupBuyInfo()!=null){
                            mShareInfo = project.getGroupBuyInfo().getShareInfo();
                        }else if(project.getSecKillInfo()!=null){
                            mShareInfo = project.getSecKillInfo().getShare();
                        }
                    }
                    share2WechatBoard(true, "C_Project_detail_Share", project.getProjectId());
                } else {
                    showToast("您已进入没有网络的次元~");
                }
                break;
            case R.id.pd_home_iv://主页
                GoUtils.GoMainActivity(activity, 0);
                break;
            case R.id.pd_assurance_ll: //保障
                // Inflates the assurance sheet on each tap, fills it from the static BaoZhangInfo
                // list and shows it at the bottom. The close and confirm buttons dismiss it.
                View view = LayoutInflater.from(activity).inflate(R.layout.view_project_baozhang, null);
                ((TextView) getView(R.id.vpb_title_tv, view)).setText("悦享健康平台保障");
                RecyclerView recyclerView = (RecyclerView) getView(R.id.vpb_list_rv, view);
                BaozhangAdapter adapter = new BaozhangAdapter(BaoZhangInfo.getList());
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Dim background, dismiss on outside touch, anchored at the bottom.
                AnyLayer.dialog(activity)
                        .contentView(view)
                        .backgroundDimDefault()
                        .outsideTouchedToDismiss(true)
                        .gravity(Gravity.BOTTOM)
                        .onClickToDismiss(new int[]{R.id.vpb_close_iv, R.id.vpb_sure_tv})
                        .show();
                break;
            case R.id.pd_gotop_iv://回到顶部
                scrollTo(0);
                break;
            case R.id.pd_gkpj_ll://查看更多评论
                GoUtils.GoProjectCommentListActivity(activity, project);
                break;
            case R.id.pd_pt_all_tv://更多人正在拼单
                if (project.getGroupBuyInfo() != null) {
                    // Dialog with every open team (adapter mode 1), not just the two inline ones.
                    View view1 = LayoutInflater.from(activity).inflate(R.layout.view_project_pintuan_person, null);
                    RecyclerView recyclerView1 = (RecyclerView) getView(R.id.vppp_list_tv, view1);
                    GroupBuyPersonAdapter adapter1 = new GroupBuyPersonAdapter(project.getGroupBuyInfo().getUnderwayOrder(), 1);
                    recyclerView1.setLayoutManager(new LinearLayoutManager(activity));
                    recyclerView1.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();

                    DialogLayer dialogLayer = AnyLayer.dialog(activity)
                            .contentView(view1)
                            .backgroundDimDefault()
                            .outsideTouchedToDismiss(true)
                            .gravity(Gravity.CENTER);

                    // Tapping any child view of a row dismisses the dialog first, then follows the
                    // same login and availability path as the inline join button.
                    recyclerView1.addOnItemTouchListener(new OnItemChildClickListener() {
                        @Override
                        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            dialogLayer.dismiss();
                            if (!isLogin(0)) {
                                return;
                            }

                            GroupOrderInfo orderInfo = (GroupOrderInfo) adapter.getItem(position);
                            if (groupBuyPresenterCompl == null) {
                                groupBuyPresenterCompl = new GroupBuyPresenterCompl(ProjectDetail616Activity.this);
                            }
                            groupBuyPresenterCompl.checkGroupBuyAv(project.getGroupBuyInfo().getGroupId(), orderInfo);
                        }
                    });

                    dialogLayer.onClickToDismiss(new int[]{R.id.vppp_close_iv}).show();

                    // A separate timer re-binds the dialog list every second while it is open, and
                    // the dismiss listener cancels it so it does not outlive the dialog.
                    Timer timer2 = new Timer();
                    timer2.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    LogUtils.e("更新弹框 timer ...");
                                    adapter1.notifyDataSetChanged();
                                }
                            });
                        }
                    }, 0, 1000);
                    dialogLayer.onDismissListener(new Layer.OnDismissListener() {
                        @Override
                        public void onDismissing(Layer layer) {
                        }

                        @Override
                        public void onDismissed(Layer layer) {
                            timer2.cancel();
                        }
                    });

                }

                break;
            case R.id.pd_tab_project_tv://项目
                // A tab tap makes all tabs and the title bar fully visible at once, because near
                // the top they may still be transparent. One indicator is raised, and the scroll
                // listener takes over the selection as the scroll settles.
                for (int i = 0; i < tabList.size(); i++) {
                    tabList.get(i).setAlpha(1f);
                }
                tabIndList.get(0).setAlpha(1f);
                String alphaColorOpaqueT = "#ffffffff";
                pdTitlebarLl.setBackgroundColor(Color.parseColor(alphaColorOpaqueT));
                pdScrollJnsv.smoothScrollTo(0, 0);
                break;
            case R.id.pd_tab_detail_tv:
                for (int i = 0; i < tabList.size(); i++) {
                    tabList.get(i).setAlpha(1f);
                }
                tabIndList.get(2).setAlpha(1f);
                String alphaColorOpaque = "#ffffffff";
                pdTitlebarLl.setBackgroundColor(Color.parseColor(alphaColorOpaque));
                // Each tab scrolls its section's top to just under the title bar.
                pdScrollJnsv.smoothScrollTo(0, pdContentLl.getTop() - pdTitlebarLl.getBottom());
                break;
            case R.id.pd_tab_gkpj_tv:
                for (int i = 0; i < tabList.size(); i++) {
                    tabList.get(i).setAlpha(1f);
                }
                tabIndList.get(1).setAlpha(1f);
                String alphaColorOpaqueG = "#ffffffff";
                pdTitlebarLl.setBackgroundColor(Color.parseColor(alphaColorOpaqueG));
                pdScrollJnsv.smoothScrollTo(0, pdGkpjMainLl.getTop() - pdTitlebarLl.getBottom());
                break;
            case R.id.pd_tab_recommend_tv:
                for (int i = 0; i < tabList.size(); i++) {
                    tabList.get(i).setAlpha(1f);
                }
                pdScrollJnsv.computeScroll();
                tabIndList.get(3).setAlpha(1f);
                String alphaColorOpaqueI = "#ffffffff";
                pdTitlebarLl.setBackgroundColor(Color.parseColor(alphaColorOpaqueI));
                pdScrollJnsv.smoothScrollTo(0, prvTuijianLl.getTop() - pdTitlebarLl.getBottom());
                break;
            case R.id.pd_instruction_tv://项目说明
                GoUtils.GoProjectInstructionActivity(activity, this.project.getInstruction());
                break;
            case R.id.pd_project_submit_tv://立即预约
                // Checks run in order: a project is loaded, the user is logged in, the project can
                // be booked, and an add-on (increase) project is booked only within an add-on
                // order.
                if (project == null) {
                    return;
                }
                if (!isLogin(0)) {
                    return;
                }
                if (!project.canAppointment()) {
                    showToast("已约满");
                    return;
                }

                if (project.isIncrease() && !curOrderInfo.isAddOrder()) {
                    showToast("加钟项目,不可单独预约");
                    return;
                }
                if (!isLogin(0)) {
                    return;
                }

                // An incomplete order address is replaced by the user's first saved address when
                // that one is complete.
                if (!curOrderInfo.getAddress().isFullAddress()) {
                    AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                    if (addressInfo.isFullAddress()) {
                        curOrderInfo.setAddress(addressInfo);
                    }
                }

                // The JSON round trip gives a separate copy, so removing the activity infos for a
                // direct booking does not change the project on screen.
                ProjectInfo temp = JSONObject.parseObject(JSONObject.toJSONString(project), ProjectInfo.class);
                temp.setGroupBuyInfo(null);
                temp.setSecKillInfo(null);
                temp.setTmpGroupBuyInfo(null);
                temp.setTmpSecKillInfo(null);
                if (!temp.isIncrease()) {
                    // destination 1 keeps the order's masseur when the companion projects are
                    // fetched. 2 books directly on the current order if its project can be booked.
                    // 0, 3 and any other value fetch companions with no masseur. The presenter
                    // answers in onGetHgProjectList.
                    switch (destination) {
                        case 0:
                        case 3:
                        default:
                            if (hgProjectPresenterCompl == null) {
                                hgProjectPresenterCompl = new HgProjectPresenterCompl(this);
                            }
                            hgProjectPresenterCompl.getHgProjectList(temp, "");
                            break;
                        case 1:
                            if (hgProjectPresenterCompl == null) {
                                hgProjectPresenterCompl = new HgProjectPresenterCompl(this);
                            }
                            hgProjectPresenterCompl.getHgProjectList(temp, curOrderInfo.getOrderMasseur().getUid());
                            break;
                        case 2:
                            if (curOrderInfo.getOrderProject().canAppointment()) {
                                curOrderInfo.setOrderProject(temp);
                                collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid(), "append");
                                GoUtils.GoReservationActivity(activity, curOrderInfo);
                            }
                            break;
                    }
                } else {
                    // Add-on projects can be booked here only as part of an add-on order,
                    // replacing its project with the copy.
                    if (curOrderInfo != null && curOrderInfo.isAddOrder()) {
                        if (curOrderInfo.getOrderProject().canAppointment()) {
                            curOrderInfo.setOrderProject(temp);
                            collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid(), "append");
                            GoUtils.GoReservationActivity(activity, curOrderInfo);
                        }
                    }
                }
                break;
            case R.id.pd_active_submit_tv://活动购买
                if (project == null) {
                    return;
                }
                if (!isLogin(0)) {
                    return;
                }
                if (!project.canAppointment()) {
                    showToast("已约满");
                    return;
                }

                if (project.isIncrease() && !curOrderInfo.isAddOrder()) {
                    showToast("加钟项目,不可单独预约");
                    return;
                }
                if (!isLogin(0)) {
                    return;
                }
                //点击去拼团
                if (project.getGroupBuyInfo() != null) {
                    if (!isLogin(0)) {
                        return;
                    }
                    // Running and open-new statuses ("0", "5"–"8") check availability with no
                    // team, which starts a new one. The other statuses only explain why nothing
                    // happens.
                    switch (project.getGroupBuyInfo().getStatus()) {
                        case "0":
                        case "5":
                        case "6":
                        case "7":
                        case "8":
                            if (groupBuyPresenterCompl == null) {
                                groupBuyPresenterCompl = new GroupBuyPresenterCompl(this);
                            }
                            groupBuyPresenterCompl.checkGroupBuyAv(project.getGroupBuyInfo().getGroupId(), null);
                            break;
                        case "1":
                            showToast("活动未开始");
                            break;
                        case "2":
                        case "3":
                            showToast("活动已结束");
                            break;
                        case "4":
                            showToast("超过参与次数");
                            break;
                    }
                    return;
                }
                if (project.getSecKillInfo() != null) {
                    if (!isLogin(0)) {
                        return;
                    }
                    GroupBuyPresenterCompl compl = new GroupBuyPresenterCompl(this);
                    // Statuses "0" and "2"–"4" all go to the server check, which answers with the
                    // reason on failure. "1" toggles the reminder, and onSubscribe reloads the
                    // page.
                    switch (project.getSecKillInfo().getStatus()) {
                        case "0":
                        case "2":
                        case "3":
                        case "4":
                            compl.checkSecKillAv(project.getSecKillInfo().getSeckillId());
                            break;
                        case "1":
                            compl.seckillSubscribe(project.getSecKillInfo().getSeckillId(), !project.getSecKillInfo().isSubscribe());
                            break;
                    }
                    return;
                }
                break;
            case R.id.pd_related_title_tv://点击切换项目
                // Opens the companion picker for the current project, keeping the masseur only
                // when destination is 1.
                String masseurId = getMasseurId();
                if (hgProjectPresenterCompl == null) {
                    hgProjectPresenterCompl = new HgProjectPresenterCompl(this);
                }
                hgProjectPresenterCompl.getHgProjectList(project, masseurId);
                break;
        }
    }

    private String getMasseurId() {
        // Only destination 1 (a project chosen under a specific masseur) carries the masseur uid
        // forward. Every other case returns an empty string.
        if (destination == 1) {
            //指定老师的项目，切换项目时，服务老师不变
            if (curOrderInfo != null) {
                return curOrderInfo.getOrderMasseur().getUid();
            }
        }
        return "";
    }


    /**
     * Parallel to tabIndList. Index i of both lists refers to the same tab.
     */
    List<TextView> tabList = new ArrayList<>();
    List<View> tabIndList = new ArrayList<>();

    FragmentAdapter viewPagerAdapter;
    /**
     * Banner pages in display order. It is cleared and refilled on each setDatas.
     */
    List<Fragment> vpList = new ArrayList<>();

    View pd_related_v;
    private RelatedProjectAdapter relatedProjectAdapter;
    private int destination = 0;
    String searchWords = "";


    /**
     * False when the intent's project carried seckill or group-buy info. It decides the share
     * content, the animated share icon, the activity labels row and the related-project row.
     */
    public boolean isFromNormalList = true;//是否从正常项目列表进入
    HomePageProjectAdapter recommendAdapter;
    /**
     * Read by the scroll listener. It is reset to empty before each recommendation request.
     */
    List<ProjectInfo> recommendList = new ArrayList<>();

    View rightView;
    /**
     * Both rotations turn about the view's centre: 0→180 when the pull passes Distance, 180→0 when
     * it falls back.
     */
    RotateAnimation animRightStart = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, (float) 0.5, RotateAnimation.RELATIVE_TO_SELF, (float) 0.5);
    RotateAnimation animRightEnd = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, (float) 0.5, RotateAnimation.RELATIVE_TO_SELF, (float) 0.5);
    /**
     * Stretch state from the previous move (0 below Distance, 1 beyond). The hint changes only on
     * a transition.
     */
    int lastStatus = 0;
    /**
     * 60 dp in pixels from the system density, rounded by adding 0.5: at density 2.75, 165 + 0.5 =
     * 165.5, which truncates to 165.
     */
    static final int Distance = (int) ((Resources.getSystem().getDisplayMetrics().density * 60) + 0.5);

    ProjectPresenterCompl mProjectDetailPresenterCompl;


    GroupBuyPersonAdapter groupBuyPersonAdapter;
    private OnItemChildClickListener groupBuyItemListener;
    GroupBuyPresenterCompl groupBuyPresenterCompl;
    /**
     * Order being built. It carries masseur, address, search words, create type and chosen
     * companions, and is handed on to reservation or masseur-list screens.
     */
    private OrderInfo curOrderInfo;

    /**
     * On success a null team starts a new group, and a team joins it. On failure the server
     * message is shown.
     */
    @Override
    public void onCheckGroupBuyAv(boolean isOk, String message, GroupOrderInfo groupOrderInfo) {
        if (isOk) {
            goReservation(groupOrderInfo);
        } else {
            showToast(message);
        }
    }

    /**
     * A seckill booking is a new order for the project with quantity 1, the address fallback and
     * the project create type.
     */
    @Override
    public void onCheckSeckillAv(boolean isOk, String message) {
        if (isOk) {
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setOrderProject(project);
            orderInfo.getMainOrderInfo().setSelectedQuantity(1);
            if (!orderInfo.getAddress().isFullAddress()) {
                AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                if (addressInfo.isFullAddress()) {
                    orderInfo.setAddress(addressInfo);
                }
            }
            orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
            collectPointV6("V_Order_confirm", orderInfo.getOrderProject().getProjectId(), orderInfo.getOrderMasseur().getUid(), "seckill");
            GoUtils.GoReservationActivity(activity, orderInfo);
        } else {
            showToast(message);
        }
    }

    /**
     * After a reminder toggle the page reloads without the cache, so the status and the
     * subscription flag come from the server. Another screen is told to refresh through the event
     * bus.
     */
    @Override
    public void onSubscribe(String msg) {
        showToast(msg);
        postEvent("event_webview_refresh");
        getData(false);
    }

    /**
     * The total is written back onto the project. The section and its tab are hidden when comments
     * are disabled or the list is empty.
     */
    @Override
    public void onGetComment(List<CommentInfo> list, int totalCommentNum, String hpPercentage) {
        if (project != null) {
            project.setCommentNum(totalCommentNum);
        }
        pdHpTv.setText(hpPercentage + "%");

        if (!isShowComment() || ListUtils.isEmpty(list)) {
            pdTabGkpjLl.setVisibility(View.GONE);
            pdGkpjMainLl.setVisibility(View.GONE);
        } else {
            pdTabGkpjLl.setVisibility(View.VISIBLE);
            pdGkpjMainLl.setVisibility(View.VISIBLE);
            pdGkpjTv.setText("顾客评价（" + totalCommentNum + "）");

            pdGkpjRv.setLayoutManager(new LinearLayoutManager(activity));
            // A new adapter is set per response, in mode 1.
            ProjectCommentAdapter projectCommentAdapter = new ProjectCommentAdapter(activity, list, 1);
            pdGkpjRv.setAdapter(projectCommentAdapter);
            projectCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter and click listener are created once. Later responses replace the data, so
     * listeners do not stack.
     */
    @Override
    public void onGetRecommendProjectList(List<ProjectInfo> projectList) {
        if (!ListUtils.isEmpty(projectList)) {
            recommendList = projectList;
            prvTuijianLl.setVisibility(View.VISIBLE);

            if (recommendAdapter == null) {
                prvTuijianRv.setNestedScrollingEnabled(false);
                prvTuijianRv.setLayoutManager(new LinearLayoutManager(activity));
                recommendAdapter = new HomePageProjectAdapter(projectList, 1, 0.0F);
                prvTuijianRv.setAdapter(recommendAdapter);
                prvTuijianRv.addOnItemTouchListener(new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (checkDoubleClick()) return;
                        ProjectInfo projectInfo = (ProjectInfo) adapter.getItem(position);
                        // Tapping the card opens that project's detail with the same destination.
                        // The order carries the current masseur when valid, plus the current
                        // create type and search words.
                        if (view.getId() == R.id.ihp6p_main_cl) {
                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.setOrderProject(projectInfo);
                            collectPointV6("V_Project_detail", "5", projectInfo.getProjectId());
                            if (curOrderInfo != null) {
                                if (curOrderInfo.getOrderMasseur().isValid()) {
                                    orderInfo.setOrderMasseur(curOrderInfo.getOrderMasseur());
                                }
                                orderInfo.setCreateType(curOrderInfo.getCreateType());
                                orderInfo.setSearchWords(curOrderInfo.getSearchWords());
                                GoUtils.GoProjectDetailActivity(activity, orderInfo, destination);
                            } else {
                                orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                                GoUtils.GoProjectDetailActivity(activity, orderInfo, destination);
                            }
                        } else if (view.getId() == R.id.ihp6p_buy_tv) {
                            // The buy button needs a login, then opens the companion picker for
                            // the tapped project.
                            if (!AccountInfo.getInstance().isLogin(activity)) {
                                showLogin(0);
                                return;
                            }
                            if (hgProjectPresenterCompl == null) {
                                hgProjectPresenterCompl = new HgProjectPresenterCompl(ProjectDetail616Activity.this);
                            }
                            hgProjectPresenterCompl.getHgProjectList(projectInfo, getMasseurId());
                        }
                    }
                });
            }
            recommendAdapter.setNewData(recommendList);
            recommendAdapter.notifyDataSetChanged();
        } else {
            // With nothing to recommend, the section and its tab are hidden and the tab leaves
            // tabList, so tab clicks and resets skip it.
            recommendList = new ArrayList<>();
            prvTuijianLl.setVisibility(View.GONE);
            pdTabRecommendLl.setVisibility(View.GONE);
            tabList.remove(pdTabRecommendTv);
        }
    }

    /**
     * Related projects appear only on normal-list entries with at least two options, and not in
     * add-on orders.
     */
    @Override
    public void onGetRelatedProjectList(String guid, ArrayList<ProjectInfo> projectList, boolean isHgItem, int totalHgProject, String content) {
        if (!isFromNormalList || ListUtils.isEmpty(projectList) || projectList.size() <= 1 || curOrderInfo.isAddOrder()) {
            pd_hg_project_rv.setVisibility(View.GONE);
            pdRelatedRl.setVisibility(View.GONE);
        } else {
            pdRelatedRl.setVisibility(View.VISIBLE);
            pd_hg_project_rv.setVisibility(View.VISIBLE);
            pdRelatedTitleTv.setText(projectList.size() + "项可选");

            if (relatedProjectAdapter == null) {
                // The adapter is created once, horizontally. Later responses call setNewData.
                relatedProjectAdapter = new RelatedProjectAdapter(projectList, false);
                pd_hg_project_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                pd_hg_project_rv.setAdapter(relatedProjectAdapter);
                relatedProjectAdapter.setOnProjectClickListener(new RelatedProjectAdapter.OnProjectClickListener() {
                    @Override
                    public void onProjectClick(ProjectInfo projectInfo) {
                        // Tapping marks exactly the tapped id as selected, then switches the page
                        // to that project.
                        for (int i = 0; i < projectList.size(); i++) {
                            projectList.get(i).setSelect(projectList.get(i).getProjectId().equals(projectInfo.getProjectId()));
                        }
                        relatedProjectAdapter.notifyDataSetChanged();
                        exchangeMainProject(projectInfo);
                    }
                });
            } else {
                relatedProjectAdapter.setNewData(projectList);
            }

            // The project whose id equals guid starts selected.
            for (int i = 0; i < projectList.size(); i++) {
                projectList.get(i).setSelect(projectList.get(i).getProjectId().equals(guid));
            }
            relatedProjectAdapter.notifyDataSetChanged();

            pd_hg_project_rv.setVisibility(View.VISIBLE);
            pdRelatedRl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switches the page to another project: the order follows, the detail reloads (cache first),
     * and the related list is requested again for the new project.
     */
    private void exchangeMainProject(ProjectInfo mainProject) {
        project = mainProject;
        if (curOrderInfo != null) {
            curOrderInfo.setOrderProject(project);
        }

        getData(true);
        //切换项目时，相关项目列表刷新
        if (hgProjectPresenterCompl == null) {
            hgProjectPresenterCompl = new HgProjectPresenterCompl(this);
        }
        hgProjectPresenterCompl.getRelatedProjects(project, getMasseurId());
    }

    /**
     * Only the project's activity labels go to the dialog, together with the coupons and text from
     * the response.
     */
    @Override
    public void onGetProjectActive(List<CouponInfo> couponList, List<ProjectLabelInfo> activityList, String content) {
        List<ProjectLabelInfo> timeActiveList = getDisplayActivityLabelList();
        if (activeDialog != null && activeDialog.isShown()) {//如果正在展示，则更新
            AlertDialogUtils.fillProjectActive(activity, couponList, timeActiveList, content, this, activeDialog.getContentView(), activeDialog);
        } else {
            if (activeDialog != null) {
                activeDialog.dismiss();
            }
            // A new dialog opens only if there is at least one coupon, label or text.
            if (!ListUtils.isEmpty(couponList) || !ListUtils.isEmpty(timeActiveList) || !TextUtils.isEmpty(content)) {
                activeDialog = AlertDialogUtils.showProjectActiveDialog(activity, couponList, timeActiveList, content, this);
            }
        }
    }

    /**
     * Called from the activity dialog with the kind of row tapped and its id.
     */
    @Override
    public void onActiveSelect(DialogLayer dialogLayer, String type, String content) {
        switch (type) {
            case "seckill"://秒杀
                dialogLayer.dismiss(false);
                SecKillInfo killInfo = new SecKillInfo();
                killInfo.setSeckillId(content);
                // A copy of the project carrying only the chosen seckill or group-buy id opens a
                // new detail page. Because the new intent has activity info, that page treats
                // itself as an activity entry.
                ProjectInfo newProjectInfo = JSON.parseObject(JSON.toJSONString(project), ProjectInfo.class);
                newProjectInfo.setSecKillInfo(killInfo);
                GoUtils.GoProjectDetailActivity(activity, newProjectInfo);
                break;
            case "spell"://拼团
                dialogLayer.dismiss(false);
                GroupBuyInfo groupBuyInfo = new GroupBuyInfo();
                groupBuyInfo.setGroupId(content);
                ProjectInfo newProjectInfo2 = JSON.parseObject(JSON.toJSONString(project), ProjectInfo.class);
                newProjectInfo2.setGroupBuyInfo(groupBuyInfo);
                GoUtils.GoProjectDetailActivity(activity, newProjectInfo2);
                break;
            case "coupon":
                // Claiming a coupon needs a login. Otherwise showLogin(145) runs, and
                // onActivityResult retries the refresh for request code 145.
                if (AccountInfo.getInstance().isLogin(activity)) {
                    String masseurId = curOrderInfo != null ? curOrderInfo.getOrderMasseur().getUid() : "";
                    AddressInfo address = getActiveAvailableAddress();
                    projectDetailActivePresenterCompl.getProjectCoupon(project.getProjectId(), masseurId, address.getCityId(), address.getCityName(), content);
                } else {
                    showLogin(145);
                }
                break;
        }
    }

    /**
     * Completes a booking once companion projects are known. Without a selection it goes straight
     * on. With needSelect it opens a picker dialog whose confirmation goes on.
     */
    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> projectList, String masseurUid, ProjectInfo mainProject, boolean needSelect, int hgCount) {
        if (hgLayer != null && hgLayer.isShown()) {
            hgLayer.dismiss();
        }
        if (curOrderInfo == null) {
            curOrderInfo = new OrderInfo();
        }
        if (!curOrderInfo.getAddress().isFullAddress()) {
            AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            if (addressInfo.isFullAddress()) {
                curOrderInfo.setAddress(addressInfo);
            }
        }
        curOrderInfo.setSearchWords(searchWords);
        // hgCount is the minimum purchase quantity. It is stored on the project and used as the
        // selected quantity when no picker is needed.
        mainProject.setMinPurchaseQuantity(hgCount);
        curOrderInfo.setOrderProject(mainProject);
        //当前项目当前老师
        if (!needSelect) {
            // destination 1 books directly under the known masseur. Any other destination opens
            // the masseur list to pick one.
            OrderInfo orderInfo = curOrderInfo;
            orderInfo.getMainOrderInfo().setSelectedQuantity(mainProject.getMinPurchaseQuantity());
            if (1 == destination) {
                collectPointV6("V_Order_confirm", orderInfo.getOrderProject().getProjectId(), orderInfo.getOrderMasseur().getUid(), "master_project");
                orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                GoUtils.GoReservationActivity(activity, orderInfo);
            } else {
                collectPointV6("C_Project_detail_Apply", mainProject.getProjectId(), "detail");
                orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
            }
        } else {
            hgLayer = HgAlertDialogUtils.showHgView((BaseActivity) activity, mainProject.getProjectId(), masseurUid, projectList, new HgAlertDialogUtils.OnHgSelectListener() {
                @Override
                public void onConfirmSelection(List<ChildOrderInfo> selectList) {
                    // A selection without a main project does nothing.
                    ProjectInfo tempInfo = HgAlertDialogUtils.getMainProject(selectList);
                    if (tempInfo == null) {
                        return;
                    }
                    // The masseur is read before the child list is set and written back
                    // afterwards, so the order keeps the masseur it had.
                    MasseurInfo masseurInfo = curOrderInfo.getOrderMasseur();
                    curOrderInfo.setChildOrderList(selectList); //选好搭配的项目。
                    curOrderInfo.setOrderMasseur(masseurInfo);
                    // No masseur uid leads to the masseur list, and the tracking label tells
                    // whether the main project stayed the same. With a masseur, the order goes
                    // straight to reservation, and destination 1 also marks it as masseur-created.
                    if (TextUtils.isEmpty(masseurUid)) {
                        if (mainProject.getProjectId().equals(tempInfo.getProjectId())) {
                            collectPointV6("C_Project_detail_Apply", mainProject.getProjectId(), "detail");
                        } else {
                            collectPointV6("C_Project_detail_Apply", mainProject.getProjectId(), "recommend");
                        }
                        GoUtils.GoProjectMasseurListActivity(activity, curOrderInfo);
                    } else {//当前项目，指定老师
                        if (destination != 1) {//去下单
                            GoUtils.GoReservationActivity(activity, curOrderInfo);
                        } else {
                            collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid(), "master_project");
                            curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                            GoUtils.GoReservationActivity(activity, curOrderInfo);
                        }
                    }
                }

                @Override
                public void onSwitchMainProject(ProjectInfo projectInfo) {
                    // Switching the main project inside the dialog reloads this page for the new
                    // project.
                    exchangeMainProject(projectInfo);
                }
            });
        }
    }

    @Override
    public void onGetProjectCoupon(String content) {
        showToast(content);
        //领取优惠券刷新价格
        getData(false);
        getProjectActives();
    }

    /**
     * 绑定项目活动，优惠，秒杀，拼团
     */
    private void bindProjectActivities() {
        // The row is hidden for activity entries or when there are no labels. Otherwise it is
        // rebuilt from scratch and opens the activity dialog on tap.
        List<ProjectLabelInfo> labelInfos = getDisplayActivityLabelList();
        if (!isFromNormalList || ListUtils.isEmpty(labelInfos)) {
            pd_actives_ll.setVisibility(View.GONE);
        } else {
            pd_actives_ll.setVisibility(View.VISIBLE);
            pd_active_detail_ll.removeAllViews();
            for (int i = 0; i < labelInfos.size(); i++) {
                // A white 5×20 dp spacer goes between labels, so labels sit close without a gap at
                // either end.
                if (i > 0) {//添加分隔线，紧凑显示
                    View divider = new View(activity);
                    ViewGroup.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ConvertUtil.dp2px(activity, 5), ConvertUtil.dp2px(activity, 20));
                    divider.setLayoutParams(layoutParams);
                    divider.setBackgroundColor(Color.WHITE);
                    pd_active_detail_ll.addView(divider);
                }
                addActivityLabelView(labelInfos.get(i));
            }
            pd_actives_ll.setOnClickListener(v -> getProjectActives());
        }
    }

    /**
     * Adds one label. VIP labels go to the front with a 5 dp right margin. Coupons are bold text
     * whose colour shows whether they are collected. Group-buy and seckill become 28×14 dp icons,
     * and any other type adds nothing.
     */
    private void addActivityLabelView(ProjectLabelInfo info) {
        if (info == null) return;
        if ("vip_user".equals(info.getType())) {//vip-用户
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.project_list_tag_vip, null);
            textView.setText(info.getTitle());
            pd_active_detail_ll.addView(textView, 0);
            // After addView the text view has layout params made by its LinearLayout parent, so
            // the cast and margin change apply to that parent's params.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.setMargins(0, 0, ConvertUtil.dp2px(activity, 5), 0);
            textView.setLayoutParams(layoutParams);
        } else if ("coupon".equals(info.getType())) {//优惠券
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.project_list_tag_coupon, null);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (info.isCollect()) {
                textView.setTextColor(CommonUtils.getColor(R.color.color_ef8173));
            } else {
                textView.setTextColor(CommonUtils.getColor(R.color.color_e5432e));
            }
            textView.setText(info.getTitle());
            pd_active_detail_ll.addView(textView);
        } else {
            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConvertUtil.dp2px(activity, 28), ConvertUtil.dp2px(activity, 14));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
            if ("spell".equals(info.getType())) {//一键拼团
                imageView.setImageResource(R.drawable.project_list_spell);
                pd_active_detail_ll.addView(imageView);
            } else if ("seckill".equals(info.getType())) {//秒杀
                imageView.setImageResource(R.drawable.project_list_skill);
                pd_active_detail_ll.addView(imageView);
            }
        }
    }

    /**
     * Returns a new list, empty when the project or its labels are missing, so callers can iterate
     * without null checks.
     */
    private List<ProjectLabelInfo> getDisplayActivityLabelList() {
        List<ProjectLabelInfo> labelInfos = new ArrayList<>();
        if (project != null && !ListUtils.isEmpty(project.getActivityLabelList())) {
            for (ProjectLabelInfo labelInfo : project.getActivityLabelList()) {
                labelInfos.add(labelInfo);
            }
        }
        return labelInfos;
    }

    TextView pdRelatedTitleTv;

    //-----项目套餐----
    ConstraintLayout vpcl_main_cl;
    ImageView vpcl_left_iv;
    ImageView vpcl_right_iv;
    Banner vpcl_banner_b;

    /**
     * Combo data is requested again when another screen posts this event.
     */
    @Subscriber(tag = "event_combo_refresh")
    private void refreshCombo(String msg) {
        getComboList();
    }

    /**
     * Shows the combo carousel with arrow buttons. The left arrow starts hidden, and the right one
     * appears when there is more than one combo. An empty list hides the section.
     */
    @Override
    public void onGetComboList(List<ComboInfo> comboInfoList) {
        if (!ListUtils.isEmpty(comboInfoList)) {
            vpcl_main_cl.setVisibility(View.VISIBLE);
            vpcl_left_iv.setVisibility(View.GONE);
            if (comboInfoList.size() > 1) {
                vpcl_right_iv.setVisibility(View.VISIBLE);
            }
            vpcl_banner_b.setAdapter(new ProjectComboBannerAdapter(comboInfoList, 0), false);
            // The banner follows the activity lifecycle, so its auto-play stops and resumes with
            // the screen.
            vpcl_banner_b.addBannerLifecycleObserver(this);//添加生命周期观察者
            vpcl_banner_b.setOnBannerListener((data, position) -> {
                ComboInfo comboInfo = comboInfoList.get(position);
                collectPointV6("C_Project_detail_Set", project.getProjectId(), comboInfo.getId());
                // A sold-out combo only shows a message. Others need a login before the combo
                // screen opens.
                if (comboInfo.isSaleOut()) {
                    showToast("该套餐已售罄，无法购买");
                    return;
                }
                if (isLogin(0)) {
                    GoUtils.GoComboInfoActivity(activity, comboInfo.getId());
                }
            });
            vpcl_right_iv.setOnClickListener(v -> {
                // The arrows step one page at a time. The page listener then hides the left arrow
                // on the first page and the right arrow on the last.
                if (vpcl_banner_b.getCurrentItem() < comboInfoList.size()) {
                    vpcl_banner_b.setCurrentItem(vpcl_banner_b.getCurrentItem() + 1);
                }
            });
            vpcl_left_iv.setOnClickListener(v -> {
                if (vpcl_banner_b.getCurrentItem() > 0) {
                    vpcl_banner_b.setCurrentItem(vpcl_banner_b.getCurrentItem() - 1);
                }
            });
            vpcl_banner_b.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        vpcl_left_iv.setVisibility(View.GONE);
                    } else {
                        vpcl_left_iv.setVisibility(View.VISIBLE);
                    }
                    if (position == comboInfoList.size() - 1) {
                        vpcl_right_iv.setVisibility(View.GONE);
                    } else {
                        vpcl_right_iv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            vpcl_main_cl.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by both countdowns. Each start cancels it and assigns a new Timer, and the lifecycle
     * methods cancel it.
     */
    Timer timer = new Timer();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 145 is the login started for a coupon claim. After a successful login,
        // prices and activities are refreshed.
        if (resultCode == Activity.RESULT_OK && requestCode == 145) {
            getData(false);
            getProjectActives();
        }
    }

    /**
     * Combos depend on the logged-in user, so they are requested again after a login.
     */
    @Subscriber(tag = "event_login_success")
    public void onLogin(String msg) {
        getComboList();
    }
}
