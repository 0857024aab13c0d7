/*
 * Binds recharge amount cards, highlighting the selected one and showing its bonus amount plus
 * gift and first-time badges. Selection is held in each RechargeItemInfo's select flag:
 * setSelectedPosition rewrites those flags and convert draws from them.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.RechargeItemInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.view.dialog.anylayer.RoundedShadowLayout;

import java.math.BigDecimal;
import java.util.List;

public class RechargeItemAdapter extends MyBaseRecyclerAdapter<RechargeItemInfo> {

    public RechargeItemAdapter(List<RechargeItemInfo> dataList) {
        super(R.layout.item_recharge_list, dataList);
    }

    /**
     * An out-of-range index is ignored and leaves the selection unchanged. Only rows whose flag
     * actually flips are notified, so moving the selection from index 2 to 0 redraws just those
     * two rows.
     */
    public void setSelectedPosition(int index) {
        if (index < 0 || index >= getData().size()) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            RechargeItemInfo info = getData().get(i);
            boolean isSelected = (i == index);

            if (info.isSelect() != isSelected) {
                info.setSelect(isSelected);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void convert(MyBaseViewHolder holder, RechargeItemInfo info) {
        View mainLl = holder.getView(R.id.irl_main_ll);
        // Header views are subtracted from the adapter position. As a result, the first data item
        // gets 8dp left padding, the last gets 8dp right padding, and inner items get none, while
        // top and bottom padding are kept.
        boolean isStart = holder.getAdapterPosition() - getHeaderLayoutCount() == 0;
        boolean isEnd = (holder.getAdapterPosition() - getHeaderLayoutCount()) == (getData().size() - 1);
        mainLl.setPadding(isStart ? ConvertUtil.dp2px(8) : 0, mainLl.getPaddingTop(), isEnd ? ConvertUtil.dp2px(8) : 0, mainLl.getPaddingBottom());

        boolean isSelect = info.isSelect();
        holder.setBackgroundRes(R.id.irl_item_card_fl, isSelect ? R.drawable.shape_recharge_item_selected : R.drawable.shape_d8d8d8_b1_r8);
        RoundedShadowLayout shadowLayout = holder.getView(R.id.irl_item_shadow);
        // Selected cards get a partly transparent tinted shadow; others get a fully transparent
        // one, which hides the shadow.
        shadowLayout.setShadowColor(isSelect ? 0x3326C281 : 0x00000000);
        holder.setText(R.id.irl_item_money_tv, ConvertUtil.float2money(info.getMoney()));
        String givePrice = ConvertUtil.float2money(info.getGiveMoney());
        holder.setText(R.id.irl_item_give_tv, "送" + givePrice + "元");
        // The formatted bonus is parsed back into a BigDecimal, so float2money must return text
        // BigDecimal can parse. The bonus label shows only when the amount is positive; INVISIBLE
        // keeps its space so cards stay aligned.
        BigDecimal givePriceBig = new BigDecimal(givePrice);
        holder.setVisibility(R.id.irl_item_give_tv, givePriceBig.signum() > 0 ? View.VISIBLE : View.INVISIBLE);

        boolean isGive = "1".equals(info.getIsGive());
        boolean isFirstTime = "1".equals(info.getIsFirst());
        holder.setVisibility(R.id.irl_item_give_iv, isGive ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.irl_item_first_iv, isFirstTime ? View.VISIBLE : View.GONE);
        // When both badges show, the gift badge uses recharge_jz_left and the first-time badge
        // uses recharge_sc_right. When only one shows, it uses its center image.
        holder.setImageResource(R.id.irl_item_give_iv, isFirstTime ? R.drawable.recharge_jz_left : R.drawable.recharge_jz_center);
        holder.setImageResource(R.id.irl_item_first_iv, isGive ? R.drawable.recharge_sc_right : R.drawable.recharge_sc_center);
    }
}
