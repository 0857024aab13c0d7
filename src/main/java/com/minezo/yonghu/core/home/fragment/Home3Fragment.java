/*
 * Builds the home screen: a title bar showing the selected city, a banner pager, a grid of
 * shortcut icons, a scrolling notice line, a nearby section, and a sticky tab pager with one
 * ProjectListFragment per category plus a sort bar. onCreateView runs the init steps in a fixed
 * order, and two requests are then posted 500 ms later: banner data through HomePresenterCompl and
 * user data through UserDataPresenterCompl. The presenter answers through the IHomeFragmentView
 * callbacks (onBannerResult, onNoticeResult, onNearResult, onGridResult, onGetOneKeyAddres), and
 * each callback shows or hides its own section. EventBus tags link the pieces: "updateBanner"
 * reloads the banner, "updateHomeList" carries the sort key, and "event_changecity" and
 * "event_changefragment" update the city label and the nearby flipping.
 */
package com.minezo.yonghu.core.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.BaseActivity;
import com.minezo.yonghu.adapter.ImagePagerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.home.adapter.HomeGridAdapter;
import com.minezo.yonghu.core.home.adapter.NearAdapter;
import com.minezo.yonghu.core.home.presenter.HomePresenterCompl;
import com.minezo.yonghu.core.home.view.IHomeFragmentView;
import com.minezo.yonghu.core.mine.presenter.UserDataPresenterCompl;
import com.minezo.yonghu.core.mine.view.IUserDataView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectCategory;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.AutoScrollViewPager;
import com.minezo.yonghu.view.AutoVerticalScrollTextView;
import com.minezo.yonghu.view.NavigationBarView;
import com.minezo.yonghu.view.RecyclerLayout.GridSpacingItemDecoration;
import com.minezo.yonghu.view.SortBarIndicator;
import com.minezo.yonghu.view.StickyNavLayout;
import com.minezo.yonghu.view.VerticalScrollLayout;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页
 *
 */
@SuppressLint("InflateParams")
public class Home3Fragment extends BaseMVPFragment implements
        IHomeFragmentView, StickyNavLayout.onTopViewHidden, IUserDataView {

    /**
     * Tab positions that collectPoint maps to analytics point names; they follow the order the
     * categories are added in initView, so position 3 is the fourth category (id "27"), not id 3.
     */
    private static final int p_all = 0;
    private static final int p_zy = 1;
    private static final int p_zl = 2;
    private static final int p_xe = 3;


    /**
     * Root view inflated in onCreateView; every getView lookup in initView and initBanner searches
     * inside it, so those methods only work after inflation.
     */
    private View view;

    /**
     * Filled with four categories in initView; its size sets the length of mFragments and mTabs
     * and the page count the pager adapter reports.
     */
    private final List<ProjectCategory> categoryList = new ArrayList<>();
    private StickyNavLayout home_scroll_snl;
    private ViewPager mViewPager;
    private SlidingTabLayout mTabIndicator;
    private SortBarIndicator mSortIndicator;

    private FragmentPagerAdapter mAdapter;
    private String[] mTabs;
    /**
     * One fragment per category, index-aligned with categoryList and mTabs; the pager adapter
     * hands out these same instances instead of building new ones in getItem.
     */
    private ProjectListFragment[] mFragments;

    int currIndex = 0;

    NavigationBarView nbv;
    /**
     * Starts empty, is replaced by the cached list in initBanner and by each non-empty server list
     * in onBannerResult; setDots and BannerOnPageChangeListener both depend on its size.
     */
    private List<NoticeInfo> bannerList = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter;
    private AutoScrollViewPager bannerPager;
    private LinearLayout home_grid_dot_ll;

    AutoVerticalScrollTextView scrollTextView;
    LinearLayout home_near_ll;
    ImageView home_onekey_iv;
    VerticalScrollLayout home_near_vsl;
    RecyclerView home_grid_rv;

    private LinearLayout home_notice_ll;

    RelativeLayout banner_pager_rl;
    ImageView banner_pager_iv;

    View home_gap_grid_top_ic;
    View home_gap_grid_bottom_ic;
    View home_gap_notice_top_ic;
    View home_gap_near_top_ic;
    /**
     * Created on the first non-empty grid result and added to the RecyclerView only then, so later
     * results don't stack extra spacing.
     */
    GridSpacingItemDecoration decoration;
    /**
     * Kept so the previous grid listener can be removed before a new one is attached.
     */
    private OnItemClickListener gridItemListener;
    HomePresenterCompl compl;
    UserDataPresenterCompl userDataPresenterCompl;


    /**
     * Sort key posted under "updateHomeList": empty for the default title, otherwise "price",
     * "total" or "com"; onResume re-posts the current value when the city changes.
     */
    private String sort = "";

    /**
     * Target of the one-key image; it stays empty until the presenter delivers a URL through
     * onGetOneKeyAddres.
     */
    private String oneKeyUrl = "";


    /**
     * The order matters: initView fills categoryList and sizes the arrays that initDatas fills,
     * and it computes mWidth/mHeight, which initBanner applies to the banner pager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's own layout_ attributes are not resolved
        // against the container; the class-level SuppressLint covers this lint warning.
        view = inflater.inflate(R.layout.fragment_home3_layout, null);
        initView();
        initDatas();
        initEvents();
        initBanner();
        initOneKey();

        return view;
    }

    /**
     * Creates the user-data presenter and loads data 500 ms later on this thread's looper; the
     * result comes back through onLoadUserData, which does nothing here.
     */
    private void initOneKey() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                userDataPresenterCompl = new UserDataPresenterCompl(Home3Fragment.this);
                userDataPresenterCompl.loadData();
            }
        }, 500);
    }

    private void initView() {
        nbv = (NavigationBarView) getView(R.id.nav_bar, view);
        // The city button on the left is set up by the inherited setSelCityBtn and then given a
        // location icon with 5 px padding.
        nbv.setTitle("宜生到家");
        setSelCityBtn(view);
        nbv.setLeftTextDrawable(0, 0, R.drawable.home_list_loc, 0, 5);
        home_scroll_snl = (StickyNavLayout) getView(R.id.home_scroll_snl, view);

        mViewPager = (ViewPager) getView(R.id.id_stickynavlayout_viewpager, view);
        scrollTextView = (AutoVerticalScrollTextView) getView(R.id.home_notice_asstv, view);
        home_grid_rv = (RecyclerView) getView(R.id.home_grid_rv, view);
        home_gap_grid_top_ic = getView(R.id.home_gap_grid_top_ic, view);
        home_gap_grid_bottom_ic = getView(R.id.home_gap_grid_bottom_ic, view);

        home_gap_notice_top_ic = getView(R.id.home_gap_notice_top_ic, view);
        home_gap_near_top_ic = getView(R.id.home_gap_near_top_ic, view);

        home_notice_ll = (LinearLayout) getView(R.id.home_notice_ll, view);
        banner_pager_rl = (RelativeLayout) getView(R.id.banner_pager_rl, view);
        banner_pager_iv = (ImageView) getView(R.id.banner_pager_iv, view);

        home_near_vsl = (VerticalScrollLayout) getView(R.id.home_near_vsl, view);
        home_near_ll = (LinearLayout) getView(R.id.home_near_ll, view);
        home_onekey_iv = (ImageView) getView(R.id.home_onekey_iv, view);

        // Banner height is the screen width divided by 2.909091, truncated; for a 1080 px wide
        // screen that is 371 px (371.25 cut down). mHeight and mWidth are declared further down
        // and reused by initBanner and onGridResult.
        mHeight = (int) (screenMetrics.widthPixels / 2.909091f);
        mWidth = screenMetrics.widthPixels;
        // The banner container and its placeholder image get the same size, so the image covers
        // the whole banner area before any banner loads.
        ViewGroup.LayoutParams RelativeParams = banner_pager_rl.getLayoutParams();
        RelativeParams.height = mHeight;
        RelativeParams.width = mWidth;
        banner_pager_rl.setLayoutParams(RelativeParams);

        ViewGroup.LayoutParams params = banner_pager_iv.getLayoutParams();
        params.height = mHeight;
        params.width = mWidth;
        banner_pager_iv.setLayoutParams(params);

        // Each category's id is passed to its ProjectListFragment in initDatas, and its title
        // becomes the tab label.
        categoryList.add(new ProjectCategory("全部项目", "0"));
        categoryList.add(new ProjectCategory("中医推拿", "1"));
        categoryList.add(new ProjectCategory("足疗SPA", "2"));
        categoryList.add(new ProjectCategory("产后·小儿", "27"));

        // Arrays are only sized here; initDatas fills them, so it must run after this method.
        mFragments = new ProjectListFragment[categoryList.size()];
        mTabs = new String[categoryList.size()];
        mTabIndicator = (SlidingTabLayout) getView(R.id.tab_view_in, view);
        mSortIndicator = (SortBarIndicator) getView(R.id.sortbar_view_in, view);
        currIndex = 0;

        // Registers this fragment with the sticky layout; the matching onHidden callback is empty.
        home_scroll_snl.setOnTopViewHiddenListener(this);
        home_onekey_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads oneKeyUrl when tapped, so a tap before onGetOneKeyAddres arrives passes an
                // empty URL.
                GoUtils.goActiveWebVewActivity(activity, oneKeyUrl);
            }
        });
    }

    private void initDatas() {
        // Builds one fragment and one tab title per category, both at the category's own index.
        for (int i = 0; i < categoryList.size(); i++) {
            mFragments[i] = ProjectListFragment.newInstance(categoryList.get(i));
            mTabs[i] = categoryList.get(i).getTitle();
        }

        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the hosting activity.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return categoryList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);

        mTabIndicator.setViewPager(mViewPager, mTabs);
        // A tab tap first scrolls the sticky layout, then switches the pager page and records the
        // tab's analytics point.
        mTabIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                home_scroll_snl.scrollToTopViewHeight();
                mViewPager.setCurrentItem(position);
                collectPoint(position);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        // Four sort titles; the position of the tapped title is what onClickButton in initEvents
        // receives as index.
        String[] mSorts = {"综合", "价格", "销量", "好评"};
        mSortIndicator.setTitles(mSorts, getResources().getDrawable(R.drawable.sortcheckbox), getResources().getDrawable(R.drawable.sortcheckbox_on));


    }

    private void initEvents() {
        // Forwards the pager's scroll events to the tab indicator so it tracks swipes as well as
        // taps, and records the analytics point for each selected page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                collectPoint(position);
                mTabIndicator.onPageSelected(position);
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mTabIndicator.onPageScrollStateChanged(state);
            }
        });

        // Maps the tapped sort index to a sort key and an analytics event: 1 gives "price", 2
        // "total", 3 "com"; 0 or any other value falls to the default branch and gives an empty
        // key. For example, tapping the third title gives index 2, so "total" is posted.
        mSortIndicator.setOnClick(new SortBarIndicator.SortBtnBack() {
            @Override
            public void onClickButton(Integer index) {
                logger("sort", "index " + index);
                switch (index) {
                    default:
                        sort = "";
                        MobclickAgent.onEvent(activity, "kr_project_select_comprehensive_label");
                        break;
                    case 1:
                        sort = "price";
                        MobclickAgent.onEvent(activity, "kr_project_select_price_label");
                        break;
                    case 2:
                        sort = "total";
                        MobclickAgent.onEvent(activity, "kr_project_select_sales_label");
                        break;
                    case 3:
                        sort = "com";
                        MobclickAgent.onEvent(activity, "kr_project_select_reputation_label");
                        break;
                }
                // Posts the new key under "updateHomeList" on the default EventBus; this fragment
                // only posts it and does not reload any list itself.
                EventBus.getDefault().post(sort, "updateHomeList");

            }
        });

    }

    /**
     * Records the point that matches the tab position; positions outside 0 to 3 record nothing.
     */
    private void collectPoint(int position) {
        if (position == p_all) {
            pointCollect("kr_project_list_tab_all");
        } else if (position == p_zy) {
            pointCollect("kr_project_list_tab_zy");
        } else if (position == p_zl) {
            pointCollect("kr_project_list_tab_zl");
        } else if (position == p_xe) {
            pointCollect("kr_project_list_tab_children");
        }
    }

    /**
     * Banner size computed in initView; onGridResult also derives the grid icon width from mWidth.
     */
    int mHeight;
    int mWidth;

    private void initBanner() {
        bannerPager = (AutoScrollViewPager) getView(R.id.banner_pager_asvp, view);
        pagerAdapter = new ImagePagerAdapter(activity, bannerList);
        // The adapter loops forever, so pager positions can grow past the list size;
        // BannerOnPageChangeListener reduces them with a modulo.
        pagerAdapter.setInfiniteLoop(true);
        bannerPager.setAdapter(pagerAdapter);
        bannerPager.setOnPageChangeListener(new BannerOnPageChangeListener());
        // Pages advance every 5000 ms while auto scroll runs; setBanner and onResume start it,
        // onPause stops it.
        bannerPager.setInterval(5000);
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        params.height = mHeight;
        params.width = mWidth;
        bannerPager.setLayoutParams(params);

        home_grid_dot_ll = (LinearLayout) view.findViewById(R.id.home_grid_dot_ll);
        // getBannerData calls compl, so it has to exist before the delayed request below runs.
        compl = new HomePresenterCompl(this);

        try {
            // Shows the banner list last saved by onBannerResult under "homeBanner" right away; an
            // empty value skips it, and a read or parse error is logged and leaves the banner
            // empty.
            String bannerStr = MyDb.select("homeBanner");
            if (!TextUtils.isEmpty(bannerStr)) {
                bannerList = JSON.parseArray(bannerStr, NoticeInfo.class);
                setBanner();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    // Asks for fresh banner data 500 ms later; the empty string only fills the subscriber's
    // parameter, which getBannerData ignores.
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            getBannerData("");

        }
    }, 500);


}

    /**
     * Builds one 15x15 px ImageView per banner entry inside home_grid_dot_ll; old dots are removed
     * only when the new list has entries. Dot images are set later by BannerOnPageChangeListener,
     * which needs the dot count to equal the list size.
     */
    protected void setDots() {
        if (!ListUtils.isEmpty(bannerList)) {
            home_grid_dot_ll.removeAllViews();
        }
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView iv = new ImageView(activity);
            iv.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
            if (i == 0) {
                iv.setPadding(3, 0, 3, 0);
            } else if (i == bannerList.size()) {
                iv.setPadding(3, 0, 0, 0);
            } else {
                iv.setPadding(3, 0, 3, 0);
            }
            home_grid_dot_ll.addView(iv);
        }
    }

    /**
     * Runs both when called directly and when "updateBanner" is posted; it builds the address from
     * the current user id and selected city id and hands it to the presenter, whose banner list
     * arrives in onBannerResult.
     */
    @Subscriber(tag = "updateBanner")
    private void getBannerData(String s) {

        AddressInfo address = CommonUtils.getAddress(AccountInfo.getInstance().getUid(activity), AccountInfo.getInstance().getSelCity().getCityId());
        compl.requestBanner(address);

    }

    /**
     * Restarts the banner and the nearby flipping each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
        // Compares the label shown on the city button with the selected city before the label is
        // updated; if they differ, the current sort key is posted under both "updateHomeList" and
        // "updateBanner", so the list and banner reload for the new city. Updating the label first
        // would make them always match.
        String citystr = nbv.getLeftBtnText();
        CityInfo city = AccountInfo.getInstance().getSelCity();
        if (!citystr.equals(city.getCityName())) {
            EventBus.getDefault().post(sort, "updateHomeList");
            EventBus.getDefault().post(sort, "updateBanner");
        }

        nbv.setLeftBtn(city.getCityName());

        if (home_near_vsl != null) {
            home_near_vsl.startFlipping();
        }
    }


    /**
     * Sets the city button label straight from the event's string.
     */
    @Subscriber(tag = "event_changecity")
    private void onChangeCity(String city) {
        nbv.setLeftBtn(city);
    }

    /**
     * Index 0 restarts the nearby list's flipping and any other index stops it.
     */
    @Subscriber(tag = "event_changefragment")
    private void onFragmentChange(int currentindex) {

        LogUtils.e("currentindex  " + currentindex);
        if (currentindex == 0) {
            if (home_near_vsl != null) {
                home_near_vsl.startFlipping();
            }
        } else {
            if (home_near_vsl != null) {
                home_near_vsl.stopFlipping();

            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // Stops the banner's timer while the fragment is paused; onResume starts it again.
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
        LogUtils.e("Home3Fragment   onPause ");
    }

    /**
     * Presenter errors change nothing here, so each section keeps whatever it showed before.
     */
    @Override
    public void onError(int code, String msg) {

    }

    /**
     * A null or empty list is ignored, so the cached banner stays; a non-empty list replaces the
     * banner and is saved as JSON under "homeBanner" for initBanner to read next time, with save
     * errors only logged.
     */
    @Override
    public void onBannerResult(List<NoticeInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            bannerList = list;
            setBanner();

            try {
                MyDb.insertOrUpdate("homeBanner", JSON.toJSONString(list), "首页banner缓存");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order: hand the list to the adapter, refresh, start scrolling, then rebuild the dots so
     * their count matches the new list.
     */
    private void setBanner() {
        pagerAdapter.setList(bannerList);
        pagerAdapter.notifyDataSetChanged();
        bannerPager.startAutoScroll();
        setDots();
    }

    /**
     * A non-empty list shows the notice row and its top gap and scrolls through the notice titles;
     * an empty one hides both.
     */
    @Override
    public void onNoticeResult(final List<NoticeInfo> list) {

        if (!ListUtils.isEmpty(list)) {

            home_notice_ll.setVisibility(View.VISIBLE);
            home_gap_notice_top_ic.setVisibility(View.VISIBLE);

            String strs[] = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                strs[i] = list.get(i).getTitle();
            }
            scrollTextView.setStrings(strs);
            scrollTextView.startScroll();
            // On tap, the notice at the text view's current index in this list is used, and
            // nothing happens unless its sysobjKey is non-empty.
            scrollTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeInfo info = list.get(scrollTextView.getCurIndex());
                    if (info != null && !TextUtils.isEmpty(info.getSysobjKey())) {

                        // The notice type picks the destination, and every handled type also
                        // records "kr_home_notice_name_click" with the type as text; types other
                        // than 0, 10, 20, 21 and 50 do nothing.
                        switch (info.getType()) {
                            case 0:

                                pointCollect("kr_home_notice_name_click", "0");
                                // With showShare set, the web page opens with a ShareInfo built
                                // from the notice; otherwise it opens without one.
                                if (info.isShowShare()) {
                                    ShareInfo shareInfo = new ShareInfo(info);
                                    shareInfo.setShare(info.isShowShare());
                                    GoUtils.goActiveWebVewActivity(activity, info.getSysobjKey(), info.getTitle(), null, shareInfo);
                                } else {
                                    GoUtils.goActiveWebVewActivity(activity, info.getSysobjKey(), info.getTitle(), null);
                                }
                                break;
                            case 10:
                                pointCollect("kr_home_notice_name_click", "10");
                                ProjectInfo project = new ProjectInfo();
                                // sysobjKey is used as the project item id here, and as a user id
                                // for types 20 and 21.
                                project.setItemId(info.getSysobjKey());
                                GoUtils.GoProjectDetailActivity(activity, project);
                                break;
                            case 20:
                                pointCollect("kr_home_notice_name_click", "20");
                                // Builds an order of masseur create type holding one child order
                                // whose masseur has only the uid set, and opens the screen with
                                // it.
                                OrderInfo orderinfo = new OrderInfo();
                                orderinfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                                ChildOrderInfo cOrderInfo = new ChildOrderInfo();
                                MasseurInfo masseur = new MasseurInfo();
                                masseur.setUid(info.getSysobjKey());
                                cOrderInfo.setMasseur(masseur);
                                orderinfo.getChildList().add(cOrderInfo);
                                GoUtils.GoMasseurZyActivity(activity,orderinfo);
                                break;
                            case 21:
                                pointCollect("kr_home_notice_name_click", "21");
                                MasseurInfo masseurInfo = new MasseurInfo();
                                masseurInfo.setUid(info.getSysobjKey());
                                GoUtils.GoMasseurDynamicActivity(activity, masseurInfo);
                                break;

                            case 50:
                                pointCollect("kr_home_notice_name_click", "50");
                                GoUtils.GoDianActivity(activity, info.getSysobjKey());
                                break;
                        }
                    }


                }
            });
        } else {
            home_notice_ll.setVisibility(View.GONE);
            home_gap_notice_top_ic.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty list shows the nearby row and its gap, and a new NearAdapter is set each time;
     * an empty list hides both.
     */
    @Override
    public void onNearResult(ArrayList<NoticeInfo> list) {

        if (!ListUtils.isEmpty(list)) {

            home_near_ll.setVisibility(View.VISIBLE);
            home_gap_near_top_ic.setVisibility(View.VISIBLE);
            final NearAdapter nearAdapter = new NearAdapter(list, activity);

            home_near_vsl.setAdapter(nearAdapter);
            nearAdapter.notifyDataSetChanged();
            home_near_vsl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Tapping asks the host activity for location permission; an error, including a
                   // host that is not a BaseActivity, is caught and only logged.
                   try {
                       ((BaseActivity) activity).onRequestPerimssion(BaseConfig.PERMISSIONS_LOCATION, new MyPermissionCallback() {
                           @Override
                           public void onPermissionSuccess() {
                               GoUtils.GoNearActivity(activity);
                           }

                           @Override
                           public void onPermissionFailed() {
                               // On denial, a dialog asks again: confirming requests permission a
                               // second time and shows a toast if that fails too, while cancelling
                               // only shows a toast.
                               showAlertDialog("附近的宜友功能需要您的定位地址，给个权限吧 ", "给", "不给", new MyDialog.onClickListener() {
                                   @Override
                                   public void doOK(MyDialog dialog, View view) {
                                       dialog.dismiss();
                                       ((BaseActivity) activity).onRequestPerimssion(BaseConfig.PERMISSIONS_LOCATION, new MyPermissionCallback() {
                                           @Override
                                           public void onPermissionSuccess() {
                                               GoUtils.GoNearActivity(activity);
                                           }

                                           @Override
                                           public void onPermissionFailed() {
                                               ToastUtils.show(activity, "获取权限失败，暂时无法定位。");
                                           }
                                       });
                                   }

                                   @Override
                                   public void doCancel(MyDialog dialog, View view) {
                                       dialog.dismiss();
                                       ToastUtils.show(activity, "您未同意定位相关权限，暂时无法定位。");
                                   }
                               });

                           }
                       });
                   }catch (Exception e){
                       e.printStackTrace();
                   }

                }
            });

        } else {
            home_near_ll.setVisibility(View.GONE);
            home_gap_near_top_ic.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetOneKeyAddres(String url) {
        // Stored for the one-key image's click handler in initView.
        oneKeyUrl = url;

    }

    /**
     * Required by StickyNavLayout.onTopViewHidden; the fragment does nothing when the top view
     * hides or shows.
     */
    @Override
    public void onHidden(boolean isHidden) {

    }

    /**
     * Shows the grid and both gaps when the list has entries. Icon width is 0.134375 times the
     * screen width, truncated: on a 1080 px screen, 145 px (145.125 cut down).
     */
    @Override
    public void onGridResult(List<NoticeInfo> list) {

        if (!ListUtils.isEmpty(list)) {
            home_grid_rv.setVisibility(View.VISIBLE);
            home_gap_grid_top_ic.setVisibility(View.VISIBLE);
            home_gap_grid_bottom_ic.setVisibility(View.VISIBLE);
            int mImageWidth = (int) (0.134375f * (float) mWidth);
            LogUtils.e("mImageWidth " + mImageWidth);
            LogUtils.e("(ConvertUtil.dip2px(activity,15) " + (ConvertUtil.dip2px(activity, 15)));
            LogUtils.e("(ConvertUtil.dip2px(activity,18) " + ConvertUtil.dip2px(activity, 18));
            HomeGridAdapter gridAdapter = new HomeGridAdapter(list, mImageWidth);
            // Four columns; the decoration gets 15 dp and 18 dp converted to pixels and is added
            // only the first time.
            home_grid_rv.setLayoutManager(new GridLayoutManager(activity, 4));


            if (decoration == null) {
                decoration = new GridSpacingItemDecoration(
                        ConvertUtil.dip2px(activity, 15),
                        ConvertUtil.dip2px(activity, 18));
                home_grid_rv.addItemDecoration(decoration);
            }
            home_grid_rv.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();

            // A new touch listener is added each time grid results arrive, and the earlier one is
            // removed first.
            if (gridItemListener != null) {
                home_grid_rv.removeOnItemTouchListener(gridItemListener);
            }
            // Routes a tapped icon by its type, each handled type also recording
            // "kr_home_tub_name_click": 0 opens a web page (with a ShareInfo when showShare is
            // set), 10, 20, 30 and 40 open their screens, passing the title for 30 and 40, and 50
            // only records the point.
            gridItemListener = new OnItemClickListener() {

                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                    NoticeInfo info = (NoticeInfo) adapter.getItem(i);
                    int type = info.getType();
                    switch (type) {
                        case 0:
                            pointCollect("kr_home_tub_name_click", "0");
                            if (info.isShowShare()) {
                                ShareInfo shareInfo = new ShareInfo(info);
                                shareInfo.setShare(info.isShowShare());
                                GoUtils.goActiveWebVewActivity(activity, info.getSysobjKey(), info.getTitle(), null, shareInfo);
                            } else {
                                GoUtils.goActiveWebVewActivity(activity, info.getSysobjKey(), info.getTitle(), null);
                            }
                            break;
                        case 10:
                            pointCollect("kr_home_tub_name_click", "10");
                            GoUtils.GoCompanyReservationActivity(activity);
                            break;
                        case 20:
                            pointCollect("kr_home_tub_name_click", "20");
                            GoUtils.GoRechargeActivity(activity);


                            break;
                        case 30:
                            pointCollect("kr_home_tub_name_click", "30");
                            GoUtils.GoActivityListActivity(activity, info.getTitle());
                            break;
                        case 40:
                            pointCollect("kr_home_tub_name_click", "40");
                            GoUtils.GoYangShengActivity(activity, info.getTitle());

                            break;
                        case 50:
                            pointCollect("kr_home_tub_name_click", "50");
                            break;
                    }

                }
            };
            home_grid_rv.addOnItemTouchListener(gridItemListener);

        } else {
            // An empty list hides the grid and its bottom gap.
            home_grid_rv.setVisibility(View.GONE);
            home_gap_grid_bottom_ic.setVisibility(View.GONE);
        }

    }

    /**
     * User data loaded in initOneKey is not used on this screen.
     */
    @Override
    public void onLoadUserData(CustomerInfo info) {

    }


    /**
     * Highlights the dot of the banner currently shown.
     */
    public class BannerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (!ListUtils.isEmpty(bannerList)) {
                // Works only when the dot count matches the list size, since getChildAt uses the
                // same indexes as the list.
                if (home_grid_dot_ll.getChildCount() == bannerList.size()) {
                    // Positions from the looping adapter are reduced to a list index; with 3
                    // banners, position 7 gives 7 % 3 = 1, so the second dot is highlighted.
                    int pos = position % bannerList.size();
                    if (pos < 0) {
                        pos = 0;
                    }
                    // The dot at pos gets the selected image and every other dot the plain one.
                    for (int i = 0; i < bannerList.size(); i++) {
                        if (i == pos) {
                            ((ImageView) home_grid_dot_ll.getChildAt(i)).setImageResource(R.drawable.dots_);
                        } else {
                            ((ImageView) home_grid_dot_ll.getChildAt(i)).setImageResource(R.drawable.dots);
                        }
                    }
                }

            }

        }

    }

}
