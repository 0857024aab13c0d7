/*
 * Displays one masseur's profile. init takes the OrderInfo passed in the intent, or a blank one,
 * and asks MasseurInfoPresenterCompl, built with this activity as its view, to load the masseur.
 * onLoadData stores the result on curOrderInfo, and setData then fills the header views, rebuilds
 * the three-page ViewPager of fragments and wires two SlidingTabLayouts that mirror each other and
 * the pager. A second tab strip appears only while the in-page strip has scrolled up under the
 * title bar. Share and collect clicks read the masseur held in curOrderInfo, and collect results
 * come back through onCollectMasseur.
 */
package com.minezo.yonghu.core.masseur;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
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

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.fragment.MasseurDetailCertificateFragment;
import com.minezo.yonghu.core.masseur.fragment.MasseurDetailProjectListFragment;
import com.minezo.yonghu.core.masseur.presenter.MasseurCollectPresenterCompl;
import com.minezo.yonghu.core.masseur.presenter.MasseurInfoPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurInfoView;
import com.minezo.yonghu.core.masseur.view.IMasseurCollectView;
import com.minezo.yonghu.core.project.fragment.ProjectCommentFragment;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.AutoHeightViewPager;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

import org.simple.eventbus.EventBus;

public class MasseurActivity extends BaseMVPActivity implements IMasseurInfoView,IMasseurCollectView
{
    /**
     * Page titles in page order. Their length sizes the fragment array, the adapter count and the
     * offscreen limit, so adding a title needs a matching fragment in setViewPager.
     */
    private final  String[] mTabs ={"服务项目","顾客评价","资格认证"};

    @BindView(R.id.common_titlebar_main_rl)
    RelativeLayout commonTitlebarMainRl;
    @BindView(R.id.common_titlebar_white_main_ll)
    LinearLayout commonTitlebarWhiteMainLl;
    @BindView(R.id.masseur_detail_back_iv)
    ImageView masseurDetailBackIv;
    @BindView(R.id.masseur_detail_share_iv)
    ImageView masseurDetailShareIv;
    @BindView(R.id.masseur_detail_collect_iv)
    ImageView masseurDetailCollectIv;
    @BindView(R.id.masseur_list_select_iv)
    ImageView masseurListSelectIv;
    @BindView(R.id.masseur_list_header_lt_iv)
    ImageView masseurListHeaderLtIv;
    @BindView(R.id.masseur_list_header_iv)
    ImageView masseurListHeaderIv;
    @BindView(R.id.masseur_list_header_lb_iv)
    ImageView masseurListHeaderLbIv;
    @BindView(R.id.masseur_list_name_tv)
    TextView masseurListNameTv;
    @BindView(R.id.masseur_list_level_tv)
    TextView masseurListLevelTv;
    @BindView(R.id.masseur_list_yesrs_tv)
    TextView masseurListYesrsTv;
    @BindView(R.id.masseur_list_high_tv)
    TextView masseurListHighTv;
    @BindView(R.id.masseur_list_count_tv)
    TextView masseurListCountTv;
    @BindView(R.id.masseur_list_icons_ll)
    LinearLayout masseurListIconsLl;
    @BindView(R.id.masseur_detail_des_tv)
    TextView masseurDetailDesTv;
    @BindView(R.id.masseur_detail_des_iv)
    ImageView masseurDetailDesIv;
    @BindView(R.id.masseur_detail_tab_tl)
    SlidingTabLayout masseurDetailTabTl;

    /**
     * Copy of the tab strip inside the hover header. initHoverTabLayout toggles its visibility,
     * and each strip's select listener moves the other strip to the same tab.
     */
    @BindView(R.id.masseur_detail_title_tab_tl)
    SlidingTabLayout masseurDetailTabTitleTl;

    /**
     * Pager whose height is recomputed with resetHeight on each page selection.
     */
    @BindView(R.id.masseur_detail_vp)
    AutoHeightViewPager masseurDetailVp;
    @BindView(R.id.masseur_detail_scroll_jnsv)
    JudgeNestedScrollView masseurDetailScrollJnsv;
    @BindView(R.id.masseur_detail_tab_title_ll)
    LinearLayout masseurDetailTabTitleLl;
    @BindView(R.id.masseur_list_main_ll)
    LinearLayout masseurListMainLl;


    /**
     * Page fragments, replaced with new instances each time setViewPager runs.
     */
    MasseurDetailProjectListFragment projectListFragment;
    ProjectCommentFragment commentFragment;
    MasseurDetailCertificateFragment certificateFragment;
    private FragmentPagerAdapter mAdapter;

    /**
     * Indexed by page position; the adapter's getItem returns entries straight from this array.
     */
    BaseMVPFragment[]  fragments;

    /**
     * Order whose masseur is filled in by onLoadData; the share and collect handlers read the
     * masseur from here.
     */
    OrderInfo curOrderInfo ;

    /**
     * Tracks whether the introduction text is expanded; each click on the text or its arrow flips
     * it.
     */
    boolean isExpan = false;//默认未展开

    /**
     * Handles share-result messages. init installs it as the inherited mHandler only when the
     * intent carries an OrderInfo.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Only what 6000 together with arg1 200 shows the toast; any other message does
            // nothing after the superclass call.
            if(msg.what==6000&&msg.arg1==200){
                //分享成功回调
                ToastUtils.show(activity, "分享成功");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masseur);
        // Binding has to follow setContentView so the @BindView ids resolve in the inflated
        // layout; otherwise the bound fields stay null.
        ButterKnife.bind(this);
        init();
        initStatusBar(true);
    }

    private void init()
    {
        initGoBack();
        setTitle("技师详情");

        // With no OrderInfo extra, a blank OrderInfo is used and mHandler is not replaced.
        if ( getIntent().hasExtra("OrderInfo")) {
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
            mHandler = handler;
        }else
            curOrderInfo = new OrderInfo();

        MasseurInfoPresenterCompl complA = new MasseurInfoPresenterCompl(this);
        // Requests the masseur for the current order, passing an empty second argument; the view
        // callbacks onLoadData and onError below handle the outcome.
        complA.getMasseurInfo(curOrderInfo,"");


        CommonUtils.collectPoint(activity,"Yn_masseur_list_goTo_detail","优鲜_进入技师直约技师详情");
    }

    @Override
    public void onError(int id,String info) {
        showToast(info);
    }

    /**
     * Stores the loaded masseur before setData, which reads it back from curOrderInfo.
     * setProjectList must come after setData, because setData creates a fresh projectListFragment
     * and an earlier call would reach the replaced instance. It is skipped when the masseur has no
     * skill projects.
     */
    @Override
    public void onLoadData(MasseurInfo info) {
        curOrderInfo.setOrderMasseur(info);
        setData();
        if (!ListUtils.isEmpty(info.getSkillProjects())){
            projectListFragment.setProjectList(info);
        }
    }

    /**
     * Fills the profile header from the stored masseur. The pager and tabs are rebuilt first, so
     * every call makes new fragments and attaches a new page-change listener.
     */
    protected void setData()
    {
        MasseurInfo info = curOrderInfo.getOrderMasseur();

        setViewPager();
        setTabTitles();



        // The corner badge is drawn only when its small URL is non-empty, and its width and height
        // must then be integer strings, since Integer.parseInt throws otherwise. A width of "60"
        // gives dip2px(activity, 60) / 2 pixels.
        if (!TextUtils.isEmpty(info.getNewIcon().getSmall())) {
            Glide.with(activity).load( info.getNewIcon().getSmall()).into(masseurListHeaderLtIv);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ConvertUtil.dip2px(activity,Integer.parseInt(info.getNewIcon().getWidth()))/2,
                    ConvertUtil.dip2px(activity,Integer.parseInt(info.getNewIcon().getHeight()))/2);
            masseurListHeaderLtIv.setLayoutParams(params);
        }
        Glide.with(activity).load(info.getFaceUrl()).into(masseurListHeaderIv);

        masseurListNameTv.setText(info.getUserName());
        masseurListLevelTv.setText(info.getMasseurTypeStr());
        masseurListYesrsTv.setText(info.getWorkYears()+"年经验");
        masseurListHighTv.setText(info.getHighOpinion()+"%");
        masseurListCountTv.setText(""+info.getServiceNum());

        // A collect value of 1 shows the filled icon; any other value shows the empty one.
        if (info.getCollect()==1)
            masseurDetailCollectIv.setImageResource(R.drawable.masseur_detail_collect_on);
        else
            masseurDetailCollectIv.setImageResource(R.drawable.masseur_detail_collect_off);

        //显示图标
        if (!ListUtils.isEmpty(info.getIconList())) {
            // Old icons are removed first so a repeated setData does not stack them. An empty list
            // skips the whole block and leaves whatever icons were already there.
            masseurListIconsLl.removeAllViews();
            for (int i = 0; i < info.getIconList().size(); i++) {
                IconInfo iconInfo = info.getIconList().get(i);
                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // When both sizes are present, each is halved before dip2px, so a width of "40"
                // becomes dip2px(activity, 20); otherwise the icon keeps wrap_content.
                if (!TextUtils.isEmpty(iconInfo.getWidth())&&!TextUtils.isEmpty(iconInfo.getHeight()) ){
                    params  = new LinearLayout.LayoutParams(
                            ConvertUtil.dip2px( activity ,Float.parseFloat(iconInfo.getWidth())/2) ,
                            ConvertUtil.dip2px(activity,Float.parseFloat(iconInfo.getHeight())/2));
                }

                // Every icon gets a 5dp left margin, including the first.
                params.setMargins(ConvertUtil.dip2px( activity ,5),0,0,0);
                imageView.setLayoutParams(params);
                ImageLoader.getInstance().displayImage(info.getIconList().get(i).getSmall(),
                        imageView,MyApplicationLike.masseurProject);
                masseurListIconsLl.addView(imageView);
            }
        }

        // The runnable is posted before setText but runs on a later main-thread pass, after the
        // text below is set, so getLineCount reflects the introduction. Any exception in this
        // block is swallowed.
        try {
            masseurDetailDesTv.post(new Runnable() {
                @Override
                public void run() {
                    // Two lines or fewer hides the expand arrow; INVISIBLE rather than GONE keeps
                    // its space in the layout.
                    if (masseurDetailDesTv.getLineCount()<=2){
                        masseurDetailDesIv.setVisibility(View.INVISIBLE);
                    }else
                        masseurDetailDesIv.setVisibility(View.VISIBLE);
                }
            });
            masseurDetailDesTv.setText(info.getIntroduce());
        }catch (Exception e){

        }

    }

    /**
     * Creates the three fragments, each given the masseur and its page index, and hands each the
     * pager. It then installs a new adapter and page listener.
     */
    private void setViewPager() {
        fragments = new BaseMVPFragment[mTabs.length];
        projectListFragment = MasseurDetailProjectListFragment.newInstance(curOrderInfo.getOrderMasseur(),0);
        commentFragment = ProjectCommentFragment.newInstance(curOrderInfo.getOrderMasseur(),1);
        certificateFragment = MasseurDetailCertificateFragment.newInstance(curOrderInfo.getOrderMasseur(),2);

        fragments[0] = projectListFragment;
        fragments[1] = commentFragment;
        fragments[2] = certificateFragment;

        projectListFragment.setViewPager(masseurDetailVp);
        commentFragment.setViewPager(masseurDetailVp);
        certificateFragment.setViewPager(masseurDetailVp);

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount()
            {
                return mTabs.length;
            }

            @Override
            public Fragment getItem(int position)
            {
                return fragments[position];
            }
        };
        // An offscreen limit equal to the tab count keeps all three pages alive once they are
        // created.
        masseurDetailVp.setOffscreenPageLimit(mTabs.length);
        masseurDetailVp.setCurrentItem(0);
        masseurDetailVp.setAdapter(mAdapter);
        // Forwards scroll progress and state to both tab strips so their indicators move together
        // with the pager.
        masseurDetailVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                masseurDetailTabTl.onPageScrolled(position, positionOffset, positionOffsetPixels);
                masseurDetailTabTitleTl.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // On selection the pager is resized for that page and both strips get the bold style.
            // For any page other than index 1, an empty event_update_comment_list event is also
            // posted on the default EventBus.
            @Override
            public void onPageSelected(int position) {
                masseurDetailVp.resetHeight(position);
                masseurDetailVp.setCurrentItem(position);
                setTabSelectBig(position);

                if (position!=1) {
                    EventBus.getDefault().post("", "event_update_comment_list");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                masseurDetailTabTl.onPageScrollStateChanged(state);
                masseurDetailTabTitleTl.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Binds both strips to the same pager and titles and selects tab 0. Each strip's select
     * listener sets the other strip, the pager and the bold style, so a tap on either keeps all
     * three in step.
     */
    private void setTabTitles() {
        masseurDetailTabTl.setViewPager(masseurDetailVp, mTabs);
        masseurDetailTabTl.setCurrentTab(0);

        masseurDetailTabTitleTl.setViewPager(masseurDetailVp, mTabs);
        masseurDetailTabTitleTl.setCurrentTab(0);

        // Logs one analytics point per tab position before restyling; positions outside 0 to 2 log
        // nothing.
        masseurDetailTabTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                masseurDetailTabTitleTl.setCurrentTab(position);
                masseurDetailVp.setCurrentItem(position);
                if (position==0) {
                    CommonUtils.collectPoint(activity,"Yn_masseur_detail_choose_comments");
                }else if (position==1) {
                    CommonUtils.collectPoint(activity,"Yn_masseur_detail_choose_comments");
                }else if (position==2) {
                    CommonUtils.collectPoint(activity,"Yn_masseur_detail_choose_zizhi");
                }
                setTabSelectBig(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        masseurDetailTabTitleTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                masseurDetailTabTl.setCurrentTab(position);
                masseurDetailVp.setCurrentItem(position);
                if (position==0) {
                    CommonUtils.collectPoint(activity,"Yn_masseur_detail_choose_comments");
                }else if (position==1) {
                    CommonUtils.collectPoint(activity,"Yn_masseur_detail_choose_comments");
                }else if (position==2) {
                    CommonUtils.collectPoint(activity,"Yn_masseur_detail_choose_zizhi");
                }
                setTabSelectBig(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        masseurDetailTabTl.setTabSpaceEqual(true);
        masseurDetailTabTitleTl.setTabSpaceEqual(true);

        // initHoverTabLayout reads the hover strip's measured height once, at this moment, so its
        // threshold depends on whether layout has already run.
        initHoverTabLayout();//初始化悬浮tab
        setTabSelectBig(0);

    }

    /**
     * 设置tab选中项字体变大
     * @param position
     */
    private void setTabSelectBig(int position)
    {
        // Loops over the in-page strip's tab count and styles the same index in both strips; both
        // are bound to mTabs, so their counts match. With position 1, tab 1 becomes bold at size
        // 16 and tabs 0 and 2 plain at size 14.
        for (int i = 0; i <masseurDetailTabTl.getTabCount(); i++)
        {
            if(i==position){
                masseurDetailTabTl.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);
                masseurDetailTabTl.getTitleView(position).setTextSize(16);

                masseurDetailTabTitleTl.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);
                masseurDetailTabTitleTl.getTitleView(position).setTextSize(16);

            }else{
                masseurDetailTabTl.getTitleView(i).setTypeface(Typeface.DEFAULT);
                masseurDetailTabTl.getTitleView(i).setTextSize(14);

                masseurDetailTabTitleTl.getTitleView(i).setTypeface(Typeface.DEFAULT);
                masseurDetailTabTitleTl.getTitleView(i).setTextSize(14);
            }
        }
    }


    /**
     * 初始化悬浮tab
     */
    private void initHoverTabLayout()
    {
        // Captured once rather than on each scroll. If the strip has not been measured yet this is
        // 0, and the threshold becomes the title bar's bottom edge.
        final int height = masseurDetailTabTitleTl.getMeasuredHeight();
        masseurDetailScrollJnsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                masseurDetailTabTl.getLocationOnScreen(location);
                // The in-page strip's screen y minus the title bar's height is compared with the
                // hover strip's height. With the strip at y 300, a 200px title bar and a height of
                // 120, 100 < 120 shows the hover strip; at y 400 it hides again.
                if(location[1]-commonTitlebarWhiteMainLl.getMeasuredHeight()<height){
                    masseurDetailTabTitleTl.setVisibility(View.VISIBLE);
                    masseurDetailTabTitleLl.setVisibility(View.VISIBLE);

                }else{
                    masseurDetailTabTitleTl.setVisibility(View.GONE);
                    masseurDetailTabTitleLl.setVisibility(View.GONE);
                }
            }

        });

    }

    /**
     * collectType 1 marks the masseur collected and shows the filled icon; every other value
     * clears it. The icon changes only here, not when the click sends the request.
     */
    @Override
    public void onCollectMasseur(int collectType, String operate)
    {
        if (collectType==1) {
            curOrderInfo.getOrderMasseur().setCollect(true);
            masseurDetailCollectIv.setImageResource(R.drawable.masseur_detail_collect_on);
        }else {
            curOrderInfo.getOrderMasseur().setCollect(false);
            masseurDetailCollectIv.setImageResource(R.drawable.masseur_detail_collect_off);
        }
    }

    /**
     * Share needs a login check first, back finishes the activity and the collect icon toggles.
     * The description text and its arrow both trigger the expand or collapse animation.
     */
    @OnClick({R.id.masseur_detail_back_iv, R.id.masseur_detail_share_iv, R.id.masseur_detail_collect_iv, R.id.masseur_detail_des_iv, R.id.masseur_detail_des_tv})
    public void onViewClicked(View view) {
        switch (view.getId())
        {
            case R.id.masseur_detail_share_iv:
                //要登陆
                if ( isLogin(10117)) {
                    GoUtils.GoMasseurShareActivity(activity, curOrderInfo.getOrderMasseur());
                }
                break;
            case R.id.masseur_detail_back_iv:
                activity.finish();
                break;
            case R.id.masseur_detail_collect_iv:
                // Reads the collect state from the loaded masseur, which onCollectMasseur keeps
                // current.
                if (curOrderInfo.getOrderMasseur().getCollect()==1) {
                    // A masseur that is currently collected sends type 2, otherwise type 1, as
                    // collectMasseur's javadoc describes. The analytics point is logged even when
                    // collectMasseur skips the request for a user who is not logged in.
                    collectMasseur(2);
                    CommonUtils.collectPoint(activity,"Yn_masseur_detail_uncollect_masseur");
                } else {
                    collectMasseur(1);
                    CommonUtils.collectPoint(activity,"Yn_masseur_detail_collect_masseur");
                }
                break;
            case R.id.masseur_detail_des_iv:
            case R.id.masseur_detail_des_tv:
                  // Clearing any running animation first lets oldH start from the height reached
                  // so far, so rapid taps resize from where the text currently is.
                  masseurDetailDesTv.clearAnimation();
                final int oldH  = masseurDetailDesTv.getHeight();
                int tempH1 = 0;
                if (isExpan) {
                    // The collapse target is three line heights plus 10px, and tempH1 holds the
                    // change rather than the target. With lineHeight 40 and oldH 260, tempH1 = 120
                    // - 260 + 10 = -130, ending at 130.
                    tempH1 = masseurDetailDesTv.getLineHeight()*3 - oldH+10;
                    masseurDetailDesIv.setImageResource(R.drawable.masseur_detail_down);
                    isExpan = false;
                }else {
                    // The expand target is one line more than the text has, plus 20px. With 5
                    // lines of height 40 and oldH 130, tempH1 = 240 - 130 + 20 = 130, ending at
                    // 260.
                    tempH1 = masseurDetailDesTv.getLineHeight()*(masseurDetailDesTv.getLineCount()+1) - oldH+20;
                    masseurDetailDesIv.setImageResource(R.drawable.masseur_detail_up);
                    isExpan = true;
                }

                // Copied into a final local because the anonymous Animation below can only capture
                // effectively final variables.
                final int tempH = tempH1;
                Animation animation = new Animation()
                {
                    @Override
                    protected void applyTransformation(float
                                                               interpolatedTime, Transformation t)
                    {
                        // The height moves from oldH at interpolatedTime 0 to oldH + tempH at 1,
                        // across the 350ms duration.
                        masseurDetailDesTv.setHeight((int)( oldH+tempH*interpolatedTime));

                    }
                };
                animation.setDuration(350);
                masseurDetailDesTv.startAnimation(animation);

                CommonUtils.collectPoint(activity,"Yn_masseur_detail_more");
                break;
            default:
        }
    }

    /**
     * 收藏或取消收藏技师
     * @param collectType  1:收藏  2：取消收藏
     */
    private void collectMasseur(int collectType)
    {
        // Does nothing unless isLogin(10010) passes. A new presenter, given this activity as its
        // collect view, is built for each request.
        if (isLogin(10010)) {
            MasseurCollectPresenterCompl complA = new MasseurCollectPresenterCompl(this);
            complA.collectMasseur(curOrderInfo.getOrderMasseur().getUid(), collectType);
        }
    }

    /**
     * Both coupon callbacks only toast the message they receive.
     */
    @Override
    public void onGetCouponSuccess(String s, int id, int position) {
        showToast(s);
    }

    @Override
    public void onGetCouponError(String s, int id, int position) {
        showToast(s);
    }
}
