/*
 * Shows each option's title and puts a check drawable on the right of the text when the option is
 * selected.
 */
package com.minezo.yonghu.core.Home.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.RegulaterSelectInfo;

import java.util.List;

public class ServiceMasseurSelectionAdapter extends MyBaseRecyclerAdapter<RegulaterSelectInfo> {
    public ServiceMasseurSelectionAdapter(List<RegulaterSelectInfo> datas) {
        super(R.layout.item_service_drop_down, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, RegulaterSelectInfo item) {
        holder.setText(R.id.isdd_text_tv, item.getTitle());
        // Passing 0 for the right drawable clears it, so a recycled row that was selected loses
        // its check mark.
        holder.setTextDrawableId(R.id.isdd_text_tv, 0, 0, item.isSelect() ? R.drawable.check_selected : 0, 0);
    }
}
