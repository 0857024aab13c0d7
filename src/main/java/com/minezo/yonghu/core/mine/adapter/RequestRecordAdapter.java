package com.minezo.yonghu.core.mine.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.TimeUtils;

import java.util.List;

/**
 * Debug list of the request records kept in RequestDb: the time they were stored (the mtime
 * column, in milliseconds) and the recorded text.
 */
public class RequestRecordAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    public RequestRecordAdapter(List<DataInfo> list) {
        super(R.layout.item_request_record, list);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DataInfo info) {
        // If mtime does not parse as a number, the stored text is shown as it is. A null value
        // also throws NumberFormatException and stays null.
        String time = info.getTime();
        try {
            time = TimeUtils.getTime(Long.parseLong(info.getTime()));
        } catch (NumberFormatException e) {
            // shown as stored
        }
        holder.setText(R.id.irr_time_tv, time);
        holder.setText(R.id.irr_content_tv, info.getContent());
    }
}
