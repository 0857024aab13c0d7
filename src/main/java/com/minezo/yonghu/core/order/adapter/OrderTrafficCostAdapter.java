/*
 * Binds traffic-fee difference rows, building both the title and the content text from the item's
 * type and its formatted amount. A type of "1" picks 补 and any other value picks 退.
 */
package com.minezo.yonghu.core.order.adapter;

import android.widget.LinearLayout;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.TrafficCostInfo;

import java.util.List;

public class OrderTrafficCostAdapter extends MyBaseRecyclerAdapter<TrafficCostInfo> {
    public OrderTrafficCostAdapter(List<TrafficCostInfo> data) {
        super(R.layout.order_traffic_cost_item, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, TrafficCostInfo item) {
        LinearLayout llMain = helper.getView(R.id.otci_main_ll);
        // Only when there is exactly one entry is the main layout's padding cleared; with more
        // entries it keeps the padding the layout gives it.
        if (getData().size() == 1) {
            llMain.setPadding(0, 0, 0, 0);
        }
        String show = "因修改时间，已" + (item.getType().equals("1") ? "补" : "退") + "交通费 " + item.getMoneyShow();
        helper.setText(R.id.otci_content_tv, show);
        String title = "交通费" + (item.getType().equals("1") ? "补" : "退") + "差价";
        helper.setText(R.id.otci_title_tv, title);
    }
}
