/*
 * Binds one shop row per ShopInfo with its logo, name and address, and writes the opening hours as
 * the start time, a dash with a space on each side, then the end time.
 */
package com.minezo.yonghu.core.daodian.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ShopInfo;

import java.util.List;

@Deprecated
public class DianListAdapter extends MyBaseRecyclerAdapter<ShopInfo> {

    public DianListAdapter(List<ShopInfo> data) {
        super(R.layout.item_dian_list, data);
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, final ShopInfo shopInfo) {
        holder.setImageNew(R.id.dian_list_img_iv, shopInfo.getLogo());
        holder.setText(R.id.dian_list_name_iv, shopInfo.getShopName());
        holder.setText(R.id.dian_list_address_iv, shopInfo.getShopAddress());
        holder.setText(R.id.dian_list_time_iv, shopInfo.getStartTime()+ " - "+shopInfo.getEndTime());
    }
}
