/*
 * Binds one bookable project per list row: corner tag image, duration-and-tags line, name with an
 * optional add-on icon, image, price, buy button, and optional discount, multi-session and
 * struck-through original price views. Projects with store info are treated as in-store and the
 * rest as on-door, which changes the tag image, the tag text and the button label and style. The
 * two constructor flags are fixed per adapter: showStoreTag controls the corner tag for
 * non-recommended rows, and isFinish switches the price area between discounted price and original
 * price.
 */
package com.minezo.yonghu.core.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class StoreProjectAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {

    private boolean showStoreTag;
    private boolean isFinish;

    public StoreProjectAdapter(List<ProjectInfo> data, boolean showStoreTag, boolean isFinish) {
        super(R.layout.item_store_project, data);
        this.showStoreTag = showStoreTag;
        this.isFinish = isFinish;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final ProjectInfo item) {
        helper.setVisibility(R.id.iso_store_img_tl_iv, showStoreTag ? View.VISIBLE : View.GONE);
        // In-store rows show the duration in minutes followed by the category title. For example,
        // timeLen 60 gives "60" plus the minutes suffix, then the separator and the category, or
        // just the duration when the category is empty.
        if (item.getStoreInfo() != null) {
            //店内
            helper.setImageResource(R.id.iso_store_img_tl_iv, R.drawable.common_tag_store_list);
            StringBuilder sb = new StringBuilder();
            sb.append(item.getTimeLen()).append("分钟");
            if (!TextUtils.isEmpty(item.getCategoryTitle())) {
                sb.append("  |  ").append(item.getCategoryTitle());
            }
            helper.setText(R.id.isp_tags_tv, sb.toString());
        } else {
            //店外
            helper.setImageResource(R.id.iso_store_img_tl_iv, R.drawable.common_tag_ondoor_list);
            StringBuilder sb = new StringBuilder();
            sb.append(item.getTimeLen()).append("分钟");
            // On-door rows list at most the first three tag titles, each followed by a space; with
            // five tags only tags 0 to 2 appear, and with no tags the separator is left out too.
            if (item.getTags().size() > 0) {
                sb.append("  |  ");
                for (int i = 0; i < Math.min(item.getTags().size(), 3); i++) {
                    sb.append(item.getTags().get(i).getTitle()).append(" ");
                }
            }
            helper.setText(R.id.isp_tags_tv, sb.toString());
        }
        //推荐卡
        if (item.isRecommend()) {
            helper.setImageResource(R.id.iso_store_img_tl_iv, R.drawable.store_recommend);
            helper.setVisibility(R.id.iso_store_img_tl_iv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iso_store_img_tl_iv, showStoreTag ? View.VISIBLE : View.GONE);
        }

        helper.setText(R.id.isp_project_name_tv, item.getProjectName());
        // Both branches set the compound drawable, so a reused row loses the add-on icon when the
        // next project is not an add-on.
        if (item.isIncrease()) {
            helper.setTextDrawableId(R.id.isp_project_name_tv,R.drawable.project_add_order,0,0,0);
        }else {
            helper.setTextDrawableId(R.id.isp_project_name_tv,0,0,0,0);
        }
        helper.setImageNew(R.id.isp_img_riv, item.getProjectImageWater(), R.drawable.project_default);
        helper.setText(R.id.isp_price_tv, ConvertUtil.float2money(item.getRealPrice()));
        TextView buyTv = (TextView) helper.getView(R.id.isp_buy_tv);
        // Fully booked rows get the grey look; the styling below keeps it
        // when the original price is shown.
        if (!item.canAppointment()) {
            buyTv.setText("已约满");
            buyTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_gray_r10));
            buyTv.setTextColor(CommonUtils.getColor(R.color.color_666666));
        } else {
            // Bookable rows take their label, text style and background from location: in-store
            // rows use the list button style, on-door rows the bottom-button style.
            if (item.getStoreInfo() != null) {
                helper.setText(R.id.isp_buy_tv, "购买");
                helper.setTextStyle(R.id.isp_buy_tv, R.style.normal_btn_list);
                helper.setBackgroundDrawable(R.id.isp_buy_tv, getDrawable(R.drawable.shape_e6f7f0_r10));
            } else {
                helper.setText(R.id.isp_buy_tv, "下单");
                helper.setTextStyle(R.id.isp_buy_tv, R.style.normal_btn_bottom_v6);
                helper.setBackgroundDrawable(R.id.isp_buy_tv, getDrawable(R.drawable.shape_green_r18));
            }
        }

        if (isFinish) {    //已完成页可显示优惠价,其他只显示原价
            // A small threshold rather than zero counts tiny float discounts as none; for example,
            // realPrice 100 and discount 20 shows the yen sign plus float2money(80).
            if (item.getDiscount() > 0.001) {
                //有优惠价,显示
                helper.setVisibility(R.id.isp_youhui_ll, View.VISIBLE);
                helper.setText(R.id.isp_youhui_tv, "¥" + ConvertUtil.float2money(item.getRealPrice() - item.getDiscount()));
            } else {
                //无优惠价,不显示
                helper.setVisibility(R.id.isp_youhui_ll, View.GONE);
            }
        } else {
            helper.setVisibility(R.id.isp_youhui_ll, View.GONE);
        }
        //次卡和原价
        if (item.getRecuperateNum() > 0) {
            //次卡
            helper.setVisibility(R.id.isp_old_price_tv, View.GONE);
            helper.setVisibility(R.id.isp_combo_tv, View.VISIBLE);
            // For example, recuperateNum 5 and recuperatePrice 400 gives "5" plus the sessions
            // suffix, then "/¥" and float2money(400).
            helper.setText(R.id.isp_combo_tv, item.getRecuperateNum() + "次/¥" + ConvertUtil.float2money(item.getRecuperatePrice()));
        } else {
            helper.setVisibility(R.id.isp_combo_tv, View.GONE);
        }
        //次卡不显示原价
        if (isFinish || item.getRecuperateNum() > 0) {
            helper.setVisibility(R.id.isp_old_price_tv, View.GONE);
        } else {
            helper.setVisibility(R.id.isp_old_price_tv, View.VISIBLE);
            helper.setText(R.id.isp_old_price_tv, "¥" + ConvertUtil.float2money(item.getOfflinePrice()));
            helper.setDeleteLine(R.id.isp_old_price_tv);

            // Here add-on projects turn grey even when bookable, and other bookable ones turn
            // green with white text; rows outside this branch keep the button style set above.
            if (item.isIncrease()) {
                buyTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_gray_r10));
                buyTv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            }else if (item.canAppointment()) {
                buyTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r10));
                buyTv.setTextColor(CommonUtils.getColor(R.color.white));
            }
        }
        // Registers the buy button and the row container as child-click views, so their taps are
        // reported through the base adapter and not handled here.
        helper.addOnClickListener(R.id.isp_buy_tv);
        helper.addOnClickListener(R.id.isp_main_cl);
    }
}
