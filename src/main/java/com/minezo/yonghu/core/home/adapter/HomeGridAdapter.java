/*
 * Binds each NoticeInfo to a grid cell: loads its picture into the icon, sets the title, and shows
 * the "new" badge only when the item says so.
 */
package com.minezo.yonghu.core.home.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.NoticeInfo;

import java.util.List;

/**
 * 首页Grid 适配器
 */

public class HomeGridAdapter extends MyBaseRecyclerAdapter<NoticeInfo> {
    int mImageWidth = 0;

    public HomeGridAdapter(List<NoticeInfo> data, int imageWidth) {
        super(R.layout.home_grid_item, data);
        mImageWidth = imageWidth;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, NoticeInfo item) {
        helper.setImage(R.id.home_grid_icon_iv, item.getPic());
        // The same width is used for both sides, so every icon is a square of mImageWidth pixels.
        helper.setImageParams(R.id.home_grid_icon_iv, mImageWidth, mImageWidth);
        helper.setText(R.id.home_grid_title_iv, item.getTitle());
        helper.setVisible(R.id.home_grid_newicon_iv,item.isShowNew());
    }
}
