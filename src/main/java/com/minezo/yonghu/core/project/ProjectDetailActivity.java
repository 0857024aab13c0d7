/*
 * Shows one project's detail page in one of three modes, chosen from the loaded ProjectInfo: group
 * buy when it carries group-buy info, seckill when it carries seckill info, otherwise a normal
 * price block. Data comes from the intent, then optionally from a local cache, then from
 * ProjectPresenterCompl through onGetProjectDetail. Both the cache path and the fetch path end in
 * setDatas, which rebuilds the banner, price block, combos, comments, HTML detail and usage notes.
 * A shared java.util.Timer field drives the one-second countdowns; onStop cancels it and onResume
 * starts it again. The bottom button, the recommendation list and the hg picker each build an
 * OrderInfo and pass it to GoUtils, with curOrderInfo carrying masseur, address and search words
 * between these paths.
 */
package com.minezo.yonghu.core.project;

import android.animation.ArgbEvaluator;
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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.order.presenter.ProjectPresenterCompl;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.core.project.adapter.BaozhangAdapter;
import com.minezo.yonghu.core.project.adapter.CustomTagAdapter;
import com.minezo.yonghu.core.project.adapter.GroupBuyPersonAdapter;
import com.minezo.yonghu.core.project.adapter.ProjectCommentAdapter;
import com.minezo.yonghu.core.project.fragment.ProjectImageFragment;
import com.minezo.yonghu.core.project.fragment.ProjectVideoFragment;
import com.minezo.yonghu.core.project.presenter.GroupBuyPresenterCompl;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IGroupBuyView;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.core.store.adapter.HomePageProjectAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaoZhangInfo;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.GroupBuyInfo;
import com.minezo.yonghu.model.GroupOrderInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.SecKillInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.utils.recycler.RecyclerUtils;
import com.minezo.yonghu.view.loadmore.OnStretchListener;
import com.minezo.yonghu.view.loadmore.StretchPager;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Implements the project, group-buy and hg presenter callbacks, the banner stretch listener and
 * click handling itself, so every view and presenter callback lands on this one instance and works
 * on the same fields.
 */
public class ProjectDetailActivity extends BaseMVPActivity implements IProjectView, OnStretchListener, IGroupBuyView , IHgProjectView, View.OnClickListener {

    RelativeLayout pdBannerRl;
    StretchPager pdBannerB;
    TextView pdPriceTv;
    TextView pdTitleIv;
    TextView pdOldpriceTv;
    RecyclerView pd_tags_rv;
    TextView pdNameTv;
    TextView pdHpTv;
    TextView pdReasonTv;
    LinearLayout pdReasonLl;
    RecyclerView pdComboRv;
    TextView pdCzhdTv;
    WebView pdContentWv;
    TextView pdGkpjTv;
    RecyclerView pdGkpjRv;
    RecyclerView prvTuijianRv;
    LinearLayout prvTuijianLl;
    JudgeNestedScrollView pdScrollJnsv;
    LinearLayout pdTitlebarLl;
    LinearLayout pdBottomLl;
    RelativeLayout pdMainLl;
    TextView pdBottomTv;
    ImageView pdGotopIv;
    ImageView pdHomeIv;
    ImageView pdGobackIv;
    ImageView pdShareIv;
    LinearLayout pdContentLl;
    LinearLayout pdGkpjMainLl;
    TextView pdTabDetailTv;
    TextView pdTabGkpjTv;
    LinearLayout pdTabGkpjLl;
    TextView pdTabProjectTv;
    View pdTabProjectIndV;
    LinearLayout pdTabRecommendLl;
    TextView pdTabRecommendTv;
    View pdTabRecommendIndV;
    View pdTabDetailIndV;
    View pdTabGkpjIndV;
    TextView pdPageTv;
    LinearLayout pdSysmLl;

    LinearLayout pdNormalLl;

    LinearLayout pdPintuanLl;
    TextView pdPtNewTv;
    TextView pdPtPriceTv;
    TextView pdPtOldPriceTv;
    TextView pdPtPeopleNumTv;
    TextView pdPtTimeTitleTv;
    LinearLayout pdPtTimeBgLl;
    TextView pdPtNameTv;
    TextView pdPtTimesTv;
    TextView pdPtIngTv;
    RecyclerView pd_pt_tags_rv;
    RecyclerView pdPtListRv;
    LinearLayout pdPtAllLl;
    LinearLayout pdPtTimeLl;
    TextView pdPtDayTv;
    TextView pdPtHourTv;
    TextView pdPtHourColonTv;
    TextView pdPtMinuteTv;
    TextView pdPtMinuteColonTv;
    TextView pdPtSecondTv;
    TextView pdPtAllTv;

    LinearLayout pdMiaoshaLl;
    LinearLayout pdMsYgLl;
    TextView pdMsYgTitleTv;
    TextView pdMsYgTimeTv;
    TextView pdMsPriceTv;
    TextView pdMsOldPriceTv;
    TextView pdMsNumTv;
    TextView pdMsTimeTitleTv;
    LinearLayout pdMsTimeBgLl;
    LinearLayout pdMsTimeLl;
    TextView pdMsNameTv;
    TextView pdMsTimesTv;
    RecyclerView pd_ms_tags_rv;
    TextView pd_instruction_tv;
    TextView pdMsDayTv;
    TextView pdMsHourTv;
    TextView pdMsHourColonTv;
    TextView pdMsMinuteTv;
    TextView pdMsMinuteColonTv;
    TextView pdMsSecondTv;

    View rightView;
    /**
     * Banner pages, rebuilt in setDatas: a video fragment first when the project's video has a
     * title, then one image fragment for each cover.
     */
    List<Fragment> vpList = new ArrayList<>();
    FragmentAdapter viewPagerAdapter;
    /**
     * These rotate the pull arrow in rightView about its centre: 0 to 180 degrees when the stretch
     * passes Distance, and 180 back to 0 when it drops below.
     */
    RotateAnimation animRightStart = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    RotateAnimation animRightEnd = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Converts 60 dp to pixels, rounding by adding 0.5 before truncation; with density 3.0 this is
     * 180.5, truncated to 180. It is the stretch length at which the banner's right edge switches
     * from the slide hint to release mode.
     */
    static final int Distance = (int) (60 * Resources.getSystem().getDisplayMetrics().density + 0.5);
    /**
     * Last stretch state seen by onScrolled, 0 below Distance and 1 beyond it, so the hint text
     * and the arrow animation change only on a transition.
     */
    int lastStatus = 0;
    GroupBuyPresenterCompl groupBuyPresenterCompl;
    /**
     * tabList and tabIndList run in parallel: the same index holds a tab's label and its
     * indicator. Only tabList ever loses an entry (the recommend label in
     * onGetRecommendProjectList), so loops bounded by tabList.size() that also index tabIndList
     * stay in range, because tabIndList is never the shorter list.
     */
    List<TextView> tabList = new ArrayList<>();
    List<View> tabIndList = new ArrayList<>();
    ProjectPresenterCompl mProjectDetailPresenterCompl;
    HgProjectPresenterCompl hgProjectPresenterCompl;
    private ProjectInfo project;
    /**
     * Read from the "destination" extra and 0 when absent. The bottom button and the hg picker
     * branch on the values 1 and 2, and recommendation clicks forward the value unchanged to the
     * next detail page.
     */
    private int destination = 0;
    /**
     * Order context from the previous screen. initArgs replaces it with an empty OrderInfo when no
     * "OrderInfo" extra is given, so after initArgs it is non-null for the rest of the page's
     * life.
     */
    private OrderInfo curOrderInfo;
    /**
     * Copied from the incoming order in initArgs and written back onto curOrderInfo in the hg
     * flow.
     */
    String searchWords = "";
    /**
     * Countdown timer shared by the seckill and group-buy modes. A cancelled java.util.Timer
     * cannot schedule again, so each start method assigns a new Timer instead of reusing the
     * cancelled one.
     */
    Timer timer = new Timer();
    /**
     * Empty until recommendations arrive; the scroll listener highlights the recommend tab only
     * while this list is non-empty.
     */
    List<ProjectInfo> recommendList = new ArrayList<>();
    GroupBuyPersonAdapter groupBuyPersonAdapter;
    /**
     * The hg picker dialog currently shown, kept so that a later onGetHgProjectList dismisses it
     * before showing a new one.
     */
    DialogLayer hgLayer;
    /**
     * Each list keeps its last touch listener here so a rebuild can remove it before adding a new
     * one; otherwise every refresh would add another listener and a single tap would run several
     * handlers.
     */
    private OnItemChildClickListener tuijianItemListener;
    private OnItemChildClickListener comboItemListener;
    private OnItemChildClickListener ptItemListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        // The order matters: bindViews fills the fields the later steps use, initArgs may already
        // write pdBottomTv and call setDatas through the cache, and initViews reads curOrderInfo,
        // which initArgs guarantees is set.
        bindViews();
        bindClicks();
        initGoBack();
        initArgs();
        initViews();
    }

    private void bindClicks() {
        findViewById(R.id.pd_czhd_ll).setOnClickListener(this);
        findViewById(R.id.pd_bottom_ll).setOnClickListener(this);
        findViewById(R.id.pd_gotop_iv).setOnClickListener(this);
        findViewById(R.id.pd_goback_iv).setOnClickListener(this);
        findViewById(R.id.pd_axg_ll).setOnClickListener(this);
        findViewById(R.id.pd_share_iv).setOnClickListener(this);
        findViewById(R.id.pd_gkpj_ll).setOnClickListener(this);
        findViewById(R.id.pd_tab_project_tv).setOnClickListener(this);
        findViewById(R.id.pd_tab_detail_tv).setOnClickListener(this);
        findViewById(R.id.pd_tab_gkpj_tv).setOnClickListener(this);
        findViewById(R.id.pd_tab_recommend_tv).setOnClickListener(this);
        findViewById(R.id.pd_pt_all_tv).setOnClickListener(this);
        findViewById(R.id.pd_pt_new_tv).setOnClickListener(this);
        findViewById(R.id.pd_home_iv).setOnClickListener(this);
        findViewById(R.id.pd_instruction_tv).setOnClickListener(this);
    }

    private void bindViews() {
        pdBannerRl = (RelativeLayout) findViewById(R.id.pd_banner_rl);
        pdBannerB = (StretchPager) findViewById(R.id.pd_banner_sp);
        pdPriceTv = (TextView) findViewById(R.id.pd_price_tv);
        pdTitleIv = (TextView) findViewById(R.id.pd_title_iv);
        pdOldpriceTv = (TextView) findViewById(R.id.pd_oldprice_tv);
        pd_tags_rv = (RecyclerView) findViewById(R.id.pd_tags_rv);
        pdNameTv = (TextView) findViewById(R.id.pd_name_tv);
        pdHpTv = (TextView) findViewById(R.id.pd_hp_tv);
        pdReasonTv = (TextView) findViewById(R.id.pd_reason_tv);
        pdReasonLl = (LinearLayout) findViewById(R.id.pd_reason_ll);
        pdComboRv = (RecyclerView) findViewById(R.id.pd_combo_rv);
        pdCzhdTv = (TextView) findViewById(R.id.pd_czhd_tv);
        pdContentWv = (WebView) findViewById(R.id.pd_content_wv);
        pdGkpjTv = (TextView) findViewById(R.id.pd_gkpj_tv);
        pdGkpjRv = (RecyclerView) findViewById(R.id.pd_gkpj_rv);
        prvTuijianRv = (RecyclerView) findViewById(R.id.prv_tuijian_rv);
        prvTuijianLl = (LinearLayout) findViewById(R.id.prv_tuijian_ll);
        pdScrollJnsv = (JudgeNestedScrollView) findViewById(R.id.pd_scroll_jnsv);
        pdTitlebarLl = (LinearLayout) findViewById(R.id.pd_titlebar_ll);
        pdBottomLl = (LinearLayout) findViewById(R.id.pd_bottom_ll);
        pdMainLl = (RelativeLayout) findViewById(R.id.pd_main_ll);
        pdBottomTv = (TextView) findViewById(R.id.pd_bottom_tv);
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
        pdNormalLl = (LinearLayout) findViewById(R.id.pd_normal_ll);
        pdPintuanLl = (LinearLayout) findViewById(R.id.pd_pintuan_ll);
        pdPtNewTv = (TextView) findViewById(R.id.pd_pt_new_tv);
        pdPtPriceTv = (TextView) findViewById(R.id.pd_pt_price_tv);
        pdPtOldPriceTv = (TextView) findViewById(R.id.pd_pt_old_price_tv);
        pdPtPeopleNumTv = (TextView) findViewById(R.id.pd_pt_people_num_tv);
        pdPtTimeTitleTv = (TextView) findViewById(R.id.pd_pt_time_title_tv);
        pdPtTimeBgLl = (LinearLayout) findViewById(R.id.pd_pt_time_bg_ll);
        pdPtNameTv = (TextView) findViewById(R.id.pd_pt_name_tv);
        pdPtTimesTv = (TextView) findViewById(R.id.pd_pt_times_tv);
        pdPtIngTv = (TextView) findViewById(R.id.pd_pt_ing_tv);
        pd_pt_tags_rv = (RecyclerView) findViewById(R.id.pd_pt_tags_rv);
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
        pdMsYgLl = (LinearLayout) findViewById(R.id.pd_ms_yg_ll);
        pdMsYgTitleTv = (TextView) findViewById(R.id.pd_ms_yg_title_tv);
        pdMsYgTimeTv = (TextView) findViewById(R.id.pd_ms_yg_time_tv);
        pdMsPriceTv = (TextView) findViewById(R.id.pd_ms_price_tv);
        pdMsOldPriceTv = (TextView) findViewById(R.id.pd_ms_old_price_tv);
        pdMsNumTv = (TextView) findViewById(R.id.pd_ms_num_tv);
        pdMsTimeTitleTv = (TextView) findViewById(R.id.pd_ms_time_title_tv);
        pdMsTimeBgLl = (LinearLayout) findViewById(R.id.pd_ms_time_bg_ll);
        pdMsTimeLl = (LinearLayout) findViewById(R.id.pd_ms_time_ll);
        pdMsNameTv = (TextView) findViewById(R.id.pd_ms_name_tv);
        pdMsTimesTv = (TextView) findViewById(R.id.pd_ms_times_tv);
        pd_ms_tags_rv = (RecyclerView) findViewById(R.id.pd_ms_tags_rv);
        pdMsDayTv = (TextView) findViewById(R.id.pd_ms_day_tv);
        pdMsHourTv = (TextView) findViewById(R.id.pd_ms_hour_tv);
        pdMsHourColonTv = (TextView) findViewById(R.id.pd_ms_hour_colon_tv);
        pdMsMinuteTv = (TextView) findViewById(R.id.pd_ms_minute_tv);
        pdMsMinuteColonTv = (TextView) findViewById(R.id.pd_ms_minute_colon_tv);
        pdMsSecondTv = (TextView) findViewById(R.id.pd_ms_second_tv);
        pd_instruction_tv = (TextView) findViewById(R.id.pd_instruction_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The group-buy countdown starts here and not in setDatas, and a running seckill countdown
        // starts again here, so both run again after onStop has cancelled the timer.
        if (timer != null) timer.cancel();
        // Group buy is checked first, the same priority setDatas uses. A seckill countdown runs
        // only for status "0" or "4", the same statuses for which setSecKillData starts one.
        if (project.getGroupBuyInfo() != null) {
            updateGroupBuyTimeView();
        } else if (project.getSecKillInfo() != null && ("0".equals(project.getSecKillInfo().getStatus()) || "4".equals(project.getSecKillInfo().getStatus()))) {
            updateSecKillTimeView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posts the video pause event and mutes the shared GSYVideoManager player while another
        // screen is in front.
        postEvent("event_project_video_pause");
        GSYVideoManager.instance().setNeedMute(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer thread is stopped while the page is hidden. Both countdowns start again in
        // onResume.
        if (timer != null) timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Releases every player GSYVideoManager holds. Any exception is swallowed so that
            // teardown still completes.
            GSYVideoManager.releaseAllVideos();
        } catch (Exception e) {
        }
    }

    private void initArgs() {
        // The presenter is created first because both extra branches below end in getData, which
        // uses it.
        mProjectDetailPresenterCompl = new ProjectPresenterCompl(this);
        //首先显示传过来的缓存数据
        if (getIntent().hasExtra("destination")) {
            destination = getIntent().getIntExtra("destination", 0);
        }
        // With only a ProjectInfo passed, a cached copy is shown first when one exists; getData
        // then asks for fresh detail, which replaces it in onGetProjectDetail.
        if (getIntent().hasExtra("ProjectInfo")) {
            project = getIntent().getParcelableExtra("ProjectInfo");
            if (project.getSecKillInfo() == null || project.getGroupBuyInfo() == null) {//传拼团或者秒杀数据默认加载缓存,接口返回的数据即数据本身
                loadCatche();
            }
            getData();
        }
        // An OrderInfo extra replaces project with the order's project. If the intent carries both
        // extras, getData runs once for each branch.
        if (getIntent().hasExtra("OrderInfo")) {
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
            project = curOrderInfo.getOrderProject();
            // The button state set here comes before setDatas. setSecKillData and setGroupbuyData
            // overwrite its text again for their modes; only the normal mode keeps it.
            if (!project.canAppointment()) {
                pdBottomTv.setEnabled(false);
                pdBottomTv.setText("已约满");
            } else {
                pdBottomTv.setEnabled(true);
                pdBottomTv.setText("立即下单");
            }
            if (curOrderInfo != null && !TextUtils.isEmpty(curOrderInfo.getSearchWords()))
                searchWords = curOrderInfo.getSearchWords();
            // Active orders skip the cache, so for them the page shows only the fetched data.
            if (curOrderInfo != null && !curOrderInfo.isActiveOrder()) loadCatche();
            getData();
        } else {
            curOrderInfo = new OrderInfo();
        }
        // The bottom bar is shown on every path, including when the intent carried neither extra.
        pdBottomLl.setVisibility(View.VISIBLE);
    }

    private void loadCatche() {
        // Without a project id there is no cache key, so only the loading state is shown and the
        // network response decides what appears.
        if (project == null || TextUtils.isEmpty(project.getProjectId())) {
            enableLoading();
            return;
        }
        // rid and city_id stay empty when there is no order context. That gives a different cache
        // key from the same project under a masseur or a city. From the ProjectInfo branch of
        // initArgs curOrderInfo is still null at this point.
        String rid = "", city_id = "";
        if (curOrderInfo != null) {
            rid = curOrderInfo.getOrderMasseur().getUid();
            city_id = curOrderInfo.getAddress().getCityId();
        }
        // The key repeats the projectInfo request parameters (id, xrid, city_id), so each
        // combination of masseur and city has its own cached JSON.
        String cache = MyDb.select("module=Project&method=projectInfo&id=" + project.getProjectId() + "&xrid=" + rid + "&city_id=" + city_id);
        if (!TextUtils.isEmpty(cache)) {
            // The intent's seckill and group-buy objects are held aside and put back after
            // fillThis, so whatever the cached JSON sets for them is replaced by the values passed
            // in.
            SecKillInfo secKillInfo = project.getSecKillInfo();
            GroupBuyInfo groupBuyInfo = project.getGroupBuyInfo();
            JSONObject jo = JSONObject.parseObject(cache);
            project.fillThis(jo);
            project.setGroupBuyInfo(groupBuyInfo);
            project.setSecKillInfo(secKillInfo);
            setDatas();
        } else {
            enableLoading();
        }
    }

    private void initViews() {
        // This order fixes the indexes onClick uses: 0 project, 1 detail, 2 comments, 3 recommend.
        // Index 3 is added only when the page is not adding to an existing order.
        tabList.add(pdTabProjectTv);
        tabList.add(pdTabDetailTv);
        tabList.add(pdTabGkpjTv);
        if (!curOrderInfo.isAddOrder()) {
            tabList.add(pdTabRecommendTv);
            pdTabRecommendLl.setVisibility(View.VISIBLE);
        } else {
            pdTabRecommendLl.setVisibility(View.GONE);
        }
        tabIndList.add(pdTabProjectIndV);
        tabIndList.add(pdTabDetailIndV);
        tabIndList.add(pdTabGkpjIndV);
        if (!curOrderInfo.isAddOrder()) {
            tabIndList.add(pdTabRecommendIndV);
        }
        // Title, tabs, indicators and the back-to-top icon start fully transparent and fade in as
        // the page scrolls.
        pdTitleIv.setAlpha(0);
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setAlpha(0);
            tabIndList.get(i).setAlpha(0);
        }
        pdGotopIv.setImageAlpha(0);
        pdTitlebarLl.setBackgroundColor(CommonUtils.getColor(R.color.transparent));
        pdScrollJnsv.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (scrollView, x, y, oldx, oldy) -> {
                    // Example: y = 510 gives an icon alpha of 510 / 4 = 127 and moveDis 0.5, so
                    // the tabs and title are half opaque and ArgbEvaluator blends the bar to
                    // roughly half-alpha white. Beyond 1020 this block no longer runs, so the
                    // values stay as last set.
                    if (y >= 0 && y <= 1020) {// 1020 = 255 / 0.25, alpha grows with a factor of 0.25
                        int color = y / 4;
                        pdGotopIv.setImageAlpha(color);
                        float moveDis = y / 1020f;// scroll progress 0..1
                        int start = Color.parseColor("#00ffffff");
                        int end = Color.parseColor("#ffffffff");
                        int stepColor = (int) new ArgbEvaluator().evaluate(moveDis, start, end);
                        pdTitlebarLl.setBackgroundColor(stepColor);
                        for (int i = 0; i < tabList.size(); i++) {
                            tabList.get(i).setAlpha(moveDis);
                        }
                        for (int i = 0; i < tabIndList.size(); i++) {
                            tabIndList.get(i).setAlpha(moveDis);
                        }
                        pdTitleIv.setAlpha(moveDis);
                    }
                    // Scrolling past one screen width, which setDatas also uses as the banner's
                    // height, takes the banner off screen, so the video is paused.
                    if (y >= screenMetrics.widthPixels) {
                        postEvent("event_project_video_pause");
                    }
                    // Each section boundary is that section's top minus the title bar's bottom,
                    // with small margins of 5, 10 and 15 px, so a tab becomes active just before
                    // its section reaches the bar.
                    int status_height = pdTitlebarLl.getBottom();
                    int intThreshold = pdContentLl.getTop() - status_height - 5;
                    int intWait = pdGkpjMainLl.getTop() - status_height - 10;
                    // Without comments, the detail band ends at the detail section's own bottom
                    // instead of at the comment section's top.
                    if (!isShowComment()) {
                        intWait = pdContentLl.getBottom() - status_height - 10;
                    }
                    int intTuijian = prvTuijianLl.getTop() - status_height - 15;

                    // Only the first two bands swap the share, back and home icons. The comment
                    // and recommend bands leave them as the detail band set them.
                    if (y < intThreshold) {//商品
                        resetSelectTab();
                        pdShareIv.setImageResource(R.drawable.pd_share);
                        pdGobackIv.setImageResource(R.drawable.pd_back);
                        pdHomeIv.setImageResource(R.drawable.back2main_dark);
                        pdTabProjectTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        pdTabProjectIndV.setVisibility(View.VISIBLE);
                    } else if (y < intWait) {//详情
                        resetSelectTab();
                        pdShareIv.setImageResource(R.drawable.masseur_detail_share);
                        pdGobackIv.setImageResource(R.drawable.store_back_white);
                        pdHomeIv.setImageResource(R.drawable.back2main_light);
                        pdTabDetailTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        pdTabDetailIndV.setVisibility(View.VISIBLE);
                    } else if (isShowComment() && y < intTuijian) {//顾客评价
                        resetSelectTab();
                        pdTabGkpjTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        pdTabGkpjIndV.setVisibility(View.VISIBLE);
                    } else if (!curOrderInfo.isAddOrder() && (!ListUtils.isEmpty(recommendList) && (y >= intTuijian))) {
                        resetSelectTab();
                        pdTabRecommendTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        pdTabRecommendIndV.setVisibility(View.VISIBLE);
                    }
                });
        // The scroll content stays hidden until setDatas has built the banner adapter and shown
        // it. A cache hit in initArgs has already done that, so the view stays visible in that
        // case.
        if (viewPagerAdapter == null) pdScrollJnsv.setVisibility(View.GONE);
    }

    /**
     * Clears bold text and hides every indicator; callers then mark the one active tab.
     */
    public void resetSelectTab() {
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabIndList.get(i).setVisibility(View.INVISIBLE);
        }
    }

    public void scrollTo(int top) {
        // Smooth-scrolls to the given offset over 1000 ms.
        pdScrollJnsv.smoothScrollTo(0, top, 1000);
    }

    /**
     * Requests fresh detail, which arrives in onGetProjectDetail. Countdowns reaching zero and
     * subscribe toggles also call this, so each of those reloads the whole page.
     */
    private void getData() {
        String rid = "";
        AddressInfo addressInfo = null;
        if (curOrderInfo != null) {
            // The order's masseur uid and address scope the detail request.
            rid = curOrderInfo.getOrderMasseur().getUid();
            addressInfo = curOrderInfo.getAddress();
        }
        mProjectDetailPresenterCompl.getProjectDetail(project, addressInfo, rid);
    }

    @Override
    public void onGetProjectDetail(ProjectInfo project) {
        this.project = project;
        setDatas();
        String rid = "";
        if (curOrderInfo != null) {
            rid = curOrderInfo.getOrderMasseur().getUid();
        }
        // The recommendation type is "2" when a masseur uid is known and "0" otherwise.
        String type = !TextUtils.isEmpty(rid) ? "2" : "0";
        // No recommendations are requested when adding to an order. recommendList is reset first
        // so the recommend tab stays unhighlighted until the new list arrives.
        if (!curOrderInfo.isAddOrder()) {
            recommendList = new ArrayList<>();
            mProjectDetailPresenterCompl.getRecommendProject(this.project.getProjectId(), type, "", rid);
        }
    }

    @Override
    public void onGetRecommendProjectList(final List<ProjectInfo> recommendProjects) {
        if (!ListUtils.isEmpty(recommendProjects)) {
            recommendList = recommendProjects;
            prvTuijianLl.setVisibility(View.VISIBLE);
            // Nested scrolling is turned off so the list scrolls together with the outer page
            // instead of on its own.
            prvTuijianRv.setNestedScrollingEnabled(false);
            prvTuijianRv.setLayoutManager(new LinearLayoutManager(activity));
            final HomePageProjectAdapter adapter = new HomePageProjectAdapter(recommendProjects, 1, 0f);
            prvTuijianRv.setAdapter(adapter);
            adapter.notifyItemRangeChanged(0, recommendProjects.size());
            if (tuijianItemListener != null) prvTuijianRv.removeOnItemTouchListener(tuijianItemListener);
            prvTuijianRv.addOnItemTouchListener(tuijianItemListener = new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    final ProjectInfo info = (ProjectInfo) adapter.getItem(position);
                    // Tapping the card opens another detail page with a new order. The order keeps
                    // the masseur only when it is valid, together with the create type and search
                    // words, and destination is forwarded on both branches.
                    if (view.getId() == R.id.ihp6p_main_cl) {
                        OrderInfo order = new OrderInfo();
                        order.setOrderProject(info);
                        if (curOrderInfo != null) {
                            if (curOrderInfo.getOrderMasseur().isValid()) {
                                order.setOrderMasseur(curOrderInfo.getOrderMasseur());
                            }
                            order.setCreateType(curOrderInfo.getCreateType());
                            order.setSearchWords(curOrderInfo.getSearchWords());
                            GoUtils.GoProjectDetailActivity(activity, order, destination);
                        } else {
                            order.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                            GoUtils.GoProjectDetailActivity(activity, order, destination);
                        }
                    } else if (view.getId() == R.id.ihp6p_buy_tv) {
                        // Buying requires login; otherwise the login prompt is shown and nothing
                        // else happens.
                        if (!AccountInfo.getInstance().isLogin(activity)) {
                            showLogin(0);
                            return;
                        }
                        // Projects that have hg projects go through the hg picker, with the
                        // masseur uid passed only when destination is 1. Other projects go to the
                        // masseur list, carrying the user's first saved address when that address
                        // is complete.
                        if (info != null && info.isHaveHgProject()) {
                            if (hgProjectPresenterCompl == null)
                                hgProjectPresenterCompl = new HgProjectPresenterCompl(ProjectDetailActivity.this);
                            hgProjectPresenterCompl.getHgProjectList(info,
                                    (destination == 1 && curOrderInfo != null) ? curOrderInfo.getOrderMasseur().getUid() : "");
                        } else {
                            AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                            OrderInfo order = new OrderInfo();
                            order.setOrderProject(info);
                            if (addressInfo != null && addressInfo.isFullAddress()) {
                                order.setAddress(addressInfo);
                            }
                            order.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                            GoUtils.GoProjectMasseurListActivity(activity, order);
                        }
                    }
                }
            });
        } else {
            // An empty result hides the section and the recommend tab and removes its label from
            // tabList, so the alpha loops no longer touch that label.
            recommendList = new ArrayList<>();
            prvTuijianLl.setVisibility(View.GONE);
            pdTabRecommendLl.setVisibility(View.GONE);
            tabList.remove(pdTabRecommendTv);
        }
    }

    /**
     * Rebuilds the page from project. It can run several times (after the cache, after the fetch,
     * after countdown reloads), so banner pages and usage rows are cleared and adapters replaced
     * rather than appended to.
     */
    public void setDatas() {
        pdTitleIv.setText(project.getProjectName());// 标题
        ViewGroup.LayoutParams layoutParams = pdBannerRl.getLayoutParams();
        ViewGroup.LayoutParams lp = pdBannerB.getLayoutParams();
        // The banner is a square as wide as the screen, the same width the scroll listener uses as
        // the point where the video is paused.
        layoutParams.width = screenMetrics.widthPixels;
        layoutParams.height = screenMetrics.widthPixels;
        lp.width = screenMetrics.widthPixels;
        lp.height = screenMetrics.widthPixels;
        pdBannerRl.setLayoutParams(layoutParams);
        pdBannerB.setLayoutParams(lp);
        pdBannerB.setNestedScrollingEnabled(false);
        pdBannerB.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                // The video fragment, when present, is page 0, so moving to any other page pauses
                // it.
                if (position != 0)
                    postEvent("event_project_video_pause");
                // The counter is 1-based: position 1 of 3 pages shows "2/3".
                if (vpList.size() > 0)
                    pdPageTv.setText(position + 1 + "/" + vpList.size());
            }
        });
        // Only the forward rotation keeps its end state, so the arrow stays flipped for as long as
        // the stretch is past Distance.
        animRightStart.setFillAfter(true);
        animRightStart.setDuration(300);
        animRightEnd.setDuration(300);
        // A fresh right-edge view is inflated on each build; onScrolled and onRelease look up its
        // tips text and arrow.
        rightView = LayoutInflater.from(this).inflate(R.layout.project_detail_pager_right, null);
        vpList.clear();

        if (!TextUtils.isEmpty(project.getVideoInfo().getTitle())) {//视频优先
            vpList.add(ProjectVideoFragment.newInstance(project.getVideoInfo()));
        }

        for (int i = 0; i < project.getCoverList().size(); i++) {
            DataInfo info = new DataInfo();
            info.setContent(project.getCoverList().get(i));
            vpList.add(ProjectImageFragment.newInstance(info));
        }

        if (vpList.size() > 0) {
            pdPageTv.setText("1/" + vpList.size());
            pdPageTv.setVisibility(View.VISIBLE);
        } else {
            pdPageTv.setVisibility(View.GONE);
        }
        // Keeps every banner page alive, so the video fragment is not destroyed when the user
        // pages away from it.
        pdBannerB.setOffscreenPageLimit(vpList.size());
        pdBannerB.setRefreshView(null, rightView);
        viewPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), vpList);
        pdBannerB.setAdapter(viewPagerAdapter);
        pdBannerB.setOnStretchListener(this);
        // Group buy takes priority over seckill. Only when neither is present does the normal
        // block show the real price, the original price and tags.
        if (project.getGroupBuyInfo() != null) {
            setGroupbuyData();
        } else if (project.getSecKillInfo() != null) {
            setSecKillData();
        } else {
            pdPintuanLl.setVisibility(View.GONE);
            pdMiaoshaLl.setVisibility(View.GONE);
            pdNormalLl.setVisibility(View.VISIBLE);
            pdNameTv.setText(project.getProjectName() + "[" + project.getTimeLen() + "分钟]");
            pdPriceTv.setText(ConvertUtil.float2money(project.getRealPrice()));// 优惠价
            // The price is a float, so it is compared with a small epsilon; an original price of
            // zero hides the struck-through text instead of showing a zero amount.
            if (project.getOfflinePrice() > 0.001) {
                pdOldpriceTv.setVisibility(View.VISIBLE);
                pdOldpriceTv.setText("¥" + ConvertUtil.float2money(project.getOfflinePrice())); // 原价
                pdOldpriceTv.setPaintFlags(pdOldpriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                pdOldpriceTv.setVisibility(View.GONE); // 原价
            }
            initTags(pd_tags_rv);
        }
        pdHpTv.setText(project.getHighOpinion() + "%");// 好评
        // Combos show as a horizontal row. A tap records a collect point and opens that combo's
        // page, with no rank id and -1 as the last argument.
        if (!ListUtils.isEmpty(project.getComboList())) {
            pdComboRv.setVisibility(View.VISIBLE);
            pdComboRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            CustomTagAdapter adapter1 = new CustomTagAdapter(project.getComboList(), 9);
            pdComboRv.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
            if (comboItemListener != null) pdComboRv.removeOnItemTouchListener(comboItemListener);
            pdComboRv.addOnItemTouchListener(comboItemListener = new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    DataInfo info = (DataInfo) adapter.getItem(position);
                    collectPoint("C_Project_detail_Apply", project.getProjectId(), "2");
                    GoUtils.GoComboInfoActivity(activity, info.getId(), "", -1);
                }
            });
        } else {
            pdComboRv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(project.getRecommendReason())) {
            pdReasonTv.setText(project.getRecommendReason());
            pdReasonLl.setVisibility(View.VISIBLE);
        } else {
            pdReasonLl.setVisibility(View.GONE);
        }
        pdCzhdTv.setText(project.getRecharge());
        // When comments are shown, the count appears in the header and the comment list is rebuilt
        // from the project's comment list.
        if (isShowComment()) {
            pdTabGkpjLl.setVisibility(View.VISIBLE);
            pdGkpjMainLl.setVisibility(View.VISIBLE);
            pdGkpjTv.setText("顾客评价（" + project.getCommentNum() + "）"); // 评论
            pdGkpjRv.setLayoutManager(new LinearLayoutManager(activity));
            ProjectCommentAdapter adapter = new ProjectCommentAdapter(activity, project.getCommentList(), 1);
            pdGkpjRv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            pdTabGkpjLl.setVisibility(View.GONE);
            pdGkpjMainLl.setVisibility(View.GONE);
        }
        // If getHtmlContent throws, the raw detail string is loaded unchanged.
        String data = project.getProjectDetail();
        try {
            data = ConvertUtil.getHtmlContent(project.getProjectDetail());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loads the HTML with a null base URL as UTF-8 text.
        pdContentWv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        pdContentWv.getSettings().setJavaScriptEnabled(true);
        // The page becomes visible here; dealWithSysm runs last and rebuilds the usage-notes rows.
        disableLoading();
        pdScrollJnsv.setVisibility(View.VISIBLE);
        dealWithSysm();
    }

    /**
     * Comments show only when the count is positive and the CommonUtils device check returns
     * false. setDatas, the scroll bands and the scroll thresholds all use this one test, so the
     * tab, the section and the scroll bands stay in agreement.
     */
    private boolean isShowComment() {
        return project.getCommentNum() > 0 && !CommonUtils.isHuaWei();
    }

    private void setSecKillData() {
        SecKillInfo info = project.getSecKillInfo();
        pdMiaoshaLl.setVisibility(View.VISIBLE);
        pdPintuanLl.setVisibility(View.GONE);
        pdNormalLl.setVisibility(View.GONE);
        pdMsPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
        pdMsOldPriceTv.setText("¥" + ConvertUtil.float2money(project.getOfflinePrice()));//原价
        pdMsOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        pdMsNameTv.setText(project.getProjectName() + "【" + project.getTimeLen() + "分钟】");
        // The raw start time is set first so that it stays on screen if parsing in the status "1"
        // branch fails.
        pdMsYgTimeTv.setText(info.getStartTime());
        initTags(pd_ms_tags_rv);
        // Status "1" shows the preview row, with the start time reformatted from yyyy-MM-dd
        // HH:mm:ss to a month, day, hour and minute pattern. Every other status shows the
        // countdown background instead.
        if (info.getStatus().equals("1")) {
            pdMsYgLl.setVisibility(View.VISIBLE);
            pdMsTimeBgLl.setVisibility(View.GONE);
            SimpleDateFormat sf = null;
            SimpleDateFormat outf = null;
            sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            outf = new SimpleDateFormat("MM月dd日 HH:mm");
            try {
                Date date = sf.parse(info.getStartTime());
                String Time = outf.format(date);
                pdMsYgTimeTv.setText(Time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            pdMsTimeBgLl.setVisibility(View.VISIBLE);
            pdMsYgLl.setVisibility(View.GONE);
        }
        pdMsNumTv.setText("剩余：" + info.getStock() + "件");
        // Any running countdown is stopped before the switch may start a new one, so a reload does
        // not leave two timers writing the same views.
        if (timer != null) timer.cancel();
        switch (info.getStatus()) {
            case "0":
            case "4"://已达购买上限
                pdMsTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_e02e24));
                pdMsTimeLl.setVisibility(View.VISIBLE);
                updateSecKillTimeView();
                // Status "0" can be bought. Status "4" keeps the countdown but greys the title,
                // the background and the button.
                if (info.getStatus().equals("0")) {
                    pdBottomTv.setText("立即抢购");
                    pdBottomTv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_f44b10_20));
                } else {
                    pdBottomTv.setText("您已达购买上限，查看其他活动");
                    pdMsTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_757575));
                    pdMsTimeBgLl.setBackgroundColor(CommonUtils.getColor(R.color.color_e6e6e6));
                    pdBottomTv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_b4b4b4_20));
                }
                break;
            case "1"://预告、提醒我
                pdBottomTv.setText(info.isSubscribe() ? "取消提醒" : "提醒我");
                pdBottomTv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_f44b10_20));
                break;
            case "2"://已结束
            case "3"://已售罄
                // Ended and sold-out states hide the countdown and put the same text on the title
                // and on the button.
                pdMsTimeLl.setVisibility(View.GONE);
                pdBottomTv.setText(info.getStatus().equals("2") ? "活动已结束" : "已售罄");
                pdMsTimeTitleTv.setText(info.getStatus().equals("2") ? "活动已结束" : "已售罄");
                pdMsTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_757575));
                pdMsTimeBgLl.setBackgroundColor(CommonUtils.getColor(R.color.color_e6e6e6));
                pdBottomTv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_b4b4b4_20));
                break;
        }
    }

    private void updateSecKillTimeView() {
        // Runs once at once and then every 1000 ms. A TimerTask runs on the timer thread, so each
        // tick posts to the UI thread before touching views. The project field is read on every
        // tick, so after a reload the new end time is used.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("更新秒杀时间 timer ...");
                        String one = "";
                        SimpleDateFormat sf = null;
                        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date date = sf.parse(project.getSecKillInfo().getEndTime());
                            one = date.getTime() + "";
                            // timeDifferenceArray turns the span from now to the end time into
                            // four display strings, in the order day, hour, minute, second.
                            String[] arr = TimeUtils.timeDifferenceArray(System.currentTimeMillis(), Long.parseLong(one));
                            pdMsDayTv.setText(arr[0]);
                            pdMsHourTv.setText(arr[1]);
                            pdMsMinuteTv.setText(arr[2]);
                            pdMsSecondTv.setText(arr[3]);
                            // Reaching 00:00:00 in hours, minutes and seconds calls getData; the
                            // day string is not part of the comparison. The reload's
                            // setSecKillData cancels this timer and, for status 0 or 4, starts a
                            // new one.
                            if ((arr[1] + ":" + arr[2] + ":" + arr[3]).equals("00:00:00")) {
                                getData();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    public void setGroupbuyData() {
        GroupBuyInfo info = project.getGroupBuyInfo();
        pdBottomTv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_e02e24_20));
        pdPintuanLl.setVisibility(View.VISIBLE);
        pdNormalLl.setVisibility(View.GONE);
        pdMiaoshaLl.setVisibility(View.GONE);
        pdPtNameTv.setText(project.getProjectName() + "【" + project.getTimeLen() + "分钟】");
        pdPtTimesTv.setText("已拼" + info.getSuccessNumber() + "次");
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#E02E24"));
        // Colours the digits of the success count red. Example: successNumber "12" makes a
        // five-character string, and the red span covers indexes 2 to 4, exactly the two digits,
        // whatever the digit count.
        SpannableString spannableString = new SpannableString("已拼" + info.getSuccessNumber() + "次");
        spannableString.setSpan(blackSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(redSpan, 2, info.getSuccessNumber().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(blackSpan, info.getSuccessNumber().length() + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pdPtTimesTv.setText(spannableString);
        pdPtNewTv.setVisibility(info.isNew() ? View.VISIBLE : View.GONE);
        pdPtOldPriceTv.setText("¥" + ConvertUtil.float2money(project.getOfflinePrice()));
        pdPtOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        pdPtPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
        pdPtPeopleNumTv.setText(info.getLimitPeople() + "人团");
        // The "all" button appears only when there are more than two underway orders; INVISIBLE
        // keeps its space in the layout.
        pdPtAllTv.setVisibility(info.getUnderwayOrder().size() > 2 ? View.VISIBLE : View.INVISIBLE);
        initTags(pd_pt_tags_rv);
        if (!ListUtils.isEmpty(info.getUnderwayOrder())) {
            pdPtIngTv.setText(info.getUnderwayOrderNum() + "人正在拼单，可直接参与");
            pdPtAllLl.setVisibility(View.VISIBLE);
            List<GroupOrderInfo> originList = project.getGroupBuyInfo().getUnderwayOrder();
            // At most the first two underway orders show inline. subList is a view of the
            // project's list, so the adapter works on the same underlying list.
            List<GroupOrderInfo> datas = originList.size() > 2 ? originList.subList(0, 2) : originList;
            groupBuyPersonAdapter = new GroupBuyPersonAdapter(datas, 0);
            pdPtListRv.setLayoutManager(new LinearLayoutManager(activity));
            pdPtListRv.setAdapter(groupBuyPersonAdapter);
            groupBuyPersonAdapter.notifyDataSetChanged();
        } else {
            pdPtAllLl.setVisibility(View.GONE);
        }
        if (ptItemListener != null) pdPtListRv.removeOnItemTouchListener(ptItemListener);
        pdPtListRv.addOnItemTouchListener(ptItemListener = new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.igp_pin_tv) {
                    // Joining a group requires login. The server's answer comes back in
                    // onCheckGroupBuyAv together with the chosen order.
                    if (!isLogin(0)) return;
                    GroupOrderInfo info = (GroupOrderInfo) adapter.getItem(position);
                    if (groupBuyPresenterCompl == null)
                        groupBuyPresenterCompl = new GroupBuyPresenterCompl(ProjectDetailActivity.this);
                    groupBuyPresenterCompl.checkGroupBuyAv(project.getGroupBuyInfo().getGroupId(), info);
                }
            }
        });
        switch (info.getStatus()) {
            // Statuses 0, 6, 7 and 8 share the open-group label and a visible countdown row.
            case "0":
            case "6":
            case "7":
            case "8":
                pdPtTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_e02e24));
                pdPtTimeLl.setVisibility(View.VISIBLE);
                pdBottomTv.setText("¥" + ConvertUtil.float2money(info.getPrice()) + "一键开团");
                break;
            case "1"://拼团未开始
                pdBottomTv.setText("活动未开始");
                pdPtTimeTitleTv.setText("活动未开始");
                pdPtTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_e02e24));
                pdPtAllLl.setVisibility(View.GONE);
                pdPtTimeLl.setVisibility(View.GONE);
                pdBottomTv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_b4b4b4_20));
                break;
            case "2"://拼团已结束
            case "3"://拼团已结束
                pdPtTimeLl.setVisibility(View.GONE);
                pdBottomTv.setText("活动已结束");
                pdPtTimeTitleTv.setText("活动已结束");
                pdPtTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_757575));
                pdPtTimeBgLl.setBackgroundColor(CommonUtils.getColor(R.color.color_e6e6e6));
                pdBottomTv.setBackground(CommonUtils.getDrawable(R.drawable.normal_shap_b4b4b4_20));
                break;
            case "5"://当前团已结束
                pdPtTimeLl.setVisibility(View.VISIBLE);
                pdPtTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_e02e24));
                pdBottomTv.setText("当前团已结束，" + ConvertUtil.float2money(info.getPrice()) + "一键开团");
                break;
            case "4"://已到达购买上限,查看其他活动
                pdPtTimeLl.setVisibility(View.VISIBLE);
                pdPtTimeTitleTv.setTextColor(CommonUtils.getColor(R.color.color_e02e24));
                pdBottomTv.setText("您已达购买上限，查看其他活动");
                break;
        }
    }

    public void updateGroupBuyTimeView() {
        // Statuses 1, 2 and 3 have no countdown, so the row is hidden and no timer is created for
        // them.
        if (project.getGroupBuyInfo().getStatus().equals("1") || project.getGroupBuyInfo().getStatus().equals("2") || project.getGroupBuyInfo().getStatus().equals("3")) {
            pdPtTimeLl.setVisibility(View.GONE);
            return;
        }
        pdPtTimeLl.setVisibility(View.VISIBLE);
        // Runs once at once and then every second on the UI thread, reading project afresh on
        // every tick.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("更新时间 timer ...");
                        String one = "";
                        SimpleDateFormat sf = null;
                        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date date = sf.parse(project.getGroupBuyInfo().getEndTime());
                            one = date.getTime() + "";
                            String[] arr = TimeUtils.timeDifferenceArray(System.currentTimeMillis(), Long.parseLong(one));
                            pdPtDayTv.setText(arr[0]);
                            pdPtHourTv.setText(arr[1]);
                            pdPtMinuteTv.setText(arr[2]);
                            pdPtSecondTv.setText(arr[3]);
                            // At 00:00:00 the page reloads through getData. setGroupbuyData does
                            // not touch the timer, so this same task keeps running against the
                            // reloaded project.
                            if ((arr[1] + ":" + arr[2] + ":" + arr[3]).equals("00:00:00")) {
                                getData();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Redraws the inline group rows on each tick when underway orders exist,
                        // using the adapter built in setGroupbuyData.
                        if (!ListUtils.isEmpty(project.getGroupBuyInfo().getUnderwayOrder())) {
                            if (groupBuyPersonAdapter != null) {
                                groupBuyPersonAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    public void goReservation(GroupOrderInfo info) {
        // Status "4" has reached the purchase limit, so no order is started.
        if (project.getGroupBuyInfo().getStatus().equals("4")) {
            showToast("您已到购买上限请选择其他活动");
            return;
        }
        // A user cannot join a group whose order belongs to their own uid.
        if (info != null && info.getUserInfo().getUid().equals(AccountInfo.getInstance().getUid(activity))) {
            showToast("您已参加此团,无法重新加入");
            return;
        }
        OrderInfo orderInfo = new OrderInfo();
        // An empty group order id opens a new group (the bottom button passes null); otherwise the
        // chosen group's order id is joined. This writes into the project's own GroupBuyInfo
        // before that project is put on the order.
        project.getGroupBuyInfo().setGroupOrderId(info == null ? "" : info.getOrderId());
        orderInfo.setOrderProject(project);
        orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
        // The new order takes the user's first saved address only when that address is complete.
        if (!orderInfo.getAddress().isFullAddress()) {
            AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            if (addressInfo.isFullAddress()) orderInfo.setAddress(addressInfo);
        }
        GoUtils.GoReservationActivity(activity, orderInfo);
    }

    public void initTags(RecyclerView recyclerView) {
        // Shared by the three price blocks, each passing its own tag list. A flexbox layout wraps
        // the tags, and an empty tag list hides the view.
        if (!ListUtils.isEmpty(project.getTags())) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(RecyclerUtils.getFlexBoxManager(activity));
            CustomTagAdapter adapter = new CustomTagAdapter(project.getTags(), 3);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pd_gotop_iv:
                scrollTo(0);
                break;
            case R.id.pd_goback_iv:
                activity.finish();
                break;
            case R.id.pd_home_iv:
                GoUtils.GoMainActivity(activity, 0);
                break;
            case R.id.pd_instruction_tv:
                GoUtils.GoProjectInstructionActivity(activity, project.getInstruction());
                break;
            case R.id.pd_pt_new_tv:
                // The new-user popup is centred, closes on an outside touch or on its close text,
                // and holds no state.
                View view2 = LayoutInflater.from(activity).inflate(R.layout.view_project_pintuan_new_user, null);
                AnyLayer.dialog(activity).contentView(view2).backgroundDimDefault().outsideTouchedToDismiss(true).gravity(Gravity.CENTER)
                        .onClickToDismiss(new int[]{R.id.vppnu_close_tv}).show();
                break;
            case R.id.pd_pt_all_tv:
                // Shows every underway order in a dialog, whereas the inline list shows at most
                // two.
                View view1 = LayoutInflater.from(activity).inflate(R.layout.view_project_pintuan_person, null);
                RecyclerView recyclerView = (RecyclerView) getView(R.id.vppp_list_tv, view1);
                GroupBuyPersonAdapter adapter1 = new GroupBuyPersonAdapter(project.getGroupBuyInfo().getUnderwayOrder(), 1);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
                DialogLayer layer = AnyLayer.dialog(activity).contentView(view1).backgroundDimDefault().outsideTouchedToDismiss(true).gravity(Gravity.CENTER);
                // Tapping any row first closes the dialog, then requires login, then runs the same
                // server check on the chosen group as the inline list.
                recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        layer.dismiss();
                        if (!isLogin(0)) return;
                        GroupOrderInfo info = (GroupOrderInfo) adapter.getItem(position);
                        if (groupBuyPresenterCompl == null)
                            groupBuyPresenterCompl = new GroupBuyPresenterCompl(ProjectDetailActivity.this);
                        groupBuyPresenterCompl.checkGroupBuyAv(project.getGroupBuyInfo().getGroupId(), info);
                    }
                });
                layer.onClickToDismiss(new int[]{R.id.vppp_close_iv}).show();
                // A separate local timer redraws the dialog list every second. It is not the field
                // timer, so onStop does not cancel it; only dismissing the dialog does.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("更新弹框 timer ...");
                                adapter1.notifyDataSetChanged();
                            }
                        });
                    }
                }, 0, 1000);
                layer.onDismissListener(new Layer.OnDismissListener() {
                    @Override
                    public void onDismissing(Layer layer) {
                    }

                    @Override
                    public void onDismissed(Layer layer) {
                        timer.cancel();
                    }
                });
                break;
            case R.id.pd_axg_ll:
                // A bottom sheet listing BaoZhangInfo.getList(); both the close icon and the
                // confirm button dismiss it.
                View view3 = LayoutInflater.from(activity).inflate(R.layout.view_project_baozhang, null);
                TextView titleTv = (TextView) getView(R.id.vpb_title_tv, view3);
                titleTv.setText("示例健康平台保障");
                RecyclerView listRv = (RecyclerView) getView(R.id.vpb_list_rv, view3);
                BaozhangAdapter adapter = new BaozhangAdapter(BaoZhangInfo.getList());
                listRv.setLayoutManager(new LinearLayoutManager(activity));
                listRv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                AnyLayer.dialog(activity).contentView(view3).backgroundDimDefault().outsideTouchedToDismiss(true).gravity(Gravity.BOTTOM)
                        .onClickToDismiss(new int[]{R.id.vpb_close_iv, R.id.vpb_sure_tv}).show();
                break;
            case R.id.pd_gkpj_ll:
                GoUtils.GoProjectCommentListActivity(activity, project);
                break;
            // Tab clicks force full opacity and a white bar, because the scroll listener sets
            // these only while y is between 0 and 1020. Each click then scrolls so that the
            // section's top meets the bottom of the title bar.
            case R.id.pd_tab_detail_tv:
                for (int i = 0; i < tabList.size(); i++) {
                    tabList.get(i).setAlpha(1);
                }
                tabIndList.get(2).setAlpha(1);
                int detailStart = Color.parseColor("#ffffffff");
                pdTitlebarLl.setBackgroundColor(detailStart);
                pdScrollJnsv.smoothScrollTo(0, pdContentLl.getTop() - pdTitlebarLl.getBottom());
                break;
            case R.id.pd_tab_gkpj_tv:
                for (int i = 0; i < tabList.size(); i++) {
                    tabList.get(i).setAlpha(1);
                }
                tabIndList.get(1).setAlpha(1);
                int gkpjStart = Color.parseColor("#ffffffff");
                pdTitlebarLl.setBackgroundColor(gkpjStart);
                pdScrollJnsv.smoothScrollTo(0, pdGkpjMainLl.getTop() - pdTitlebarLl.getBottom());
                break;
            case R.id.pd_tab_recommend_tv:
                for (int i = 0; i < tabList.size(); i++) {
                    tabList.get(i).setAlpha(1);
                }
                pdScrollJnsv.computeScroll();
                // Index 3 of tabIndList exists only when initViews added the recommend tab, which
                // is also the only case in which its row starts out visible.
                tabIndList.get(3).setAlpha(1);
                int enRe = Color.parseColor("#ffffffff");
                pdTitlebarLl.setBackgroundColor(enRe);
                pdScrollJnsv.smoothScrollTo(0, prvTuijianLl.getTop() - pdTitlebarLl.getBottom());
                break;
            case R.id.pd_tab_project_tv:
                for (int i = 0; i < tabList.size(); i++) {
                    tabList.get(i).setAlpha(1);
                }
                tabIndList.get(0).setAlpha(1);
                int projectStart = Color.parseColor("#ffffffff");
                pdTitlebarLl.setBackgroundColor(projectStart);
                pdScrollJnsv.smoothScrollTo(0, 0);
                break;
            case R.id.pd_czhd_ll:
                // Recharging requires login, and two collect points are recorded before the
                // recharge page opens.
                if (!isLogin(0)) return;
                collectPoint("C_Project_detail_Charge", project.getProjectId());
                collectPoint("V_Balance_page", "1");
                GoUtils.GoRechargeActivity(activity);
                break;
            case R.id.pd_bottom_ll:
                // Checks run in order: project loaded, logged in, bookable, and an increase
                // project only inside an add-order flow. Then group-buy, seckill and normal modes
                // branch, and the first two return before reaching the next.
                if (project == null) return;
                if (!isLogin(0)) return;
                if (!project.canAppointment()) {
                    showToast("已约满");
                    return;
                }
                if (project.isIncrease() && !curOrderInfo.isAddOrder()) {
                    showToast("加钟项目,不可单独预约");
                    return;
                }
                if (!isLogin(0)) return;
                collectPoint("C_Project_detail_Apply", project.getProjectId(), "1");
                if (project.getGroupBuyInfo() != null) {//预约拼团项目
                    if (!isLogin(0)) return;
                    switch (project.getGroupBuyInfo().getStatus()) {
                        // Open statuses, 5 included, start a new group after the server check,
                        // with a null order. Status 4 shows the limit toast and also closes the
                        // page.
                        case "0":
                        case "5":
                        case "6":
                        case "7":
                        case "8":
                            if (groupBuyPresenterCompl == null)
                                groupBuyPresenterCompl = new GroupBuyPresenterCompl(this);
                            groupBuyPresenterCompl.checkGroupBuyAv(project.getGroupBuyInfo().getGroupId(), null);
                            break;
                        case "1"://拼团未开始
                            showToast("活动未开始");
                            break;
                        case "2":
                        case "3":
                            showToast("活动已结束");
                            break;
                        case "4"://已到达购买上限,查看其他活动
                            showToast("您已达购买上限，查看其他活动");
                            activity.finish();
                            break;
                    }
                    return;
                }
                if (project.getSecKillInfo() != null) {
                    if (!isLogin(0)) return;
                    // Statuses 0, 2, 3 and 4 all go through the server check, whose answer is
                    // handled in onCheckSeckillAv. Status 1 toggles the reminder by sending the
                    // opposite of the current subscription state.
                    GroupBuyPresenterCompl presenterCompl = new GroupBuyPresenterCompl(this);
                    switch (project.getSecKillInfo().getStatus()) {
                        case "0":
                        case "2"://已结束
                        case "3"://已售罄
                        case "4"://已达购买上限
                            presenterCompl.checkSecKillAv(project.getSecKillInfo().getSeckillId());
                            break;
                        case "1"://预告状态
                            presenterCompl.seckillSubscribe(project.getSecKillInfo().getSeckillId(), !project.getSecKillInfo().isSubscribe());
                            break;
                    }
                    return;
                }
                // In normal mode, curOrderInfo takes the first saved address when its own address
                // is incomplete.
                if (!curOrderInfo.getAddress().isFullAddress()) {
                    AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                    if (addressInfo.isFullAddress()) {
                        curOrderInfo.setAddress(addressInfo);
                    }
                }
                if (!project.isIncrease()) {
                    // Default, which covers 0, and case 1 both use the hg picker when the project
                    // has hg projects; only case 1 passes the order's masseur uid. Without hg
                    // projects, default goes to the masseur list and case 1 reserves directly.
                    // Case 2 reserves only if the order's current project can be booked, checked
                    // before it is replaced.
                    switch (destination) {
                        default:
                            if (project.isHaveHgProject()) {
                                if (hgProjectPresenterCompl == null)
                                    hgProjectPresenterCompl = new HgProjectPresenterCompl(this);
                                hgProjectPresenterCompl.getHgProjectList(project, "");
                            } else {
                                curOrderInfo.setOrderProject(project);
                                curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                                collectPoint("V_Order_confirm", project.getProjectId(), "1");
                                GoUtils.GoProjectMasseurListActivity(activity, curOrderInfo);
                            }
                            break;
                        case 1:
                            if (project.isHaveHgProject()) {
                                if (hgProjectPresenterCompl == null)
                                    hgProjectPresenterCompl = new HgProjectPresenterCompl(this);
                                hgProjectPresenterCompl.getHgProjectList(project, curOrderInfo.getOrderMasseur().getUid());
                            } else {
                                curOrderInfo.setOrderProject(project);
                                collectPoint("V_Order_confirm", project.getProjectId(), "2");
                                GoUtils.GoReservationActivity(activity, curOrderInfo);
                            }
                            break;
                        case 2:
                            if (curOrderInfo.getOrderProject().canAppointment()) {
                                curOrderInfo.setOrderProject(project);
                                collectPoint("V_Order_confirm", project.getProjectId(), "3");
                                GoUtils.GoReservationActivity(activity, curOrderInfo);
                            }
                            break;
                    }
                } else {
                    // Increase projects can be reserved only inside an add-order flow whose
                    // existing project can still be booked.
                    if (curOrderInfo != null && curOrderInfo.isAddOrder() && curOrderInfo.getOrderProject().canAppointment()) {
                        curOrderInfo.setOrderProject(project);
                        collectPoint("V_Order_confirm", project.getProjectId(), "5");
                        GoUtils.GoReservationActivity(activity, curOrderInfo);
                    }
                }
                break;
            case R.id.pd_share_iv:
                // Share data comes from the mode's own object. Only the normal mode adds a
                // watermark image and an id read from MyDb under "miniapp_app_id", writing both
                // onto the project's own share object.
                if (NetUtils.isConnected(activity)) {
                    if (project == null) return;
                    if (project.getGroupBuyInfo() != null) {
                        mShareInfo = project.getGroupBuyInfo().getShareInfo();
                    } else if (project.getSecKillInfo() != null) {
                        mShareInfo = project.getSecKillInfo().getShare();
                    } else {
                        mShareInfo = project.getShareInfo();
                        mShareInfo.setImageUrl(project.getProjectImageWater());
                        mShareInfo.setXcxId(MyDb.select("miniapp_app_id"));
                    }
                    share2WechatBoard(true);
                } else {
                    showToast("您已进入没有网络的次元~");
                }
                break;
        }
    }

    @Override
    public void onError(int type, String errorMsg) {
        // Every presenter error is shown to the user only as a toast.
        showToast(errorMsg);
    }

    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> projectList, String rid, ProjectInfo mProjectInfo, boolean isHaveRelation, int minCount) {
        // Interface entry point: isHaveRelation and minCount are not used, and an empty combo list
        // is passed, so the picker offers projects only.
        onGetHgProjectList(projectList, new ArrayList<>(), rid, mProjectInfo);
    }

    public void onGetHgProjectList(ArrayList<ProjectInfo> projectList, ArrayList<ComboInfo> tcList, String rid, ProjectInfo mProjectInfo) {
        // Any picker still on screen is closed first, so at most one is shown at a time.
        if (hgLayer != null && hgLayer.isShown()) hgLayer.dismiss();
        // With no hg projects, the base project is reserved directly with the search words and a
        // filled address; destination 1 marks the order as created from a masseur.
        if (ListUtils.isEmpty(projectList)) {
            if (curOrderInfo == null) {
                curOrderInfo = new OrderInfo();
            }
            curOrderInfo.setOrderProject(mProjectInfo);
            curOrderInfo.setSearchWords(searchWords);
            if (!curOrderInfo.getAddress().isFullAddress()) {
                AddressInfo addr = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                if (addr.isFullAddress()) {
                    curOrderInfo.setAddress(addr);
                }
            }
            if (1 == destination) {
                curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
            }
            GoUtils.GoReservationActivity(activity, curOrderInfo);
        } else {
            hgLayer = AlertDialogUtils.showHgView(activity, mProjectInfo.getProjectName(), rid, projectList, tcList, (project, tc) -> {
                // The lambda's project parameter shadows the field, so the field's id is read
                // through ProjectDetailActivity.this. Without a masseur uid the picked project
                // goes to the masseur list; with one it is reserved directly, with collect point
                // "1" or "2" depending on destination.
                if (project != null) {
                    if (!curOrderInfo.getAddress().isFullAddress()) {
                        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                        if (addressInfo.isFullAddress()) {
                            curOrderInfo.setAddress(addressInfo);
                        }
                    }
                    curOrderInfo.setSearchWords(searchWords);
                    if (TextUtils.isEmpty(rid)) {
                        curOrderInfo.setOrderProject(project);
                        GoUtils.GoProjectMasseurListActivity(activity, curOrderInfo);
                    } else {
                        if (destination != 1) {
                            curOrderInfo.setOrderProject(project);
                            collectPoint("V_Order_confirm", ProjectDetailActivity.this.project.getProjectId(), "1");
                            GoUtils.GoReservationActivity(activity, curOrderInfo);
                        } else {
                            curOrderInfo.setOrderProject(project);
                            curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                            collectPoint("V_Order_confirm", ProjectDetailActivity.this.project.getProjectId(), "2");
                            GoUtils.GoReservationActivity(activity, curOrderInfo);
                        }
                    }
                } else if (tc != null) {
                    // Choosing a combo instead opens its page with the combo's id, rank id and
                    // number.
                    GoUtils.GoComboInfoActivity(activity, tc.getId(), tc.getRankId(), tc.getNumber());
                }
            });
        }

    }

    @Override
    public void onScrolled(int type, int scrollDistance) {
        // type 16 is the right-side stretch that shows rightView
        if (1 != type && 16 == type) {
            // Example with Distance 180: a drag of -200 gives status 1, the tip switches to
            // release and the arrow flips; falling back to -150 gives status 0 and the reverse
            // rotation runs.
            int status = Math.abs(scrollDistance) > Distance ? 1 : 0;
            if (status != lastStatus) {
                TextView tips_tv = rightView.findViewById(R.id.tv_tips);
                ImageView iv_pull = rightView.findViewById(R.id.iv_pull);
                tips_tv.setText(status == 0 ? "滑动查看详情" : "释放查看详情");
                if (status == 0 && lastStatus == 1) {
                    iv_pull.startAnimation(animRightEnd);
                } else if (status == 1) {
                    iv_pull.startAnimation(animRightStart);
                }
            }
            lastStatus = status;
        }
    }

    @Override
    public void onRefresh(int type, int scrollDistance) {
        if (1 != type && 16 == type) {
            // Unlike onScrolled, this compares the signed distance with Distance. Passing it
            // scrolls the page to 20 px below the point where the detail section meets the title
            // bar.
            if (scrollDistance >= Distance) {
                scrollTo(pdContentLl.getTop() - pdTitlebarLl.getBottom() + 20);
            }
        }
    }

    @Override
    public void onRelease(int type) {
        // The state is reset for every type so the next stretch starts from 0. The tips, the arrow
        // and the adapter refresh happen only for the right-side stretch.
        lastStatus = 0;
        if (1 != type && 16 == type) {
            TextView tips_tv = rightView.findViewById(R.id.tv_tips);
            ImageView iv_pull = rightView.findViewById(R.id.iv_pull);
            iv_pull.clearAnimation();
            tips_tv.setText("滑动查看详情");
            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckGroupBuyAv(boolean isCan, String msg, GroupOrderInfo info) {
        // A passed check goes to goReservation, which still turns away status 4 and the user's own
        // group.
        if (isCan) {
            goReservation(info);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onCheckSeckillAv(boolean isCan, String msg) {
        if (isCan) {
            // A seckill order always starts from a new OrderInfo with the project create type, not
            // from curOrderInfo, so masseur and search words are not carried into it.
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setOrderProject(project);
            if (!orderInfo.getAddress().isFullAddress()) {
                AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                if (addressInfo.isFullAddress()) {
                    orderInfo.setAddress(addressInfo);
                }
            }
            orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
            GoUtils.GoReservationActivity(activity, orderInfo);
        } else showToast(msg);
    }

    @Override
    public void onSubscribe(String msg) {
        showToast(msg);
        // Posts a refresh event and reloads, so the reminder button text follows the subscription
        // state in the fresh response.
        postEvent("event_webview_refresh");
        getData();
    }

    public void dealWithSysm() {
        // Cleared first because setDatas can run several times. Rows follow the fixed order
        // getSyAge, getSyGander, getSyPeople, getSyIll, getSyAtt, and empty fields add no row.
        pdSysmLl.removeAllViews();
        List<DataInfo> list = new ArrayList<>();
        if (!TextUtils.isEmpty(project.getSyAge())) {
            DataInfo info = new DataInfo();
            info.setTitle("年龄限制");
            info.setContent(project.getSyAge());
            list.add(info);
        }
        if (!TextUtils.isEmpty(project.getSyGander())) {
            DataInfo info1 = new DataInfo();
            info1.setTitle("性别限制");
            info1.setContent(project.getSyGander());
            list.add(info1);
        }
        if (!TextUtils.isEmpty(project.getSyPeople())) {
            DataInfo info1 = new DataInfo();
            info1.setTitle("特殊人群不适用");
            info1.setContent(project.getSyPeople());
            list.add(info1);
        }
        if (!TextUtils.isEmpty(project.getSyIll())) {
            DataInfo info1 = new DataInfo();
            info1.setTitle("特殊病症不适用");
            info1.setContent(project.getSyIll());
            list.add(info1);
        }
        if (!TextUtils.isEmpty(project.getSyAtt())) {
            DataInfo info1 = new DataInfo();
            info1.setTitle("注意事项");
            info1.setContent(project.getSyAtt());
            list.add(info1);
        }
        for (int i = 0; i < list.size(); i++) {
            // Each row is inflated without a parent, so addView gives it the default layout params
            // of pdSysmLl instead of those from the row's root.
            View view = LayoutInflater.from(activity).inflate(R.layout.view_pd_sysm, null);
            TextView tv_title = (TextView) getView(R.id.vps_title_tv, view);
            TextView tv_data = (TextView) getView(R.id.vps_content_tv, view);
            tv_title.setText(list.get(i).getTitle());
            tv_data.setText(list.get(i).getContent());
            pdSysmLl.addView(view);
        }
    }
}
