/*
 * Binds one project row of a search result list. The row shows the image, the name, a
 * duration-and-tags line, the current price, and the offline price struck through when there is
 * one. The booking view and the row container are registered through addOnClickListener and have
 * no handler of their own here.
 */
package com.minezo.yonghu.core.search.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ImageUtils;

import java.util.List;

/**
 * 说明：搜索时项目列表结果
 */
@Deprecated
public class SearchProjectAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {
    public SearchProjectAdapter(List<ProjectInfo> data) {
        super(R.layout.search_project_list_item, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ProjectInfo item) {
        //设置项目图片
        ImageView mIv = helper.getView(R.id.spli_image_iv);
        ImageUtils.showImage(mContext, item.getProjectImageWater(), mIv, R.drawable.project_default);
        //设置文本信息
        helper.setText(R.id.spli_name_tv, item.getProjectName());
        //设置时间、标签
        StringBuffer mStrBuf = new StringBuffer(item.getTimeLen() + "分钟");
        // Joins each tag title after the duration with "｜". A 30-minute project tagged A and B
        // shows "30分钟｜A｜B", and an empty tag list leaves only "30分钟".
        for (int i = 0; i < item.getTags().size(); i++) {
            mStrBuf.append("｜");
            mStrBuf.append(item.getTags().get(i).getTitle());
        }
        helper.setText(R.id.spli_tags_tv, mStrBuf.toString());
        //设置价格
        helper.setText(R.id.spli_price_tv, ConvertUtil.float2money(item.getRealPrice()));
        // Using 0.001 instead of 0 treats a zero or float-noise offline price as no original
        // price.
        if (item.getOfflinePrice() > 0.001){
            helper.setText(R.id.spli_oldprice_tv, "¥"+ConvertUtil.float2money(item.getOfflinePrice()));
            helper.setVisibility(R.id.spli_oldprice_tv, View.VISIBLE);
            TextView mTv = helper.getView(R.id.spli_oldprice_tv);
            // ORing in the strike flag keeps the view's existing paint flags.
            mTv.setPaintFlags(mTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            // Hiding the view here matters because a recycled view may still be VISIBLE from a
            // previous item.
            helper.setVisibility(R.id.spli_oldprice_tv, View.GONE);
        }
        //设置点击事件
        helper.addOnClickListener(R.id.spli_yuyue_tv);
        helper.addOnClickListener(R.id.spli_main_ll);
    }
}
