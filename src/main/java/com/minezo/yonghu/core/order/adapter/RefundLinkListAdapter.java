/*
 * Binds refund breakdown rows as the title followed by a colon, then the content amount prefixed
 * with ¥ and formatted by ConvertUtil.float2money. It holds no state beyond the data list.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class RefundLinkListAdapter extends MyBaseRecyclerAdapter<DataInfo> {
    public RefundLinkListAdapter(List<DataInfo> data) {
        super(R.layout.item_refund_link, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DataInfo item) {
        helper.setText(R.id.irl_title_tv, item.getTitle() + ":");
        helper.setText(R.id.irl_content_tv, "¥" + ConvertUtil.float2money(item.getContent()));
    }
}
