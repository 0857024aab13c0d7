/*
 * Binds refund-account rows that show a title and the content amount formatted by
 * ConvertUtil.float2money, along with a price label whose visibility comes from comparing each
 * item's type against a value fixed at construction.
 */
package com.minezo.yonghu.core.order.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class RefundAccountAdapter extends MyBaseRecyclerAdapter<DataInfo> {
    /**
     * Set once in the constructor and compared with each item's getType() on every bind.
     */
    private int type;

    // the price label is hidden for items whose type matches this one
    public RefundAccountAdapter(List<DataInfo> data, int type) {
        super(R.layout.item_refund_account, data);
        this.type = type;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DataInfo item) {
        helper.setText(R.id.ira_title_tv, item.getTitle());
        helper.setText(R.id.ira_price_tv, ConvertUtil.float2money(item.getContent()));
        if (item.getType() == type) {
            helper.setVisibility(R.id.ira_price_label_tv, View.GONE);
        } else {
            helper.setVisibility(R.id.ira_price_label_tv, View.VISIBLE);
        }
    }
}
