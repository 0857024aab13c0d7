/*
 * Loads the project categories for an address through ServiceProjectPresenterCompl and turns each
 * category into one ServiceProjectListFragment page of an inner ViewPager2. A TabLayout of
 * pill-shaped custom tabs is kept in step with the pager by a TabLayoutMediator. The fetch starts
 * in onViewCreated and is repeated by setAddress, the first page's refresh listener and the
 * network-error panel. Results come back through onGetServiceProject or onError, which switch
 * between the content area and the empty panel, and each successful result rebuilds the pages,
 * mediator and tab listener from scratch.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.FirstPagePagerAdapter;
import com.minezo.yonghu.core.Home.interfaces.onRefreshServiceListListener;
import com.minezo.yonghu.core.Home.presenter.ServiceProjectPresenterCompl;
import com.minezo.yonghu.core.Home.view.IServiceProjectView;
import com.minezo.yonghu.core.base.fragment.BaseFragment;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceProjectFragment extends BaseMVPFragment implements IServiceProjectView {
    TabLayout fsp_tab_tl;
    ViewPager2 fsp_content_vp;

    LinearLayout fsp_content_ll;
    LinearLayout fsp_empty_ll;
    private final List<BaseFragment> fragments = new ArrayList<>();
    private AddressInfo addressInfo;
    private String categoryId = "";
    private int from = 0;
    private TabLayoutMediator tabLayoutMediator;
    private TabLayout.OnTabSelectedListener onTabSelectedListener;

    /**
     * The arguments are read back in onViewCreated, so the address, the preselected category and
     * the from value outlive fragment recreation.
     */
    public static ServiceProjectFragment newInstance(AddressInfo addressInfo, String categoryId, int from) {
        ServiceProjectFragment fragment = new ServiceProjectFragment();
        Bundle args = new Bundle();
        args.putParcelable("AddressInfo", addressInfo);
        args.putString("categoryId", categoryId);
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults to no preselected category and a from value of 0.
     */
    public static ServiceProjectFragment newInstance(AddressInfo addressInfo) {
        return newInstance(addressInfo, "", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only binds views; loading starts in onViewCreated.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_service_project, null);
        __bindViews(view);
        return view;
    }

    ImageView fsp_empty_iv;
    TextView fsp_empty_tv;
    TextView fsp_reload_tv;

    private void __bindViews(View view) {
        fsp_tab_tl = (TabLayout) view.findViewById(R.id.fsp_tab_tl);
        fsp_content_vp = (ViewPager2) view.findViewById(R.id.fsp_content_vp);
        fsp_content_ll=(LinearLayout) view.findViewById(R.id.fsp_content_ll);
        fsp_empty_ll=(LinearLayout) view.findViewById(R.id.fsp_empty_ll);
        fsp_empty_iv=(ImageView) view.findViewById(R.id.fsp_empty_iv);
        fsp_empty_tv=(TextView) view.findViewById(R.id.fsp_empty_tv);
        fsp_reload_tv=(TextView) view.findViewById(R.id.fsp_reload_tv);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reading the arguments each time the view is created picks up an address that setAddress
        // stored before the view existed.
        addressInfo = getArguments().getParcelable("AddressInfo");
        categoryId = getArguments().getString("categoryId", "");
        from = getArguments().getInt("from", 0);
        projectPresenterCompl = new ServiceProjectPresenterCompl(this);
        projectPresenterCompl.getServiceProject(addressInfo, "", null);
    }


    /**
     * Replaced by each fetch result. Tab titles and logged category ids read it by position.
     */
    ArrayList<HomeDataInfo> categoryList = new ArrayList<>();
    ServiceProjectPresenterCompl projectPresenterCompl;

    private void setTabViews() {
        // Each page gets its category, the address, its index and from. Only the first page gets a
        // refresh listener, and that listener reloads the whole category list rather than one
        // page.
        fragments.clear();
        for (int i = 0; i < categoryList.size(); i++) {
            fragments.add(ServiceProjectListFragment.newInstance(categoryList.get(i), addressInfo, i, from));
        }
        if (!ListUtils.isEmpty(fragments)) {
            ((ServiceProjectListFragment) fragments.get(0)).setOnRefreshListener(new onRefreshServiceListListener() {
                @Override
                public void onRefreshServiceList() {
                    projectPresenterCompl.getServiceProject(addressInfo, "", null);
                }
            });
        }

        FirstPagePagerAdapter firstPagePagerAdapter = new FirstPagePagerAdapter(fragments, this);
        // Pages are rebuilt on every fetch, so the pager is kept from saving and restoring its own
        // state.
        fsp_content_vp.setSaveEnabled(false);
        fsp_content_vp.setAdapter(firstPagePagerAdapter);
        // ViewPager2 rejects an offscreen limit of 0, so the limit is set only when there is at
        // least one page.
        if (!ListUtils.isEmpty(fragments)) {
            fsp_content_vp.setOffscreenPageLimit(fragments.size());
        }
        // Detaching the previous mediator first keeps two mediators from driving the same tab
        // layout after a refetch.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        tabLayoutMediator = new TabLayoutMediator(fsp_tab_tl, fsp_content_vp, (tab, position) -> {
            View cumView = LayoutInflater.from(activity).inflate(R.layout.item_common_tags, null);
            tab.setCustomView(cumView);
            TextView textView = cumView.findViewById(R.id.item_common_tag_tv);
            textView.setText(categoryList.get(position).getTitle());
            // The first tab starts in the selected style because the pager begins on page 0. The
            // listener below restyles tabs as the selection moves.
            if (position == 0) {
                textView.setTextColor(CommonUtils.getColor(R.color.white));
                textView.setTextSize(14);
                textView.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r15));
            } else {
                textView.setTextColor(CommonUtils.getColor(R.color.color_666666));
                textView.setTextSize(14);
                textView.setBackground(CommonUtils.getDrawable(R.drawable.shape_white_r15));
            }
        });
        tabLayoutMediator.attach();
        // 0 is TabLayout.MODE_SCROLLABLE and 1 is MODE_FIXED, so four or more categories scroll
        // and three or fewer share the width.
        if (categoryList.size() > 3) {
            fsp_tab_tl.setTabMode(0);
        } else {
            fsp_tab_tl.setTabMode(1);
        }
        fsp_tab_tl.postInvalidate();
        // A listener is added on every rebuild and the earlier one is removed first.
        if (onTabSelectedListener != null) {
            fsp_tab_tl.removeOnTabSelectedListener(onTabSelectedListener);
        }
        fsp_tab_tl.addOnTabSelectedListener(onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Besides restyling, a selection logs a click event carrying the category id at
                // the tab's position.
                if (tab != null && tab.getCustomView() != null) {
                    collectPointV6("C_Master_list_project_filter","class",categoryList.get(tab.getPosition()).getId());
                    TextView textView = tab.getCustomView().findViewById(R.id.item_common_tag_tv);
                    textView.setTextColor(CommonUtils.getColor(R.color.white));
                    textView.setTextSize(14);
                    textView.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r15));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.item_common_tag_tv);
                    textView.setTextColor(CommonUtils.getColor(R.color.color_666666));
                    textView.setTextSize(14);
                    textView.setBackground(CommonUtils.getDrawable(R.drawable.shape_white_r15));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Safe to call before onViewCreated: the address is then kept for the first fetch.
     */
    public void setAddress(AddressInfo addressInfo) {
        // The field is updated either way, so a later refresh or reload uses the new address.
        this.addressInfo = addressInfo;
        if (getView() == null) {
            if (getArguments() != null) {
                getArguments().putParcelable("AddressInfo", addressInfo);
            }
            return;
        }
        // Once the view exists, the presenter is created if needed and the list is fetched again
        // at once.
        if (projectPresenterCompl == null) {
            projectPresenterCompl = new ServiceProjectPresenterCompl(this);
        }
        projectPresenterCompl.getServiceProject(addressInfo, "", null);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
    }

    @Override
    public void onError(int errorCode, String message) {
        // The message is always shown as a toast. Only code 400 shows the network-error panel, and
        // tapping anywhere on it refetches. Any other code hides the panel and leaves the content
        // area as it was.
        super.onError(errorCode, message);
        showToast(message);
        if (errorCode==400){
            fsp_empty_ll.setVisibility(View.VISIBLE);
            fsp_empty_tv.setText("网络好像不给力哦");
            fsp_empty_iv.setImageResource(R.drawable.common_network_error);
            fsp_reload_tv.setVisibility(View.VISIBLE);
            fsp_empty_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    projectPresenterCompl.getServiceProject(addressInfo, "", null);
                }
            });
        }else{
            fsp_empty_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetServiceProject(ArrayList<ProjectInfo> projectList, ArrayList<HomeDataInfo> categoryList, boolean hasData) {
        this.categoryList = categoryList;
        // hasData decides between rebuilding the tabs and showing the no-data panel without a
        // reload option. The category list is stored in both cases.
        if (hasData){
            fsp_empty_ll.setVisibility(View.GONE);
            fsp_content_ll.setVisibility(View.VISIBLE);
            setTabViews();
        }else{
            fsp_content_ll.setVisibility(View.GONE);
            fsp_empty_ll.setVisibility(View.VISIBLE);
            fsp_empty_tv.setText("暂无数据");
            fsp_empty_iv.setImageResource(R.drawable.sdf_empty);
            fsp_reload_tv.setVisibility(View.GONE);
        }

        // A pending categoryId is applied to the first result that has categories and then
        // cleared, so later refetches do not jump again. For example, categoryId "7" matching
        // index 2 opens page 2. With no match the pager stays where it is, and if several
        // categories match, the last one wins.
        if ((!TextUtils.isEmpty(categoryId)) && (!ListUtils.isEmpty(categoryList))) {
            for (int i = 0; i < categoryList.size(); i++) {
                HomeDataInfo homeDataInfo = categoryList.get(i);
                if (homeDataInfo.getId().equals(categoryId)) {
                    fsp_content_vp.setCurrentItem(i);
                }
            }
            categoryId = "";
        }
    }
}
