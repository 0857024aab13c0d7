/*
 * Binds each data item to a row of a Wi-Fi list, using the item's title as the row text.
 */
package com.minezo.yonghu.core.aj.adapter;

import androidx.annotation.Nullable;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public class AjWifiAdapter extends MyBaseRecyclerAdapter<DataInfo> {
    public AjWifiAdapter(@Nullable List<DataInfo> data) {
        super(R.layout.item_aj_wifi_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DataInfo item) {
        helper.setText(R.id.iawl_name_tv, item.getTitle());
    }
}
