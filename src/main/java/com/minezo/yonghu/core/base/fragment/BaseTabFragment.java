/*
 * A base fragment for tabbed screens. It inflates a layout with a title bar, top and bottom view
 * slots, a TabLayout and a ViewPager. onCreateView binds these views, reads the starting page from
 * the "curIndex" argument and builds the pager from subclass hooks: the fragment list plus either
 * titles or categories. initTabViews lets the TabLayout generate its tabs from the pager, while
 * initTabNumViews builds custom category tabs. setTabNums relies on those custom tabs to show
 * count badges.
 */
package com.minezo.yonghu.core.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.base.interfaces.BaseTabFragmentListener;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.utils.CommonUtils;

import java.util.List;

public abstract class BaseTabFragment extends BaseMVPFragment implements BaseTabFragmentListener {

    LinearLayout baseTabTopLl;
    TabLayout fsTabTl;
    RelativeLayout titleBarMainRl;
    RelativeLayout titletarMainRl; // bound only by the stale ButterKnife binding
    LinearLayout baseTabBottomLl;
    LinearLayout baseBottomLl;
    ViewPager baseTabViewpagerVp;
    LinearLayout commonTitlebarWhiteMainLl;

    public TabLayout getFsTabTl() {
        return fsTabTl;
    }

    public RelativeLayout getTitleBarMainRl() {
        return titleBarMainRl;
    }

    public LinearLayout getBaseTabTopLl() {
        return baseTabTopLl;
    }

    public LinearLayout getBaseTabBottomLl() {
        return baseTabBottomLl;
    }

    public ViewPager getBaseTabViewpagerVp() {
        return baseTabViewpagerVp;
    }

    public LinearLayout getCommonTitlebarWhiteMainLl() {
        return commonTitlebarWhiteMainLl;
    }

    /**
     * The page the pager opens on. It defaults to 0 and is overwritten by the "curIndex" argument
     * when arguments exist.
     */
    int curIndex = 0;

    public int getCurIndex() {
        return curIndex;
    }

    public View getCurView() {
        return curView;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    private View curView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without a parent means the root's layout_ attributes from XML are not applied.
        curView = inflater.inflate(R.layout.fragment_base_tab, null);
        __bindViews(curView);
        // Read before initTabViews so the pager can open directly on this page.
        if (getArguments() != null) curIndex = getArguments().getInt("curIndex", 0);
        initTabViews();
        return curView;
    }

    private void __bindViews(View curView) {
        commonTitlebarWhiteMainLl = curView.findViewById(R.id.common_titlebar_white_main_ll);
        baseTabBottomLl = curView.findViewById(R.id.base_tab_bottom_ll);
        baseBottomLl = curView.findViewById(R.id.base_bottom_ll);
        baseTabTopLl = curView.findViewById(R.id.base_tab_top_ll);
        fsTabTl = curView.findViewById(R.id.base_tab_tl);
        titleBarMainRl = curView.findViewById(R.id.titlebar_main_rl);
        baseTabViewpagerVp = curView.findViewById(R.id.base_tab_viewpager_vp);
    }

    public void setTopView(View view) {
        // Adds rather than replaces, so repeated calls stack views in the slot; the two other slot
        // setters behave the same way.
        if (view != null) baseTabTopLl.addView(view);
    }

    public void setTabBottomView(View view) {
        if (view != null) baseTabBottomLl.addView(view);
    }

    public void setBottomView(View view) {
        if (view != null) baseBottomLl.addView(view);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
    }

    public void initTabViews() {
        FragmentAdapter fragmentAdapter;
        // Titles take precedence. Categories are used only when getFragmentTitle returns null.
        if (getFragmentTitle() != null) {
            fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getFragmentTitle(), getFragmentList());
        } else {
            fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getFragmentCategory(), getFragmentList());
        }
        // Setting the limit to the page count keeps every page alive once it has been created.
        baseTabViewpagerVp.setOffscreenPageLimit(getFragmentList().size());
        baseTabViewpagerVp.setAdapter(fragmentAdapter); // 给ViewPager设置适配器
        fragmentAdapter.notifyDataSetChanged();
        // Called after the adapter is set so the generated tabs come from that adapter's pages.
        fsTabTl.setupWithViewPager(baseTabViewpagerVp); // 将TabLayout和ViewPager关联起来。
        // false jumps straight to the starting page without a swipe animation.
        baseTabViewpagerVp.setCurrentItem(curIndex, false);
        // Each call adds another listener, so calling this method twice registers the listener
        // twice.
        if (getPagerChangeListener() != null)
            baseTabViewpagerVp.addOnPageChangeListener(getPagerChangeListener());
    }

    public void initTabNumViews() {
        FragmentAdapter fragmentAdapter;
        if (getFragmentTitle() != null) {
            fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getFragmentTitle(), getFragmentList());
        } else {
            fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getFragmentCategory(), getFragmentList());
        }
        baseTabViewpagerVp.setOffscreenPageLimit(getFragmentList().size());
        baseTabViewpagerVp.setAdapter(fragmentAdapter); // 给ViewPager设置适配器
        fragmentAdapter.notifyDataSetChanged();
        // Builds one custom tab per category in list order, so tab i lines up with page i only
        // when categories and fragments have the same order and length.
        fsTabTl.removeAllTabs();

        for (int i = 0; i < getFragmentCategory().size(); i++) {
            TabLayout.Tab tab = fsTabTl.newTab();
            tab.setCustomView(getTabView(getFragmentCategory().get(i)));
            fsTabTl.addTab(tab);
        }

        baseTabViewpagerVp.setCurrentItem(curIndex, false);
        if (getPagerChangeListener() != null)
            baseTabViewpagerVp.addOnPageChangeListener(getPagerChangeListener());
    }

    private View getTabView(OrderCategory orderCategory) {
        // Inflates the tab layout without a parent and fills in only the title. The count badge in
        // the same layout is set later by setTabNums.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_order_tab, null);

        TextView txt = getView(R.id.vot_text_tv, view);
        txt.setText(orderCategory.getTitle());
        return view;
    }

    /**
     * 设置数字
     *
     * @param number
     * @param bgId   背景id
     * @param textId 文字颜色
     */
    public void setTabNums(List<Integer> number, int bgId, int textId) {
        // Expects no more counts than tabs, and expects each tab to have a custom view containing
        // vot_num_tv, as initTabNumViews creates. For example, 150 shows "99+", 7 shows "7", and 0
        // hides the badge.
        for (int i = 0; i < number.size(); i++) {
            View tabView = fsTabTl.getTabAt(i).getCustomView();
            TextView txt = tabView.findViewById(R.id.vot_num_tv);
            if (number.get(i) != 0) {
                txt.setVisibility(View.VISIBLE);
                if (number.get(i) > 99) {
                    txt.setText("99+");
                } else {
                    txt.setText(number.get(i) + "");
                }
                txt.setBackground(CommonUtils.getDrawable(bgId));
                txt.setTextColor(CommonUtils.getColor(textId));
            } else {
                if (txt != null) {
                    txt.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
