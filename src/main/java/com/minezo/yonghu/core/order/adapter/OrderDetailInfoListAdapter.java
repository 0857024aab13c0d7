/*
 * Lists order detail lines as a label and a value, adding a colon to labels that lack one. When a
 * line is flagged for copying, a copy button puts the value on the clipboard and shows a toast.
 */
package com.minezo.yonghu.core.order.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.PayDetailsInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.List;

public class OrderDetailInfoListAdapter extends MyBaseRecyclerAdapter<PayDetailsInfo> {

    public OrderDetailInfoListAdapter(List<PayDetailsInfo> mList) {
        super(R.layout.order_detail_order_item, mList);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, PayDetailsInfo info) {
        // Both the full-width and the ASCII colon count, so "No" becomes "No：" while "No:" is left
        // as is.
        if (info.getName().contains("：") || info.getName().contains(":")) {
            holder.setText(R.id.od_order_title_tv, info.getName());
        } else {
            holder.setText(R.id.od_order_title_tv, info.getName() + "：");
        }
        holder.setText(R.id.od_order_content_tv, info.getPriceTitle());
        if (info.isShow()) {
            holder.setVisibility(R.id.od_order_copy_tv, View.VISIBLE);
            // The listener is set again on every bind and captures this row's info, so a recycled
            // view copies the current value.
            holder.getView(R.id.od_order_copy_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(mContext, "已复制");
                    CommonUtils.copyString(mContext, info.getPriceTitle());
                }
            });
        } else {
            holder.setVisibility(R.id.od_order_copy_tv, View.GONE);
        }
    }
}
