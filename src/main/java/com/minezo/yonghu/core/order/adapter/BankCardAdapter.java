/*
 * Binds each BankCardInfo to one payment-card row, showing its type description with its last card
 * digits and a selection icon chosen from the card's usability and selection flags.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.BankCardInfo;

import java.util.List;

public class BankCardAdapter extends MyBaseRecyclerAdapter<BankCardInfo> {
    public BankCardAdapter(List<BankCardInfo> data) {
        super(R.layout.item_bank_card_pay, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, BankCardInfo item) {
        // Full-width parentheses wrap the last digits, so a card ending 1234 reads as its type
        // description followed by （1234）.
        holder.setText(R.id.ibcp_name_tv, item.getBankTypeDesc() + "（" + item.getCardLast() + "）");
        // 是否可用
        if (item.isUseAble()) {
            // 是否已选中
            if (item.isSel()) {
                //选中图标
                holder.setImageResource(R.id.ibcp_sel_iv, R.drawable.common_selected);
            } else {
                holder.setImageResource(R.id.ibcp_sel_iv, R.drawable.common_normal);
            }
        } else {
            // Usability is checked first, so an unusable card always gets the disabled icon, even
            // when its selected flag is set.
            holder.setImageResource(R.id.ibcp_sel_iv, R.drawable.common_disable);
        }
    }
}
