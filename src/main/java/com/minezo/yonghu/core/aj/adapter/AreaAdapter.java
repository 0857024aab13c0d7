/*
 * Binds each data item to an area list row, using the item's title as the only text shown.
 */
package com.minezo.yonghu.core.aj.adapter;

import androidx.annotation.Nullable;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public class AreaAdapter extends MyBaseRecyclerAdapter<DataInfo> {
    public AreaAdapter(@Nullable List<DataInfo> data) {
        super(R.layout.item_area, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DataInfo item) {
        helper.setText(R.id.ia_name_tv, item.getTitle());
    }
}
