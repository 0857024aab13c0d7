/*
 * Binds each ProjectInfo row into the item_mine_history layout: it loads the project's water image
 * into a rounded image view, forces that view to a fixed 60dp square, and shows the project name
 * and the real price formatted by ConvertUtil.float2money with a "¥" prefix.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

@Deprecated
public class MineHistoryAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {

    public MineHistoryAdapter(List<ProjectInfo> infoList) {
        super(R.layout.item_mine_history, infoList);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, ProjectInfo info) {
        // The dp value is converted once per bind and used for both width and height, so the image
        // is square on every screen density whatever size the layout file gives it.
        int px = ConvertUtil.dp2px(mContext, 60);

        holder.setImageNew(R.id.imh_image_iv, info.getProjectImageWater());
        RoundedImageView imageView = holder.getView(R.id.imh_image_iv);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = px;
        layoutParams.height = px;
        imageView.setLayoutParams(layoutParams);

        holder.setText(R.id.imh_name_tv, info.getProjectName());
        holder.setText(R.id.imh_price_tv, "¥" + ConvertUtil.float2money(info.getRealPrice()));
    }
}
