/*
 * Builds the home screen: the current address, a looping banner, a notice ticker, an icon grid, a
 * discount carousel, a row of recommended projects and category tabs over pages of projects.
 * onCreateView binds the views, resolves an address, shows any cached home JSON stored for the
 * user and address, and then calls compl.requestBanner. onHomeData takes the loaded lists and
 * passes each one to its own section setter. The addressInfo field and AccountInfo's stored
 * address decide what is loaded, and the page reloads on resume, on being shown, on
 * pull-to-refresh, on an EventBus tag and on an address-picker result. Two tab bars drive one
 * pager, and the pinned bar appears once the in-page bar scrolls under it.
 */
package com.minezo.yonghu.core.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.base.fragment.BaseFragment;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mine.presenter.GetAddressPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetAddressView;
import com.minezo.yonghu.core.project.adapter.BannerPagerAdapter;
import com.minezo.yonghu.core.project.adapter.DiscountPagerAdapter;
import com.minezo.yonghu.core.project.adapter.HomeIconsAdapter;
import com.minezo.yonghu.core.project.adapter.HomeRecommendAdapter;
import com.minezo.yonghu.core.project.presenter.HomePresenterCompl;
import com.minezo.yonghu.core.project.view.IHomeFragmentView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LocationUtilsCallBack;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.AutoHeightViewPager;
import com.minezo.yonghu.view.AutoScrollViewPager;
import com.minezo.yonghu.view.RecyclerLayout.PagingScrollHelper;
import com.minezo.yonghu.view.RecyclerLayout.manager.HorizontalPageLayoutManager;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Home4Fragment extends BaseMVPFragment implements IHomeFragmentView, IGetAddressView {

    @BindView(R.id.top_address_ll)
    LinearLayout topAddressLl;
    @BindView(R.id.top_address_tv)
    TextView topAddressTv;
    @BindView(R.id.home_banner_asvp)
    AutoScrollViewPager homeBannerAsvp;
    @BindView(R.id.home_banner_dot_ll)
    LinearLayout homeBannerDotLl;
    @BindView(R.id.home_discount_asvp)
    AutoScrollViewPager homeDiscountAsvp;
    @BindView(R.id.home_discount_dot_ll)
    LinearLayout homeDiscountDotLl;
    @BindView(R.id.horizontal_line)
    View horizontalLine;
    @BindView(R.id.home_discount_rl)
    RelativeLayout homeDiscountRl;
    @BindView(R.id.home_notice_asstv)
    TextBannerView homeNoticeTBV;
    @BindView(R.id.home_notice_ll)
    LinearLayout homeNoticeLl;
    @BindView(R.id.home_icon_rv)
    RecyclerView homeIconRv;
    @BindView(R.id.home_recommend_rv)
    RecyclerView homeRecommendRv;
    @BindView(R.id.home_recommend_ll)
    LinearLayout homeRecommendLl;
    @BindView(R.id.home_tab_tl)
    SlidingTabLayout homeTabTl;
    @BindView(R.id.home_project_vp)
    AutoHeightViewPager homeProjectVp;
    @BindView(R.id.home_refresh_srl)
    SmartRefreshLayout homeRefreshSrl;
    @BindView(R.id.home_tab_title_tl)
    SlidingTabLayout homeTabTitleTl;
    @BindView(R.id.home_tab_title_ll)
    LinearLayout homeTabTitleLl;
    @BindView(R.id.home_scroll_jnsv)
    JudgeNestedScrollView homeScrollJnsv;


    Unbinder unbinder;
    View view;
    private HomePresenterCompl compl;
    private BannerPagerAdapter bannerAdapter;
    private DiscountPagerAdapter discountAdapter;
    /**
     * Category tabs in display order; onHomeData puts the pseudo-category "-1" first, so tab and
     * page index 0 always show every project.
     */
    private List<CategoryInfo> categoryList = new ArrayList<>();
    /**
     * Category id to that category's projects; "-1" holds the full list, and only categories that
     * have at least one project get an entry.
     */
    private Map<String, ArrayList<ProjectInfo>> projectMap = new HashMap<>();
    private List<NoticeInfo> bannerList = new ArrayList<>();
    private ArrayList<ProjectInfo> allProjectList = new ArrayList<ProjectInfo>();
    private List<NoticeInfo> discountsList = new ArrayList<>();
    private List<NoticeInfo> noticeList = new ArrayList<>();
    private List<NoticeInfo> iconList = new ArrayList<>();
    private ArrayList<ProjectInfo> projectRecommendList = new ArrayList<>();
    String[] titles;
    private List<BaseFragment> mFragments = new ArrayList<>();
    LocationUtils locationUtils;
    /**
     * The address the page last loaded for; updateList compares its id with the stored address to
     * decide whether to reload.
     */
    AddressInfo addressInfo;
    GetAddressPresenterCompl getAddressPresenterCompl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home4_layout, null);
        unbinder = ButterKnife.bind(this, view);
        initAllViews();
        return view;
    }

    public void initAllViews() {
        initAddress();
        initBanner();
        compl = new HomePresenterCompl(this);
        // initAddress has just set this field; it is read again here so the cache lookup below
        // uses whatever AccountInfo now holds for the user.
        addressInfo = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
        //缓存
        String json = "";
        // The cache key joins the fixed prefix, the user id and the address id, so each user and
        // address pair has its own cached page; with no address the cache is skipped.
        if (addressInfo != null)
            json = MyDb.select("db_cache_home_list" + AccountInfo.getInstance().getUid(activity) + addressInfo.getId());
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            // Renders the cached page straight away, before the network request below completes.
            compl.dealWithJson(jsonObject);
        }
        compl.requestBanner(addressInfo);
        initRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStatusBar(true);
    }

    /**
     * Runs when an EventBus post carries this tag; it reloads only when the stored address id
     * differs from the one last loaded, otherwise it just refreshes the label.
     */
    @Subscriber(tag = "event_update_project_list")
    private void updateList(String msg) {
        AddressInfo addressInfo = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
        // With either address missing there is no id to compare, so the address is resolved again,
        // which may start location.
        if (addressInfo == null || this.addressInfo == null) {
            initAddress();
            return;
        }
        if (!addressInfo.getId().equals(this.addressInfo.getId())) {
            this.addressInfo = addressInfo;
            compl.requestBanner(addressInfo);
        }
        setAddressView(addressInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the page for the stored address, even when it has not changed, so
        // the content is current after returning from other screens.
        AddressInfo addressInfo = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
        if (addressInfo != null) {
            this.addressInfo = addressInfo;
            setAddressView(addressInfo);
            compl.requestBanner(addressInfo);
        } else {
            initAddress();
        }
        // Auto-scroll is started here and stopped in onPause, while the notice animation is paired
        // with onStop; the null checks cover views that ButterKnife has already unbound.
        if (homeBannerAsvp != null)
            homeBannerAsvp.startAutoScroll();
        if (homeNoticeTBV != null)
            homeNoticeTBV.startViewAnimator();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (homeBannerAsvp != null)
            homeBannerAsvp.stopAutoScroll();
        LogUtils.e("Home3Fragment   onPause ");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (homeNoticeTBV != null)
            homeNoticeTBV.stopViewAnimator();
    }

    @Override
    public void onError(int responseCode, String errorMsg) {
        // Both refresh states are ended so a failed request does not leave the pull-to-refresh
        // indicator running.
        homeRefreshSrl.finishRefresh();
        homeRefreshSrl.finishLoadMore();
    }


    @Override
    public void onHomeData(List<CategoryInfo> categoryList, ArrayList<ProjectInfo> allProjectList, List<NoticeInfo> discountsList, List<NoticeInfo> bannerList, List<NoticeInfo> noticeList, List<NoticeInfo> icon, ArrayList<ProjectInfo> projectRecommendList) {
        homeRefreshSrl.finishRefresh();
        homeRefreshSrl.finishLoadMore();

        //项目分类
        this.categoryList.clear();
        this.categoryList.add(new CategoryInfo("全部项目", "-1"));
        this.categoryList.addAll(categoryList);

        //项目列表
        this.allProjectList = allProjectList;
        projectMap.clear();
        // The full list is stored under the same "-1" id as the leading tab, so page 0 gets every
        // project.
        projectMap.put("-1", this.allProjectList);
        initPorjectList(allProjectList);
        setViewPager();


        //广告
        this.bannerList = bannerList;
        setBanner();

        //通知
        this.noticeList = noticeList;
        setNotice();

        //图标
        this.iconList = icon;
        setIconList();

        //优惠券
        this.discountsList = discountsList;
        setDiscounts();

        //推荐项目
        this.projectRecommendList = projectRecommendList;
        setProjectRecomment();
    }

    private void initRefresh() {
        homeRefreshSrl.setOnRefreshListener(new OnRefreshListener() {
            // Reads the stored address again, so a pull-to-refresh follows an address changed
            // elsewhere; a null address is passed on as is.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                AddressInfo addressInfo = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
                compl.requestBanner(addressInfo);
            }
        });
    }

    private void initAddress() {
        String uid = AccountInfo.getInstance().getUid(activity);
        // If AccountInfo has no stored address for the user, a location fix is requested and the
        // saved address list is fetched as well; otherwise the stored address is shown.
        addressInfo = AccountInfo.getInstance().getAddressInfo(uid);
        if (addressInfo == null) {
            final LocationUtils client = new LocationUtils();
            locationUtils = client;
            locationUtils.setCallBack(new LocationUtilsCallBack() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Location is stopped at the first callback, so one fix fills the address.
                    client.stopLocation();
                    if (bdLocation == null) {
                        setAddressView(null);
                        return;
                    }
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.fillBdLocation(bdLocation);
                    // The located address is stored in AccountInfo, so later reads in onResume,
                    // refresh and the events find it; the page is not reloaded from this callback.
                    AccountInfo.getInstance().setAddressInfo(addressInfo);
                    setAddressView(addressInfo);
                }
            });
            locationUtils.startLocation(activity);
            getAddressList();
        } else {
            setAddressView(addressInfo);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AddressInfo addressInfo = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
            if (addressInfo == null || this.addressInfo == null) {
                initAddress();
                return;
            }
            setAddressView(addressInfo);
            if (compl == null) {
                compl = new HomePresenterCompl(this);
            }
            compl.requestBanner(addressInfo);
        }
    }


    private void getAddressList() {
        // Creating the presenter and asking for the address list both happen on an AsyncTask
        // background thread; the list comes back through onGetAddressList.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                getAddressPresenterCompl = new GetAddressPresenterCompl(Home4Fragment.this);
                getAddressPresenterCompl.getAddressList();
                return null;
            }
        }.execute();
    }

    private void setAddressView(AddressInfo addressInfo) {
        // Only the short form of the address from AddressInfo.getShortAddress is shown;
        // initAddress also passes null here when location returns nothing.
        topAddressTv.setText(AddressInfo.getShortAddress(addressInfo));
    }

    // Shows the pinned tab bar once the in-page tab bar scrolls up under it
    private void initHoverTabLayout() {
        // viewWidth holds the pinned bar's measured height, read once when the listener is
        // installed rather than on each scroll.
        int viewWidth = homeTabTitleLl.getMeasuredHeight();
        homeScrollJnsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            /**
             * @param v The view whose scroll position has changed.
             * @param scrollX Current horizontal scroll origin.
             * @param scrollY Current vertical scroll origin.
             * @param oldScrollX Previous horizontal scroll origin.
             * @param oldScrollY Previous vertical scroll origin.
             */
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,int oldScrollY) {
                int[] location = new int[2];
                homeTabTl.getLocationOnScreen(location);
                // The in-page tab bar's on-screen y is shifted up by 25dp before the comparison;
                // at density 3 a bar at y=200 gives 200-75=125, and with a 132px pinned bar
                // 125<132 makes the pinned bar visible.
                int tabPosition = location[1] - ConvertUtil.dip2px(activity, 25);
                if (tabPosition < viewWidth) {
                    homeTabTitleLl.setVisibility(View.VISIBLE);
                } else {
                    homeTabTitleLl.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 把全部项目分成不同项目类型的list集合
     */
    public void initPorjectList(ArrayList<ProjectInfo> allProjectList) {
        // Each project is added to the list of every category whose id matches its own; for
        // categories [-1,3,5] and projects A(3), B(5), C(3) the map becomes -1:[A,B,C], 3:[A,C],
        // 5:[B].
        for (int ii = 0; ii < this.allProjectList.size(); ii++) {
            ProjectInfo info1 = allProjectList.get(ii);
            for (int jj = 0; jj < categoryList.size(); jj++) {
                CategoryInfo categoryInfo = categoryList.get(jj);
                if (categoryInfo.getCategoryId().equals(info1.getCategory().getCategoryId())) {
                    // The first project of a category creates that category's list, and later
                    // projects append to it.
                    if (projectMap.containsKey(categoryInfo.getCategoryId())) {
                        projectMap.get(categoryInfo.getCategoryId()).add(info1);
                    } else {
                        ArrayList<ProjectInfo> tmpList1 = new ArrayList<>();
                        tmpList1.add(info1);
                        projectMap.put(categoryInfo.getCategoryId(), tmpList1);
                    }
                }
            }
        }
    }

    private void setViewPager() {
        // Tab titles and pages are built from the same categoryList, so tab i, page i and
        // categoryList index i always refer to the same category.
        titles = CategoryInfo.getTitleArray(categoryList);
        mFragments = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            // Each page gets its category's list and its index; a category with no projects has no
            // map entry, so it receives null.
            ProjectListFragment fragment = ProjectListFragment.newInstance(projectMap.get(categoryList.get(i).getCategoryId()), i);
            mFragments.add(fragment);
            fragment.setViewPager(homeProjectVp);
        }
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), mFragments, titles);
        // The offscreen limit equals the category count, so every category page is kept rather
        // than recreated when the user switches tabs.
        homeProjectVp.setOffscreenPageLimit(categoryList.size());
        homeProjectVp.setAdapter(adapter);
        homeProjectVp.setCurrentItem(0);
        // Scroll and state events go to both tab bars so their indicators move together, while a
        // selected page resizes the auto-height pager, logs an analytics point and restyles the
        // tab titles.
        homeProjectVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                homeTabTl.onPageScrolled(i, v, i1);
                homeTabTitleTl.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                // onPageSelected fires whenever the pager's item changes, so tab selections that
                // set the item also pass through this path.
                homeProjectVp.setCurrentItem(i);
                homeProjectVp.resetHeight(i);
                dealWithCollectPoint(i);
                setTabSelectBig(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                homeTabTl.onPageScrollStateChanged(i);
                homeTabTitleTl.onPageScrollStateChanged(i);
            }
        });
        // Both bars are bound to the one pager with the same titles, which keeps their tab counts
        // equal for setTabSelectBig.
        homeTabTl.setViewPager(homeProjectVp, titles);
        homeTabTitleTl.setViewPager(homeProjectVp, titles);

        homeTabTl.setCurrentTab(0);
        homeTabTitleTl.setCurrentTab(0);
        adapter.notifyDataSetChanged();
        // Picking a tab in the in-page bar moves the pager and resizes it for that page directly.
        homeTabTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                homeTabTl.setCurrentTab(position);
                homeProjectVp.setCurrentItem(position);
                homeProjectVp.resetHeight(position);
                dealWithCollectPoint(position);
                setTabSelectBig(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Picking a tab in the pinned bar also moves the in-page bar to the same tab, so the two
        // stay in step.
        homeTabTitleTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                homeTabTl.setCurrentTab(position);
                homeProjectVp.setCurrentItem(position);
                dealWithCollectPoint(position);
                setTabSelectBig(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // With more than four categories, the tabs get a fixed width and are not spread evenly, so
        // the bar can hold them all; with four or fewer they share the width equally.
        if (categoryList.size() > 4) {
            homeTabTl.setTabSpaceEqual(false);
            homeTabTitleTl.setTabSpaceEqual(false);
            homeTabTl.setTabWidth(ConvertUtil.dip2px(activity, 25));
            homeTabTitleTl.setTabWidth(ConvertUtil.dip2px(activity, 25));
        } else {
            homeTabTl.setTabSpaceEqual(true);
            homeTabTitleTl.setTabSpaceEqual(true);
            homeTabTl.setTabWidth(ConvertUtil.dip2px(activity, -1));
            homeTabTitleTl.setTabWidth(ConvertUtil.dip2px(activity, -1));

        }
        // The hover listener is installed after the pager setup, each time the home data arrives.
        initHoverTabLayout();
        setTabSelectBig(0);
    }

    private void setTabSelectBig(int position) {
        // The selected title is set to 16 bold and every other title to 14 normal in both bars;
        // the loop uses homeTabTl's count for both bars, relying on their shared titles.
        for (int ii = 0; ii < homeTabTl.getTabCount(); ii++) {
            if (ii == position) {
                homeTabTl.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);
                homeTabTl.getTitleView(position).setTextSize(16);
                homeTabTitleTl.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);
                homeTabTitleTl.getTitleView(position).setTextSize(16);
            } else {
                homeTabTl.getTitleView(ii).setTypeface(Typeface.DEFAULT);
                homeTabTl.getTitleView(ii).setTextSize(14);
                homeTabTitleTl.getTitleView(ii).setTypeface(Typeface.DEFAULT);
                homeTabTitleTl.getTitleView(ii).setTextSize(14);
            }
        }
    }

    public void dealWithCollectPoint(int position) {
        // The analytics event name ends with the category id, so tab 0 logs
        // "Yn_home_projectlist_tab_-1".
        CommonUtils.collectPoint(activity, "Yn_home_projectlist_tab_" + categoryList.get(position).getCategoryId());
    }

    private void initBanner() {
        // Runs before any data arrives, so the adapter starts with an empty list and the offscreen
        // limit is taken from that initial size; setBanner supplies the real list later.
        bannerAdapter = new BannerPagerAdapter(activity, bannerList);
        bannerAdapter.setInfiniteLoop(true);
        homeBannerAsvp.setOffscreenPageLimit(bannerList.size());
        homeBannerAsvp.setAdapter(bannerAdapter);
        homeBannerAsvp.setInterval(5000);

        //设置图片大小
        int mImageHeight = (int) (screenMetrics.widthPixels / 1.875f);
        int mImageWidth = screenMetrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = homeBannerAsvp.getLayoutParams();
        layoutParams.height = mImageHeight;
        layoutParams.width = mImageWidth;
        homeBannerAsvp.setLayoutParams(layoutParams);
    }

    private void setBanner() {
        // An empty list hides the banner and returns, leaving the old dots in place.
        if (!ListUtils.isEmpty(bannerList)) {
            homeBannerAsvp.setVisibility(View.VISIBLE);
        } else {
            homeBannerAsvp.setVisibility(View.GONE);
            return;
        }
        //加点
        homeBannerDotLl.removeAllViews();
        // One dot per banner is added, and the first is drawn selected to match the initial page.
        for (int jj = 0; jj < bannerList.size(); jj++) {
            ImageView view = new ImageView(activity);
            view.setPadding(ConvertUtil.dip2px(activity, 2), 0, ConvertUtil.dip2px(activity, 2), 0);
            if (jj == 0) {
                view.setImageResource(R.drawable.home_banner_dot_selected);
            } else {
                view.setImageResource(R.drawable.home_banner_dot_normal);
            }
            homeBannerDotLl.addView(view);
        }
        //滑动后的监听
        homeBannerAsvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (homeBannerDotLl == null) {
                    return;
                }
                // With a single banner the dots are left as drawn, because that single dot is
                // already selected.
                if (!ListUtils.isEmpty(bannerList) && bannerList.size() > 1) {
                    // The looping adapter reports positions beyond the list size, so the modulo
                    // maps them back; position 7 with 3 banners selects dot 1.
                    int index = position % bannerList.size();
                    for (int ii = 0; ii < bannerList.size(); ii++) {
                        ((ImageView) homeBannerDotLl.getChildAt(ii)).setImageResource(index == ii ? R.drawable.home_banner_dot_selected : R.drawable.home_banner_dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        bannerAdapter.setList(bannerList);
        bannerAdapter.notifyDataSetChanged();
        homeBannerAsvp.startAutoScroll();
    }

    public void setNotice() {
        if (!ListUtils.isEmpty(noticeList)) {
            homeNoticeLl.setVisibility(View.VISIBLE);
        } else {
            homeNoticeLl.setVisibility(View.GONE);
            return;
        }
        // The ticker shows the notice titles, and a click's position indexes back into noticeList
        // to find the clicked notice.
        List<String> titles = NoticeInfo.getTitleStrArray(noticeList);
        homeNoticeTBV.setDatas(titles);
        homeNoticeTBV.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String data, int position) {
                NoticeInfo noticeInfo = noticeList.get(position);
                if (noticeInfo == null)
                    return;
                // The click is logged before the notice is dispatched.
                CommonUtils.collectPoint(activity, "Yn_home_notice_click");
                noticeInfo.noticeDispatch(activity);

            }
        });
    }

    public void setIconList() {
        if (!ListUtils.isEmpty(iconList)) {
            homeIconRv.setVisibility(View.VISIBLE);
        } else {
            homeIconRv.setVisibility(View.GONE);
            return;
        }
        //设置图片大小
        int mImageWidth = screenMetrics.widthPixels / 4;
        LogUtils.e("icon mImageWidth " + mImageWidth);
        ViewGroup.LayoutParams layoutParams = homeIconRv.getLayoutParams();
        layoutParams.height = mImageWidth + ConvertUtil.dip2px(activity, 5);
        // The height treats icons as rows of four: up to four icons fit one row, and more double
        // the height for a second row.
        if (iconList.size() > 4) {
            layoutParams.height = layoutParams.height * 2;
        }
        homeIconRv.setLayoutParams(layoutParams);
        HomeIconsAdapter adapter = new HomeIconsAdapter(iconList, mImageWidth, activity);
        HorizontalPageLayoutManager mHorizontalPageLayoutManager = new HorizontalPageLayoutManager(2, 4);
        homeIconRv.setLayoutManager(mHorizontalPageLayoutManager);
        homeIconRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The paging helper scrolls the list to the page index it reports, so the icon grid moves
        // a whole page at a time.
        PagingScrollHelper scrollHelper = new PagingScrollHelper();
        scrollHelper.setUpRecycleView(homeIconRv);
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                scrollHelper.scrollToPosition(index);
            }
        });


    }

    private void setDiscounts() {
        if (!ListUtils.isEmpty(discountsList)) {
            homeDiscountRl.setVisibility(View.VISIBLE);
        } else {
            homeDiscountRl.setVisibility(View.GONE);
            return;
        }
        // Dots are rebuilt on each call but are only added when there is more than one discount;
        // with a single discount the dot row stays empty.
        homeDiscountDotLl.removeAllViews();
        int size = discountsList.size();
        if (size > 1) {
            for (int ii = 0; ii < size; ii++) {
                ImageView view = new ImageView(activity);
                view.setPadding(ConvertUtil.dip2px(activity, 3), 0, ConvertUtil.dip2px(activity, 3), 0);
                if (ii == 0) {
                    view.setImageResource(R.drawable.home_discount_dot_selected);
                } else {
                    view.setImageResource(R.drawable.home_discount_dot_normal);
                }
                homeDiscountDotLl.addView(view);
            }
        }
        // A new looping adapter is created for each data load and replaces the previous one.
        discountAdapter = new DiscountPagerAdapter(activity, discountsList);
        discountAdapter.setInfiniteLoop(true);
        homeDiscountAsvp.setAdapter(discountAdapter);
        homeDiscountAsvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (discountsList.size() > 1) {
                    int index = 0;
                    int size = discountsList.size();
                    // The adapter loops, so the position is reduced modulo the list size; position
                    // 5 with 2 discounts selects dot 1.
                    index = position % size;
                    if (discountsList.size() > 1) {
                        for (int ii = 0; ii < discountsList.size(); ii++) {
                            ((ImageView) homeDiscountDotLl.getChildAt(ii)).setImageResource(index == ii ? R.drawable.home_discount_dot_selected : R.drawable.home_discount_dot_normal);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        //设置图片大小
        int mImageHeight = (int) (screenMetrics.widthPixels / 3.75f);
        int mImageWidth = screenMetrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = homeDiscountAsvp.getLayoutParams();
        layoutParams.height = mImageHeight;
        layoutParams.width = mImageWidth;
        homeDiscountAsvp.setLayoutParams(layoutParams);

        discountAdapter.setList(discountsList);
        discountAdapter.notifyDataSetChanged();
    }

    private void setProjectRecomment() {
        if (!ListUtils.isEmpty(projectRecommendList)) {
            homeRecommendLl.setVisibility(View.VISIBLE);
        } else {
            homeRecommendLl.setVisibility(View.GONE);
            return;
        }
        //设置图片大小
        int mImageWidth = (int) (screenMetrics.widthPixels / 2.2058823f);
        HomeRecommendAdapter adapter = new HomeRecommendAdapter(projectRecommendList, mImageWidth);
        // Recommended projects scroll horizontally in one row, and a new adapter is set each time
        // data arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        homeRecommendRv.setLayoutManager(layoutManager);
        homeRecommendRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife releases the bound views here, so the view fields are null after this point;
        // the null checks in the lifecycle methods and the banner listener cover that.
        unbinder.unbind();
    }

    @OnClick(R.id.top_address_ll)
    public void onViewClicked() {
        CommonUtils.collectPoint(activity, "Yn_home_change_address", "优鲜_点击首页切换地址");
        // Request code 7001 is the code onActivityResult matches to accept the picked address.
        GoUtils.GoAddressListActivityForResult(activity, 7001);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for 7001 is handled; the picked address comes from the
        // "AddressInfo" extra and is stored, shown and used to reload the page.
        if (resultCode == Activity.RESULT_OK && requestCode == 7001) {
            addressInfo = data.getParcelableExtra("AddressInfo");
            AccountInfo.getInstance().setAddressInfo(addressInfo);
            setAddressView(addressInfo);
            compl.requestBanner(addressInfo);
            // Two EventBus events with empty payloads tell subscribers of these tags that the
            // address has changed.
            EventBus.getDefault().post("", "db_cache_masseur_list");
            EventBus.getDefault().post("", "event_update_masseur_list");
        }
    }


    @Override
    public void onGetAddressList(ArrayList<AddressInfo> addressInfoArrayList) {
        // The fetched addresses are saved under the current user id; this runs after the
        // background request that getAddressList starts.
        CommonUtils.saveAddressList(AccountInfo.getInstance().getUid(activity), addressInfoArrayList);
    }
}
