/*
 * Fills address_item rows of a RecyclerView from AddressInfo items through MyBaseRecyclerAdapter,
 * which calls convert for each bound item to set its title and location texts.
 */
package com.minezo.yonghu.core.common.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.AddressInfo;

import java.util.List;

public class MapAddressAdapter extends MyBaseRecyclerAdapter<AddressInfo> {


    public MapAddressAdapter(List<AddressInfo> list) {
        super(R.layout.address_item, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, AddressInfo item) {
        helper.setText(R.id.address_item_name_tv,item.getTitle());
        helper.setText(R.id.address_item_content_tv,item.getLocation());
    }
}
