/*
 * Binds project rows of two kinds registered in the constructor. View type 1 uses
 * item_store_project for ordinary projects, and view type 2 uses store_item_xsqg for flash-sale
 * projects; convert treats every type other than 1 as a flash-sale row. Three flags fixed at
 * construction shape the output. showStoreTag controls the top-left tag on ordinary rows, isFinish
 * picks between a discounted-price layout and a struck-out offline-price layout, and isProject
 * decides whether flash-sale rows show the store distance. Each branch registers click listeners
 * for its button and its whole row.
 */
package com.minezo.yonghu.core.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseMultilRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

/**
 * 选项目
 */

public class StoreMultilProjectAdapter extends MyBaseMultilRecyclerAdapter<ProjectInfo> {


    private boolean isProject = false;
    private boolean showStoreTag = true;
    private boolean isFinish = true;

    public StoreMultilProjectAdapter(List<ProjectInfo> data, boolean showStoreTag, boolean isFinish, boolean isProject) {
        super(data);
        addItemType(1, R.layout.item_store_project);
        addItemType(2, R.layout.store_item_xsqg);
        this.showStoreTag = showStoreTag;
        this.isFinish = isFinish;
        this.isProject = isProject;
    }

    /**
     * Each project row takes its item's own type (1 normal, 2 flash sale); header, footer,
     * load-more and empty rows keep the base adapter's types.
     */
    @Override
    public int getItemViewType(int viewType) {
        if (!ListUtils.isEmpty(getData()))
            return super.getItemViewType(viewType);
        else {
            return super.getItemViewType(viewType);
        }
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ProjectInfo item) {
        if (helper.getItemViewType() == 1) {
            // Initial tag visibility; the recommend check below overrides it.
            helper.setVisibility(R.id.iso_store_img_tl_iv, showStoreTag ? View.VISIBLE : View.GONE);
            helper.setText(R.id.isp_project_name_tv, item.getProjectName());
            // With a store attached, the second line shows the store name and the name gets a
            // duration suffix such as '[60分钟]'. Without a store, the tag image is swapped and the
            // second line lists the duration plus at most three tags, e.g. '60分钟  |  A B C ' even
            // when more tags exist.
            if (item.getStoreInfo() != null) {
                helper.setText(R.id.isp_tags_tv, item.getStoreInfo().getStoreName());
                helper.setText(R.id.isp_project_name_tv, item.getProjectName() + "[" + item.getTimeLen() + "分钟]");
            } else {
                helper.setImageResource(R.id.iso_store_img_tl_iv, R.drawable.common_tag_ondoor_list);
                StringBuilder sb = new StringBuilder();
                sb.append(item.getTimeLen() + "分钟");
                if (item.getTags().size() > 0) {
                    sb.append("  |  ");
                    for (int i = 0; i < Math.min(item.getTags().size(), 3); i++) {
                        sb.append(item.getTags().get(i).getTitle());
                        sb.append(" ");
                    }
                }

                helper.setText(R.id.isp_tags_tv, sb.toString());
            }
            // Recommended items always show the recommend image. Others fall back to showStoreTag
            // visibility with whatever image they already had, either the layout's own or the one
            // set above.
            if (item.isRecommend()) {
                helper.setImageResource(R.id.iso_store_img_tl_iv, R.drawable.store_recommend);
                helper.setVisibility(R.id.iso_store_img_tl_iv, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.iso_store_img_tl_iv, showStoreTag ? View.VISIBLE : View.GONE);
            }
            if (item.isIncrease()) {
                helper.setTextDrawableId(R.id.isp_project_name_tv, R.drawable.project_add_order, 0, 0, 0);
            } else {
                helper.setTextDrawableId(R.id.isp_project_name_tv, 0, 0, 0, 0);
            }
            helper.setImageNew(R.id.isp_img_riv, item.getProjectImage(), R.drawable.project_default);
            helper.setText(R.id.isp_price_tv, ConvertUtil.float2money(item.getRealPrice()));
            TextView buyTV = (TextView) helper.getView(R.id.isp_buy_tv);
            // Button state comes only from canAppointment: gray '已约满' when not bookable, green
            // '购买' otherwise. The not-finished branch below may turn it gray again.
            boolean canBuy = item.canAppointment();
            if (!canBuy) {
                buyTV.setText("已约满");
                buyTV.setBackground(CommonUtils.getDrawable(R.drawable.shape_gray_r10));
                buyTV.setTextColor(CommonUtils.getColor(R.color.color_666666));
            } else {
                buyTV.setText("购买");
                buyTV.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6f7f0_r10));
                buyTV.setTextColor(CommonUtils.getColor(R.color.color_green));
            }
            // When isFinish is set, a discount above 0.001 shows the reduced price and the offline
            // price is hidden. For example, realPrice 100 and discount 20 give '¥80'.
            if (isFinish) {
                // 服务完成
                if (item.getDiscount() > 0.001) {//有折扣
                    helper.setVisibility(R.id.isp_youhui_ll, View.VISIBLE);
                    helper.setText(R.id.isp_youhui_tv, "¥" + ConvertUtil.float2money(item.getRealPrice() - item.getDiscount()));
                } else {
                    helper.setVisibility(R.id.isp_youhui_ll, View.GONE);
                }
                helper.setVisibility(R.id.isp_old_price_tv, View.GONE);
            } else {
                // Otherwise the offline price is shown with a strike-through and the reduced price
                // is hidden.
                helper.setVisibility(R.id.isp_old_price_tv, View.VISIBLE);
                helper.setText(R.id.isp_old_price_tv, "¥" + ConvertUtil.float2money(item.getOfflinePrice()));
                helper.setDeleteLine(R.id.isp_old_price_tv);
                //未完成
                helper.setVisibility(R.id.isp_youhui_ll, View.GONE);
                // Add-order items get a gray button here even when bookable, and they keep the
                // '购买' text.
                if (item.isIncrease()) {
                    buyTV.setBackground(CommonUtils.getDrawable(R.drawable.shape_gray_r10));
                    buyTV.setTextColor(CommonUtils.getColor(R.color.color_666666));
                }
            }
            helper.addOnClickListener(R.id.isp_buy_tv);
            helper.addOnClickListener(R.id.isp_main_cl);

        } else {
            // Flash-sale row, reached for every view type other than 1.
            helper.addOnClickListener(R.id.isx_btn_tv);
            helper.addOnClickListener(R.id.isx_main_ll);
            helper.setImageNew(R.id.isx_img_riv, item.getProjectImage());
            View view = helper.getView(R.id.isx_progress_v);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (item.isCanSale()) {
                //可购买
                if (isProject) {
                    // Distance comes from storeInfo. It is shown only in isProject mode and only
                    // when it is non-empty.
                    if (!TextUtils.isEmpty(item.getStoreInfo().getDistance())) {
                        helper.setText(R.id.isx_distance_tv, item.getStoreInfo().getDistance());
                        helper.setVisibility(R.id.isx_distance_tv, View.VISIBLE);
                    } else {
                        helper.setVisibility(R.id.isx_distance_tv, View.GONE);
                    }
                } else {
                    helper.setVisibility(R.id.isx_distance_tv, View.GONE);
                }
                helper.setVisibility(R.id.isx_shouqing_tv, View.GONE);
                helper.setBackgroundDrawable(R.id.isx_btn_tv, CommonUtils.getDrawable(R.drawable.shape_store_xsqg_btn_bg));
                if (item.isRecommend()) {
                    helper.setImageResource(R.id.isx_img_tl_iv, R.drawable.store_recommend);
                    helper.setVisibility(R.id.isx_img_tl_iv, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.isx_img_tl_iv, View.GONE);
                }
                // Fewer than five sold shows a new-sale label; otherwise the row shows the sold
                // count, so 12 gives '已抢购12份'.
                helper.setText(R.id.isx_num_tv, item.getBoughtNum() < 5 ? "新开抢购" : "已抢购" + item.getBoughtNum() + "份");
                // When allNum is not positive, the bought count is used as the total, which fills
                // the bar whenever something was bought.
                int allNum = item.getAllNum() > 0 ? item.getAllNum() : item.getBoughtNum();
                // Bar width is the sold fraction of a 100dp track, kept between 10% and 100% of
                // it. 40 of 50 gives 80dp, and 3 of 50 gives 6dp, which is raised to 10dp. 0 of 0
                // yields NaN; the int cast turns it into 0 and the clamp raises it to 10dp.
                int wiz = (int) ((item.getBoughtNum() * 1f) / allNum * ConvertUtil.dp2px(mContext, 100));
                if (wiz < ConvertUtil.dp2px(mContext, 100) * 0.1) {
                    wiz = (int) (ConvertUtil.dp2px(mContext, 100) * 0.1);
                }
                if (wiz > ConvertUtil.dp2px(mContext, 100)) {
                    wiz = ConvertUtil.dp2px(mContext, 100);
                }
                params.width = wiz;
                view.setLayoutParams(params);
            } else {
                helper.setVisibility(R.id.isx_distance_tv, View.GONE);

                // Sold-out rows draw the bar at full width, with the sold-out button background
                // and label.
                params.width = ConvertUtil.dp2px(mContext, 100);
                view.setLayoutParams(params);
                //已抢光
                helper.setBackgroundDrawable(R.id.isx_btn_tv, CommonUtils.getDrawable(R.drawable.shape_store_xsqg_bgn_bg_no));
                helper.setVisibility(R.id.isx_shouqing_tv, View.VISIBLE);
                helper.setText(R.id.isx_num_tv, "已抢光");

            }
            helper.setText(R.id.isx_store_name_tv, item.getStoreInfo().getStoreName());
            helper.setText(R.id.isx_project_name_tv, item.getProjectName() + "[" + item.getTimeLen() + "分钟]");
            // The main price field shows getDiscount() as the sale price, set against the
            // struck-out offline price.
            helper.setText(R.id.isx_price_tv, ConvertUtil.float2money(item.getDiscount()));
            helper.setText(R.id.isx_old_price_tv, "¥" + ConvertUtil.float2money(item.getOfflinePrice()));
            helper.setDeleteLine(R.id.isx_old_price_tv);
            helper.setText(R.id.isx_discount_tv, item.getDiscountStr());
        }
    }
}
