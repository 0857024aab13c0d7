/*
 * Fills one bank row per BankInfo with its name and its single, daily and monthly limit texts,
 * shown exactly as the model supplies them.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.BankInfo;

import java.util.List;

public class BankListAdapter extends MyBaseRecyclerAdapter<BankInfo> {

    public BankListAdapter(List<BankInfo> data) {
        super(R.layout.item_bank_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, BankInfo item) {
        // All four text views are overwritten on every bind, so a reused row never keeps an
        // earlier bank's values.
        holder.setText(R.id.ibcl_month_tv, item.getMonthlyLimitDesc());
        holder.setText(R.id.ibcl_day_tv, item.getDailyLimitDesc());
        holder.setText(R.id.ibcl_name_tv, item.getBankName());
        holder.setText(R.id.ibcl_one_tv, item.getSingleLimitDesc());
    }
}
