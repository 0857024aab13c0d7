/*
 * Binds coupon tiles from first-page mix entries. Each tile shows the deduction price with a
 * currency sign, the credit with a plus sign, both formatted by ConvertUtil, and the image.
 * Holders are not recycled, and taps on the main container go to the adapter's child-click
 * handling.
 */
package com.minezo.yonghu.core.mall.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class MallCreditCouponAdapter extends MyBaseRecyclerAdapter<FirstPageMixInfo> {

    public MallCreditCouponAdapter(List<FirstPageMixInfo> data) {
        super(R.layout.item_mall_credit_coupon, data);
    }

    @Override
    protected void convert(MyBaseViewHolder viewHolder, FirstPageMixInfo item) {
        viewHolder.setIsRecyclable(false);
        viewHolder.setText(R.id.imcc_price_tv, "¥" + ConvertUtil.float2money(item.getDkPrice()));
        viewHolder.setText(R.id.imcc_credit_tv, "+" + ConvertUtil.float2money(item.getCredit()));
        viewHolder.setImageNew(R.id.imcc_img_riv,item.getImage(),R.drawable.project_default);
        viewHolder.addOnClickListener(R.id.imcc_main_ll);
    }
}
