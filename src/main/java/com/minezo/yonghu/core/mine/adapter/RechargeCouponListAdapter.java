/*
 * Shows each recharge coupon's title, with a count made from "x" plus the value of getTime; for
 * example, 3 shows "x3".
 */
package com.minezo.yonghu.core.mine.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public class RechargeCouponListAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    public RechargeCouponListAdapter(List<DataInfo> dataList) {
        super(R.layout.item_recharge_coupon, dataList);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DataInfo dataInfo) {
        holder.setText(R.id.irco_title_tv, dataInfo.getTitle());
        holder.setText(R.id.irco_num_tv, "x" + dataInfo.getTime());
    }
}
