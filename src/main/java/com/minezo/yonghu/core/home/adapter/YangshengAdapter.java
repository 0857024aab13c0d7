/*
 * Binds each NoticeInfo to a row of the health-column list, setting its title, picture and time;
 * the image size is left to the layout, unlike the activity and grid adapters, which set it.
 */
package com.minezo.yonghu.core.home.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.NoticeInfo;

import java.util.List;

public class YangshengAdapter extends MyBaseRecyclerAdapter<NoticeInfo> {
    public YangshengAdapter(List<NoticeInfo> data) {
        super(R.layout.yangsheng_list_item, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, NoticeInfo item) {
        helper.setText(R.id.yangsheng_list_title_tv, item.getTitle());
        helper.setImage(R.id.yangsheng_list_img_iv,item.getPic());
        helper.setText(R.id.yangsheng_list_time_tv, item.getTime());
    }
}
