/*
 * Shows each ProjectInfo as a single image, loaded from its watermarked image URL.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;

import java.util.List;

public class OrderFinishCouponAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {
    public OrderFinishCouponAdapter(List<ProjectInfo> list) {
        super(R.layout.item_orderpay_active_coupon, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ProjectInfo item) {
        helper.setImageNew(R.id.ioac_image_iv, item.getProjectImageWater());
    }
}
