/*
 * Shows the detail page of one store service item: a square image carousel, price and name, store
 * address and hours, an HTML description in a WebView, and recommended items from the same store.
 * The item arrives as a parcelable extra, and onCreate first renders it from a locally cached JSON
 * response if one exists, then asks the store presenter for fresh data. The detail callback
 * replaces the item, requests recommendations from a second presenter and renders again. Scrolling
 * fades the title bar from transparent to white over the first 1020 pixels and bolds the tab whose
 * section is in view, while tab clicks scroll to the matching section. tabList and tabIndList are
 * parallel lists shared by the scroll listener, the click handler and resetSelectTab.
 */
package com.minezo.yonghu.core.store;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.order.presenter.ProjectPresenterCompl;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.core.store.adapter.StoreMultilProjectAdapter;
import com.minezo.yonghu.core.store.presenter.StoreProjectPresenterCompl;
import com.minezo.yonghu.core.store.view.IStoreProjectView;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StoreProjectDetailActivity extends BaseMVPActivity implements IStoreProjectView, IProjectView, View.OnClickListener {

    /**
     * Item being shown; it starts as the intent extra, gets store data from the cache, and is
     * replaced wholesale by OnGetStoreProjectDetail, so every render reads the latest instance.
     */
    ProjectInfo projectInfo;
    StoreProjectPresenterCompl compl;
    RelativeLayout spdBannerRl;
    Banner spdBannerB;
    TextView spdPageTv;
    TextView spdPriceTv;
    TextView spdOldpriceTv;
    TextView spdNameTv;
    LinearLayout spdNormalLl;
    RelativeLayout spdContentRl;
    LinearLayout spdContentLl;
    LinearLayout spdRecommendLl;
    JudgeNestedScrollView spdScrollJnsv;
    TextView spdTitleTv;
    ImageView spdGobackIv;
    ImageView spdShareIv;
    TextView pdBottomTv;
    LinearLayout pdBottomLl;
    RelativeLayout loadingMainRl;
    ImageView loadingImgIv;

    RelativeLayout spdMainLl;
    TextView spdtPriceTv;
    TextView spdtDiscountTv;
    TextView spdtOldpriceTv;
    TextView spdtTimeDTv;
    TextView spdtTimeHTv;
    TextView spdtTimeMTv;
    TextView spdtTimeSTv;
    TextView spdtNameTv;
    RecyclerView spdtRuleRv;
    LinearLayout spdtTemaiLl;
    TextView spdAddressTv;
    TextView spdYingyeTv;
    TextView spdYingyeTimeTv;
    TextView spdStoreNameTv;
    TextView spdDistanceTv;
    RecyclerView spdRecommendRv;

    TextView spdTabProjectTv;
    TextView spdTabDetailTv;
    TextView spdTabRecommendTv;
    LinearLayout spdTabRecommendLl;
    LinearLayout spdTitleLl;

    /**
     * Recommended items; onGetRecommendProjectList reassigns this reference rather than filling
     * the list, and setRecommendProjectList then builds its adapter on whatever list it points to.
     */
    List<ProjectInfo> recommendProjectList = new ArrayList<>();


    LinearLayout pdBottomStoreLl;
    View spdTabProjectIndV;
    View spdTabDetailIndV;

    /**
     * Tab titles and their indicators kept at matching indices, so index i in one pairs with index
     * i in the other; setProjectData fills them and onGetRecommendProjectList drops the recommend
     * pair when there are no recommendations.
     */
    LinkedList<TextView> tabList = new LinkedList<>();
    LinkedList<View> tabIndList = new LinkedList<>();

    ImageView spdGotopIv;


    LinearLayout spdSysmLl;

    /**
     * Created up front so onPause can cancel it even if no countdown ever started; a cancelled
     * Timer takes no new tasks, so updateTemaiTimeView replaces it with a new one.
     */
    Timer timer = new Timer();
    View spdTabRecommendIndV;
    LinearLayout spdSysmMainLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_project_detail);

        // Views must be looked up before anything below touches them, such as the go-top icon's
        // alpha.
        __bindViews();
        __bindClicks();
        projectInfo = getIntent().getParcelableExtra("ProjectInfo");
        // Go-top button starts fully transparent; the scroll listener raises its alpha as the page
        // scrolls down.
        spdGotopIv.setImageAlpha(0);

        compl = new StoreProjectPresenterCompl(this);

        // The cache key is derived from the same request parameters the presenter builds, so a
        // cached response for this item can fill its store data and render the page before the
        // network answers.
        if (projectInfo != null) {
            String key = CacheUtils.getRandomKey(compl.getMap(projectInfo));
            String jsonStr = CacheUtils.loadCache(key);
            if (!TextUtils.isEmpty(jsonStr)) {
                projectInfo.fillStore(JSON.parseObject(jsonStr));
                setViews();
            }
        }

        // Fresh data is always requested, even after a render from the cache; the page renders
        // again when the result arrives.
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown's background ticks while the page is not visible.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 绑定点击事件
     */
    private void __bindClicks() {
        findViewById(R.id.spd_goback_iv).setOnClickListener(this);
        findViewById(R.id.spd_share_iv).setOnClickListener(this);
        findViewById(R.id.spd_address_tv).setOnClickListener(this);
        findViewById(R.id.spd_call_tv).setOnClickListener(this);

        findViewById(R.id.pd_bottom_store_iv).setOnClickListener(this);
        findViewById(R.id.pd_bottom_collect_iv).setOnClickListener(this);

        findViewById(R.id.spd_gotop_iv).setOnClickListener(this);
        findViewById(R.id.spd_tab_project_tv).setOnClickListener(this);
        findViewById(R.id.spd_tab_detail_tv).setOnClickListener(this);
        findViewById(R.id.spd_tab_recommend_tv).setOnClickListener(this);
        findViewById(R.id.pd_bottom_tv).setOnClickListener(this);

    }

    /**
     * 绑定View
     */
    private void __bindViews() {

        spdBannerRl = findViewById(R.id.spd_banner_rl);
        spdBannerB = findViewById(R.id.spd_banner_b);

        spdPageTv = findViewById(R.id.spd_page_tv);

        spdPriceTv = findViewById(R.id.spd_price_tv);
        spdOldpriceTv = findViewById(R.id.spd_oldprice_tv);
        spdNameTv = findViewById(R.id.spd_name_tv);

        spdNormalLl = findViewById(R.id.spd_normal_ll);
        spdSysmMainLl = findViewById(R.id.spd_sysm_main_ll);
        spdSysmLl = findViewById(R.id.spd_sysm_ll);

        spdContentRl = findViewById(R.id.spd_content_rl);
        spdContentLl = findViewById(R.id.spd_content_ll);

        spdRecommendLl = findViewById(R.id.spd_recommend_ll);
        spdScrollJnsv = findViewById(R.id.spd_scroll_jnsv);
        spdGobackIv = findViewById(R.id.spd_goback_iv);
        spdTitleTv = findViewById(R.id.spd_title_tv);
        spdShareIv = findViewById(R.id.spd_share_iv);
        spdTabProjectTv = findViewById(R.id.spd_tab_project_tv);
        spdTabDetailTv = findViewById(R.id.spd_tab_detail_tv);
        spdTabRecommendTv = findViewById(R.id.spd_tab_recommend_tv);
        spdTabRecommendLl = findViewById(R.id.spd_tab_recommend_ll);
        spdTitleLl = findViewById(R.id.spd_titlebar_ll);
        pdBottomTv = findViewById(R.id.pd_bottom_tv);
        pdBottomLl = findViewById(R.id.pd_bottom_ll);
        loadingImgIv = findViewById(R.id.loading_img_iv);
        loadingMainRl = findViewById(R.id.loading_main_rl);

        spdMainLl = findViewById(R.id.spd_main_ll);

        spdtPriceTv = findViewById(R.id.spdt_price_tv);
        spdtDiscountTv = findViewById(R.id.spdt_discount_tv);
        spdtOldpriceTv = findViewById(R.id.spdt_oldprice_tv);
        spdtTimeDTv = findViewById(R.id.spdt_time_d_tv);
        spdtTimeHTv = findViewById(R.id.spdt_time_h_tv);
        spdtTimeMTv = findViewById(R.id.spdt_time_m_tv);
        spdtTimeSTv = findViewById(R.id.spdt_time_s_tv);
        spdtNameTv = findViewById(R.id.spdt_name_tv);
        spdtRuleRv = findViewById(R.id.spdt_rule_rv);
        spdtTemaiLl = findViewById(R.id.spdt_temai_ll);

        spdAddressTv = findViewById(R.id.spd_address_tv);
        spdYingyeTv = findViewById(R.id.spd_yingye_tv);
        spdYingyeTimeTv = findViewById(R.id.spd_yingye_time_tv);
        spdStoreNameTv = findViewById(R.id.spd_store_name_tv);
        spdDistanceTv = findViewById(R.id.spd_distance_tv);
        spdRecommendRv = findViewById(R.id.spd_recommend_rv);
        pdBottomStoreLl = findViewById(R.id.pd_bottom_store_ll);
        spdGotopIv = findViewById(R.id.spd_gotop_iv);

        spdTabProjectIndV = findViewById(R.id.spd_tab_project_ind_v);
        spdTabDetailIndV = findViewById(R.id.spd_tab_detail_ind_v);
        spdTabRecommendIndV = findViewById(R.id.spd_tab_recommend_ind_v);

    }

    /**
     * 设置view
     */
    private void setViews() {
        // Renders everything from projectInfo; it runs from the cache path in onCreate and again
        // from OnGetStoreProjectDetail.
        setBanner();
        setProjectData();
        setComment();
        // The bottom store shortcut stays hidden until item data has been rendered.
        pdBottomStoreLl.setVisibility(View.VISIBLE);
    }

    private void getData() {
        // Passes the current item, which is null if the intent carried none, to the store
        // presenter; this view implements OnGetStoreProjectDetail and onError to receive its
        // answers.
        compl.getStoreProjectDetail(projectInfo);
    }

    private void setComment() {

    }

    /**
     * 推荐项目列表
     */
    private void setRecommendProjectList() {
        // A fresh adapter is built over the current list object each time, since the list
        // reference may have been swapped since the last call.
        spdRecommendRv.setLayoutManager(new LinearLayoutManager(activity));
        StoreMultilProjectAdapter adapter = new StoreMultilProjectAdapter(recommendProjectList, false, false, true);
        spdRecommendRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Child clicks inside rows: only rows of item type 1 react, and they take this page's
        // store info before navigating, so the next page knows which store the item belongs to.
        spdRecommendRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectInfo project = (ProjectInfo) adapter.getItem(position);
                if (project.getItemType() == 1) {
                    project.setStoreInfo(projectInfo.getStoreInfo());

                    if (view.getId() == R.id.isp_buy_tv) {

                        // Booking goes ahead only when isLogin(0) returns true.
                        if (isLogin(0)) {
                            GoUtils.GoStoreReservationActivity(activity, project);
                        }
                    } else if (view.getId() == R.id.isp_main_cl) {
                        GoUtils.GoStoreProjectDetailActivity(activity, project);
                    }
                }
            }
        });
    }

    /**
     * 给各个view设置数据
     */
    private void setProjectData() {

        // Store fields are read without null checks, so projectInfo must already carry store info
        // here, from the cache fill or the presenter result.
        spdAddressTv.setText(projectInfo.getStoreInfo().getShopAddress());
        // Open state picks the label, its colour and its leading icon together from isWork().
        spdYingyeTv.setText(projectInfo.getStoreInfo().isWork() ? "营业中" : "休息中");
        spdYingyeTv.setTextColor(CommonUtils.getColor(projectInfo.getStoreInfo().isWork() ? R.color.color_green : R.color.color_666666));
        spdYingyeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(projectInfo.getStoreInfo().isWork() ? R.drawable.store_project_click : R.drawable.as_time, 0, 0, 0);

        spdYingyeTimeTv.setText(projectInfo.getStoreInfo().getStartTime());
        spdStoreNameTv.setText(projectInfo.getStoreInfo().getStoreName());
        spdDistanceTv.setText(projectInfo.getStoreInfo().getDistance());
        pdBottomTv.setText("立即预约");
        spdNormalLl.setVisibility(View.VISIBLE);
        // The normal price block is shown and the flash-sale block hidden, so the countdown views
        // stay unused on this path.
        spdtTemaiLl.setVisibility(View.GONE);
        spdPriceTv.setText(ConvertUtil.float2money(projectInfo.getRealPrice()));
        // Original price gets a currency sign and a strike-through line; the current price is
        // shown without the sign.
        spdOldpriceTv.setText("¥" + ConvertUtil.float2money(projectInfo.getOfflinePrice()));
        spdOldpriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        spdNameTv.setText(projectInfo.getProjectName() + "[" + projectInfo.getTimeLen() + "分钟" + "]");

        // If converting the description to HTML throws, the raw description text is loaded
        // instead.
        String html = projectInfo.getProjectDetail();
        try {
            html = ConvertUtil.getHtmlContent(projectInfo.getProjectDetail());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The old WebView is removed first so a repeated render replaces the description rather
        // than stacking a second one below it.
        spdContentRl.removeAllViews();
        WebView webView = new WebView(activity);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(true);

        spdContentRl.addView(webView);
        // Loading overlay is dismissed once content is in place.
        disableLoading();

        // Title bar starts transparent and every tab and indicator invisible; the scroll listener
        // fades them in.
        spdTitleLl.setBackgroundColor(CommonUtils.getColor(R.color.transparent));
        tabList.add(spdTabProjectTv);
        tabList.add(spdTabDetailTv);
        tabList.add(spdTabRecommendTv);
        tabIndList.add(spdTabProjectIndV);
        tabIndList.add(spdTabDetailIndV);
        tabIndList.add(spdTabRecommendIndV);
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setAlpha(0f);
            tabIndList.get(i).setAlpha(0f);
        }
        spdGotopIv.setImageAlpha(0);
        spdScrollJnsv.setVisibility(View.VISIBLE);
        // Each scroll event updates the title bar fade, then picks the selected tab from section
        // boundaries, then overrides that choice when the page is at its bottom.
        spdScrollJnsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Over the first 1020 pixels alpha and colour track the offset: at scrollY 510 the
                // icon alpha is 510/4 = 127 and result is 0.5, halfway from transparent white to
                // opaque white; at 1020 the alpha reaches 255 and the bar is solid white. Past
                // 1020 the last values set stay in place.
                if (scrollY >= 0 && scrollY <= 1020) {
                    int alpha = (scrollY / 4);
                    spdGotopIv.setImageAlpha((alpha));
                    float result = scrollY / 1020f;
                    int start = Color.parseColor("#00ffffff");
                    int end = Color.parseColor("#ffffffff");
                    int color = (Integer) new ArgbEvaluator().evaluate(result, start, end);
                    spdTitleLl.setBackgroundColor(color);
                    spdTitleTv.setTextColor(color);

                    for (int i = 0; i < tabList.size(); i++) {
                        tabList.get(i).setAlpha(result);
                    }
                    for (int i = 0; i < tabIndList.size(); i++) {
                        tabIndList.get(i).setAlpha(result);
                    }
                }
                // Section boundaries are measured against the title bar's bottom edge because the
                // bar overlays the scroll content. Example: title bottom 150 and content top 1200
                // give tab1 = 1050, so scrollY 900 still selects the project tab.
                int title = spdTitleLl.getBottom();
                int tab1 = spdContentLl.getTop() - title;
                int tab2 = spdContentLl.getBottom() - title;
                int tab3 = spdRecommendLl.getBottom() - title;
                if (scrollY < tab1) {
                    resetSelectTab();
                    spdShareIv.setImageResource(R.drawable.pd_share);
                    spdGobackIv.setImageResource(R.drawable.pd_back);
                    spdTabProjectTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    spdTabProjectIndV.setVisibility(View.VISIBLE);
                } else if (scrollY < tab2) {
                    resetSelectTab();
                    spdShareIv.setImageResource(R.drawable.masseur_detail_share);
                    spdGobackIv.setImageResource(R.drawable.store_back_white);
                    spdTabDetailTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    spdTabDetailIndV.setVisibility(View.VISIBLE);
                } else if (scrollY < tab3) {
                    // The recommend tab is selected only when recommendations exist; otherwise the
                    // previous selection stays.
                    if (recommendProjectList.size() > 0) {
                        resetSelectTab();
                        spdShareIv.setImageResource(R.drawable.masseur_detail_share);
                        spdGobackIv.setImageResource(R.drawable.store_back_white);
                        spdTabRecommendTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        spdTabRecommendIndV.setVisibility(View.VISIBLE);
                    }
                }
                // Remaining scroll is the content height minus the viewport height and current
                // offset. Example: content 3000, viewport 1800, scrollY 1195 leaves 5, within the
                // 10 pixel margin, so the last tab is selected even if its section is too short to
                // reach tab3.
                View view = v.getChildAt(0);
                int diff = (view.getMeasuredHeight() - (v.getMeasuredHeight() + v.getScrollY()));
                if (diff <= 10) {
                    LogUtils.e("到底了");
                    resetSelectTab();
                    // getLast is the recommend tab, or the detail tab once
                    // onGetRecommendProjectList has removed the recommend pair.
                    tabList.getLast().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tabIndList.getLast().setVisibility(View.VISIBLE);
                    spdShareIv.setImageResource(R.drawable.masseur_detail_share);
                    spdGobackIv.setImageResource(R.drawable.store_back_white);
                }
            }
        });
        spdSysmMainLl.setVisibility(View.GONE);
    }

    /**
     * Unbolds every tab and hides every indicator, indexing both lists with the same i, so they
     * must stay the same length.
     */
    public void resetSelectTab() {
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabIndList.get(i).setVisibility(View.INVISIBLE);
        }
    }

    public void scrollTo(int position) {
        // Scrolls smoothly over 1000 ms; the go-top button uses it with position 0.
        spdScrollJnsv.smoothScrollTo(0, position, 1000);
    }

    /**
     * Starts a per-second countdown to timeInfo, written into day, hour, minute and second views;
     * any earlier timer is cancelled first so only one countdown ticks at a time.
     */
    private void updateTemaiTimeView(String timeInfo, TextView tvD, TextView tvH, TextView tvM, TextView tvS) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Runs immediately and then every 1000 ms on the timer thread; each tick hops to the UI
        // thread because the text views may only be changed there.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // timeInfo must match yyyy-MM-dd HH:mm:ss; a string that fails to parse is
                        // logged and that tick changes no text.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date data;
                        try {
                            data = simpleDateFormat.parse(timeInfo);
                            // Element 0 is the day label and elements 1 to 3 are hours, minutes
                            // and seconds; the day text is shown only when it is not the zero-day
                            // label.
                            String[] time = TimeUtils.timeDifferenceArray(System.currentTimeMillis(), data.getTime());
                            if (!"0天".equals(time[0])) {
                                tvD.setText("距结束" + time[0]);
                            } else {
                                tvD.setText("距结束 ");
                            }
                            tvH.setText(time[1]);
                            tvM.setText(time[2]);
                            tvS.setText(time[3]);

                            String timeStr = time[1] + ":" + time[2] + ":" + time[3];
                            // The countdown stops itself once no whole days remain and the hour,
                            // minute and second parts all read 00.
                            if ("0天".equals(time[0]) && timeStr.equals("00:00:00")) {
                                timer.cancel();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    public void dealWithSysm() {
        // Hides the whole section wrapped by spdSysmMainLl.
        spdSysmMainLl.setVisibility(View.GONE);
    }

    /**
     * banner初始化
     */
    private void setBanner() {
        // The carousel is configured only when there are cover images; otherwise it keeps its
        // layout defaults.
        if (!ListUtils.isEmpty(projectInfo.getCoverList())) {
            spdBannerB.setDatas(projectInfo.getCoverList());
            spdBannerB.addBannerLifecycleObserver(this).setAdapter(new BannerImageAdapter<String>(projectInfo.getCoverList()) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    BannerImageHolder imageHolder = holder;
                    imageHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageUtils.showImage(activity, data, imageHolder.imageView, R.drawable.project_default);
                }
            });
            // Banner is made square, as wide and as tall as the screen.
            int width = screenMetrics.widthPixels;
            ViewGroup.LayoutParams params = spdBannerB.getLayoutParams();
            params.width = width;
            params.height = width;
            spdBannerB.setLayoutParams(params);
            spdBannerB.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page counter is one-based: position 0 of 4 images shows 1/4.
                    if (projectInfo.getCoverList().size() > 0)
                        spdPageTv.setText((position + 1) + "/" + projectInfo.getCoverList().size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            if (projectInfo.getCoverList().size() > 0) {
                spdPageTv.setText("1/" + projectInfo.getCoverList().size());
                spdPageTv.setVisibility(View.VISIBLE);
            } else {
                spdPageTv.setVisibility(View.GONE);
            }
            // Auto looping is on only when more than one image exists.
            spdBannerB.isAutoLoop(projectInfo.getCoverList().size() > 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spd_goback_iv:
                activity.finish();
                break;
            case R.id.spd_share_iv:
                //点分享
                mShareInfo = projectInfo.getShareInfo();
                share2WechatBoard(true, "", "");
                break;
            case R.id.spd_call_tv:
                //点击电话
                CommonUtils.callPhone(activity, projectInfo.getStoreInfo().getPhone());
                break;
            case R.id.pd_bottom_store_iv:
                //点击店铺
                GoUtils.GoStoreActivity(activity, projectInfo.getStoreInfo());
                break;
            case R.id.pd_bottom_tv:
                //点击立即预约
                if (isLogin(0)) {
                    // The reservation page gets a new item carrying only the project id and store,
                    // not the full detail.
                    ProjectInfo project = new ProjectInfo();
                    project.setProjectId(projectInfo.getProjectId());
                    project.setStoreInfo(projectInfo.getStoreInfo());
                    GoUtils.GoStoreReservationActivity(activity, project);
                }
                break;
            // Tab clicks make all tabs and the clicked indicator opaque and the bar white at once,
            // without waiting for the scroll fade; bold state and indicator visibility then follow
            // from the scroll listener as the page moves.
            case R.id.spd_tab_project_tv:
                //点项目
                for (int i = 0; i < tabList.size(); i++) {
                    tabList.get(i).setAlpha(1f);
                }
                tabIndList.get(0).setAlpha(1f);
                int color = Color.parseColor("#ffffffff");
                spdTitleLl.setBackgroundColor(color);
                spdScrollJnsv.smoothScrollTo(0, 0);
                break;
            case R.id.spd_tab_detail_tv:
                //点详情
                for (int i = 0; i < tabList.size(); i++) {
                    tabList.get(i).setAlpha(1f);
                }
                tabIndList.get(1).setAlpha(1f);
                int color2 = Color.parseColor("#ffffffff");
                spdTitleLl.setBackgroundColor(color2);
                // The target offset subtracts the title bar bottom so the section's top edge lands
                // just below the overlaying bar.
                spdScrollJnsv.smoothScrollTo(0, spdContentLl.getTop() - spdTitleLl.getBottom());
                break;
            case R.id.spd_tab_recommend_tv:
                //点推荐
                for (int i = 0; i < tabList.size(); i++) {
                    tabList.get(i).setAlpha(1f);
                }
                tabIndList.get(2).setAlpha(1f);
                int color3 = Color.parseColor("#ffffffff");
                spdTitleLl.setBackgroundColor(color3);
                spdScrollJnsv.smoothScrollTo(0, spdRecommendLl.getTop() - spdTitleLl.getBottom());
                break;
            case R.id.spd_gotop_iv:
                //点到顶部
                scrollTo(0);
                break;
        }
    }

    /**
     * 获取项目信息的回调
     *
     * @param info
     */
    @Override
    public void OnGetStoreProjectDetail(ProjectInfo info) {
        // The result replaces the shown item before anything reads it; recommendations are
        // requested for this item and store, and the page renders without waiting for them.
        projectInfo = info;
        ProjectPresenterCompl projectPresenterCompl = new ProjectPresenterCompl(this);
        projectPresenterCompl.getRecommendProject(info.getProjectId(), "11", info.getStoreInfo().getStoreId(), "");

        setViews();
    }

    /**
     * 得到推荐列表
     *
     * @param list
     */
    @Override
    public void onGetRecommendProjectList(List<ProjectInfo> list) {
        // The list reference is then replaced by the incoming list.
        recommendProjectList.clear();
        recommendProjectList = list;
        if (list.size() > 0) {
            spdRecommendLl.setVisibility(View.VISIBLE);
            spdTabRecommendLl.setVisibility(View.VISIBLE);
        } else {
            spdRecommendLl.setVisibility(View.GONE);
            spdTabRecommendLl.setVisibility(View.GONE);
            // With no recommendations the recommend tab and its indicator leave both lists
            // together, keeping indices aligned and making the detail tab the last one for the
            // bottom check.
            tabList.remove(spdTabRecommendTv);
            tabIndList.remove(spdTabRecommendIndV);
        }
        setRecommendProjectList();
    }

    @Override
    public void onGetProjectDetail(ProjectInfo projectInfo) {

    }

    @Override
    public void onError(int code, String msg) {
        // Errors reported to this view only show the message as a toast; the page keeps whatever
        // it already shows.
        showToast(msg);
    }


}
