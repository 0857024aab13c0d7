/*
 * Binds cart products as selectable rows showing name, image, spec and active price. When there is
 * a saving, the row also shows the struck-through original price and the amount saved. Taps on the
 * checkbox and on the whole row are registered as child clicks for the host to handle.
 */
package com.minezo.yonghu.core.project.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class ReservationSsmAdapter extends MyBaseRecyclerAdapter<MallCarInfo> {

    public ReservationSsmAdapter(List<MallCarInfo> list) {
        super(R.layout.item_reservation_ssm, list);
    }

    @Override
    protected void convert(MyBaseViewHolder h, MallCarInfo t) {
        h.setText(R.id.irssm_title_tv, t.getProductName());
        // project_default is passed as the fallback drawable for the product image.
        h.setImageNew(R.id.irssm_product_iv, t.getImage(), R.drawable.project_default);
        h.setText(R.id.irssm_spec_tv, t.getProductSpecsName());
        if(t.isSelect())h.setImageResource(R.id.irssm_select_iv, R.drawable.checkbox_checked);
        else h.setImageResource(R.id.irssm_select_iv, R.drawable.checkbox_normal);

        h.setText(R.id.irssm_price_tv, "¥" + ConvertUtil.float2money(t.getActivePrice()));
        // The saving is the difference of both prices after getTwoPointFloat; for example, a price
        // of 100 and an active price of 80 give 20.
        float discountPrice = ConvertUtil.getTwoPointFloat(t.getPrice()) - ConvertUtil.getTwoPointFloat(t.getActivePrice());
        // Both checks use 0.001 to absorb float error, so a zero original price or a zero saving
        // hides both the original price and the saving label.
        if(t.getPrice() > 0.001 && discountPrice > 0.001){
            h.setVisibility(R.id.irssm_original_price_tv, View.VISIBLE);
            h.setText(R.id.irssm_original_price_tv, "¥" + ConvertUtil.float2money((float) t.getPrice()));
            h.setDeleteLine(R.id.irssm_original_price_tv);
            if(discountPrice > 0.001){
                h.setVisibility(R.id.irssm_discount_tv, View.VISIBLE);
                h.setText(R.id.irssm_discount_tv, "省" + ConvertUtil.float2money(discountPrice) + "元");
            }else{
                h.setVisibility(R.id.irssm_discount_tv, View.GONE);
            }
        }else{
            h.setVisibility(R.id.irssm_original_price_tv, View.GONE);
            h.setVisibility(R.id.irssm_discount_tv, View.GONE);
        }
        // Registers child clicks so the host can tell checkbox taps from row taps by view id.
        h.addOnClickListener(R.id.irssm_select_iv);
        h.addOnClickListener(R.id.irssm_main_cl);
    }
}
