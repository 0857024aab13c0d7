/*
 * Shows a combo's projects as a mixed list where each ProjectInfo picks its own row kind, title or
 * project. Project rows show duration, name, image and remaining count, and look enabled only for
 * available items that are not add-ons; the constructor's type only changes the button label.
 */
package com.minezo.yonghu.core.order.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseMultilRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

public class ComboUseAdapter extends MyBaseMultilRecyclerAdapter<ProjectInfo> {
    int type = 0;

    public ComboUseAdapter(List<ProjectInfo> data, int type) {
        super(data);
        // View type 0 uses the title layout and 1 the project layout; convert handles only these
        // two, so any other item type binds nothing.
        addItemType(0, R.layout.item_combo_use_title);
        addItemType(1, R.layout.item_combo_use_list);
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is used whenever data exists; the base type is only a fallback for
        // an empty list.
        if (!ListUtils.isEmpty(mData)) {
            return mData.get(position).getItemType();
        }
        return super.getItemViewType(position);
    }


    @Override
    protected void convert(MyBaseViewHolder holder, ProjectInfo item) {
        if (holder.getItemViewType() == 0) {
            holder.setText(R.id.icut_title_tv, item.getProjectName());
        } else if (holder.getItemViewType() == 1) {
            holder.setText(R.id.icul_name_tv, "[" + item.getTimeLen() + "分钟]" + item.getProjectName());
            holder.setImageNew(R.id.icul_img_riv, item.getProjectImage());

            //剩余总次数
            if (item.getAllNum() > 0) {
                // A count of zero or below hides the label instead; a count of 3 shows 剩余3次.
                holder.setText(R.id.icul_times_tv, "剩余" + item.getAllNum() + "次");
                holder.setVisibility(R.id.icul_times_tv, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.icul_times_tv, View.GONE);
            }

            // 不是加项且可预约时可选
            if (!item.isIncrease() && item.isAvailable()) {
                holder.setBackgroundDrawable(R.id.icul_sel_tv, getDrawable(R.drawable.shape_green_r23));
                holder.setTextColor(R.id.icul_name_tv, getColor(R.color.color_333333));
                // Icons are cleared explicitly because a reused view may still carry the add-on
                // icon.
                holder.setTextDrawableId(R.id.icul_name_tv, 0, 0, 0, 0);
            } else {
                holder.setTextColor(R.id.icul_name_tv, getColor(R.color.color_999999));
                if (item.isIncrease()) {
                    holder.setTextDrawableId(R.id.icul_name_tv, R.drawable.project_add_order, 0, 0, 0);
                } else {
                    holder.setTextDrawableId(R.id.icul_name_tv, 0, 0, 0, 0);
                }
                holder.setBackgroundDrawable(R.id.icul_sel_tv, getDrawable(R.drawable.login_shap_9be2c5_23));
            }

            //0:选择，其他：预约
            if (type == 0) {
                holder.setText(R.id.icul_sel_tv, "选择");
            } else {
                holder.setText(R.id.icul_sel_tv, "预约");
            }

            // Registered for every project row, greyed ones included, so click handling also
            // receives taps on disabled rows.
            holder.addOnClickListener(R.id.icul_sel_tv);
        }
    }

}
