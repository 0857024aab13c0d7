/*
 * Binds each IntegralOrderInfo to an item_integral_list row: order time, state text, goods name,
 * quantity after " x ", and a total line built from the order's total integral and total money.
 */
package com.minezo.yonghu.core.integral.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.GoodsInfo;
import com.minezo.yonghu.model.IntegralOrderInfo;

import java.util.List;

public class IntegralOrderListAdapter extends MyBaseRecyclerAdapter<IntegralOrderInfo> {

    public IntegralOrderListAdapter(List<IntegralOrderInfo> data) {
        super(R.layout.item_integral_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, IntegralOrderInfo item) {
        holder.setText(R.id.integral_list_time_tv, item.getOrderTime());
        holder.setText(R.id.integral_list_state_tv, item.getOrderStateStr());
        // getGoodsInfo() is dereferenced directly, so every order must carry its goods.
        holder.setText(R.id.integral_list_goods_tv, item.getGoodsInfo().getGoodsName());
        holder.setText(R.id.integral_list_num_tv, " x " + item.getNumber());
        // Concatenating with "" turns both totals into strings for the string overload of
        // getIntegralPriceStr; the result follows the prefix "合计 ".
        holder.setText(R.id.integral_list_money_tv, "合计 " + GoodsInfo.getIntegralPriceStr("" + item.getTotalIntegral(), "" + item.getTotalMoney()));
    }
}
