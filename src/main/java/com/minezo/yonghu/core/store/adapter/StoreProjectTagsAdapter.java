/*
 * Shows each string of the list, as given, as the text of one tag item row; no other view or tap
 * handling is set.
 */
package com.minezo.yonghu.core.store.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;

import java.util.List;

public class StoreProjectTagsAdapter extends MyBaseRecyclerAdapter<String> {

    public StoreProjectTagsAdapter(List<String> data) {
        super(R.layout.store_item_project_tags, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, String item) {
        helper.setText(R.id.sipt_text_tv, item);
    }
}
