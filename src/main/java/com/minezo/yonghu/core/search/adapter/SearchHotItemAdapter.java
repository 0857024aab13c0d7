/*
 * Binds one project row inside a hot-search group. The row gets a rank badge from its position,
 * the name, the price and the watermarked image. Tapping the row first records a tracking point
 * for the project and then opens its detail screen with the same item.
 */
package com.minezo.yonghu.core.search.adapter;

import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;

import java.util.List;

public class SearchHotItemAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {
    public SearchHotItemAdapter(List<ProjectInfo> data) {
        super(R.layout.item_search_hot_item, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ProjectInfo item) {
        //设置排名
        int mSort = helper.getLayoutPosition() + 1;
        // The rank is the layout position plus one. Position 0 gives rank 1 and search_num_1, and
        // position 3 gives rank 4 and search_num_4.
        int mRes;
        switch (mSort) {
            case 1:
                mRes = R.drawable.search_num_1;
                break;
            case 2:
                mRes = R.drawable.search_num_2;
                break;
            case 3:
                mRes = R.drawable.search_num_3;
                break;
            case 4:
                mRes = R.drawable.search_num_4;
                break;
            // Rows from the fifth onward get 0 instead of a badge drawable.
            default:
                mRes = 0;
                break;
        }
        helper.setImageResource(R.id.ishi_number_iv, mRes);
        //设置项目信息
        helper.setText(R.id.ishi_project_name_tv, item.getProjectName());
        // Shows the real price, formatted by ConvertUtil.float2money and prefixed with the yuan
        // sign.
        helper.setText(R.id.ishi_price_tv, "¥"+ConvertUtil.float2money(item.getRealPrice()));
        //设置图片
        RoundedImageView mIv = helper.getView(R.id.ishi_img_iv);
        ImageUtils.showImage(mContext, item.getProjectImageWater(), mIv, R.drawable.project_default);
        // The listener is set again on every bind, so it always captures the item now shown in the
        // recycled row.
        helper.getView(R.id.ishi_main_cl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The point is stored before navigating, with the event name, the code "10" and
                // the project id.
                PointDb.insertPoint(mContext, "V_Project_detail", "10", item.getProjectId());
                GoUtils.GoProjectDetailActivity(mContext,item);
            }
        });
    }
}
