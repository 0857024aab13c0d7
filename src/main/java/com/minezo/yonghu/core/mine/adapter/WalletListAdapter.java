/*
 * Binds wallet rows in one of two fixed modes chosen at construction. Type 1 shows a withdrawal
 * with its status and any failure reason. Any other type shows a bill line with a signed amount
 * and hides the status and reason views.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.WalletBillInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

/**
 * Wallet records. Type 0 is the bill (what the money was for, signed amount); type 1 is the
 * withdrawal list (amount withdrawn, its status and, when it failed, the reason).
 */
public class WalletListAdapter extends MyBaseRecyclerAdapter<WalletBillInfo> {

    /**
     * Fixed for the adapter's life; any value other than 1 takes the bill branch.
     */
    private final int type;

    public WalletListAdapter(List<WalletBillInfo> list, int type) {
        super(R.layout.item_wallet_list, list);
        this.type = type;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, WalletBillInfo info) {
        holder.setText(R.id.iwl_time_tv, info.getCreate_time());
        // In withdrawal mode, the title is always "提现" and the amount is shown without a sign.
        if (type == 1) {
            holder.setText(R.id.iwl_title_tv, "提现");
            holder.setText(R.id.iwl_money_tv, ConvertUtil.float2money(info.getAmount()));
            holder.setText(R.id.iwl_status_tv, info.getType_desc());
            holder.setVisibility(R.id.iwl_status_tv, View.VISIBLE);
            holder.setText(R.id.iwl_reason_tv, info.getFail_reason());
            // Visibility is set on every bind, so a recycled row with a failure reason does not
            // leave that reason showing for a row without one.
            holder.setVisibility(R.id.iwl_reason_tv, TextUtils.isEmpty(info.getFail_reason()) ? View.GONE : View.VISIBLE);
        } else {
            // The bill-type text wins; type_desc is used only when bill_type_desc is empty.
            holder.setText(R.id.iwl_title_tv, TextUtils.isEmpty(info.getBill_type_desc()) ? info.getType_desc() : info.getBill_type_desc());
            String money = ConvertUtil.float2money(info.getAmount());
            // Only positive amounts get a "+". An amount of 12.5 shows "+" before float2money's
            // text for 12.5, while 0 and negative amounts show float2money's text unchanged.
            holder.setText(R.id.iwl_money_tv, info.getAmount() > 0 ? "+" + money : money);
            holder.setVisibility(R.id.iwl_status_tv, View.GONE);
            holder.setVisibility(R.id.iwl_reason_tv, View.GONE);
        }
    }
}
