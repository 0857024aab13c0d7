/*
 * Shows refund progress as tabs, one RefundCategoryFragment per refund entry across all child
 * orders of the given order. getFragmentCategory flattens the refund lists into numbered
 * categories and records the tab whose title equals the given child order id, and onViewCreated
 * opens that tab. curOrderInfo is read from the arguments in onCreate; it and its child and refund
 * lists must be present before the categories are built.
 */
package com.minezo.yonghu.core.order.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minezo.yonghu.core.base.fragment.BaseTabFragment;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class RefundScheduleFragment extends BaseTabFragment {
    private List<Fragment> fragments = new ArrayList<>();
    private final ArrayList<OrderCategory> categoryList = new ArrayList<>();
    private OrderInfo curOrderInfo;
    private String childOrderId = "";
    /**
     * Tab to open; stays 0 unless an entry's title matches childOrderId.
     */
    private int curIndex = 0;

    public static RefundScheduleFragment newInstance(OrderInfo curOrderInfo, String childOrderId) {
        RefundScheduleFragment fragment = new RefundScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrderInfo", curOrderInfo);
        bundle.putString("childOrderId", childOrderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            curOrderInfo = getArguments().getParcelable("OrderInfo");
            // Defaults to an empty string when the argument is missing.
            childOrderId = getArguments().getString("childOrderId", "");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("退款进度");
        initGoBack();
        initTabNumViews();
        getFsTabTl().setTabMode(0);
        if (isAdded() && getBaseTabViewpagerVp() != null) {
            // An index greater than the category count falls back to the first tab.
            if (curIndex > categoryList.size()) {
                curIndex = 0;
            }
            setCurIndex(curIndex);
            getBaseTabViewpagerVp().setCurrentItem(curIndex, false);
        }
    }

    @Override
    public ViewPager.OnPageChangeListener getPagerChangeListener() {
        return null;
    }

    @Override
    public List<Fragment> getFragmentList() {
        fragments.clear();
        for (int i = 0; i < categoryList.size(); i++) {
            // Each tab gets the entry title stored as its category id.
            fragments.add(RefundCategoryFragment.newInstance(categoryList.get(i).getId()));
        }
        return fragments;
    }

    @Override
    public ArrayList<OrderCategory> getFragmentCategory() {
        categoryList.clear();
        // Every refund entry becomes one tab, numbered across child orders: child orders with 2
        // and 1 entries give tabs 1, 2 and 3. If several titles match childOrderId, the last one
        // sets curIndex.
        for (int i = 0; i < curOrderInfo.getAllChildOrderList().size(); i++) {
            ChildOrderInfo childOrderInfo = curOrderInfo.getAllChildOrderList().get(i);
            for (int j = 0; j < childOrderInfo.getRefundStatusList().size(); j++) {
                DataInfo dataInfo = childOrderInfo.getRefundStatusList().get(j);
                OrderCategory orderCategory = new OrderCategory();
                orderCategory.setId(dataInfo.getTitle());
                // The size before adding gives a 1-based tab number.
                orderCategory.setTitle("退款单" + (categoryList.size() + 1));
                if (dataInfo.getTitle().equals(childOrderId)) {
                    curIndex = categoryList.size();
                }
                categoryList.add(orderCategory);
            }
        }
        return categoryList;
    }

    @Override
    public CharSequence[] getFragmentTitle() {
        return null;
    }
}
