/*
 * Binds ComboRankInfo groups to item_combo_rank_group tiles. Each tile shows the rank title, a
 * struck-through online price and the current price, and its colours mark whether it is selected.
 * Horizontal padding depends on the tile's position so neighbouring tiles are evenly spaced.
 */
package com.minezo.yonghu.core.project.adapter;

import android.widget.LinearLayout;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ComboRankInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class ComboRankGroupAdapter extends MyBaseRecyclerAdapter<ComboRankInfo> {

    public ComboRankGroupAdapter(List<ComboRankInfo> list) {
        super(R.layout.item_combo_rank_group, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ComboRankInfo item) {
        helper.setText(R.id.icrg_title_tv, item.getRankTitle() + "调理");
        // Both prices come from the first entry of the rank list, so every item needs a non-empty
        // rank list; get(0) throws on an empty one.
        helper.setText(R.id.icrg_old_price_tv, "¥" + ConvertUtil.float2money(item.getRankList().get(0).getOnlinePrice()));
        helper.setDeleteLine(R.id.icrg_old_price_tv);
        helper.setText(R.id.icrg_price_tv, "¥" + ConvertUtil.float2money(item.getRankList().get(0).getPrice()));
        // Text colour and background are set in both branches, so a recycled tile always matches
        // its current selection state.
        if (item.isSelect()) {
            helper.setTextColor(R.id.icrg_title_tv, getColor(R.color.color_green));
            helper.setBackgroundDrawable(R.id.icrg_main_cl, getDrawable(R.drawable.shape_green_b1_r8_full));
        } else {
            helper.setTextColor(R.id.icrg_title_tv, getColor(R.color.color_333333));
            helper.setBackgroundDrawable(R.id.icrg_main_cl, getDrawable(R.drawable.shape_f2f2f2_r8));
        }
        LinearLayout main_ll = helper.getView(R.id.icrg_main_ll);
        // The first tile gets 5dp on the right only and the last gets 5dp on the left only. Middle
        // tiles get 5dp on both sides, so adjacent tiles are 10dp apart. A single tile is position
        // 0 and takes the first branch.
        if (helper.getLayoutPosition() == 0) {
            main_ll.setPadding(0,0, ConvertUtil.dp2px(5),0);
        }else  if (helper.getLayoutPosition() == getItemCount()-1) {
            main_ll.setPadding(ConvertUtil.dp2px(5),0,0,0);
        }else {
            main_ll.setPadding(ConvertUtil.dp2px(5),0, ConvertUtil.dp2px(5),0);
        }
    }
}
