/*
 * Renders one attribute chip per entry, styled by the first spec detail in that entry. A spec not
 * on sale greys the chip out. A spec on sale with zero stock also greys it, shows the no-inventory
 * mark and answers taps with a toast. Any other chip is colored by the entry's selected flag, and
 * its taps go to the adapter's child-click handling.
 */
package com.minezo.yonghu.core.mall.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MallProjectAttDetailInfo;
import com.minezo.yonghu.model.MallProjectSpecDetailInfo;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.List;

public class MallCarAttrAdapter extends MyBaseRecyclerAdapter<MallProjectAttDetailInfo> {
    public MallCarAttrAdapter(List<MallProjectAttDetailInfo> data) {
        super(R.layout.item_mall_car_attr, data);
    }

    @Override
    protected void convert(MyBaseViewHolder viewHolder, final MallProjectAttDetailInfo item) {
        viewHolder.setText(R.id.imca_title_tv, item.getTitle());
        // Only the first spec of the entry decides the chip's state, so the entry's list must hold
        // at least one element or get(0) throws.
        final MallProjectSpecDetailInfo detailInfo = item.getList().get(0);
        if (detailInfo.isSale()) {
            if (detailInfo.getStock() == 0) {
                viewHolder.setVisibility(R.id.imca_no_inventory_tv, View.VISIBLE);
                viewHolder.setTextColor(R.id.imca_title_tv, getColor(R.color.color_cccccc));
                viewHolder.setBackgroundDrawable(R.id.imca_title_tv, getDrawable(R.drawable.shape_999999_r20_b1_g1));
                // Out-of-stock chips get a direct listener that only shows a toast, so their taps
                // never reach the child-click handling used in the in-stock branch.
                viewHolder.getView(R.id.imca_title_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(mContext, "库存不足");
                    }
                });
            } else {
                viewHolder.setVisibility(R.id.imca_no_inventory_tv, View.GONE);
                if (item.isSelect()) {
                    viewHolder.setTextColor(R.id.imca_title_tv, getColor(R.color.color_fe6141));
                    viewHolder.setBackgroundDrawable(R.id.imca_title_tv, getDrawable(R.drawable.shape_fff1f0_r20_b1));
                } else {
                    viewHolder.setTextColor(R.id.imca_title_tv, getColor(R.color.color_333333));
                    viewHolder.setBackgroundDrawable(R.id.imca_title_tv, getDrawable(R.drawable.shape_f2f2f2_r20));
                }
                viewHolder.addOnClickListener(R.id.imca_title_tv);
            }
        } else {
            // A spec not on sale gets the same grey styling as out of stock, but this branch does
            // not make the no-inventory mark visible.
            viewHolder.setTextColor(R.id.imca_title_tv, getColor(R.color.color_cccccc));
            viewHolder.setBackgroundDrawable(R.id.imca_title_tv, getDrawable(R.drawable.shape_999999_r20_b1_g1));
        }
    }
}
