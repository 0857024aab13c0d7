/*
 * Shows one store's detail page: a banner, the store header and tags, projects that can be
 * filtered by category, masseurs, and comments. A title bar fades in as the page scrolls, and its
 * tabs follow whichever section is in view. onCreate reads the StoreInfo from the intent and
 * renders any cached JSON for it at once. It then asks StorePresenterCompl for fresh data, which
 * comes back through the IStoreView callbacks at the bottom; each callback writes into storeInfo
 * and re-renders its own part. The scroll listener and the tab clicks share tabList and
 * tabIndList, and setMasseurList can drop the recommend tab from both lists, which changes which
 * tab counts as last.
 */
package com.minezo.yonghu.core.store;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.project.adapter.CustomTagAdapter;
import com.minezo.yonghu.core.store.adapter.StoreCommentAdapter;
import com.minezo.yonghu.core.store.adapter.StoreMasseurAdapter;
import com.minezo.yonghu.core.store.adapter.StoreProjectAdapter;
import com.minezo.yonghu.core.store.presenter.StorePresenterCompl;
import com.minezo.yonghu.core.store.view.IStoreView;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.recycler.RecyclerUtils;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so every clickable view wired in __bindClicks reaches
 * the single onClick switch below.
 */
public class StoreDetailActivity extends BaseMVPActivity implements IStoreView, View.OnClickListener {

    /**
     * Holds all the page data. It starts as the intent extra, is filled from cache, is replaced
     * whole by onGetStoreInfo, and is extended in place by the masseur and project callbacks.
     */
    StoreInfo storeInfo;

    Banner storeBannerB;
    TextView storePageTv;
    TextView storeNameTv;
    RecyclerView storeTagsRv;
    TextView storeTimesTv;
    View horizontalLine;
    ImageView storeMobileIv;
    ImageView storeMapIv;
    TextView storeAddressTv;
    TextView storeCommentRateTv;
    TextView storeCommentNumTv;
    LinearLayout storeProjectLl;
    RecyclerView storeProjectTagsRv;
    RecyclerView storeProjectListRv;
    LinearLayout storeMasseurLl;
    TextView storeMasseurNumTv;
    RecyclerView storeMasseurListRv;
    TextView storeMasseurAllTv;
    TextView storeCommentListNumTv;
    RecyclerView storeCommentListRv;
    TextView storeCommentAllTv;
    JudgeNestedScrollView storeScrollJnsv;
    View storeTitleTopV;
    ImageView storeGobackIv;
    ImageView storeShareIv;
    ImageView storeCollectIv;
    ImageView storeGotopIv;
    TextView storeZizhiTv;
    TextView storeTitleTv;
    TextView storeYingyeTv;
    LinearLayout storeTitleLl;
    TextView storeTabDetailTv;
    View storeTabDetailIndV;
    TextView storeTabProjectTv;
    View storeTabProjectIndV;
    LinearLayout storeTabRecommendLl;
    TextView storeTabRecommendTv;
    View storeTabRecommendIndV;

    /**
     * Created only in setProjectList; the tag-click and footer-click listeners use this field
     * rather than a local copy.
     */
    StoreProjectAdapter storeProjectAdapter;

    /**
     * Inflated in setProjectList after the tag listener is attached, so that listener can only
     * reach it on later taps.
     */
    View storeProjectFooter;
    TextView footerTv;


    /**
     * Kept as a field so the tag-click listener can re-bind it after changing which tag is
     * selected.
     */
    CustomTagAdapter projectTagAdapter;
    /**
     * Always the list the project adapter shows: either the first three projects, all of them, or
     * one category's projects. It is cleared and refilled in place before each setNewData call.
     */
    List<ProjectInfo> showProjectList = new ArrayList<>();


    /**
     * tabList and tabIndList are parallel: the tab at index i owns the indicator at index i
     * (detail, project, recommend). resetSelectTab and the scroll listener depend on their sizes
     * and order matching.
     */
    LinkedList<TextView> tabList = new LinkedList();
    LinkedList<View> tabIndList = new LinkedList();


    /**
     * Order matters here: views must be bound before initBase touches them, and storeInfo must be
     * read from the intent before the cache key is built from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        __bindViews();
        __bindClicks();
        storeInfo = getIntent().getParcelableExtra("StoreInfo");
        initBase();
        StorePresenterCompl presenter = new StorePresenterCompl(this);
        // With a store id, any cached copy is rendered straight away so the page is not blank
        // while the request runs. The cache key comes from the same parameter map the presenter
        // uses for its request.
        if (!TextUtils.isEmpty(storeInfo.getStoreId())) {
            String json = CacheUtils.loadCache(CacheUtils.getRandomKey(presenter.getStoreInfoMap(storeInfo)));
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject != null) {
                    // Merges the cached fields into the intent's object rather than replacing it,
                    // so fields the cache lacks keep their intent values.
                    storeInfo.fillThis(jsonObject);
                    setData();
                }
            }
        }
        // Runs whether or not the cache hit. The results come back later through onGetStoreInfo,
        // onGetStoreMasseur and onGetStoreProject.
        presenter.getStoreInfo(storeInfo);
        // Calls setData again, so after a cache hit the banner, header and comments are bound
        // twice in a row.
        initViews();
    }


    private void __bindClicks() {
        findViewById(R.id.store_mobile_iv).setOnClickListener(this);
        findViewById(R.id.store_map_iv).setOnClickListener(this);
        findViewById(R.id.store_masseur_all_tv).setOnClickListener(this);
        findViewById(R.id.store_comment_all_tv).setOnClickListener(this);
        findViewById(R.id.store_goback_iv).setOnClickListener(this);
        findViewById(R.id.store_share_iv).setOnClickListener(this);
        findViewById(R.id.store_collect_iv).setOnClickListener(this);
        findViewById(R.id.store_zizhi_tv).setOnClickListener(this);
        findViewById(R.id.store_gotop_iv).setOnClickListener(this);
        findViewById(R.id.store_tab_detail_tv).setOnClickListener(this);
        findViewById(R.id.store_tab_project_tv).setOnClickListener(this);
        findViewById(R.id.store_tab_recommend_tv).setOnClickListener(this);

    }

    private void __bindViews() {
        storeBannerB = (Banner) findViewById(R.id.store_banner_b);
        storePageTv = (TextView) findViewById(R.id.store_page_tv);
        storeNameTv = (TextView) findViewById(R.id.store_name_tv);
        storeTagsRv = (RecyclerView) findViewById(R.id.store_tags_rv);
        storeTimesTv = (TextView) findViewById(R.id.store_times_tv);
        horizontalLine = findViewById(R.id.horizontal_line);
        storeMobileIv = (ImageView) findViewById(R.id.store_mobile_iv);
        storeMapIv = (ImageView) findViewById(R.id.store_map_iv);
        storeAddressTv = (TextView) findViewById(R.id.store_address_tv);
        storeCommentRateTv = (TextView) findViewById(R.id.store_comment_rate_tv);
        storeCommentNumTv = (TextView) findViewById(R.id.store_comment_num_tv);
        storeProjectLl = (LinearLayout) findViewById(R.id.store_project_ll);
        storeProjectTagsRv = (RecyclerView) findViewById(R.id.store_project_tags_rv);
        storeProjectListRv = (RecyclerView) findViewById(R.id.store_project_list_rv);
        storeMasseurLl = (LinearLayout) findViewById(R.id.store_masseur_ll);
        storeMasseurNumTv = (TextView) findViewById(R.id.store_masseur_num_tv);
        storeMasseurListRv = (RecyclerView) findViewById(R.id.store_masseur_list_rv);
        storeMasseurAllTv = (TextView) findViewById(R.id.store_masseur_all_tv);
        storeCommentListNumTv = (TextView) findViewById(R.id.store_comment_list_num_tv);
        storeCommentListRv = (RecyclerView) findViewById(R.id.store_comment_list_rv);
        storeCommentAllTv = (TextView) findViewById(R.id.store_comment_all_tv);
        storeScrollJnsv = (JudgeNestedScrollView) findViewById(R.id.store_scroll_jnsv);
        storeTitleTopV = findViewById(R.id.store_title_top_v);
        storeGobackIv = (ImageView) findViewById(R.id.store_goback_iv);
        storeShareIv = (ImageView) findViewById(R.id.store_share_iv);
        storeCollectIv = (ImageView) findViewById(R.id.store_collect_iv);
        storeGotopIv = (ImageView) findViewById(R.id.store_gotop_iv);
        storeZizhiTv = (TextView) findViewById(R.id.store_zizhi_tv);
        storeTitleTv = (TextView) findViewById(R.id.store_title_tv);
        storeYingyeTv = (TextView) findViewById(R.id.store_yingye_tv);
        storeTitleLl = (LinearLayout) findViewById(R.id.store_title_ll);
        storeTabDetailTv = (TextView) findViewById(R.id.store_tab_detail_tv);
        storeTabDetailIndV = findViewById(R.id.store_tab_detail_ind_v);
        storeTabProjectTv = (TextView) findViewById(R.id.store_tab_project_tv);
        storeTabProjectIndV = findViewById(R.id.store_tab_project_ind_v);
        storeTabRecommendLl = (LinearLayout) findViewById(R.id.store_tab_recommend_ll);
        storeTabRecommendTv = (TextView) findViewById(R.id.store_tab_recommend_tv);
        storeTabRecommendIndV = findViewById(R.id.store_tab_recommend_ind_v);
    }


    /**
     * Currently only delegates to setData. Masseur and project sections are not built here; they
     * wait for their own presenter callbacks.
     */
    private void initViews() {
        setData();

    }

    /**
     * Rebuilds the three sections that come with the main store record. It is called on a cache
     * hit, from initViews, and on each onGetStoreInfo.
     */
    private void setData() {
        setBanner();
        setStoreInfo();
        setCommentList();
    }

    private void setStoreInfo() {
        // isWork picks the label, its color and its leading icon together, so all three always
        // agree.
        storeYingyeTv.setText(storeInfo.isWork() ? "营业中" : "休息中");
        storeYingyeTv.setTextColor(CommonUtils.getColor(storeInfo.isWork() ? R.color.color_green : R.color.color_666666));
        storeYingyeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(storeInfo.isWork() ? R.drawable.store_project_click : R.drawable.as_time, 0, 0, 0);
        storeTitleTv.setText(storeInfo.getStoreName());
        storeNameTv.setText(storeInfo.getStoreName());
        storeTimesTv.setText("营业时间:" + storeInfo.getStartTime());
        storeAddressTv.setText(storeInfo.getShopAddress());
        // A flexbox manager lets the store tags wrap onto several lines instead of scrolling
        // sideways.
        FlexboxLayoutManager layoutManager = RecyclerUtils.getFlexBoxManager(activity);
        storeTagsRv.setLayoutManager(layoutManager);
        // A new adapter is made on each call, so repeated setData calls replace the tag list
        // instead of appending to it.
        CustomTagAdapter tagAdapter1 = new CustomTagAdapter(storeInfo.getTags(), 5);
        storeTagsRv.setAdapter(tagAdapter1);
        tagAdapter1.notifyDataSetChanged();

    }

    private void initBase() {
        // The title bar starts fully transparent, and the tabs and their indicators start at alpha
        // 0. The scroll listener then fades them in.
        storeTitleLl.setBackgroundColor(CommonUtils.getColor(R.color.transparent));
        tabList.add(storeTabDetailTv);
        tabList.add(storeTabProjectTv);
        tabList.add(storeTabRecommendTv);
        tabIndList.add(storeTabDetailIndV);
        tabIndList.add(storeTabProjectIndV);
        tabIndList.add(storeTabRecommendIndV);
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setAlpha(0);
            tabIndList.get(i).setAlpha(0);
        }
        // The go-to-top icon starts invisible and gains opacity as the page scrolls down.
        storeGotopIv.setImageAlpha(0);
        storeScrollJnsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fading only happens in the first 1020 pixels of scroll. Past that range this block
            // is skipped, so alpha and color keep their last values.
            if (scrollY >= 0 && scrollY <= 1020) {
                // Dividing by 4 maps 0..1020 onto the 0..255 image-alpha range; for example,
                // scrollY 510 gives alpha 127.
                int imageAlpha=scrollY/4;
                storeGotopIv.setImageAlpha(imageAlpha);
                // f runs from 0 to 1 over the same range. The evaluator blends transparent white
                // into opaque white, so at scrollY 510 the bar is about half-opaque white.
                float f = scrollY / 1020f;
                int start = Color.parseColor("#00ffffff");
                int end = Color.parseColor("#ffffffff");
                ArgbEvaluator evaluator = new ArgbEvaluator();

                int rgb = (int) evaluator.evaluate(f, start, end);
                storeTitleLl.setBackgroundColor(rgb);
                // The title text gets the same blended color as the bar background.
                storeTitleTv.setTextColor(rgb);

                for (int j = 0; j < tabList.size(); j++) {
                    tabList.get(j).setAlpha(f);
                }
                for (int j = 0; j < tabIndList.size(); j++) {
                    tabIndList.get(j).setAlpha(f);
                }

            }
            // Each section's threshold is its top minus the title bar's bottom, which is the
            // scroll offset where that section sits just under the bar. For example, a project
            // section top of 1500 with a bar bottom of 200 gives projectY 1300.
            int barHeight = storeTitleLl.getBottom();
            int projectY = storeProjectLl.getTop() - barHeight;
            int masseurY = storeMasseurLl.getTop() - barHeight;
            int zizhiY = storeZizhiTv.getTop() - barHeight;
            // Above the project section the detail tab is selected. This branch also uses the pd_*
            // share and back icons, while the later branches use the white-background variants.
            if (scrollY < projectY) {
                resetSelectTab();
                storeShareIv.setImageResource(R.drawable.pd_share);
                storeGobackIv.setImageResource(R.drawable.pd_back);
                storeTabDetailTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                storeTabDetailIndV.setVisibility(View.VISIBLE);

            } else if (scrollY < masseurY) {
                resetSelectTab();
                storeShareIv.setImageResource(R.drawable.masseur_detail_share);
                storeGobackIv.setImageResource(R.drawable.store_back_white);
                storeTabProjectTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                storeTabProjectIndV.setVisibility(View.VISIBLE);

            } else if (!ListUtils.isEmpty(storeInfo.getMasseurList()) && scrollY < zizhiY) {
                resetSelectTab();
                storeTabRecommendTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                storeTabRecommendIndV.setVisibility(View.VISIBLE);
                storeShareIv.setImageResource(R.drawable.masseur_detail_share);
                storeGobackIv.setImageResource(R.drawable.store_back_white);
            }

            // The first child of the scroll view is its whole content, so its measured height is
            // the total scrollable height.
            View contentView = view.getChildAt(0);
            // scrolled to the bottom: select the last tab
            if (contentView.getMeasuredHeight() <= view
                    .getScrollY() + view.getMeasuredHeight()+10) {
                LogUtils.e("到底了");
                resetSelectTab();
                tabList.getLast().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabIndList.getLast().setVisibility(View.VISIBLE);
                storeShareIv.setImageResource(R.drawable.masseur_detail_share);
                storeGobackIv.setImageResource(R.drawable.store_back_white);
            }

        });
    }

    /**
     * Clears every tab back to normal weight with a hidden indicator, so a caller can then mark
     * exactly one tab. INVISIBLE keeps the indicator's space so the tabs do not shift.
     */
    public void resetSelectTab() {
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabIndList.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scrolls vertically to offset x over 1000 ms. x is a scroll position, not a view position.
     */
    public void scrollTo(int x) {
        storeScrollJnsv.smoothScrollTo(0, x, 1000);
    }

    /**
     * Builds the comment list from storeInfo.getCommentList() with a new adapter each time, so a
     * re-render swaps the whole list.
     */
    private void setCommentList() {
        storeCommentListRv.setLayoutManager(new LinearLayoutManager(activity));
        StoreCommentAdapter commentAdapter = new StoreCommentAdapter(storeInfo.getCommentList());

        // Inflated without a parent because the adapter adds it as a header and handles its
        // layout.
        View header = LayoutInflater.from(activity).inflate(R.layout.store_header_comment, null);
        TextView envTv = getView(R.id.shc_env_tv, header);
        TextView goodTv = getView(R.id.shc_good_tv, header);
        TextView masseurTv = getView(R.id.shc_masseur_tv, header);
        TextView serviceTv = getView(R.id.shc_service_tv, header);
        TextView rateTv = getView(R.id.shc_rate_tv, header);
        // The good and rate fields in the header are cleared, and the other three get fixed
        // labels; no scores are bound here.
        goodTv.setText("");
        rateTv.setText("");
        masseurTv.setText("技师");
        envTv.setText("环境");
        serviceTv.setText("服务");
        commentAdapter.setHeaderView(header);
        storeCommentListRv.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Runs from onGetStoreMasseur, after the list has been stored on storeInfo.
     */
    private void setMasseurList() {
        if (storeInfo.getMasseurList().size() > 0) {
            storeMasseurLl.setVisibility(View.VISIBLE);
            storeTabRecommendLl.setVisibility(View.VISIBLE);
            // The section title shows the masseur count in full-width brackets; for example, 4
            // masseurs gives "调理师（4）".
            storeMasseurNumTv.setText("调理师（" + storeInfo.getMasseurList().size() + "）");
            storeMasseurListRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // A horizontal list of masseur cards. The second argument is passed as true.
            StoreMasseurAdapter studentAdapter = new StoreMasseurAdapter(storeInfo.getMasseurList(), true);
            storeMasseurListRv.setAdapter(studentAdapter);
            studentAdapter.notifyDataSetChanged();
        } else {
            storeMasseurLl.setVisibility(View.GONE);
            storeTabRecommendLl.setVisibility(View.GONE);
            // Removing the recommend tab from both parallel lists keeps them the same size. It
            // also stops the scroll listener's loops and getLast from touching a hidden tab.
            tabList.remove(storeTabRecommendTv);
            tabIndList.remove(storeTabRecommendIndV);
        }
    }

    /**
     * Runs from onGetStoreProject. It needs both the project list and its category tags to be set
     * on storeInfo first.
     */
    private void setProjectList() {
        if (storeInfo.getProjectList().size() > 0) {
            storeProjectLl.setVisibility(View.VISIBLE);
            storeProjectTagsRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // The first tag is marked selected when tags exist. The tag-click logic treats id "0"
            // as the show-all category.
            if (!ListUtils.isEmpty(storeInfo.getProjectTagLsit()))
                storeInfo.getProjectTagLsit().get(0).setSelect(true);
            projectTagAdapter = new CustomTagAdapter(storeInfo.getProjectTagLsit(), 4);
            storeProjectTagsRv.setAdapter(projectTagAdapter);
            projectTagAdapter.notifyDataSetChanged();
            // On a tag tap, selection moves to the tapped tag and showProjectList is rebuilt from
            // the full project list. Id "0" means all projects; any other id keeps only projects
            // whose categoryId matches.
            storeProjectTagsRv.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                    List<ProjectInfo> projectInfoList = storeInfo.getProjectList();
                    // Every tag is deselected before the tapped one is selected, so only one tag
                    // is ever selected.
                    for (int i = 0; i < storeInfo.getProjectTagLsit().size(); i++) {
                        storeInfo.getProjectTagLsit().get(i).setSelect(false);
                    }
                    storeInfo.getProjectTagLsit().get(position).setSelect(true);
                    projectTagAdapter.setNewData(storeInfo.getProjectTagLsit());
                    projectTagAdapter.notifyDataSetChanged();
                    showProjectList.clear();
                    if(!dataInfo.getId().equals("0")) {
                        for (int i = 0; i < projectInfoList.size(); i++) {
                            if (dataInfo.getId().equals(projectInfoList.get(i).getCategoryId())) {
                                showProjectList.add(projectInfoList.get(i));
                            }
                        }
                        storeProjectFooter.setVisibility(View.GONE);
                    }else {
                        storeProjectFooter.setVisibility(View.VISIBLE);
                        showProjectList.addAll(projectInfoList);
                    }
                    // Only the show-all tag collapses long lists. With 5 projects, the first 3 are
                    // shown and the footer reads "展开2个项目". A filtered category always shows all
                    // its matches with the footer hidden.
                    if (showProjectList.size() > 3 && dataInfo.getId().equals("0")) {
                        storeProjectFooter.setVisibility(View.VISIBLE);
                        showProjectList.clear();
                        showProjectList.addAll(storeInfo.getProjectList().subList(0, 3));
                        footerTv.setText("展开" + (projectInfoList.size() - showProjectList.size()) + "个项目");
                        footerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black, 0);
                    } else {
                        storeProjectFooter.setVisibility(View.GONE);
                    }
                    storeProjectAdapter.setNewData(showProjectList);
                    storeProjectAdapter.notifyDataSetChanged();
                }
            });
            // The first render shows at most three projects; the footer below offers the rest.
            if (storeInfo.getProjectList().size() > 3) {
                showProjectList.clear();
                showProjectList.addAll(storeInfo.getProjectList().subList(0, 3));
            } else {
                showProjectList.clear();
                showProjectList.addAll(storeInfo.getProjectList());
            }

            storeProjectListRv.setLayoutManager(new LinearLayoutManager(activity));
            // The adapter is handed showProjectList itself, so later in-place edits to that list
            // plus notify calls update what is shown.
            storeProjectAdapter = new StoreProjectAdapter(showProjectList, false, false);
            storeProjectListRv.setAdapter(storeProjectAdapter);
            storeProjectFooter = LayoutInflater.from(activity).inflate(R.layout.store_footer_project, null);
            // The expand/collapse footer is only attached when more than three projects exist;
            // with three or fewer, footerTv is never bound.
            if (storeInfo.getProjectList().size() > 3) {
                footerTv = getView(R.id.sfp_more_tv, storeProjectFooter);
                footerTv.setText("展开" + (storeInfo.getProjectList().size() - showProjectList.size()) + "个项目");
                footerTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Acts as a toggle based on what the adapter shows now: more than three
                        // means expanded, so collapse to three; otherwise expand to all projects
                        // and show "收起" with an up arrow.
                        if (storeProjectAdapter.getData().size() > 3) {
                            showProjectList.clear();
                            showProjectList.addAll(storeInfo.getProjectList().subList(0, 3));
                            footerTv.setText("展开" + (storeInfo.getProjectList().size() - showProjectList.size()) + "个项目");
                            footerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black, 0);
                        } else {
                            showProjectList.clear();
                            showProjectList.addAll(storeInfo.getProjectList());
                            footerTv.setText("收起");
                            footerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_up_black, 0);

                        }
                        storeProjectAdapter.setNewData(showProjectList);
                        storeProjectAdapter.notifyDataSetChanged();

                    }
                });
                storeProjectAdapter.addFooterView(storeProjectFooter);
            }
            storeProjectAdapter.notifyDataSetChanged();
            storeProjectListRv.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    ProjectInfo projectInfo = (ProjectInfo) adapter.getItem(position);
                    // The double-click check comes after getItem but before any navigation, so a
                    // rapid second tap opens nothing.
                    if (checkDoubleClick()) return;

                    // The JSON round trip gives the project its own StoreInfo object, so the next
                    // screen cannot change this page's storeInfo.
                    projectInfo.setStoreInfo(JSONObject.parseObject(JSON.toJSONString(storeInfo), StoreInfo.class));
                    // The buy button opens reservation only after the isLogin(0) check passes;
                    // tapping the card body opens the project detail with no login check.
                    if (view.getId() == R.id.isp_buy_tv) {
                        if (isLogin(0)) {
                            GoUtils.GoStoreReservationActivity(activity, projectInfo);
                        }

                    } else if (view.getId() == R.id.isp_main_cl) {
                        GoUtils.GoStoreProjectDetailActivity(activity, projectInfo);
                    }
                }
            });

        } else {
            storeProjectLl.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when there are no banner images, so the banner and page counter keep whatever
     * they showed before.
     */
    private void setBanner() {

        if (!ListUtils.isEmpty(storeInfo.getBannerImages())) {
            storeBannerB.setDatas(storeInfo.getBannerImages());
            BannerImageAdapter adapter = new BannerImageAdapter<String>(storeInfo.getBannerImages()) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    BannerImageHolder bannerImageHolder = holder;
                    // FIT_XY stretches each image to fill the banner, ignoring its aspect ratio;
                    // project_default is the placeholder image.
                    bannerImageHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageUtils.showImage(activity, data, bannerImageHolder.imageView, R.drawable.project_default);
                }
            };
            // Registering this activity as a lifecycle observer lets the banner follow the
            // activity's lifecycle.
            storeBannerB.addBannerLifecycleObserver(this).setAdapter(adapter);
            storeBannerB.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (storeInfo.getBannerImages().size() > 0) {
                        // The counter is 1-based; for example, the third of five images shows
                        // "3/5".
                        storePageTv.setText((position + 1) + "/" + storeInfo.getBannerImages().size());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            if (storeInfo.getBannerImages().size() > 0) {
                storePageTv.setText("1/" + storeInfo.getBannerImages().size());
                storePageTv.setVisibility(View.VISIBLE);
            } else {
                storePageTv.setVisibility(View.GONE);
            }
            // Auto-looping is turned on only when there are at least two images.
            storeBannerB.isAutoLoop(storeInfo.getBannerImages().size() > 1 ? true : false);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_share_iv:
                // Sharing is refused with a toast when offline. Otherwise the inherited mShareInfo
                // is set from the store before share2WechatBoard runs.
                if (!NetUtils.isConnected(activity)) {
                    showToast("您已进入没有网络的次元~");
                    return;
                }
                if (storeInfo == null) return;
                mShareInfo = storeInfo.getShareInfo();
                share2WechatBoard(true, "", "");
                break;
            case R.id.store_goback_iv:
                activity.finish();
                break;
            case R.id.store_zizhi_tv:
                GoUtils.GoStoreCertificatesListActivity(activity, storeInfo);
                break;
            case R.id.store_mobile_iv:
                // Dialing is skipped when the store has no phone number.
                if (!TextUtils.isEmpty(storeInfo.getPhone()))
                    CommonUtils.callPhone(activity, storeInfo.getPhone());
                break;
            case R.id.store_map_iv:
                if (checkDoubleClick()) return;
                // A double-click guard stops a quick second tap from opening a second navigation
                // dialog. The dialog gets the store name and its coordinates.
                AlertDialogUtils.showNaviDialog(activity, storeInfo.getStoreName(), storeInfo.getAddressInfo().getLat(), storeInfo.getAddressInfo().getLng());

                break;
            case R.id.store_masseur_all_tv:
                GoUtils.GoStoreMasseurList(activity, storeInfo);
                break;
            case R.id.store_comment_all_tv:
                GoUtils.GoStoreCommentList(activity, storeInfo);
                break;
            case R.id.store_gotop_iv:
                scrollTo(0);
                break;
            // Each tab click makes the tabs and bar fully opaque and then smooth-scrolls. The
            // scroll listener then selects the tab from the new position, and scrolling back into
            // the first 1020 pixels fades the bar again.
            case R.id.store_tab_detail_tv:
                int clr;
                for (int j = 0; j < tabList.size(); j++) {
                    tabList.get(j).setAlpha(1);
                }
                for (int j = 0; j < tabIndList.size(); j++) {
                    tabIndList.get(0).setAlpha(1);
                }
                clr = Color.parseColor("#ffffffff");
                storeTitleLl.setBackgroundColor(clr);
                storeScrollJnsv.smoothScrollTo(0, 0);
                break;
            case R.id.store_tab_project_tv:
                for (int j = 0; j < tabList.size(); j++) {
                    tabList.get(j).setAlpha(1);
                }
                for (int j = 0; j < tabIndList.size(); j++) {
                    tabIndList.get(1).setAlpha(1);
                }
                clr = Color.parseColor("#ffffffff");
                storeTitleLl.setBackgroundColor(clr);
                // The target offsets use the same top-minus-bar-bottom formula as the scroll
                // listener's thresholds, so arriving there selects the matching tab.
                storeScrollJnsv.smoothScrollTo(0, storeProjectLl.getTop() - storeTitleLl.getBottom());
                break;
            case R.id.store_tab_recommend_tv:
                for (int j = 0; j < tabList.size(); j++) {
                    tabList.get(j).setAlpha(1);
                }
                for (int j = 0; j < tabIndList.size(); j++) {
                    tabIndList.get(2).setAlpha(1);
                }
                clr = Color.parseColor("#ffffffff");
                storeTitleLl.setBackgroundColor(clr);
                storeScrollJnsv.smoothScrollTo(0, storeMasseurLl.getTop() - storeTitleLl.getBottom());
                break;

            default:
                break;
        }
    }


    /**
     * Replaces storeInfo with a new object and re-renders banner, header and comments. Masseur and
     * project data stored on the previous object are not copied over.
     */
    @Override
    public void onGetStoreInfo(StoreInfo info) {
        storeInfo = info;
        setData();
    }

    @Override
    public void onGetStoreMasseur(List<MasseurInfo> list) {
        // The list is stored on storeInfo before rendering, because setMasseurList and the scroll
        // listener both read it from there.
        storeInfo.setMasseurList(list);
        setMasseurList();
    }

    @Override
    public void onGetStoreProject(List<DataInfo> tagList, List<ProjectInfo> projectList) {
        // Both lists must be set before setProjectList, which reads the projects and their
        // category tags from storeInfo.
        storeInfo.setProjectList(projectList);
        storeInfo.setProjectTagLsit(tagList);
        setProjectList();
    }
}
