/*
 * Renders one reservation price detail per row, with a title, optional detail text and a price
 * coloured by its sign. Each branch sets visibility and colour both ways, so recycled rows carry
 * nothing over from the previous item.
 */
package com.minezo.yonghu.core.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class ReservationDiscountDetailAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    public ReservationDiscountDetailAdapter(List<DataInfo> list) {
        super(R.layout.item_reservation_discount_detail, list);
    }

    @Override
    protected void convert(MyBaseViewHolder h, DataInfo t) {
        h.setText(R.id.irdd_name_tv, t.getTitle());
        ((TextView)h.getView(R.id.irdd_name_tv)).setTextSize(12);
        if(!TextUtils.isEmpty(t.getContent())){
            h.setText(R.id.irdd_content_tv, t.getContent());
            h.setVisibility(R.id.irdd_content_tv, View.VISIBLE);
            // Rows whose title contains "套餐购买" colour their detail text with the accent colour;
            // all other rows use grey.
            if(t.getTitle().contains("套餐购买")){
                h.setTextColor(R.id.irdd_content_tv, getColor(R.color.color_e97830));
            }else {
                h.setTextColor(R.id.irdd_content_tv, getColor(R.color.color_666666));
            }

        }else{
            h.setVisibility(R.id.irdd_content_tv, View.GONE);
        }
        h.setText(R.id.irdd_price_tv, CommonUtils.getShowPrice(t.getPrice()));
        // Only a strictly positive value gets dark text; zero or a negative amount such as -5
        // turns the price orange-red.
        if(ConvertUtil.getTwoPointFloat(t.getPrice()) > 0){
            h.setTextColor(R.id.irdd_price_tv, getColor(R.color.color_333333));
        }else{
            h.setTextColor(R.id.irdd_price_tv, getColor(R.color.color_f44b10));
        }
    }
}
