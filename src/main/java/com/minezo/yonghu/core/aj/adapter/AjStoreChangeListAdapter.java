/*
 * Binds each store record to a row of a store-change list that shows only the store's name.
 */
package com.minezo.yonghu.core.aj.adapter;

import androidx.annotation.Nullable;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.AjStoreInfo;

import java.util.ArrayList;

public class AjStoreChangeListAdapter extends MyBaseRecyclerAdapter<AjStoreInfo> {
    public AjStoreChangeListAdapter(@Nullable ArrayList<AjStoreInfo> data) {
        super(R.layout.item_aj_store_change_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, AjStoreInfo item) {
        helper.setText(R.id.iascl_name_tv, item.getName());
    }
}
