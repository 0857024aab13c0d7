/*
 * Styles the same attribute chips as the single-spec adapter, but takes stock and sale state from
 * a separate spec list matched to rows by layout position. While that list is empty, each chip is
 * colored only by its selected flag. Once setSpecList supplies entries, each row's spec decides
 * the style: greyed as not for sale, greyed with the no-inventory mark for zero stock, or styled
 * by selection. No click handling is registered in this adapter.
 */
package com.minezo.yonghu.core.mall.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MallProjectAttDetailInfo;
import com.minezo.yonghu.model.MallProjectSpecDetailInfo;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MallCarAttrMultilAdapter extends MyBaseRecyclerAdapter<MallProjectAttDetailInfo> {

    /**
     * Starts empty, so the first binds take the selection-only path. setSpecList replaces the
     * reference rather than copying into it.
     */
    private List<MallProjectSpecDetailInfo> specList = new ArrayList<>();

    public MallCarAttrMultilAdapter(List<MallProjectAttDetailInfo> data) {
        super(R.layout.item_mall_car_attr, data);
    }

    @Override
    protected void convert(MyBaseViewHolder viewHolder, final MallProjectAttDetailInfo item) {
        viewHolder.setText(R.id.imca_title_tv, item.getTitle());
        if (ListUtils.isEmpty(specList)) {
            viewHolder.setVisibility(R.id.imca_no_inventory_tv, View.GONE);
            if (item.isSelect()) {
                viewHolder.setTextColor(R.id.imca_title_tv, getColor(R.color.color_fe6141));
                viewHolder.setBackgroundDrawable(R.id.imca_title_tv, getDrawable(R.drawable.shape_fff1f0_r20_b1));
            } else {
                viewHolder.setTextColor(R.id.imca_title_tv, getColor(R.color.color_333333));
                viewHolder.setBackgroundDrawable(R.id.imca_title_tv, getDrawable(R.drawable.shape_f2f2f2_r20));
            }
        } else {
            // Row n reads spec n, so the spec list needs at least as many entries as the rows
            // being bound; for example, row 2 reads specList.get(2).
            MallProjectSpecDetailInfo detailInfo = specList.get(viewHolder.getLayoutPosition());
            if (!detailInfo.isSale()) {
                viewHolder.setTextColor(R.id.imca_title_tv, getColor(R.color.color_cccccc));
                viewHolder.setBackgroundDrawable(R.id.imca_title_tv, getDrawable(R.drawable.shape_999999_r20_b1_g1));
            } else if (detailInfo.getStock() == 0) {
                viewHolder.setVisibility(R.id.imca_no_inventory_tv, View.VISIBLE);
                viewHolder.setTextColor(R.id.imca_title_tv, getColor(R.color.color_cccccc));
                viewHolder.setBackgroundDrawable(R.id.imca_title_tv, getDrawable(R.drawable.shape_999999_r20_b1_g1));
            } else {
                viewHolder.setVisibility(R.id.imca_no_inventory_tv, View.GONE);
                if (item.isSelect()) {
                    viewHolder.setTextColor(R.id.imca_title_tv, getColor(R.color.color_fe6141));
                    viewHolder.setBackgroundDrawable(R.id.imca_title_tv, getDrawable(R.drawable.shape_fff1f0_r20_b1));
                } else {
                    viewHolder.setTextColor(R.id.imca_title_tv, getColor(R.color.color_333333));
                    viewHolder.setBackgroundDrawable(R.id.imca_title_tv, getDrawable(R.drawable.shape_f2f2f2_r20));
                }
            }
        }
    }

    /**
     * Stores the given list reference. Rows already on screen change only when they are bound
     * again.
     */
    public void setSpecList(List<MallProjectSpecDetailInfo> list) {
        this.specList = list;
    }
}
