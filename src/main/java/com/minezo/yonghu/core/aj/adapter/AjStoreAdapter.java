/*
 * Binds each store record to a list row, showing its name and the number of devices bound to it.
 */
package com.minezo.yonghu.core.aj.adapter;

import androidx.annotation.Nullable;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.AjStoreInfo;

import java.util.List;

public class AjStoreAdapter extends MyBaseRecyclerAdapter<AjStoreInfo> {
    public AjStoreAdapter(@Nullable List<AjStoreInfo> data) {
        super(R.layout.item_aj_store_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, AjStoreInfo item) {
        helper.setText(R.id.imsl_name_tv, item.getName());
        helper.setText(R.id.imsl_number_tv, "已绑" + item.getDeviceNum() + "台");

    }
}
