/*
 * Shows picked comment images as thumbnails and reports taps on each image and its delete icon
 * through the adapter's child clicks.
 */
package com.minezo.yonghu.core.order.adapter;

import com.luck.picture.lib.entity.LocalMedia;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;

import java.util.List;

public class CommentImageAdapter extends MyBaseRecyclerAdapter<LocalMedia> {
    public CommentImageAdapter(List<LocalMedia> data) {
        super(R.layout.item_comment_img, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, LocalMedia item) {
        // A cut but uncompressed image shows its cut path, any compressed image shows its
        // compressed path, and anything else shows the original path.
        holder.setImageNew(R.id.ici_img_riv, item.isCut() && !item.isCompressed() ? item.getCutPath() :
                item.isCompressed() || item.isCut() && item.isCompressed() ? item.getCompressPath() : item.getPath());

        holder.addOnClickListener(R.id.ici_img_riv);
        holder.addOnClickListener(R.id.ici_del_iv);
    }
}
