/*
 * Shows one service project's detail screen: a looping cover banner with a position counter, the
 * name, duration, price and booking count, three tabs of child fragments inside a scroll view, and
 * a booking button whose target depends on the passed order and destination. The project arrives
 * in the intent, either directly or inside an order. getData renders any cached copy at once and
 * then asks ProjectPresenterCompl for fresh detail, and each onGetProjectDetail reply re-renders
 * the screen and rewrites the cache. Every render rebuilds the banner, the pager and both tab
 * strips, which shared listeners keep in step. Booking may first fetch related projects through
 * HgPorjectPresenterCompl and offer them in a popup.
 */
package com.minezo.yonghu.core.project;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.order.presenter.ProjectPresenterCompl;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.core.project.adapter.ProjectDetailPagerAdapter;
import com.minezo.yonghu.core.project.fragment.ProjectCommentFragment;
import com.minezo.yonghu.core.project.fragment.ProjectLeadFragment;
import com.minezo.yonghu.core.project.fragment.ProjectNoticeFragment;
import com.minezo.yonghu.core.project.presenter.HgPorjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgPorjectView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ScreenUtils;
import com.minezo.yonghu.view.AutoHeightViewPager;
import com.minezo.yonghu.view.AutoScrollViewPager;
import com.minezo.yonghu.view.HomeProjectPopupWindow;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Acts as the view for both presenters: IProjectView receives project detail and errors, and
 * IHgPorjectView receives the related project list. It also listens to its own banner pager to
 * update the image counter.
 */
public class ProjectActivity extends BaseMVPActivity implements ViewPager.OnPageChangeListener, IProjectView, IHgPorjectView {

    @BindView(R.id.common_titlebar_white_main_ll)
    LinearLayout commonTitlebarWhiteMainLl;
    @BindView(R.id.project_detail_banner_asvp)
    AutoScrollViewPager projectDetailBannerAsvp;
    @BindView(R.id.project_detail_banner_rl)
    RelativeLayout projectDetailBannerRl;
    @BindView(R.id.project_detail_banner_num_tv)
    TextView projectDetailBannerNumTv;
    @BindView(R.id.project_detail_name_tv)
    TextView projectDetailNameTv;
    @BindView(R.id.project_detail_time_tv)
    TextView projectDetailTimeTv;
    @BindView(R.id.project_detail_price_tv)
    TextView projectDetailPriceTv;
    @BindView(R.id.project_detail_service_tv)
    TextView projectDetailServiceTv;
    @BindView(R.id.project_detail_btn_tv)
    TextView projectDetailBtnTv;
    @BindView(R.id.project_detail_tab_tl)
    SlidingTabLayout projectDetailTabTl;
    @BindView(R.id.project_detail_vp)
    AutoHeightViewPager projectDetailVp;
    @BindView(R.id.project_detail_tab_title_tl)
    SlidingTabLayout projectDetailTabTitleTl;
    @BindView(R.id.project_detail_tab_title_ll)
    LinearLayout projectDetailTabTitleLl;
    @BindView(R.id.project_detail_scroll_jnsv)
    JudgeNestedScrollView projectDetailScrollJnsv;
    @BindView(R.id.project_detail_main_ll)
    LinearLayout projectDetailMainLl;
    @BindView(R.id.insurance_img_iv)
    ImageView insuranceImgIv;
    @BindView(R.id.insurance_text_tv)
    TextView insuranceTextTv;

    ProjectPresenterCompl mProjectDetailPresenterCompl;
    private ProjectInfo project;
    private OrderInfo curOrderInfo;
    private ProjectDetailPagerAdapter bannerAdapter;
    /**
     * Holds the three tab fragments in tab order. The pager adapter reads from this array, so it
     * is replaced whenever setViewPager runs.
     */
    BaseMVPFragment[] fragments;

    /**
     * The tab titles. Their length (3) fixes the fragment count, the adapter count and the spacing
     * of item ids.
     */
    private final String[] mTabs = {"项目介绍", "顾客评价", "下单须知"};
    private FragmentPagerAdapter mAdapter;

    ProjectLeadFragment projectLeadFragment;
    ProjectCommentFragment projectCommentListFragment;
    ProjectNoticeFragment projectNoticeFragment;

    /**
     * Set while a related-project request is in flight so repeated taps send no second request.
     * onGetHgProjectList and onError clear it.
     */
    boolean isBtnLock = false;
    HomeProjectPopupWindow popupWindow;

    /**
     * Chooses the booking path in onViewClicked. Values 1 and 2 use the passed order; any other
     * value, including the default 0, takes the plain project reservation path.
     */
    private int destination = 0;
    /**
     * Counts pager rebuilds. Multiplied by the tab count, it gives each adapter its own block of
     * item ids.
     */
    private long pagerGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail3);
        ButterKnife.bind(activity);
        initStatusBar(true);
        initArgs();
    }

    private void initArgs() {
        initGoBack();
        mProjectDetailPresenterCompl = new ProjectPresenterCompl(this);
        if (getIntent().hasExtra("destination")){
            destination = getIntent().getIntExtra("destination",0);
        }
        // A ProjectInfo extra loads data at once. When an OrderInfo extra is also present, the
        // order's project replaces this one and getData runs a second time.
        if (getIntent().hasExtra("ProjectInfo")) {
            project = getIntent().getParcelableExtra("ProjectInfo");
            setTitle(project.getProjectName());
            getData();
        }
        if (getIntent().hasExtra("OrderInfo")){
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
            project = curOrderInfo.getOrderProject();
            // setDatas later recomputes only the enabled state, so the text chosen here stays on
            // the button.
            if (!project.canAppointment()){
                projectDetailBtnTv.setEnabled(false);
                projectDetailBtnTv.setText("技师满约");
            }else{
                projectDetailBtnTv.setEnabled(true);
                projectDetailBtnTv.setText("预约");
            }
            getData();
        }

        // The insurance image and caption come from local cache keys and are read on each open.
        // Glide loads whatever the stored picture value points to.
        String pic = MyDb.select("db_cache_insurance_pic");
        String text = MyDb.select("db_cache_insurance_txt");
        Glide.with(activity).load(pic).into(insuranceImgIv);
        insuranceTextTv.setText(text);
    }

    private void initBanner() {
        // A null project gives the adapter a null cover list.
        bannerAdapter = new ProjectDetailPagerAdapter(activity, project==null?null:project.getCoverList());
        // With infinite looping, page positions can exceed the cover count, so onPageSelected maps
        // them back with a modulo.
        bannerAdapter.setInfiniteLoop(true);
        projectDetailBannerAsvp.setAdapter(bannerAdapter);
        projectDetailBannerAsvp.addOnPageChangeListener(this);
        projectDetailBannerAsvp.setInterval(5000);
        projectDetailBannerAsvp.startAutoScroll();
        ViewGroup.LayoutParams layoutParams1 = projectDetailBannerAsvp.getLayoutParams();
        layoutParams1.width = windowWidth;
        // The height keeps a 750:410 ratio to the screen width. For a 1080-pixel-wide screen that
        // is 1080 * 410 / 750 = 590 pixels, because integer division drops the remainder.
        layoutParams1.height = ScreenUtils.getScreenWidth(activity) * 410 / 750;

        ViewGroup.LayoutParams layoutParams2 = projectDetailBannerRl.getLayoutParams();
        layoutParams2.width = windowWidth;
        layoutParams2.height = ScreenUtils.getScreenWidth(activity) * 410 / 750;

        projectDetailBannerAsvp.setLayoutParams(layoutParams1);
        projectDetailBannerRl.setLayoutParams(layoutParams2);
        // The counter shows only for two or more covers, starting at 1/N.
        if (project!=null){
            if (project.getCoverList().size()>1){
                projectDetailBannerNumTv.setVisibility(View.VISIBLE);
                projectDetailBannerNumTv.setText("1/" + project.getCoverList().size());
            }else{
                projectDetailBannerNumTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the three tab fragments for the current project and creates a new adapter. It runs
     * on each setDatas call, so it can run once for cached data and again for fresh data.
     */
    private void setViewPager() {
        fragments = new BaseMVPFragment[mTabs.length];
        projectLeadFragment = ProjectLeadFragment.newInstance(project, 0);
        projectCommentListFragment = ProjectCommentFragment.newInstance(project, 1);
        projectNoticeFragment = ProjectNoticeFragment.newInstance(project, 2);
        fragments[0] = projectLeadFragment;
        fragments[1] = projectCommentListFragment;
        fragments[2] = projectNoticeFragment;

        projectLeadFragment.setViewPager(projectDetailVp);
        projectCommentListFragment.setViewPager(projectDetailVp);
        projectNoticeFragment.setViewPager(projectDetailVp);

        // FragmentPagerAdapter finds fragments already in the fragment manager by item id, so
        // reused ids would bring back fragments built for the older project. Each rebuild
        // therefore uses a fresh block of ids: the first build gets 3, 4 and 5, and the second
        // gets 6, 7 and 8.
        final long itemIdBase = ++pagerGeneration * mTabs.length;
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public long getItemId(int position) {
                return itemIdBase + position;
            }
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return mTabs.length;
            }
        };

        projectDetailVp.setCurrentItem(0);
        projectDetailVp.setAdapter(mAdapter);
        // Forwards scroll progress to both tab strips so the inline strip and the hovering copy
        // move together.
        projectDetailVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                projectDetailTabTl.onPageScrolled(position, positionOffset, positionOffsetPixels);
                projectDetailTabTitleTl.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Resizes the pager to the selected page's content, then bolds the matching tab.
                projectDetailVp.resetHeight(position);
                projectDetailVp.setCurrentItem(position);
                setTabSelectBig(position);
                // Posts the comment-list update event whenever any tab other than the comments tab
                // (index 1) is selected.
                if (position != 1) {
                    EventBus.getDefault().post("", "event_update_comment_list");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                projectDetailTabTl.onPageScrollStateChanged(state);
                projectDetailTabTitleTl.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Links both tab strips to the same pager: one sits in the scroll content and the hover copy
     * is shown under the title bar.
     */
    private void setTabTitles() {
        projectDetailTabTl.setViewPager(projectDetailVp, mTabs);
        projectDetailTabTl.setCurrentTab(0);
        projectDetailTabTitleTl.setViewPager(projectDetailVp, mTabs);
        projectDetailTabTitleTl.setCurrentTab(0);
        // Both strips' listeners do the same work: they move the inline strip and the pager, log
        // the tab view and bold the title. Either strip can therefore drive the selection.
        projectDetailTabTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                projectDetailTabTl.setCurrentTab(position);
                projectDetailVp.setCurrentItem(position);
                collectTabPoint(position);
                setTabSelectBig(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        projectDetailTabTitleTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                projectDetailTabTl.setCurrentTab(position);
                projectDetailVp.setCurrentItem(position);
                collectTabPoint(position);
                setTabSelectBig(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        projectDetailTabTl.setTabSpaceEqual(true);
        projectDetailTabTitleTl.setTabSpaceEqual(true);
        initHoverTabLayout();
        setTabSelectBig(0);
    }

    /**
     * The selected tab title becomes 16 bold and the rest 14 regular in both strips. The loop uses
     * the inline strip's tab count, which both strips share because both take mTabs.
     */
    private void setTabSelectBig(int position) {
        for (int i = 0; i < projectDetailTabTl.getTabCount(); i++) {
            if (i == position) {
                projectDetailTabTl.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);
                projectDetailTabTl.getTitleView(position).setTextSize(16);
                projectDetailTabTitleTl.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);
                projectDetailTabTitleTl.getTitleView(position).setTextSize(16);
            } else {
                projectDetailTabTl.getTitleView(i).setTypeface(Typeface.DEFAULT);
                projectDetailTabTl.getTitleView(i).setTextSize(14);
                projectDetailTabTitleTl.getTitleView(i).setTypeface(Typeface.DEFAULT);
                projectDetailTabTitleTl.getTitleView(i).setTextSize(14);
            }
        }
    }

    /**
     * Logs an analytics point for the tab at the given index. Indices outside 0 to 2 log nothing.
     */
    public void collectTabPoint(int position) {
        switch (position) {
            case 0:
                CommonUtils.collectPoint(activity, "Yn_project_detail_home_description", "优鲜_项目详情_查看项目介绍");
                break;
            case 1:
                CommonUtils.collectPoint(activity, "Yn_project_detail_comments", "优鲜_项目详情_进入顾客评价");
                break;
            case 2:
                CommonUtils.collectPoint(activity, "Yn_project_detail_tab_notices", "优鲜_项目详情_查看下单须知");
                break;
        }
    }

    private void initHoverTabLayout() {
        // Captured once, when the tabs are set up. If the strip has not been measured yet, this
        // value is 0.
        final int topHeight = projectDetailTabTitleTl.getMeasuredHeight();
        projectDetailScrollJnsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                projectDetailTabTl.getLocationOnScreen(location);
                // Shows the hover strip once the inline strip's top, measured from below the title
                // bar, comes within topHeight. Example: a 150 title bar, a strip at screen y 260
                // and a topHeight of 120 give 110 < 120, so the hover strip shows.
                if (location[1] - commonTitlebarWhiteMainLl.getMeasuredHeight() < topHeight) {
                    projectDetailTabTitleTl.setVisibility(View.VISIBLE);
                    projectDetailTabTitleLl.setVisibility(View.VISIBLE);
                } else {
                    projectDetailTabTitleTl.setVisibility(View.GONE);
                    projectDetailTabTitleLl.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getData() {
        // The masseur id is sent only when an order was passed; otherwise it is an empty string.
        String uid = curOrderInfo!=null?curOrderInfo.getOrderMasseur().getUid():"";
        // Cached detail is stored per project id under this key, the same key that
        // onGetProjectDetail writes.
        String cacheStr = MyDb.select("ProjectprojectDetails"+project.getProjectId()+"2019");
        if (!TextUtils.isEmpty(cacheStr)){
            ProjectInfo tempProject = JSON.parseObject(cacheStr, ProjectInfo.class);
            // A cached copy counts only if it parses and has a project id. It is then shown at
            // once, and the fresh request follows 200 ms later through a Handler on the current
            // thread's looper.
            if (tempProject !=null && !TextUtils.isEmpty(tempProject.getProjectId())){
                project = tempProject;
                setDatas();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProjectDetailPresenterCompl.getProjectDetail(project.getProjectId(),uid);
                    }
                },200);
            }else{
                // When the cache is unusable, the request goes out directly with nothing shown
                // yet.
                mProjectDetailPresenterCompl.getProjectDetail(project.getProjectId(),uid);
            }
        }else{
            if (project!=null){
                mProjectDetailPresenterCompl.getProjectDetail(project.getProjectId(), uid);
            }
        }

    }

    @Override
    public void onGetProjectDetail(ProjectInfo project) {
        // Replaces the project, rebuilds the whole screen and caches the reply as JSON so the next
        // open can render before the network responds.
        this.project = project;
        setDatas();
        bannerAdapter.notifyDataSetChanged();
        MyDb.insertOrUpdate("ProjectprojectDetails"+project.getProjectId()+"2019", JSON.toJSONString(project).trim(),"");
    }

    public void setDatas() {
        projectDetailNameTv.setText(project.getProjectName());
        projectDetailTimeTv.setText(project.getTimeLen() + "分钟(" +project.getFuwuzishiStr()+ ")");
        projectDetailPriceTv.setText(ConvertUtil.float2money(project.getRealPrice()) + "元");
        projectDetailServiceTv.setText(project.getServeTimes() + "人选择");
        // Increase projects can be booked only from an order marked as an add-order. All other
        // projects keep the button enabled.
        if (project.getIncrease()){
            if (curOrderInfo != null && curOrderInfo.isAddOrder()){
                projectDetailBtnTv.setEnabled(true);
            }else{
                projectDetailBtnTv.setEnabled(false);
            }
        }else{
            projectDetailBtnTv.setEnabled(true);
        }
        // Rendering is a full rebuild, so each call creates a new banner adapter, a new pager
        // adapter and new tab wiring.
        initBanner();
        setViewPager();
        setTabTitles();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Handles banner page changes. With 3 covers and a looped position of 7, the counter shows 7 %
     * 3 + 1 = 2, that is 2/3. Each change is also logged.
     */
    @Override
    public void onPageSelected(int position) {
        if (project!=null){
            if (project.getCoverList().size()>1){
                projectDetailBannerNumTv.setVisibility(View.VISIBLE);
                projectDetailBannerNumTv.setText(position%project.getCoverList().size() + 1 + "/" + project.getCoverList().size());
            }else{
                projectDetailBannerNumTv.setVisibility(View.GONE);
            }
            CommonUtils.collectPoint(activity, "Yn_project_detail_more_image", "优鲜_项目详情_滑动项目图片");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Clears the booking lock so the button works again after a failed request, then shows the
     * message.
     */
    @Override
    public void onError(int resultCode, String message) {
        isBtnLock = false;
        showToast(message);
    }

    @OnClick(R.id.project_detail_btn_tv)
    public void onViewClicked() {
        // Blocks booking when the project cannot take appointments, before any other check.
        if (!project.canAppointment()){
            showToast("技师满约");
            return;
        }

        // Increase projects proceed only inside an appointable add-order: the order's project is
        // replaced with this one and the flow goes to payment. In any other case the tap does
        // nothing.
        if (project==null || project.getIncrease()){
            if (curOrderInfo!=null && curOrderInfo.isAddOrder() && curOrderInfo.getOrderProject().canAppointment()){
                curOrderInfo.setOrderProject(project);
                GoUtils.GoOrderPayActivity(activity,curOrderInfo);
            }
        }else{
            // destination picks the flow. default is listed first but only catches values other
            // than 1 and 2.
            switch (destination){
                default:
                    if (project.isHaveHgProject()){
                        // The lock blocks repeat requests while the list is loading. It is cleared
                        // in onGetHgProjectList and onError.
                        if (!isBtnLock){
                            isBtnLock = true;
                            // The related-project list arrives in onGetHgProjectList. Any popup
                            // already showing is closed first.
                            HgPorjectPresenterCompl mPresenter = new HgPorjectPresenterCompl(this);
                            if (popupWindow !=null && popupWindow.isShowing()){
                                popupWindow.dismiss();
                            }
                            // No masseur id is sent here, unlike on the order path below.
                            mPresenter.getHgProjectList(project,"");
                        }
                    }else{
                        GoUtils.GoProjectReservationActivity(activity, project);
                        CommonUtils.collectPoint(activity,"Yn_project_detail_yuyue_btn","优鲜_项目详情页进入预约");
                    }
                    break;
                case 1:
                    if (project.isHaveHgProject()){
                        if (!isBtnLock){
                            isBtnLock = true;
                            HgPorjectPresenterCompl mPresenter = new HgPorjectPresenterCompl(this);
                            if (popupWindow !=null && popupWindow.isShowing()){
                                popupWindow.dismiss();
                            }
                            // This path uses the passed order's masseur id, so it needs an
                            // OrderInfo extra.
                            mPresenter.getHgProjectList(project,curOrderInfo.getOrderMasseur().getUid());
                        }
                    }else{
                        // Without related projects, the order carries this project to the masseur
                        // reservation screen.
                        curOrderInfo.setOrderProject(project);
                        GoUtils.GoMasseurReservationActivity(activity,curOrderInfo);
                    }
                    break;
                case 2:
                    // Goes straight to payment for the passed order when the order's own project
                    // is appointable.
                    if (curOrderInfo.getOrderProject().canAppointment()){
                        GoUtils.GoOrderPayActivity(activity,curOrderInfo);
                    }
                    break;
            }
        }
    }

    @Override
    public void onGetHgProjectList(List<ProjectInfo> projectInfoList) {
        // Clears the lock first so the button responds again once the list has arrived.
        isBtnLock = false;
        if (popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        // Each row's tag holds its ProjectInfo. The click handler reads destination at click time.
        popupWindow = new HomeProjectPopupWindow(activity, projectInfoList, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (destination != 1){
                    ProjectInfo projectInfo = (ProjectInfo) view.getTag();
                    GoUtils.GoProjectReservationActivity(activity,projectInfo);
                    CommonUtils.collectPoint(activity,"Yn_home_projec_detail_change","优鲜_项目详情预约换购");
                }else {
                    ProjectInfo  projectInfo = (ProjectInfo) view.getTag();
                    // On the masseur path, the chosen project replaces the order's project and the
                    // order is marked as masseur-created before moving on.
                    curOrderInfo.setOrderProject(projectInfo);
                    curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                    GoUtils.GoMasseurReservationActivity(activity,curOrderInfo);
                }
            }
        });

        // Anchored to the main layout at bottom centre, with no offset.
        popupWindow.showAtLocation(projectDetailMainLl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
