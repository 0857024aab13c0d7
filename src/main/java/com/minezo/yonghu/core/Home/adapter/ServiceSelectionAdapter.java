/*
 * Binds each DataInfo item to the item_service_selection row layout through the project's base
 * recycler adapter; convert sets nothing on the row, so rows show the layout as inflated.
 */
package com.minezo.yonghu.core.Home.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public class ServiceSelectionAdapter extends MyBaseRecyclerAdapter<DataInfo> {
    public ServiceSelectionAdapter(List<DataInfo> data) {
        super(R.layout.item_service_selection, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DataInfo item) {

    }
}
