/*
 * Shows payment detail lines as name and price-title pairs in pr_price_item rows.
 */
package com.minezo.yonghu.core.project.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.PayDetailsInfo;

import java.util.List;

public class PayListAdapter extends MyBaseRecyclerAdapter<PayDetailsInfo> {
    public PayListAdapter(List<PayDetailsInfo> data) {
        super(R.layout.pr_price_item, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, PayDetailsInfo item) {
        helper.setText(R.id.prpi_title_tv, item.getName());
        helper.setText(R.id.prpi_price_tv, item.getPriceTitle());
        // The row layout's icon is hidden on every bind, so these rows never show it.
        helper.setVisibility(R.id.prpi_icon_iv, View.GONE);
    }

}
