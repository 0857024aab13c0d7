/*
 * Binds technician rows with one of two layouts: item_store_masseur in detail mode,
 * item_store_masseur_list otherwise. Both modes show photo, name and level. Only list mode fills
 * the years and rating text and makes the zan view clickable.
 */
package com.minezo.yonghu.core.store.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MasseurInfo;

import java.util.List;

/**
 * 技师列表
 */
public class StoreMasseurAdapter extends MyBaseRecyclerAdapter<MasseurInfo> {
    private final boolean isDetail;

    public StoreMasseurAdapter(List<MasseurInfo> data, boolean isDetail) {
        super(isDetail ? R.layout.item_store_masseur : R.layout.item_store_masseur_list, data);

        this.isDetail = isDetail;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MasseurInfo item) {
        helper.setImageNew(R.id.istorem_img_riv, item.getFaceUrl(), R.drawable.project_default);
        helper.setText(R.id.istorem_name_tv, item.getUserName());
        helper.setText(R.id.istorem_title_tv, item.getLevelName());
        // These views are bound only in list mode. Years are formatted inline, so 5 gives '从业5年'.
        if (!isDetail) {
            helper.addOnClickListener(R.id.istorem_zan_tv);
            helper.setText(R.id.istorem_year_tv, "从业" + item.getWorkYears() + "年");
            helper.setText(R.id.istorem_rate_tv, "评价" + item.getRate());
        }
    }
}
