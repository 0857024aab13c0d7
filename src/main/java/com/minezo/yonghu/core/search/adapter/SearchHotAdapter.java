/*
 * Binds one hot-search group per row. It sets the group title and fills a nested vertical list,
 * whose rows SearchHotItemAdapter builds from the group's project list.
 */
package com.minezo.yonghu.core.search.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.SearchHotInfo;

import java.util.List;

public class SearchHotAdapter extends MyBaseRecyclerAdapter<SearchHotInfo> {
    public SearchHotAdapter(List<SearchHotInfo> data) {
        super(R.layout.item_search_hot, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, SearchHotInfo item) {
        helper.setText(R.id.ish_title_tv, item.getTitle());
        RecyclerView mRecyclerView = helper.getView(R.id.ish_project_rv);
        // A new layout manager and adapter are made on every bind. A recycled row therefore shows
        // this group's projects, not the projects of the group it held before.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SearchHotItemAdapter mDoctorAdapter = new SearchHotItemAdapter(item.getProjectList());
        mRecyclerView.setAdapter(mDoctorAdapter);
        mDoctorAdapter.notifyDataSetChanged();
    }
}
