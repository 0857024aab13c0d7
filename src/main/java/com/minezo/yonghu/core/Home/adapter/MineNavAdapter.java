/*
 * Fills each entry of the item_mine_navi layout with a title and a local drawable resource id
 * taken from MineNavInfo, rather than an image URL.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.widget.ImageView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MineNavInfo;

import java.util.List;

public class MineNavAdapter extends MyBaseRecyclerAdapter<MineNavInfo> {

    public MineNavAdapter(List<MineNavInfo> datas) {
        super(R.layout.item_mine_navi, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, MineNavInfo item) {
        // Holders are excluded from recycling, so each row keeps its own view instead of being
        // rebound to another item.
        holder.setIsRecyclable(false);
        holder.setText(R.id.imn_text_tv, item.getTitle());
        ImageView itemImg = holder.getView(R.id.imn_img_iv);
        itemImg.setImageResource(item.getDrawableImg());
    }
}
