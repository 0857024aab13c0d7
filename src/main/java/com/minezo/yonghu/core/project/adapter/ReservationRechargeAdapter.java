/*
 * Binds recharge options as cards that show the amount after a "¥" sign, plus a title, all on the
 * same card background.
 */
package com.minezo.yonghu.core.project.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.RechargeInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class ReservationRechargeAdapter extends MyBaseRecyclerAdapter<RechargeInfo> {

    public ReservationRechargeAdapter(List<RechargeInfo> list) {
        super(R.layout.item_reservation_recharge_list, list);
    }

    @Override
    protected void convert(MyBaseViewHolder h, RechargeInfo t) {
        h.setText(R.id.irrl_price_tv, "¥" + ConvertUtil.float2money(t.getRecharge()));
        h.setText(R.id.irrl_title_tv, t.getTitle());
        // The background is reset on every bind, so a recycled card always returns to this
        // drawable.
        h.setBackgroundRes(R.id.irrl_main_ll, R.drawable.shape_irrl_card);
    }

}
