/*
 * Reuses the address-manager row as an address picker. The edit icon is repurposed as a checkbox
 * showing selection, and the tick and out-of-service views are always hidden. The name line and
 * address line are assembled from several fields. The address text is drawn fake-bold and capped
 * at two lines on every bind.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.AddressInfo;

import java.util.List;

public class RechargeAddressListAdapter extends MyBaseRecyclerAdapter<AddressInfo> {

    public RechargeAddressListAdapter(List<AddressInfo> list) {
        super(R.layout.item_address_manager, list);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, AddressInfo info) {
        holder.setVisibility(R.id.iam_select_iv, View.GONE);
        holder.setVisibility(R.id.iam_edit_iv, View.VISIBLE);

        // Selection is shown by swapping the edit icon between check_selected and check_normal,
        // not by iam_select_iv.
        if (info.isSelected()) {
            holder.setImageResource(R.id.iam_edit_iv, R.drawable.check_selected);
        } else {
            holder.setImageResource(R.id.iam_edit_iv, R.drawable.check_normal);
        }

        holder.setVisibility(R.id.iam_outofservice_tv, View.GONE);

        // The name line is the user name, the gender in parentheses when present, then the mobile
        // number. For example, name A, gender B and mobile C give "A   (B)   C"; without a gender
        // it is "A   C".
        StringBuffer sb = new StringBuffer();
        sb.append(info.getUserName());
        if (!TextUtils.isEmpty(info.getGenderStr())) {
            sb.append("   (" + info.getGenderStr() + ")   ");
        } else {
            sb.append("   ");
        }
        holder.setText(R.id.iam_name_mobile_tv, sb.append(info.getMobile()).toString());
        // Uses the title when it is non-empty, otherwise the location, followed by a space and the
        // detail address.
        holder.setText(R.id.iam_address_tv, new StringBuilder().
                append(TextUtils.isEmpty(info.getTitle()) ? info.getLocation() : info.getTitle())
                .append(" ").append(info.getDetailAddress()).toString());

        if (info.isDefault()) {
            holder.setTextDrawableId(R.id.iam_address_tv, 0, 0, R.drawable.address_default, 0);
        } else {
            holder.setTextDrawableId(R.id.iam_address_tv, 0, 0, 0, 0);
        }

        TextView addressTv = holder.getView(R.id.iam_address_tv);
        addressTv.getPaint().setFakeBoldText(true);
        addressTv.setMaxLines(2);
    }
}
