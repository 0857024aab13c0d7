/*
 * Shows one comment's image URLs as square tiles, and on a tap opens a photo preview with the full
 * list at the tapped index.
 */
package com.minezo.yonghu.core.project.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合评论图片
 */
public class ProjectCommentImgAdapter extends MyBaseRecyclerAdapter<String> {
    /**
     * Filled once in the constructor and passed to the preview; as a separate list, it is not
     * affected by later changes to the list it was copied from.
     */
    private final ArrayList<String> tmpData = new ArrayList<>();

    public ProjectCommentImgAdapter(List<String> list) {
        super(R.layout.item_project_comment_img, list);
        tmpData.clear();
        tmpData.addAll(list);
    }

    @Override
    protected void convert(MyBaseViewHolder h, String t) {
        // Tile side is a third of the screen width after subtracting dp2px(30) and dp2px(20). For
        // example, on a 1080 px screen where these give 90 and 60, each tile is (1080-90-60)/3 =
        // 310 px square.
        int width = (ScreenUtils.getScreenWidth(mContext) - ConvertUtil.dp2px(mContext, 30) - ConvertUtil.dp2px(mContext, 20)) / 3;
        RelativeLayout rl = (RelativeLayout) h.getView(R.id.project_comment_img_rl);
        RelativeLayout.LayoutParams  layoutParams =new RelativeLayout.LayoutParams (width, width);
        rl.setLayoutParams(layoutParams);
        h.setImageNew(R.id.project_comment_img_iv, t);
        h.getView(R.id.project_comment_img_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The position is read when the click happens, so it is the tile's current place in
               // the grid.
               GoUtils.GoPhotoPreviewActivity(mContext, tmpData, h.getLayoutPosition());
            }
        });
    }

}
