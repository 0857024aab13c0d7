/*
 * Shows one row per group-buy participant, with avatar, nickname and join time.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.GroupOrderInfo;

import java.util.List;

public class OrderDetailGroupBuyAdapter extends MyBaseRecyclerAdapter<GroupOrderInfo> {
    public OrderDetailGroupBuyAdapter(List<GroupOrderInfo> mData) {
        super(R.layout.item_od_groupbuy, mData);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, GroupOrderInfo item) {
        // getUserInfo() is dereferenced twice without a check, so every item needs a user.
        helper.setImageNew(R.id.iodgb_header_iv, item.getUserInfo().getFaceUrl());
        helper.setText(R.id.iodgb_name_tv, item.getUserInfo().getNick());
        helper.setText(R.id.iodgb_time_tv, item.getCreateTime() + "拼单");
    }
}
