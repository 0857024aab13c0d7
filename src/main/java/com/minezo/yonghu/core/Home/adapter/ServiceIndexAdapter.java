/*
 * Binds DataInfo items into item_service_index rows that show a title and highlight the selected
 * row. A tap on a row goes to the base adapter's child-click handling.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.graphics.Color;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

@Deprecated
public class ServiceIndexAdapter extends MyBaseRecyclerAdapter<DataInfo> {
    public ServiceIndexAdapter(List<DataInfo> list) {

        super(R.layout.item_service_index, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final DataInfo item) {
        helper.setText(R.id.isi_title_tv, item.getTitle());
        // Both branches set the marker, background and title colour, so a reused row carries no
        // leftover highlight.
        if (item.isSelect()) {
            helper.setVisibility(R.id.isi_tag_v, View.VISIBLE);
            helper.setBackgroundColor(R.id.isi_main_ll, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.isi_title_tv, Color.parseColor("#04ab65"));
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the title does not shift
            // when the selection changes.
            helper.setVisibility(R.id.isi_tag_v, View.INVISIBLE);
            helper.setBackgroundColor(R.id.isi_main_ll, Color.parseColor("#F5F5F5"));
            helper.setTextColor(R.id.isi_title_tv, Color.parseColor("#333333"));
        }

        helper.addOnClickListener(R.id.isi_main_ll);
    }
}
