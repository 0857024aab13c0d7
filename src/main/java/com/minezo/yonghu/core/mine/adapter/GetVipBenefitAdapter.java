/*
 * Fills each benefit row with an icon, a title and a subtitle from a DataInfo. The second
 * constructor lets callers reuse this binding with another layout, which must contain the same
 * igvb_ view ids.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.widget.ImageView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public class GetVipBenefitAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    public GetVipBenefitAdapter(List<DataInfo> dataList) {
        super(R.layout.item_get_vip_benefit, dataList);
    }

    public GetVipBenefitAdapter(int layoutResId, List<DataInfo> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DataInfo dataInfo) {
        // The icon source is the id field when it is non-empty; otherwise it is the type field,
        // passed through the ImageView overload of setImageNew. getId() must not return null here,
        // or isEmpty() throws.
        if (!dataInfo.getId().isEmpty()) {
            holder.setImageNew(R.id.igvb_icon_iv, dataInfo.getId());
        } else {
            holder.setImageNew((ImageView) holder.getView(R.id.igvb_icon_iv), dataInfo.getType());
        }
        holder.setText(R.id.igvb_title_tv, dataInfo.getTitle());
        holder.setText(R.id.igvb_subtitle_tv, dataInfo.getContent());
    }
}
