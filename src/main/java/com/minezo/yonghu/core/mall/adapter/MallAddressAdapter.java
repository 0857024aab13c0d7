/*
 * Binds each address entry into a list row. The row shows a check mark for the selected flag, the
 * name and mobile number joined by spaces, and the location. Taps on the check mark, edit icon and
 * content area are not handled here; they are left to the adapter's child-click handling.
 */
package com.minezo.yonghu.core.mall.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.AddressInfo;

import java.util.List;

public class MallAddressAdapter extends MyBaseRecyclerAdapter<AddressInfo> {

    public MallAddressAdapter(List<AddressInfo> data) {
        super(R.layout.item_mall_address_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder viewHolder, final AddressInfo item) {
        viewHolder.setImageResource(R.id.imal_img_iv, item.isSelected() ? R.drawable.mall_check_selected : R.drawable.mall_check_normal);
        viewHolder.setText(R.id.imal_name_tv, item.getUserName() + "   " + item.getMobile());
        viewHolder.setText(R.id.imal_address_tv, item.getLocation());

        viewHolder.addOnClickListener(R.id.imal_img_iv, R.id.imal_edit_iv, R.id.imal_content_ll);

    }
}
