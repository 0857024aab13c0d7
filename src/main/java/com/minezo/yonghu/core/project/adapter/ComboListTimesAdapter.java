/*
 * Binds ComboRankDetail items to item_combo_times rows, showing the session count ("3" becomes
 * "3次调理") and the converted per-session price as "¥…/次".
 */
package com.minezo.yonghu.core.project.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ComboRankDetail;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

@Deprecated
public class ComboListTimesAdapter extends MyBaseRecyclerAdapter<ComboRankDetail> {

    public ComboListTimesAdapter(List<ComboRankDetail> list) {
        super(R.layout.item_combo_times, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ComboRankDetail item) {
        // Marks each bound holder non-recyclable, so RecyclerView creates new holders for these
        // rows instead of reusing them.
        helper.setIsRecyclable(false);
        helper.setText(R.id.icombot_times_tv, item.getNumber() + "次调理");
        helper.setText(R.id.icombot_price_tv, "¥" + ConvertUtil.float2money(item.getConvertPrice()) + "/次");
    }

}
