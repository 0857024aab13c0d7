/*
 * Shows each recharge goods title and registers irsw_see_tv as a child click, so the host can
 * respond per item.
 */
package com.minezo.yonghu.core.mine.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public class RechargeGoodsListAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    public RechargeGoodsListAdapter(List<DataInfo> list) {
        super(R.layout.item_recharge_goods, list);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DataInfo info) {
        holder.setText(R.id.irsw_good_tv, info.getTitle());
        holder.addOnClickListener(R.id.irsw_see_tv);
    }
}
