package com.minezo.yonghu.core.mine.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

/**
 * Grid of health labels. In the choosing dialog (isChoose true) a label shows whether it is
 * selected; on the profile page the labels are only shown.
 */
public class UserHealthLabelAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    private final boolean isChoose;

    public UserHealthLabelAdapter(List<DataInfo> list, boolean isChoose) {
        super(R.layout.item_user_health_label, list);
        this.isChoose = isChoose;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DataInfo info) {
        holder.setText(R.id.iuhl_title_tv, info.getTitle());
        // Outside the choosing dialog a label never shows as selected, whatever isSelect says. It
        // is set on every bind because views are recycled.
        holder.getView(R.id.iuhl_title_tv).setSelected(isChoose && info.isSelect());
    }
}
