/*
 * Binds one limited-time sale project per row in one of two states chosen by isCanSale. Selling
 * rows show distance, recommend tag, bought count and a proportional progress bar. Sold-out rows
 * show a full bar, a sold-out overlay and a different button background. The isProject flag, fixed
 * at construction, only decides whether distance can appear; duration, category, name, current
 * price, struck-through original price and discount text are written in both states.
 */
package com.minezo.yonghu.core.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

@Deprecated
public class StoreTemaiAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {

    /**
     * Set once by the constructor and read only to decide whether the store distance may be shown.
     */
    private boolean isProject;

    public StoreTemaiAdapter(List<ProjectInfo> data, boolean isProject) {
        super(R.layout.store_item_xsqg, data);
        this.isProject = isProject;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ProjectInfo item) {
        // Registered on every bind, before the state branches, so both selling and sold-out rows
        // report taps.
        helper.addOnClickListener(R.id.isx_btn_tv);  //购买
        helper.addOnClickListener(R.id.isx_main_ll);  //项目详情
        //图片
        helper.setImageNew(R.id.isx_img_riv, item.getProjectImage());
        //活动数量
        View progressV = helper.getView(R.id.isx_progress_v);
        // The same LayoutParams object is edited and re-applied in both branches, so a reused row
        // always gets its bar width reset.
        ViewGroup.LayoutParams params = progressV.getLayoutParams();
        if (item.isCanSale()) {
            //抢购中
            //距离
            if (isProject) {
                // Distance needs a non-empty string from the project's store info; otherwise the
                // view is hidden.
                if (!TextUtils.isEmpty(item.getStoreInfo().getDistance())) {
                    helper.setText(R.id.isx_distance_tv, item.getStoreInfo().getDistance());
                    helper.setVisibility(R.id.isx_distance_tv, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.isx_distance_tv, View.GONE);
                }
            } else {
                //店铺列表没有距离
                helper.setVisibility(R.id.isx_distance_tv, View.GONE);
            }
            helper.setVisibility(R.id.isx_shouqing_tv, View.GONE);
            helper.setBackgroundDrawable(R.id.isx_btn_tv, getDrawable(R.drawable.shape_store_xsqg_btn_bg));
            //推荐卡
            if (item.isRecommend()) {
                helper.setImageResource(R.id.isx_img_tl_iv, R.drawable.store_recommend);
                helper.setVisibility(R.id.isx_img_tl_iv, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.isx_img_tl_iv, View.GONE);
            }

            // Fewer than five purchases shows the new-sale label instead of a count; for example,
            // 3 gives the label and 12 gives the bought text with 12.
            helper.setText(R.id.isx_num_tv, item.getBoughtNum() < 5 ? "新开抢购" : "已抢购" + item.getBoughtNum() + "份");

            //进度条
            int boughtNum = item.getBoughtNum();
            // Bar width is bought divided by all, times 100dp, clamped to 10%–100% of 100dp. At
            // 100dp = 300px, 30 of 120 gives 75px, and 1 of 120 gives 2px, raised to 30px. A
            // non-positive allNum falls back to the bought count, giving a full bar. With 0 bought
            // as well, the 0/0 float result casts to 0 and is raised to the 10% minimum.
            int allNum = item.getAllNum() <= 0 ? item.getBoughtNum() : item.getAllNum();
            int width = (int) (boughtNum * 1.000f / allNum * ConvertUtil.dp2px(mContext, 100));
            if (width < ConvertUtil.dp2px(mContext, 100) * 0.1) {
                width = (int) (ConvertUtil.dp2px(mContext, 100) * 0.1);
            }
            // Caps the bar when the bought count exceeds allNum.
            if (width > ConvertUtil.dp2px(mContext, 100)) {
                width = ConvertUtil.dp2px(mContext, 100);
            }
            params.width = width;
            progressV.setLayoutParams(params);

        } else {
            //已抢光
            //活动数量
            //距离
            helper.setVisibility(R.id.isx_distance_tv, View.GONE);
            // Sold-out rows show a full-width bar whatever the counts.
            params.width = ConvertUtil.dp2px(mContext, 100);
            progressV.setLayoutParams(params);

            helper.setBackgroundDrawable(R.id.isx_btn_tv, getDrawable(R.drawable.shape_store_xsqg_bgn_bg_no));
            helper.setVisibility(R.id.isx_shouqing_tv, View.VISIBLE);
            helper.setText(R.id.isx_num_tv, "已抢光");
        }
        //时长和分类
        StringBuilder sb = new StringBuilder();
        sb.append(item.getTimeLen()).append("分钟");
        if (!TextUtils.isEmpty(item.getCategoryTitle())) {
            sb.append("  |  ")
                    .append(item.getCategoryTitle());
        }
        helper.setText(R.id.isx_store_name_tv, sb.toString());
        //项目名
        helper.setText(R.id.isx_project_name_tv, item.getProjectName());
        //现价
        helper.setText(R.id.isx_price_tv, ConvertUtil.float2money(item.getDiscount()));
        //原价
        helper.setText(R.id.isx_old_price_tv, "¥" + ConvertUtil.float2money(item.getOfflinePrice()));
        helper.setDeleteLine(R.id.isx_old_price_tv);
        //折扣
        helper.setText(R.id.isx_discount_tv, item.getDiscountStr());
    }

}
