package com.minezo.yonghu.core.project.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

/**
 * Shows combo names as selectable chips: a selected item gets the shape_green_b1_r4_full
 * background and any other gets shape_f2f2f2_r4, and each name view is registered for child clicks
 * so the caller can change selection and rebind.
 */
public class HgComboAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    public HgComboAdapter(List<DataInfo> data) {
        super(R.layout.item_hg_combo, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DataInfo item) {
        helper.setText(R.id.ihc_name_tv, item.getTitle());
        if (item.isSelect()) {
            helper.setBackgroundDrawable(R.id.ihc_name_tv, getDrawable(R.drawable.shape_green_b1_r4_full));
        } else {
            helper.setBackgroundDrawable(R.id.ihc_name_tv, getDrawable(R.drawable.shape_f2f2f2_r4));
        }
        helper.addOnClickListener(R.id.ihc_name_tv);
    }
}
