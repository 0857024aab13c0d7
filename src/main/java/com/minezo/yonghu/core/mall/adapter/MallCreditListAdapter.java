/*
 * Binds credit history rows with a title, a time and an amount taken as text from the entry's
 * content.
 */
package com.minezo.yonghu.core.mall.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public class MallCreditListAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    public MallCreditListAdapter(List<DataInfo> data) {
        super(R.layout.item_mall_credit_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder viewHolder, DataInfo item) {
        viewHolder.setText(R.id.imcla_title_tv, item.getTitle());
        viewHolder.setText(R.id.imcla_time_tv, item.getTime());
        viewHolder.setText(R.id.imcla_price_tv, item.getContent());
        // Content containing a minus sign keeps its text and the dark color. Any other content
        // gets a plus prefix and the other color; for example, "-20" stays "-20" and "20" becomes
        // "+20". Content must not be null here.
        if (item.getContent().contains("-")) {
            viewHolder.setTextColor(R.id.imcla_price_tv, getColor(R.color.color_333333));
        } else {
            viewHolder.setText(R.id.imcla_price_tv, "+" + item.getContent());
            viewHolder.setTextColor(R.id.imcla_price_tv, getColor(R.color.color_e74435));
        }
    }
}
