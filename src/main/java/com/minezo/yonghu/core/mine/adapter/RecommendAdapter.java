package com.minezo.yonghu.core.mine.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.RecommendInfo;

import java.util.List;

/**
 * Rows of the recommend list; RecommendInfo carries no field, so a row shows only its layout.
 */
public class RecommendAdapter extends MyBaseRecyclerAdapter<RecommendInfo> {

    public RecommendAdapter(List<RecommendInfo> list) {
        super(R.layout.item_recommend, list);
    }

    /**
     * Nothing to bind. Every row is the same static layout.
     */
    @Override
    protected void convert(MyBaseViewHolder holder, RecommendInfo info) {
    }
}
