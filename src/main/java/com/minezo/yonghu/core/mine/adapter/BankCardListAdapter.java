/*
 * Shows each bank card's type description and card title in an item_bank_card_list row. It
 * registers the unbind button as a child click so the host can act on that specific card.
 */
package com.minezo.yonghu.core.mine.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.BankCardInfo;

import java.util.List;

public class BankCardListAdapter extends MyBaseRecyclerAdapter<BankCardInfo> {

    public BankCardListAdapter(List<BankCardInfo> bankCardList) {
        super(R.layout.item_bank_card_list, bankCardList);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, BankCardInfo info) {
        holder.setText(R.id.ibcl_type_tv, info.getBankTypeDesc());
        holder.setText(R.id.ibcl_card_no_tv, info.getCardTitle());
        holder.addOnClickListener(R.id.ibcl_unbind_tv);
    }
}
