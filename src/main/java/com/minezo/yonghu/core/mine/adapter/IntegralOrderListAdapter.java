/*
 * Binds one points-order row, filling in order time, state text, goods name, quantity and a total
 * line. The total combines points and money through the same price formatter the goods list uses.
 */
package com.minezo.yonghu.core.mine.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.IntegralGoodsInfo;
import com.minezo.yonghu.model.IntegralOrderInfo;

import java.util.List;

/**
 * 积分订单列表adapter
 */
public class IntegralOrderListAdapter extends MyBaseRecyclerAdapter<IntegralOrderInfo> {

    public IntegralOrderListAdapter(List<IntegralOrderInfo> data) {
        super(R.layout.item_integral_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, IntegralOrderInfo item) {
        holder.setText(R.id.integral_list_time_tv, item.getOrderTime());
        holder.setText(R.id.integral_list_state_tv, item.getOrderStateStr());
        holder.setText(R.id.integral_list_goods_tv, item.getGoodsInfo().getGoodsName());
        // Renders as " x 3" for a quantity of 3.
        holder.setText(R.id.integral_list_num_tv, " x " + item.getNumber());
        // Both totals are turned into strings with `"" +` before use, because this formatter
        // overload takes two strings rather than the goods item.
        holder.setText(R.id.integral_list_money_tv, "合计 " + IntegralGoodsInfo.getIntegralPriceStr("" + item.getTotalIntegral(), "" + item.getTotalMoney()));
    }

}
