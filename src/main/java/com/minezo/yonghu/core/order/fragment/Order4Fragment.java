/*
 * Hosts the order screen: a title bar with an info button and an order-type picker, above a tab
 * strip and a pager of order-list pages, one per category. onCreateView inflates and binds the
 * layout before initTitle and initView run, since both use the bound views. Pager swipes, tab taps
 * and the external onTabIndex call all pair a page change with setTabSelectBig, so the emphasised
 * tab follows the page. curIndex carries the starting or requested tab, and curOrderSelect
 * remembers the picker choice between popups.
 */
package com.minezo.yonghu.core.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.WebRedirectUtils;
import com.minezo.yonghu.view.popupwindow.ShowOrdreSelectPopupWindow;

import java.util.ArrayList;

public class Order4Fragment extends BaseMVPFragment {

    @BindView(R.id.order_viewpager_vp)
    ViewPager orderViewpagerVp;

    @BindView(R.id.order_tab_tl)
    SlidingTabLayout orderTabTl;

    private String[] mTabs;
    /**
     * Filled in category order by initView, then each entry is replaced by instantiateItem with
     * the fragment the pager actually attaches.
     */
    private OrderListFragment[] mFragments; //碎片数组
    private FragmentPagerAdapter mAdapter;//viewpager要使用
    private ArrayList<OrderCategory> categoryList = new ArrayList<>();
    private int curIndex = 0;
    private View view;
    Unbinder unbinder;
    private int curOrderSelect = 0;// 当前选中的订单类型

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // Initial tab index taken from the arguments, defaulting to the first tab.
            curIndex = getArguments().getInt("curIndex", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_order4_layout, null);
        unbinder = ButterKnife.bind(this,view);
        initTitle();
        initView();
        return view;
    }

    public void initTitle()
    {
        TextView view = (TextView) getView(R.id.tv_common_btn, this.view);
        view.setText("说明");
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The info page address depends on the application's test flag.
                String url = MyApplicationLike.DEVELOPER_TEST_URL ? "http://test.order-host.example/common_index_orderSetupInfo/1.html" : "http://w2.order-host.example/common_index_orderSetupInfo/1.html";
                GoUtils.goActiveWebVewActivity(activity, url);
            }
        });

        TextView tv_common_name = (TextView) getView(R.id.tv_common_name, this.view);
        tv_common_name.setText("订单");
        tv_common_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_gray_down, 0);
        tv_common_name.setCompoundDrawablePadding(ConvertUtil.dip2px(activity, 5));
        tv_common_name.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The popup receives curOrderSelect, which is updated on each pick.
                ShowOrdreSelectPopupWindow.showWindow(activity, tv_common_name, curOrderSelect, new ShowOrdreSelectPopupWindow.ShowOrderSelectListener()
                {
                    @Override
                    public void onClick(int index)
                    {
                        curOrderSelect = index;
                        tv_common_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_gray_down, 0);
                        // Choice 0 jumps to the first tab, and choice 2 jumps to tab 4, the
                        // hospital category in initView's list. Choice 1 leaves the pager alone
                        // and opens the stored store-order address, but only when one is saved.
                        if (index == 0)
                        {
                            orderTabTl.setCurrentTab(0, true);// 服务订单
                        } else if (index == 1)
                        {
                            String value = MyDb.select("store_order_url");//到店订单
                            if (!TextUtils.isEmpty(value))
                            {
                                WebRedirectUtils.DoRedirect(activity, null, value);
                            }
                        } else if (index == 2)
                        {
                            orderTabTl.setCurrentTab(4, true);//到院订单
                        }
                    }
                });
            }
        });


        // Removes the RIGHT_OF and LEFT_OF rules, so the title is no longer positioned relative to
        // its neighbours.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_common_name.getLayoutParams();
        params.removeRule(RelativeLayout.RIGHT_OF);
        params.removeRule(RelativeLayout.LEFT_OF);
        tv_common_name.setLayoutParams(params);
    }

    private void initView()
    {
        // Clearing first keeps the list at six entries when initView runs again on a recreated
        // view.
        categoryList.clear();
        categoryList.add(new OrderCategory("全部订单", OrderCategory.CATEGORYTYPE_ALLORDER));
        categoryList.add(new OrderCategory("待完成", OrderCategory.CATEGORYTYPE_NOFINISH));
        categoryList.add(new OrderCategory("待评价", OrderCategory.CATEGORYTYPE_NOCOMMENT));
        categoryList.add(new OrderCategory("挂单", OrderCategory.CATEGORYTYPE_PENDINGORDER));
        categoryList.add(new OrderCategory("到院订单", OrderCategory.CATEGORYTYPE_HOSPITAL));
        categoryList.add(new OrderCategory("退款", OrderCategory.CATEGORYTYPE_CANCEL));
        // The fragments, tab titles and adapter count all derive from categoryList, so their
        // indices match: index 3 is the pending-order page and index 4 is hospital orders.
        mFragments = new OrderListFragment[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++)
        {
            mFragments[i] = OrderListFragment.newInstance(categoryList.get(i));
        }

        mTabs = new String[categoryList.size()];
        for (int i = 0; i < mTabs.length; i++)
        {
            mTabs[i] = categoryList.get(i).getTitle();
        }
        //2.初始化viewpager
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager())
        {
            @Override
            public int getCount()
            {
                return categoryList.size();
            }

            @Override
            public Fragment getItem(int position)
            {
                return mFragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                // super may return a fragment the FragmentManager restored rather than the one
                // created above. Storing it keeps mFragments pointing at the live page, which
                // onActivityResult relies on.
                OrderListFragment fragment = (OrderListFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

        };
        //3.给viewpager设置适配器
        orderViewpagerVp.setOffscreenPageLimit(categoryList.size());
        orderViewpagerVp.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        orderViewpagerVp.setCurrentItem(curIndex);

        // With six categories the first branch is taken: unequal spacing and a 25 dp tab width.
        if (categoryList.size() > 4)
        {
            orderTabTl.setTabSpaceEqual(false);
            orderTabTl.setTabWidth(ConvertUtil.dip2px(activity, 25));
        } else
        {
            orderTabTl.setTabSpaceEqual(true);
            orderTabTl.setTabWidth(ConvertUtil.dip2px(activity, -1));
        }

        //ViewPager滑动分页
        orderViewpagerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Swipes end here and tab taps in onTabSelect, so the title emphasis follows the
                // current page either way.
                orderViewpagerVp.setCurrentItem(position);
                setTabSelectBig(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        //配置选项卡显示效果
        orderTabTl.setViewPager(orderViewpagerVp, mTabs);
        orderTabTl.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                orderViewpagerVp.setCurrentItem(position);
                setTabSelectBig(position);
            }

            @Override
            public void onTabReselect(int position)
            {

            }
        });
        setTabSelectBig(curIndex);
    }

    /**
     * Walks every tab: the selected one becomes bold at 16 sp and the rest plain at 14 sp, so a
     * previous emphasis is undone.
     */
    private void setTabSelectBig(int selected)
    {
        for (int i = 0; i < orderTabTl.getTabCount(); i++)
        {
            if (i == selected)
            {
                orderTabTl.getTitleView(selected).setTypeface(Typeface.DEFAULT_BOLD);
                orderTabTl.getTitleView(selected).setTextSize(16);
            } else
            {
                orderTabTl.getTitleView(i).setTypeface(Typeface.DEFAULT);
                orderTabTl.getTitleView(i).setTextSize(14);
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so nothing may touch them after this.
        unbinder.unbind();
    }


    @Override
    public void onError(int errorCode, String msg)
    {

    }

    /**
     * Lets a caller switch tabs from outside. curIndex is stored first, so a call made before
     * onCreateView only throws inside the try, where the exception is caught and ignored. It still
     * takes effect when initView selects curIndex.
     */
    public void onTabIndex(int index)
    {
        curIndex = index;
        try
        {
            orderViewpagerVp.setCurrentItem(curIndex, true);
            setTabSelectBig(curIndex);
        } catch (Exception e)
        {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            // Only a successful result with this request code is forwarded, to the page at index
            // 3, the pending-order category.
            if (requestCode == 8100)
            {
                mFragments[3].onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Re-applies the status bar setup on every start, not just on creation.
        initStatusBar(true);
    }
}
