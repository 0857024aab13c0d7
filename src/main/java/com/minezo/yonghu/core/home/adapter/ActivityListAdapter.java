/*
 * Binds each NoticeInfo to an activity list row, setting its title and picture and sizing the
 * picture view to the width and height passed in when the adapter is created.
 */
package com.minezo.yonghu.core.home.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.NoticeInfo;

import java.util.List;

/**
 * 活动列表 adapter
 */

public class ActivityListAdapter extends MyBaseRecyclerAdapter<NoticeInfo> {
    /**
     * Pixel size supplied once at construction and applied to every row's image.
     */
    private int width =0,height=0;
    public ActivityListAdapter(List<NoticeInfo> data,int w,int h) {
        super(R.layout.activity_activitylist_item, data);
        width = w;
        height = h;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, NoticeInfo item) {
        helper.setText(R.id.activity_list_item_title_tv, item.getTitle());
        helper.setImage(R.id.activity_activitylist_item_img_iv,item.getPic());
        helper.setImageParams(R.id.activity_activitylist_item_img_iv, width,height);
    }
}
