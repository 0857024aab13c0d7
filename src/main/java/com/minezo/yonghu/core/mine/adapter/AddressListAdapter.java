/*
 * Binds each address into an item_address_manager row. The edit icon follows a flag fixed at
 * construction, while the selection tick and out-of-service label follow the item's own state. The
 * name line and address line come from the item's prepared display strings. Taps on the edit icon
 * and on the whole row are registered through addOnClickListener, so the host can tell them apart
 * by view id.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.AddressInfo;

import java.util.List;

public class AddressListAdapter extends MyBaseRecyclerAdapter<AddressInfo> {

    /**
     * Set once in the constructor; when false, the edit icon is hidden on every row this adapter
     * binds.
     */
    private final boolean isShowEdit;

    public AddressListAdapter(List<AddressInfo> list, boolean isShowEdit) {
        super(R.layout.item_address_manager, list);
        this.isShowEdit = isShowEdit;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, AddressInfo info) {
        if (isShowEdit) {
            holder.setVisibility(R.id.iam_edit_iv, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iam_edit_iv, View.GONE);
        }

        if (info.isSelected()) {
            holder.setVisibility(R.id.iam_select_iv, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iam_select_iv, View.GONE);
        }

        if (info.isOutOfService()) {
            holder.setVisibility(R.id.iam_outofservice_tv, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iam_outofservice_tv, View.GONE);
        }

        holder.setText(R.id.iam_name_mobile_tv, info.getOrderShowName());

        // The default-address drawable is shown only when the address is both default and in
        // service, so an out-of-service default gets no marker. Both branches set the compound
        // drawables explicitly, so a recycled row never keeps the previous item's marker.
        if (info.isDefault() && !info.isOutOfService()) {
            holder.setTextDrawableId(R.id.iam_address_tv, 0, 0, R.drawable.address_default, 0);
            holder.setText(R.id.iam_address_tv, info.getOrderShowAddress());
        } else {
            holder.setTextDrawableId(R.id.iam_address_tv, 0, 0, 0, 0);
            holder.setText(R.id.iam_address_tv, info.getOrderShowAddress());
        }

        holder.addOnClickListener(R.id.iam_edit_iv);
        holder.addOnClickListener(R.id.iam_main_ll);
    }
}
