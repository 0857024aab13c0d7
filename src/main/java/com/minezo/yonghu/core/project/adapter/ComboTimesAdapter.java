/*
 * Binds ComboRankDetail options to item_combo_info_times cells. Each cell shows the session count,
 * a description, a struck-through online price and the current price. The option's selection flag
 * is mirrored onto the root layout's selected state.
 */
package com.minezo.yonghu.core.project.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ComboRankDetail;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class ComboTimesAdapter extends MyBaseRecyclerAdapter<ComboRankDetail> {

    public ComboTimesAdapter(List<ComboRankDetail> list) {
        super(R.layout.item_combo_info_times, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ComboRankDetail item) {
        ConstraintLayout layout = helper.getView(R.id.icit_main_cl);
        // The root layout's selected state follows the item's flag on every bind, so
        // state-dependent backgrounds update when the data changes and the list is rebound.
        layout.setSelected(item.isSelect());
        // Example: number 10 gives "10次调理". Both prices are formatted by float2money and prefixed
        // with "¥".
        helper.setText(R.id.icit_title_tv, item.getNumber() + "次调理");
        helper.setText(R.id.icit_des_tv, item.getTitle());
        helper.setText(R.id.icit_old_money_tv, "¥" + ConvertUtil.float2money(item.getOnlinePrice()));
        helper.setDeleteLine(R.id.icit_old_money_tv);
        helper.setText(R.id.icit_money_tv, "¥" + ConvertUtil.float2money(item.getPrice()));
    }
}
