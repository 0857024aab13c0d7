/*
 * Binds each NoticeInfo to one row of the activity list layout, showing its title and picture. On
 * every bind it applies the width and height given to the constructor to the picture view, so all
 * rows share one image size.
 */
package com.minezo.yonghu.core.project.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.NoticeInfo;

import java.util.List;

public class ActivityListAdapter extends MyBaseRecyclerAdapter<NoticeInfo> {

    /**
     * Image width and height for every row, set once in the constructor and never changed
     * afterwards.
     */
    private int width = 0;
    private int height = 0;

    public ActivityListAdapter(List<NoticeInfo> datas, int width, int height) {
        super(R.layout.activity_activitylist_item, datas);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, NoticeInfo item) {

        helper.setText(R.id.activity_list_item_title_tv, item.getTitle());
        helper.setImage(R.id.activity_activitylist_item_img_iv, item.getPic());
        // Runs on every bind, so a recycled row always takes the constructor's size again rather
        // than one left over from an earlier item.
        helper.setImageParams(R.id.activity_activitylist_item_img_iv, width, height);
    }

}
