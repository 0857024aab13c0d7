/*
 * Binds DataInfo rows to item_combo_detail_project, putting the title in the name view and the
 * content in the price view. ComboDetailAdapter builds both strings ahead of time, so this adapter
 * does no formatting.
 */
package com.minezo.yonghu.core.project.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public class ComboProjectListAdapter extends MyBaseRecyclerAdapter<DataInfo> {
    public ComboProjectListAdapter(List<DataInfo> list) {
        super(R.layout.item_combo_detail_project, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DataInfo item) {
        helper.setText(R.id.icdp_name_tv, item.getTitle());
        helper.setText(R.id.icdp_price_tv, item.getContent());
    }
}
