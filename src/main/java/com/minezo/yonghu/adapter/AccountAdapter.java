/*
 * Binds MoneyInfo entries to account_item rows in a recycler list, showing each entry's title, its
 * money formatted by ConvertUtil.float2money, and its time.
 */
package com.minezo.yonghu.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MoneyInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class AccountAdapter extends MyBaseRecyclerAdapter<MoneyInfo> {

    public AccountAdapter(List<MoneyInfo> data) {
        super(R.layout.account_item, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MoneyInfo item) {
        // Each setText returns the holder, so the three bindings chain into one statement.
        helper.setText(R.id.bill_title_tv,item.getTitle())
                .setText(R.id.bill_money_tv, ConvertUtil.float2money(item.getMoney()))
                .setText(R.id.bill_time_tv,item.getTime());
    }
}
