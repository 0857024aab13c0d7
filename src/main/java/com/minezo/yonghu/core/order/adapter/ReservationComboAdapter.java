/*
 * Binds combo package options for a reservation as selectable cards showing the name, the price,
 * and a line with times, unit price and validity. The first row carries the recommend tag, and the
 * highlight comes only from item.isSelect().
 */
package com.minezo.yonghu.core.order.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class ReservationComboAdapter extends MyBaseRecyclerAdapter<ComboOrderDetail> {
    public ReservationComboAdapter(List<ComboOrderDetail> data) {
        super(R.layout.item_res_combo_layout, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ComboOrderDetail item) {
        helper.setText(R.id.irc_name_tv, item.getComboName());
        helper.setText(R.id.irc_price_tv, "¥" + ConvertUtil.float2money(item.getComboPrice()));
        helper.setText(R.id.irc_des_tv, item.getBuyServiceNum() + "次｜¥" + ConvertUtil.float2money(item.getUnitPrice()) + "/次｜" + item.getResidueDays() + "天内有效 ");
        // This depends on layout position, so whichever item currently sits first gets the tag.
        helper.setVisibility(R.id.irc_recommend_tv, helper.getLayoutPosition() == 0 ? View.VISIBLE : View.GONE);

        // Each branch resets both the check icon and the card background, so a recycled card never
        // keeps the previous item's highlight.
        if (item.isSelect()) {
            helper.setImageResource(R.id.irc_check_iv, R.drawable.check_selected);
            helper.setBackgroundDrawable(R.id.irc_main_cl, getDrawable(R.drawable.shape_green_b1_r8_full));
        } else {
            helper.setBackgroundDrawable(R.id.irc_main_cl, getDrawable(R.drawable.shape_white_r8_b1_cccccc));
            helper.setImageResource(R.id.irc_check_iv, R.drawable.check_normal);
        }
        // This only registers the card container as a clickable child. The highlight moves only
        // after the model's isSelect changes and the row is bound again.
        helper.addOnClickListener(R.id.irc_main_cl);
    }
}
