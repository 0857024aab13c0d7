/*
 * Shows each gifted project as its service minutes in corner brackets, its name and a gift suffix,
 * plus the gift count. For example, 60 minutes, name N and number 2 give "「60分钟」N -赠送" and "赠送数量 ×
 * 2".
 */
package com.minezo.yonghu.core.mine.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.RechargeProjectInfo;

import java.util.List;

public class RechargeGiveProjectAdapter extends MyBaseRecyclerAdapter<RechargeProjectInfo> {

    public RechargeGiveProjectAdapter(List<RechargeProjectInfo> list) {
        super(R.layout.item_recharge_give_project, list);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, RechargeProjectInfo info) {
        holder.setText(R.id.irgp_name_tv, "「" + info.getServiceMinutes() + "分钟」" + info.getName() + " -赠送");

        holder.setText(R.id.irgp_number_tv, "赠送数量 × " + info.getNumber());

    }
}
