/*
 * Builds the order screen as a tabbed pager with five OrderListFragment3 pages, one per order
 * category, each titled after its category. onCreateView rebuilds the category list, the page
 * fragments and the title array before the base pager view is created, so getTitles and views line
 * up index by index. onActivityCreated sets the screen title and shows a header icon. Tapping the
 * icon opens a web page whose address depends on the debug flag.
 */
package com.minezo.yonghu.core.order.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseViewPagerFragment;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderViewpagerFragment extends BaseViewPagerFragment implements View.OnClickListener {
    /**
     * Index i of categoryList, views and titleStr always describe the same tab.
     */
    private final List<OrderCategory> categoryList = new ArrayList<>();
    String[] titleStr;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.e("OrderViewpagerFragment onCreateView 1 : " + System.currentTimeMillis());
        categoryList.clear();
        views.clear();
        categoryList.add(new OrderCategory("全部订单", OrderCategory.CATEGORYTYPE_ALLORDER));
        categoryList.add(new OrderCategory("待支付", OrderCategory.CATEGORYTYPE_NOPAYORDER));
        categoryList.add(new OrderCategory("待完成", OrderCategory.CATEGORYTYPE_NOFINISH));
        categoryList.add(new OrderCategory("待评价", OrderCategory.CATEGORYTYPE_NOCOMMENT));
        categoryList.add(new OrderCategory("挂单", OrderCategory.CATEGORYTYPE_PENDINGORDER));
        // Categories are added every time onCreateView runs. The list and views are cleared
        // first, so a second view creation does not append duplicates.
        titleStr = new String[categoryList.size()];
        // Each category gets a new page fragment that carries it as an argument, and its title
        // goes into titleStr at the same index.
        for (int i = 0; i < categoryList.size(); i++) {
            OrderCategory category = categoryList.get(i);
            OrderListFragment3 orderListFragment3 = OrderListFragment3.newInstance(category);
            views.add(orderListFragment3);
            titleStr[i] = category.getTitle();
        }
        LogUtils.e("OrderViewpagerFragment onCreateView 2 : " + System.currentTimeMillis());
        // The base view is created only after views and titleStr are filled, so the pager can read
        // both.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String[] getTitles() {
        return titleStr;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e("OrderViewpagerFragment onActivityCreated 1 : " + System.currentTimeMillis());
        setTitle("订单");
        // The icon is looked up inside this fragment's root view; it is then shown and its taps go
        // to onClick.
        ImageView iv = getView(R.id.iv_common_btn, getView());
        iv.setImageResource(R.drawable.order_pending_info);
        iv.setOnClickListener(this);
        iv.setVisibility(View.VISIBLE);
        LogUtils.e("OrderViewpagerFragment onActivityCreated 2 : " + System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_btn:
                String url;
                // The debug flag picks the test or the production address, and the web screen
                // opens with no title.
                if (MyApplicationLike.DEVELOPER_DEBUG_MODE) {
                    url = "http://test.orders.example/common_index_orderSetupInfo/1.html";
                } else {
                    url = "http://w2.orders.example/common_index_orderSetupInfo/1.html";
                }
                GoUtils.goActiveWebVewActivity(activity, url, null, null);
                break;
        }
    }

}
