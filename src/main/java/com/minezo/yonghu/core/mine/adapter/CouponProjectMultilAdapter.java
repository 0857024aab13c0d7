/*
 * Renders a mixed list of projects in which each ProjectInfo reports its own item type, and the
 * constructor maps each type to a layout. getItemViewType reads that type from the data so the
 * multi-type base inflates the matching layout. convert fills types 1 and 3 the same way, with
 * type 3 adding a line of listed cities. Type 2 inflates item_coupon_project_multil, but convert
 * binds nothing to it.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseMultilRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

public class CouponProjectMultilAdapter extends MyBaseMultilRecyclerAdapter<ProjectInfo> {

    /**
     * Types 1 and 3 share one layout, so convert must branch on the item type, not the layout, to
     * tell them apart.
     */
    public CouponProjectMultilAdapter(List<ProjectInfo> list) {
        super(list);
        addItemType(1, R.layout.item_hp6_project);
        addItemType(2, R.layout.item_coupon_project_multil);
        addItemType(3, R.layout.item_hp6_project);
    }

    @Override
    public int getItemViewType(int position) {
        // When ListUtils.isEmpty reports data, the view type is taken straight from the item at
        // that position; otherwise the base rule decides.
        if (!ListUtils.isEmpty(mData)) {
            return mData.get(position).getItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, ProjectInfo projectInfo) {
        switch (projectInfo.getItemType()) {
            case 1:
            case 3:
                holder.setVisibility(R.id.horizontal_line, View.GONE);
                holder.setVisibility(R.id.ihp6p_price_tag_tv, View.VISIBLE);
                // The card's layout params are cast to LinearLayout.LayoutParams, so this layout
                // must place the card inside a LinearLayout or the cast throws ClassCastException.
                // The 10dp top margin is reapplied on every bind.
                ConstraintLayout mainCl = holder.getView(R.id.ihp6p_main_cl);
                ((LinearLayout.LayoutParams) mainCl.getLayoutParams()).topMargin = ConvertUtil.dp2px(10);
                holder.setText(R.id.ihp6p_project_name_tv, projectInfo.getProjectName());
                holder.setText(R.id.ihp6p_tags_tv, getTagsStr(projectInfo).toString());
                FlexboxLayout flexboxLayout = holder.getView(R.id.ihp6p_tag_fl);
                // The flex container is cleared before binding because rows are recycled; without
                // this, a reused type-3 row would pile up one city label per bind.
                flexboxLayout.removeAllViews();
                if (projectInfo.getItemType() == 3) {
                    TextView citysTv = new TextView(mContext);
                    citysTv.setText("上架城市：" + projectInfo.getCitysDes());
                    citysTv.setTextColor(getColor(R.color.color_666666));
                    citysTv.setTextSize(12f);
                    flexboxLayout.addView(citysTv);
                }
                holder.setImageNew(R.id.ihp6p_img_riv, projectInfo.getProjectImageWater(), R.drawable.project_default);
                holder.setTextStyle(R.id.ihp6p_buy_tv, R.style.normal_btn_bottom_v6);

                // isIncrease items get the project_add_order drawable on the name and the
                // shape_bababa_r18 button background; other items get no drawable and
                // shape_green_r18. Both branches set every property so recycled rows drop the
                // previous item's look.
                if (projectInfo.isIncrease()) {
                    holder.setTextDrawableId(R.id.ihp6p_project_name_tv, R.drawable.project_add_order, 0, 0, 0);
                    holder.setBackgroundDrawable(R.id.ihp6p_buy_tv, getDrawable(R.drawable.shape_bababa_r18));
                    holder.setTextColor(R.id.ihp6p_buy_tv, getColor(R.color.white));
                } else {
                    holder.setTextDrawableId(R.id.ihp6p_project_name_tv, 0, 0, 0, 0);
                    holder.setBackgroundDrawable(R.id.ihp6p_buy_tv, getDrawable(R.drawable.shape_green_r18));
                    holder.setTextColor(R.id.ihp6p_buy_tv, getColor(R.color.white));
                }
                holder.setText(R.id.ihp6p_buy_tv, "下单");

                holder.setVisibility(R.id.ihp6p_old_price_tv, View.GONE);
                // The old price is always hidden, and only the real price is shown, formatted by
                // ConvertUtil.float2money.
                holder.setText(R.id.ihp6p_price_tv, ConvertUtil.float2money(projectInfo.getRealPrice()));
                holder.addOnClickListener(R.id.ihp6p_main_cl);
                break;
            case 2:
                break;
        }
    }

    /**
     * Builds the tag line as the duration in minutes followed by each tag title, with " | "
     * between them. For example, timeLen 60 with tags A and B gives "60分钟 | A | B", and with no
     * tags only "60分钟". The caller turns the builder into a string.
     */
    private StringBuilder getTagsStr(ProjectInfo info) {
        StringBuilder builder = new StringBuilder();
        builder.append(info.getTimeLen()).append("分钟");

        if (!ListUtils.isEmpty(info.getTags())) {
            for (int i = 0; i < info.getTags().size(); i++) {
                builder.append(" | ").append(info.getTags().get(i).getTitle());
            }
        }

        return builder;
    }
}
