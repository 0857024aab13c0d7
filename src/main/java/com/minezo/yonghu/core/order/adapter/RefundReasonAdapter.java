/*
 * Binds selectable refund-reason rows: the title text gets a check drawable, and the source type
 * passed at construction picks which drawable marks a selected row.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.OrderInfo;

import java.util.List;

public class RefundReasonAdapter extends MyBaseRecyclerAdapter<DataInfo> {
    private int sourceType;

    public RefundReasonAdapter(List<DataInfo> data, int sourceType) {
        super(R.layout.item_refund_reason, data);
        this.sourceType = sourceType;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DataInfo item) {
        helper.setText(R.id.irr_title_tv, item.getTitle());
        if (item.isSelect()) {
            // Only selected rows differ by source: mall orders get m_check_selected and all others
            // get check_selected, while unselected rows use check_normal for every source.
            if (sourceType == OrderInfo.SOURCE_TYPE_MALL) {
                helper.setTextDrawableId(R.id.irr_title_tv, 0, 0, R.drawable.m_check_selected, 0);
            } else {
                helper.setTextDrawableId(R.id.irr_title_tv, 0, 0, R.drawable.check_selected, 0);
            }
        } else {
            helper.setTextDrawableId(R.id.irr_title_tv, 0, 0, R.drawable.check_normal, 0);
        }
    }
}
