/*
 * Shows the detail screen for a project passed in the intent, with an optional order and a source
 * screen code that decide what the bottom button does. The screen first renders from cached JSON
 * in MyDb, keyed by the project's item id. About 200 ms later it asks the presenter for fresh
 * data, and onGetProjectDetial renders again and rewrites the cache. showDataToView fills every
 * view from the project and commentInfo fields and calls initDatas, which builds the three-tab
 * content area. Clicks on the comment block or the button open other screens through GoUtils,
 * depending on destination and the order state.
 */
package com.minezo.yonghu.core.home;

import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.ProjectDetailPagerAdapter;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.order.presenter.ProjectDetailPresenterCompl;
import com.minezo.yonghu.core.order.view.IProjectDetailView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.LabelInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.view.AutoScrollViewPager;
import com.minezo.yonghu.view.TabViewPagerIndicator;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ProjectDetailActivity extends BaseMVPActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        IProjectDetailView {
    public static final String DB_RATELIST = "projectDetails_rate_list";

    @BindView(R.id.projectdetail_iv)
    ImageView projectdetail_iv;
    @BindView(R.id.projectdetail_timelen_tv)
    TextView projectdetail_timelen_tv;
    @BindView(R.id.projectdetail_posture_tv)
    TextView projectdetail_posture_tv;
    @BindView(R.id.projectdetail_usenum_tv)
    TextView projectdetail_usenum_tv;
    @BindView(R.id.projectdetail_comment_tv)
    TextView projectdetail_comment_tv;
    @BindView(R.id.projectdetail_commentpre_tv)
    TextView projectdetail_commentpre_tv;

    @BindView(R.id.projectdetail_commentuser_tv)
    TextView projectdetail_commentuser_tv;
    @BindView(R.id.projectdetail_commentcontent_tv)
    TextView projectdetail_commentcontent_tv;
    /*  底部 start*/
    @BindView(R.id.normal_bottom_price_tv)
    TextView projectdetail_price_tv;
    @BindView(R.id.normal_bottom_youhui_tv)
    TextView projectdetail_youhui_tv;
    @BindView(R.id.normal_bottom_reservation_btn_tv)
    TextView projectdetail_yuyue;
    /*  底部 end*/

    @BindView(R.id.projectdetail_comment_ll)
    LinearLayout projectdetail_comment_ll;
    @BindView(R.id.projectdetail_pager)
    AutoScrollViewPager projectdetail_pager;
    @BindView(R.id.projectdetail_dot_ll)
    LinearLayout projectdetail_dot_ll;
    @BindView(R.id.projectdetail_content_ll)
    LinearLayout projectdetail_content_ll;

    @BindView(R.id.projectdetail_tab)
    TabViewPagerIndicator mTabIndicator;

    @BindView(R.id.projectdetail_lables_tfl)
    TagFlowLayout projectdetailLablesTfl;

    /**
     * Only created when the intent carries ProjectInfo, so with no project there is no presenter
     * and no network request.
     */
    ProjectDetailPresenterCompl mProjectDetailPresenterCompl;
    /**
     * 项目
     */
    private ProjectInfo project;
    /**
     * 当前订单，下单需要
     */
    private OrderInfo curOrderInfo;

    /**
     * Inflated once and reused: view1 holds the intro fields, and view2 is shared by the notice
     * and instruction tabs, which differ only in the text placed in project_notice_tv.
     */
    private View view1, view2;
    private TextView tv_project_shiyong, tv_project_gongxiao, tv_project_fangfa, tv_project_yongpin;
    private TextView project_notice_tv;
    private ProjectDetailPagerAdapter pagerAdapter;

    private final String[] mTabs = {"项目介绍", "注意事项", "下单须知"};

    /**
     * Set by the tab click handler to the tab index, 0 to 2, and not reset when initDatas runs
     * again.
     */
    int currIndex = 0;// 当前页卡编号

    /**
     * Starts as an empty object so showDataToView can read it before any cached or fetched comment
     * exists; onGetProjectDetial replaces it only with a non-null comment.
     */
    private CommentInfo commentInfo = new CommentInfo();
    // 从哪个页面跳转过来，取值见 d_project、d_masseur、d_add
    private int destination = 0;
    public static final int d_project = 0;
    public static final int d_masseur = 1;
    public static final int d_add = 2;

    /**
     * Views must be bound before initViews, because getLocalData already renders into them; the
     * later initDatas call reuses the views built during that render, since each is created only
     * while still null.
     */
    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.projectdetail_layout);
        ButterKnife.bind(activity);
        initViews();
        initDatas();
    }

    private void initViews() {
        // Without this extra, project stays null and none of the loading or rendering below runs.
        if (getIntent().hasExtra("ProjectInfo")) {
            project = getIntent().getParcelableExtra("ProjectInfo");
            mProjectDetailPresenterCompl = new ProjectDetailPresenterCompl(this);

            // This first render runs before the order and destination extras below are read, so it
            // treats curOrderInfo as null; the render from the presenter callback sees the order.
            getLocalData();
        }
        if (getIntent().hasExtra("OrderInfo")) {
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
            if (curOrderInfo.getChildList() != null && curOrderInfo.getChildList().size() > 0) {
                // Attaches the project, possibly already replaced by the cached copy, to the first
                // child order so later screens receive it.
                curOrderInfo.getChildList().get(0).setProject(project);
            }
        }
        if (getIntent().hasExtra("destination")) {
            destination = getIntent().getIntExtra("destination", 0);
        }

        // 初始化返回按钮
        initGoBack();
        projectdetail_yuyue.setOnClickListener(this);
    }

    /**
     * Builds a new adapter on every call, so each render resets the banner; it loops without end
     * and auto-scrolls every 5000 ms.
     */
    private void initBanner() {
        pagerAdapter = new ProjectDetailPagerAdapter(activity, project == null ? null : project.getCoverList());
        pagerAdapter.setInfiniteLoop(true);
        projectdetail_pager.setAdapter(pagerAdapter);
        projectdetail_pager.setOnPageChangeListener(this);
        projectdetail_pager.setInterval(5000);
    }

    /**
     * Adds one 15×15 px indicator per cover image with 3 px side padding; no image is set here,
     * and onPageSelected draws the dots.
     */
    protected void setDots() {
        projectdetail_dot_ll.removeAllViews();
        for (int i = 0; i < project.getCoverList().size(); i++) {
            ImageView iv = new ImageView(activity);
            iv.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
            if (i == 0) {
                iv.setPadding(3, 0, 3, 0);
            } else if (i == project.getCoverList().size()) {
                iv.setPadding(3, 0, 0, 0);
            } else {
                iv.setPadding(3, 0, 3, 0);
            }
            projectdetail_dot_ll.addView(iv);
        }
    }

    /**
     * Runs on each render: it sets the four intro texts and puts view1 back in the content area,
     * so the intro tab's content is shown again after every refresh.
     */
    private void initDatas() {
        if (view1 == null) {
            view1 = mInflater.inflate(R.layout.project_detail, null);
        }

        if (view2 == null) {
            view2 = mInflater.inflate(R.layout.project_notice, null);
        }

        if (project != null) {
            if (tv_project_shiyong == null) {
                tv_project_shiyong = (TextView) getView(R.id.tv_project_shiyong, view1);
            }
            if (tv_project_gongxiao == null) {
                tv_project_gongxiao = (TextView) getView(R.id.tv_project_gongxiao, view1);
            }
            if (tv_project_fangfa == null) {
                tv_project_fangfa = (TextView) getView(R.id.tv_project_fangfa, view1);
            }
            if (tv_project_yongpin == null) {
                tv_project_yongpin = (TextView) getView(R.id.tv_project_yongpin, view1);
            }

            if (project_notice_tv == null) {
                project_notice_tv = (TextView) getView(R.id.project_notice_tv, view2);
            }

            tv_project_shiyong.setText(project.getSuit());
            tv_project_gongxiao.setText(project.getEffect());
            tv_project_fangfa.setText(project.getMethod());
            tv_project_yongpin.setText(project.getEquipment());

            projectdetail_content_ll.removeAllViews();
            projectdetail_content_ll.addView(view1);
        }

        mTabIndicator.setTitles(mTabs, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the tab index from the clicked tab's tag, cast to int.
                int index = (int) v.getTag();
                collectPoint(index);

                mTabIndicator.tabSelected(index);
                mTabIndicator.scrollto(index);

                projectdetail_content_ll.removeAllViews();
                switch (index) {
                    // Tabs 1 and 2 reuse view2 with different text; any other index falls back to
                    // the intro view.
                    case 1:
                        project_notice_tv.setText(project.getNotice());
                        projectdetail_content_ll.addView(view2);
                        currIndex = 1;
                        break;
                    case 2:
                        project_notice_tv.setText(project.getInstruction());
                        projectdetail_content_ll.addView(view2);
                        currIndex = 2;
                        break;
                    default:
                        projectdetail_content_ll.addView(view1);
                        currIndex = 0;
                        break;
                }
            }
        });
    }

    /**
     * Maps a tab index to an analytics event name for the string overload; indexes outside 0 to 2
     * record nothing.
     */
    protected void collectPoint(int index) {
        switch (index) {
            case 0:
                collectPoint("kr_project_detail_project_description");
                break;
            case 1:
                collectPoint("kr_project_detail_tab_attentions");
                break;
            case 2:
                collectPoint("kr_project_detail_tab_notices");
                break;
            default:
                break;
        }
    }

    /**
     * Keys are built from the item id with fixed prefixes and a fixed suffix, and
     * onGetProjectDetial writes to the same keys, so both places must change together. Any
     * exception in the outer block, including one thrown while rendering, is printed and also
     * skips scheduling the network request.
     */
    private void getLocalData() {
        try {
            String projectStr = MyDb.select("ProjectprojectDetails" + project.getItemId() + "2018");
            if (!TextUtils.isEmpty(projectStr)) {
                project = JSON.parseObject(projectStr, ProjectInfo.class);
                // The content area is made visible only on a cache hit; otherwise it keeps its
                // layout visibility until fresh data arrives.
                projectdetail_content_ll.setVisibility(View.VISIBLE);
            }

            try {
                // Uses the item id of the cached project if one was just parsed. A failure here is
                // caught on its own, so rendering still goes ahead with the empty comment object.
                String commentStr = MyDb.select("ProjectprojectDetails_rate_list" + project.getItemId() + "2018");
                if (!TextUtils.isEmpty(commentStr)) {
                    commentInfo = JSON.parseObject(commentStr, CommentInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showDataToView();

            // The Handler is created on the main thread here, so the request is posted back to it
            // and passes whichever project object is current at that moment.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mProjectDetailPresenterCompl.getProjectDetail(project);
                }
            }, 200);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders from the project and commentInfo fields only; it is called once from cache and again
     * after each successful fetch.
     */
    private void showDataToView() {
        setTitle(project.getItemName());
        // Fixes the banner to a 640:300 aspect using integer math, e.g. a 1080 px window gives
        // 1080 * 300 / 640 = 506 px high.
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(windowWidth, windowWidth * 300 / 640);
        projectdetail_pager.setLayoutParams(vlp);

        // For a project flagged by getIncrease, the button works only inside an add order: label
        // by canAppointment, enabled either way. Without such an order it shows the add-time label
        // and is disabled.
        if (project.getIncrease()) {
            // 加钟项目
            if (curOrderInfo != null && curOrderInfo.isAddOrder()) {
                if (curOrderInfo.getOrderProject().canAppointment()) {
                    projectdetail_yuyue.setText("预约");
                    projectdetail_yuyue.setEnabled(true);
                } else {
                    projectdetail_yuyue.setText("技师满约");
                    projectdetail_yuyue.setEnabled(true);
                }
            } else {
                projectdetail_yuyue.setText("加钟项目");
                projectdetail_yuyue.setEnabled(false);
            }
        } else {
            // A normal project with no order is always bookable; with an order, the label and
            // enabled state follow canAppointment.
            if (curOrderInfo == null) {
                projectdetail_yuyue.setText("预约");
                projectdetail_yuyue.setEnabled(true);
            } else {
                if (curOrderInfo.getOrderProject().canAppointment()) {
                    projectdetail_yuyue.setText("预约");
                    projectdetail_yuyue.setEnabled(true);
                } else {
                    projectdetail_yuyue.setText("技师满约");
                    projectdetail_yuyue.setEnabled(false);
                }
            }
        }

        // The value 1 selects the first posture label with the projectdetail_wo icon; any other
        // value selects the second label with projectdetail_zuo.
        if (project.getFuwuzishi() == 1) {
            projectdetail_posture_tv.setText("卧姿服务");
            projectdetail_posture_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.projectdetail_wo, 0, 0, 0);
        } else {
            projectdetail_posture_tv.setText("坐姿服务");
            projectdetail_posture_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.projectdetail_zuo, 0, 0, 0);
        }

        projectdetail_usenum_tv.setText(project.getServeTimes() + "人选择");
        projectdetail_timelen_tv.setText(project.getTimeLen() + "分钟");
        // The comment summary is shown, and made clickable, only when the count is positive; it
        // then reads the customer name from commentInfo.
        if (project.getCommentNum() > 0) {
            projectdetail_comment_tv.setText("评价(" + project.getCommentNum() + "条)");
            projectdetail_commentpre_tv.setText(project.getHighOpinion() + "% 好评");
            projectdetail_comment_ll.setVisibility(View.VISIBLE);

            projectdetail_commentuser_tv.setText(commentInfo.getCustomer().getUserName());

            if (!TextUtils.isEmpty(commentInfo.getCreateTime())) {
                projectdetail_commentuser_tv.append(" (" + commentInfo.getCreateTime() + ")");
            }

            projectdetail_commentcontent_tv.setText(commentInfo.getContent());
            projectdetail_comment_ll.setOnClickListener(this);
        } else {
            projectdetail_comment_ll.setVisibility(View.GONE);
        }

        // The price is formatted by ConvertUtil.float2money and suffixed with the starting-price
        // marker.
        projectdetail_price_tv.setText(ConvertUtil.float2money(project.getRealPrice()) + "元起");
        // The coupon view is hidden when there is no coupon name.
        if (!TextUtils.isEmpty(project.getCouponName())) {

            projectdetail_youhui_tv.setText(project.getCouponName());
        } else {
            projectdetail_youhui_tv.setVisibility(View.GONE);
        }

        // More than one cover uses the auto-scrolling banner with dots; exactly one uses the
        // single image view; a null or empty list shows the image view with whatever it already
        // holds.
        if (project.getCoverList() != null && project.getCoverList().size() > 0) {
            if (project.getCoverList().size() > 1) {
                projectdetail_iv.setVisibility(View.GONE);
                projectdetail_pager.setVisibility(View.VISIBLE);
                initBanner();
                if (pagerAdapter != null) {
                    pagerAdapter.setList(project.getCoverList());
                    pagerAdapter.notifyDataSetChanged();
                    projectdetail_pager.startAutoScroll();
                    setDots();
                }
            } else {
                // The tag holds the URL last loaded, so a re-render with the same first cover
                // skips reloading the image.
                if (!project.getCoverList().get(0).equals(projectdetail_iv.getTag())) {
                    ImageLoader.getInstance().displayImage(project.getCoverList().get(0), projectdetail_iv,
                            MyApplicationLike.projectFirstPic);
                    // 保存图片地址到tag标签上
                    projectdetail_iv.setTag(project.getCoverList().get(0));
                }
                projectdetail_iv.setVisibility(View.VISIBLE);
                projectdetail_pager.setVisibility(View.GONE);
            }
        } else {
            projectdetail_iv.setVisibility(View.VISIBLE);
            projectdetail_pager.setVisibility(View.GONE);
        }

        // 初始化导航栏
        initDatas();

        // Each label in the comment is inflated from commentlist_label_tv and shows its title;
        // with no labels the tag area is hidden.
        if (commentInfo.getLabelList().size() > 0) {

            projectdetailLablesTfl.setVisibility(View.VISIBLE);
            projectdetailLablesTfl.setAdapter(new TagAdapter<LabelInfo>(commentInfo.getLabelList()) {

                @Override
                public View getView(FlowLayout parent, int position, LabelInfo labelInfo) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.commentlist_label_tv,
                            projectdetailLablesTfl, false);

                    TextView tv = (TextView) view.findViewById(R.id.comment_list_tag1_tv);
                    tv.setText(labelInfo.getTitle());

                    return view;
                }

            });
        } else {
            projectdetailLablesTfl.setVisibility(View.GONE);

        }

    }

    /**
     * Handles both the comment block, which is wired only when comments exist, and the bottom
     * button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.projectdetail_comment_ll:
                MobclickAgent.onEvent(activity, "kr_project_detail_more_comments");
                // Puts the current project on the first child order before passing the order on to
                // the comment list, together with the project and destination.
                if (curOrderInfo != null && curOrderInfo.getChildList() != null
                        && curOrderInfo.getChildList().size() > 0) {
                    curOrderInfo.getChildList().get(0).setProject(project);
                }
                GoUtils.GoProjectCommentListActivity(activity, curOrderInfo, project, destination);
                break;
            case R.id.normal_bottom_reservation_btn_tv:
                // A null or add-time project only continues inside an add order that can still be
                // booked, going straight to payment; in every other case the click does nothing.
                if (project == null || project.getIncrease()) {
                    if (curOrderInfo != null && curOrderInfo.isAddOrder()) {
                        if (curOrderInfo.getOrderProject().canAppointment()) {
                            curOrderInfo.getChildList().get(0).setProject(project);
                            GoUtils.GoOrderPayActivity(activity, curOrderInfo);
                        }
                    }
                } else {
                    // For normal projects the route follows the destination extra: d_masseur and
                    // d_add both use curOrderInfo, while d_project and unknown values open project
                    // reservation with only the project.
                    switch (destination) {
                        case d_masseur:
                            // Makes sure the first child order carries this project, inserting a
                            // new ChildOrderInfo at index 0 when the child list is empty.
                            if (curOrderInfo.getChildList() != null && curOrderInfo.getChildList().size() > 0) {
                                curOrderInfo.getChildList().get(0).setProject(project);
                            } else {
                                ChildOrderInfo coi = new ChildOrderInfo();
                                coi.setProject(project);
                                curOrderInfo.getChildList().add(0, coi);
                            }
                            GoUtils.GoMasseurReservationActivity(activity, curOrderInfo, false, false);
                            break;
                        case d_add:
                            // Goes to payment only if the order's project can still be booked;
                            // otherwise the click does nothing.
                            if (curOrderInfo.getOrderProject().canAppointment()) {
                                GoUtils.GoOrderPayActivity(activity, curOrderInfo);
                            }
                            break;
                        case d_project:
                        default:
                            MobclickAgent.onEvent(activity, "kr_project_detail_yuyue_btn");
                            GoUtils.GoProjectReservationActivity(activity, project, false, null);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Updates dots only when their count matches the cover count, meaning setDots ran for the
     * current list.
     */
    @Override
    public void onPageSelected(int position) {

        if (projectdetail_dot_ll.getChildCount() == project.getCoverList().size()) {
            // 左右滑动是，角标会越界
            int pos = position % project.getCoverList().size();
            if (pos < 0) {
                pos = 0;
            }
            // The dot at the current index gets dots_, and every other dot gets the plain dots
            // image.
            for (int i = 0; i < project.getCoverList().size(); i++) {
                if (i == pos) {
                    ((ImageView) projectdetail_dot_ll.getChildAt(i)).setImageResource(R.drawable.dots_);
                } else {
                    ((ImageView) projectdetail_dot_ll.getChildAt(i)).setImageResource(R.drawable.dots);
                }
            }
        }
    }

    /**
     * Shows the presenter's error message as a toast; the cached render stays on screen.
     */
    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }

    /**
     * showDataToView renders the project field, which is the object passed to getProjectDetail;
     * projectInfo itself is only serialized into the cache here and is read back on the next cache
     * load.
     */
    @Override
    public void onGetProjectDetial(ProjectInfo projectInfo, CommentInfo comment) {
        if (comment != null) {
            commentInfo = comment;
        }
        projectdetail_content_ll.setVisibility(View.VISIBLE);
        showDataToView();
        MyDb.insertOrUpdate("ProjectprojectDetails" + project.getItemId() + "2018", JSON.toJSONString(projectInfo)
                .trim(), "");
        // A null comment leaves the previously cached comment JSON unchanged.
        if (comment != null) {
            MyDb.insertOrUpdate("ProjectprojectDetails_rate_list" + project.getItemId() + "2018", JSON.toJSONString(comment)
                    .trim(), "");
        }
    }

}
