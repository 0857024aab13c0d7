/*
 * Hosts four service lists (project, masseur, store and mall) as tabs under a header that holds an
 * address-change button and a vertically scrolling banner of search keywords. The header is built
 * in onActivityCreated, which then asks the search presenter for keywords; the reply arrives in
 * onGetSearchKeyWords and fills the banner, so the banner must exist before the first request.
 * Child lists call back through onRefreshServiceList, and the "event_update_service" tag also
 * re-runs the keyword request. subTab holds the chosen tab index so onResume and setSubTab can
 * reselect it.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.interfaces.onRefreshServiceListListener;
import com.minezo.yonghu.core.base.fragment.BaseTabFragment;
import com.minezo.yonghu.core.search.presenter.SearchPersenterCompl;
import com.minezo.yonghu.core.search.view.ISearchView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.CenterAlignImageSpan;
import com.minezo.yonghu.view.banner.TextAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 服务列表
 */
public class ServiceFragment extends BaseTabFragment implements ISearchView,onRefreshServiceListListener {
    /**
     * Created lazily on the first keyword request and reused for all later ones.
     */
    SearchPersenterCompl compl;
    Banner searchB;
    /**
     * Index of the chosen tab, in the order of fragments (0 project, 1 masseur, 2 store, 3 mall);
     * -1 means no tab has been recorded yet, so onResume skips reselection.
     */
    public int subTab = -1;
    public String thirdTab = "";
    /**
     * Set only when getFragmentList first builds the tabs; onActivityResult relies on this one for
     * request 10012.
     */
    ServicePMSFragment serviceMasseurFragment;
    ServiceMallFragment serviceMallFragment;
    ServicePMSFragment serviceStoreFragment;
    ServicePMSFragment serviceProjectFragment;
    /**
     * Built once in getFragmentList; its order must match getFragmentTitle and the position checks
     * in getPagerChangeListener.
     */
    private final List<Fragment> fragments = new ArrayList<>();



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base title bar is hidden because the inflated search header below takes its place.
        getTitleBarMainRl().setVisibility(View.GONE);
        View view = LayoutInflater.from(activity).inflate(R.layout.service_top_search, null);
        View searchMainLl = getView(R.id.sbv_saerch_main_ll, view);
        searchMainLl.setBackground(getResources().getDrawable(R.drawable.masseur_search_edit_bg));
        getView(R.id.sts_change_iv, view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address picker opens on the current first-page address for this user, and
                // its reply comes back to onActivityResult under request code 10011.
                AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                GoUtils.GoAddressManageActivityForResult(activity, addressInfo, 10011);
            }
        });

        searchB = (Banner) getView(R.id.sts_search_b, view);
        // The banner loops every 3000 ms, scrolling vertically with an alpha transition;
        // onGetSearchKeyWords turns looping off when only the placeholder is shown.
        searchB.isAutoLoop(true);
        searchB.setLoopTime(3000);
        searchB.setOrientation(Banner.VERTICAL);
        searchB.setPageTransformer(new AlphaPageTransformer());
        searchB.setUserInputEnabled(true);
        lastList.clear();
        // The banner must be configured before this call, since the reply sets its adapter.
        getSearchWordsList("");

        setTopView(view);
        // Child 0 of the TabLayout is cast to LinearLayout so dividers can be drawn between tabs.
        LinearLayout childAt = (LinearLayout) getFsTabTl().getChildAt(0);
        getFsTabTl().setBackgroundColor(getResources().getColor(R.color.white));

        getFsTabTl().setTabMode(TabLayout.MODE_AUTO);
        // 标签之间的分割线
        childAt.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        childAt.setDividerPadding(ConvertUtil.dp2px(activity, 15.0f));
        childAt.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_tab_gape));
        // This listener only records the chosen page; titles and analytics are handled by the
        // listener from getPagerChangeListener.
        getBaseTabViewpagerVp().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                subTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selected tab is restored on each return, and the view is reported with a 1-based
        // index, e.g. subTab 2 is reported as "3".
        if (subTab!=-1) {
            getFsTabTl().selectTab(getFsTabTl().getTabAt(subTab));
            collectPoint("V_Service", subTab+1+"");
        }
    }

    @Override
    public void onError(int status, String errorInfo) {
        super.onError(status, errorInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing and posts no refresh events.
        if (resultCode == Activity.RESULT_OK) {
            // A picked address is saved only when it is available and marked as selected, yet the
            // three update events go out either way, so other screens reload even if nothing was
            // stored.
            if (requestCode == 10011) {
                AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                if (CommonUtils.isAvailableAddress(addressInfo)) {
                    if (addressInfo.isSelectAddress()) {
                        AddressDb.setFirstPageAddress(addressInfo, AccountInfo.getInstance().getUid(activity));
                    }
                }
                postEvent("event_update_service");
                postEvent("event_update_firstpage_list");
                postEvent("event_update_order_list");
            } else if (requestCode == 10012) {
                // Results for 10012 are handed to the masseur list, which needs getFragmentList to
                // have run first.
                serviceMasseurFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The index is kept even when the tab layout is not ready yet, so onResume can apply it later;
     * any exception from selecting is printed and ignored.
     */
    public void setSubTab(int subTab) {
        this.subTab = subTab;
        try {
            if (getFsTabTl()!=null) {
                getFsTabTl().selectTab(getFsTabTl().getTabAt(subTab));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setThirdTab(String thirdTab) {
        this.thirdTab = thirdTab;
    }

    @Override
    public List<Fragment> getFragmentList() {
        // The four lists and their listener links are created only while the list is empty, so
        // repeated calls return the same instances.
        if (ListUtils.isEmpty(fragments)) {
            serviceMasseurFragment = ServicePMSFragment.newInstance(ServicePMSFragment.SERVICE_TYPE_1);
            serviceProjectFragment = ServicePMSFragment.newInstance(ServicePMSFragment.SERVICE_TYPE_0);
            serviceStoreFragment = ServicePMSFragment.newInstance(ServicePMSFragment.SERVICE_TYPE_11);
            serviceMallFragment = ServiceMallFragment.newInstance("3");
            serviceMasseurFragment.setOnRefreshServiceListListener(this);
            serviceProjectFragment.setOnRefreshServiceListListener(this);
            serviceStoreFragment.setOnRefreshServiceListListener(this);
            serviceMallFragment.setOnRefreshServiceListListener(this);
            // Added in tab order, which differs from creation order: project first, then masseur.
            fragments.add(serviceProjectFragment);
            fragments.add(serviceMasseurFragment);
            fragments.add(serviceStoreFragment);
            fragments.add(serviceMallFragment);
        }
        return fragments;
    }

    @Override
    public CharSequence[] getFragmentTitle() {
        // Titles start with two spaces; getSpannableString puts the icon over the first one, and
        // only the project tab starts with its selected icon, matching page 0.
        return new CharSequence[]{
                getSpannableString("  项目", R.drawable.sdf_project_select),
                getSpannableString("  调理师", R.drawable.sdf_masseur_normal),
                getSpannableString("  门店", R.drawable.sdf_store_normal),
                getSpannableString("  健康商城", R.drawable.sdf_mall_normal)
        };
    }

    public SpannableString getSpannableString(String text, int icon) {
        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = getResources().getDrawable(icon);
        // The bounds come from the drawable's intrinsic size; without bounds the image span has no
        // area to draw in.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
        // The span covers only character 0, the first leading space, so the icon takes that
        // space's place and the second space separates icon from text.
        spannableString.setSpan(span, 0, 1, 1);
        return spannableString;
    }

    @Override
    public ArrayList<OrderCategory> getFragmentCategory() {
        return null;
    }

    @Override
    public ViewPager.OnPageChangeListener getPagerChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch rebuilds all four titles so only the chosen tab shows its selected
                // icon, then reports the 1-based position; positions beyond 3 change nothing.
                if (position == 0) {
                    getFsTabTl().getTabAt(0).setText(getSpannableString("  项目", R.drawable.sdf_project_select));
                    getFsTabTl().getTabAt(1).setText(getSpannableString("  调理师", R.drawable.sdf_masseur_normal));
                    getFsTabTl().getTabAt(2).setText(getSpannableString("  门店", R.drawable.sdf_store_normal));
                    getFsTabTl().getTabAt(3).setText(getSpannableString("  健康商城", R.drawable.sdf_mall_normal));
                    collectPoint("C_Service_Tag_5.0", "1");
                } else if (position == 1) {
                    getFsTabTl().getTabAt(0).setText(getSpannableString("  项目", R.drawable.sdf_project_normal));
                    // Here the masseur title starts with a no-break space rather than a plain one;
                    // the icon still covers character 0.
                    getFsTabTl().getTabAt(1).setText(getSpannableString("\u00a0" +
                            " 调理师", R.drawable.sdf_masseur_select));
                    getFsTabTl().getTabAt(2).setText(getSpannableString("  门店", R.drawable.sdf_store_normal));
                    getFsTabTl().getTabAt(3).setText(getSpannableString("  健康商城", R.drawable.sdf_mall_normal));
                    collectPoint("C_Service_Tag_5.0", "2");
                } else if (position == 2) {
                    getFsTabTl().getTabAt(0).setText(getSpannableString("  项目", R.drawable.sdf_project_normal));
                    getFsTabTl().getTabAt(1).setText(getSpannableString("\u00a0" +
                            " 调理师", R.drawable.sdf_masseur_normal));
                    getFsTabTl().getTabAt(2).setText(getSpannableString("  门店", R.drawable.sdf_store_select));
                    getFsTabTl().getTabAt(3).setText(getSpannableString("  健康商城", R.drawable.sdf_mall_normal));
                    collectPoint("C_Service_Tag_5.0", "3");
                } else if (position == 3) {
                    getFsTabTl().getTabAt(0).setText(getSpannableString("  项目", R.drawable.sdf_project_normal));
                    getFsTabTl().getTabAt(1).setText(getSpannableString("\u00a0" +
                            " 调理师", R.drawable.sdf_masseur_normal));
                    getFsTabTl().getTabAt(2).setText(getSpannableString("  门店", R.drawable.sdf_store_normal));
                    getFsTabTl().getTabAt(3).setText(getSpannableString("  健康商城", R.drawable.sdf_mall_select));
                    collectPoint("C_Service_Tag_5.0", "4");

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    /**
     * Subscribed under the tag that onActivityResult posts, so choosing an address re-runs the
     * request; the string argument is ignored.
     */
    @Subscriber(tag = "event_update_service")
    private void getSearchWordsList(String s) {
        if (compl == null) {
            compl = new SearchPersenterCompl(this);
        }
        compl.getSearchWordsList();
    }

    /**
     * Cleared in onActivityCreated; onGetSearchKeyWords works on its own parameter of the same
     * name, not on this field.
     */
    List<HomeDataInfo> lastList = new ArrayList<>();

    @Override
    public void onGetSearchKeyWords(List<HomeDataInfo> lastList, List<HomeDataInfo> projectList, List<ProjectInfo> masseurList, List<ProjectInfo> storeList) {
        // With no keywords, a single placeholder prompt is shown and looping is stopped so it
        // stays put.
        if (ListUtils.isEmpty(lastList)) {
            lastList.add(new HomeDataInfo("请输入服务项目/技师/门店等"));
            searchB.isAutoLoop(false);
        }
        // The adapter is rebuilt on every reply, so a refresh fully replaces the previous banner
        // items.
        TextAdapter ca = new TextAdapter(lastList);
        searchB.setAdapter(ca, true);
        ca.notifyDataSetChanged();
        searchB.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // A click opens search with the tapped keyword item, or with an empty HomeDataInfo
                // when the list is empty.
                GoUtils.GoSearchActivity(activity, ListUtils.isEmpty(lastList) ? new HomeDataInfo("") : (HomeDataInfo) data);
            }
        });
    }

    @Override
    public void onRefreshServiceList() {
        // A refresh from any child list reloads the banner keywords through the same request path
        // as the initial load.
        getSearchWordsList("");
    }

    @Override
    public void onSaveWords(HomeDataInfo lastList, String isProject) {

    }
}
