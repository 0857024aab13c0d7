/*
 * Shows the mall's orders as tabs, each tab holding a MallOrderListFragment for one order category
 * and carrying a count badge. getFragmentCategory fills categoryList. getFragmentList reads that
 * list, so it yields children only after the categories have been filled. Counts are requested on
 * view creation and again whenever an event tagged event_mall_order_num arrives. They come back
 * through onGetOrderNum and are laid onto the tabs in category order.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseTabFragment;
import com.minezo.yonghu.core.order.presenter.OrderNumPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderNumView;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 商城订单列表fragment
 * @Deprecated 已弃用
 */
@Deprecated
public class MallOrderTabFragment extends BaseTabFragment implements IOrderNumView {
    /**
     * Holds the children from the last getFragmentList call, so onActivityResult can forward
     * results to the same instances.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Shared by getFragmentCategory and getFragmentList, and its order sets both the tab order and
     * the order of the counts in onGetOrderNum.
     */
    private final ArrayList<OrderCategory> categoryList = new ArrayList<>();

    @Override
    public CharSequence[] getFragmentTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The common white title bar is hidden for this screen.
        getCommonTitlebarWhiteMainLl().setVisibility(View.GONE);

        // The badge views are set up before the first count request is sent.
        initTabNumViews();
        getNUm("");
        getFsTabTl().setSelectedTabIndicator(CommonUtils.getDrawable(R.drawable.view_tab_indicator_mall));
        getFsTabTl().setSelectedTabIndicatorColor(CommonUtils.getColor(R.color.color_d53d31));
        getFsTabTl().setBackgroundColor(CommonUtils.getColor(R.color.white));
    }

    /**
     * Runs both as an event handler and as a direct call; msg is ignored and every request uses
     * the same fixed argument.
     */
    @Subscriber(tag = "event_mall_order_num")
    private void getNUm(String msg) {
        new OrderNumPresenterCompl(this).getOrderNum("15");
    }

    @Override
    public List<Fragment> getFragmentList() {
        // Clearing first keeps repeated calls from adding a second set of children.
        fragments.clear();

        for (int i = 0; i < categoryList.size(); i++) {
            fragments.add(MallOrderListFragment.newInstance(categoryList.get(i)));
        }
        return fragments;
    }

    @Override
    public ViewPager.OnPageChangeListener getPagerChangeListener() {
        return null;
    }

    @Override
    public ArrayList<OrderCategory> getFragmentCategory() {
        categoryList.clear();
        // Each category pairs a label with a status value, -1 for the all-orders tab and 0 to 2
        // for the others, and it is passed to the child list through newInstance.
        categoryList.add(new OrderCategory("全部  ", -1));
        categoryList.add(new OrderCategory("待支付  ", 0));
        categoryList.add(new OrderCategory("待发货  ", 1));
        categoryList.add(new OrderCategory("待收货  ", 2));
        return categoryList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {// 手动把结果分发给子fragment
        // Results are handed to every child built by getFragmentList before the base class handles
        // them.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGetOrderNum(int orderNum, int refumdNum, int refundIngNum, int pingjiaNum, int toAppraiseNum, int ztgNum, int stayPayNum, int stayPickUpcargoNum, int stayGetGoodsNum) {
        // The list follows categoryList order: orderNum for all, stayPayNum for awaiting payment,
        // stayPickUpcargoNum for awaiting shipment and stayGetGoodsNum for awaiting receipt. The
        // other counts are not shown.
        List<Integer> list = new ArrayList<>();
        list.add(orderNum);
        list.add(stayPayNum);
        list.add(stayPickUpcargoNum);
        list.add(stayGetGoodsNum);
        setTabNums(list, R.drawable.shape_ff3c14_oval15_b1, R.color.color_ff3c14);
    }
}
