/*
 * Shows one image per item in a list, loaded from the item's content value. Tapping any image
 * opens a full-screen preview of every image in the list, starting at the tapped one.
 */
package com.minezo.yonghu.core.mall.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.List;

public class MallRefundRejectImgAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    public MallRefundRejectImgAdapter(List<DataInfo> data) {
        super(R.layout.item_mall_reject_img, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DataInfo dataInfo) {
        holder.setImageNew(R.id.imri_img_riv, dataInfo.getContent());
        holder.getView(R.id.imri_img_riv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list of image values is built at tap time from the adapter's current data,
                // so the preview matches what the list shows then.
                ArrayList<String> photoList = new ArrayList<>();
                for (int i =0;i<getData().size();i++){
                    photoList.add(getData().get(i).getContent());
                }
                //预览图片
                GoUtils.GoPhotoPreviewActivity(mContext,photoList,holder.getLayoutPosition());
            }
        });
    }
}
