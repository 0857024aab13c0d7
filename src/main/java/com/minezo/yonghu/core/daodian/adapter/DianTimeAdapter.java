/*
 * Builds a time-slot picker list with two kinds of rows. Type 0 rows are time slots that can be
 * booked or are locked. Types 1 to 3 are the morning, afternoon and evening section headers, which
 * share one blank layout. The item type each WorkTimeInfo reports selects both the layout
 * registered in the constructor and the branch taken in convert. createBaseViewHolder returns
 * MyBaseViewHolder so that convert gets the helper's setter methods.
 */
package com.minezo.yonghu.core.daodian.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.CommonUtils;

import java.util.List;

@Deprecated
public class DianTimeAdapter extends BaseMultiItemQuickAdapter<WorkTimeInfo, MyBaseViewHolder> {

    /**
     * Supplies the drawables and colors used in convert, so it must not be null when rows are
     * bound.
     */
    private Context context;

    public DianTimeAdapter(Context context, List<WorkTimeInfo> data) {
        super(data);
        // If registering the layouts throws, the exception is printed and swallowed, and the
        // adapter is still constructed.
        try {
            this.context = context;
            // 0: time slot, 1: morning header, 2: afternoon header, 3: night header
            addItemType(0, R.layout.choosetime_item);
            addItemType(1, R.layout.dian_time_item_blank);
            addItemType(2, R.layout.dian_time_item_blank);
            addItemType(3, R.layout.dian_time_item_blank);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(MyBaseViewHolder helper, WorkTimeInfo item) {
        switch (helper.getItemViewType()) {
            case 0:
                // A bookable slot is drawn white on the selected background when chosen, and green
                // on the unlocked background otherwise.
                if (item.isCanOrder()) {
                    if (item.isSel()) {
                        helper.setBackgroundDrawable(R.id.sel_time_item, CommonUtils.getDrawable(context, R.drawable.common_shap_seldate_selected));
                        helper.setTextColor(R.id.sel_time_item, context.getResources().getColor(R.color.white));
                        helper.setTextColor(R.id.sel_time_tag, context.getResources().getColor(R.color.white));
                    } else {
                        helper.setBackgroundDrawable(R.id.sel_time_item, CommonUtils.getDrawable(context, R.drawable.common_shap_seldate_unlock));
                        helper.setTextColor(R.id.sel_time_item, context.getResources().getColor(R.color.color_4db947));
                        helper.setTextColor(R.id.sel_time_tag, context.getResources().getColor(R.color.color_4db947));
                    }
                    // Only bookable slots register the child click on the row container. Locked
                    // slots bind without this registration.
                    helper.addOnClickListener(R.id.sel_time_item_rl);
                } else {
                    // A locked slot gets the locked background with grey text for both the time
                    // and its tag.
                    helper.setBackgroundDrawable(R.id.sel_time_item, CommonUtils.getDrawable(context, R.drawable.common_shap_seldate_locked));
                    helper.setTextColor(R.id.sel_time_item, context.getResources().getColor(R.color.color_999999));
                    helper.setTextColor(R.id.sel_time_tag, context.getResources().getColor(R.color.color_999999));
                }
                // The time and reason texts are set for every slot row, whether it can be booked
                // or not.
                helper.setText(R.id.sel_time_item, item.getTime());
                helper.setText(R.id.sel_time_tag, item.getReason());
                break;
            case 1:
                helper.setText(R.id.dian_time_item_blank_tv,"上午");
                // Each header gets its own label and icon. The icon goes only into the first
                // drawable argument, and the other three are null.
                helper.setTextDrawable(R.id.dian_time_item_blank_tv, CommonUtils.getDrawable(context, R.drawable.dian_time_morning), null, null, null);
                break;
            case 2:
                helper.setText(R.id.dian_time_item_blank_tv,"下午");
                helper.setTextDrawable(R.id.dian_time_item_blank_tv, CommonUtils.getDrawable(context, R.drawable.dian_time_middle), null, null, null);
                break;
            case 3:
                helper.setText(R.id.dian_time_item_blank_tv,"晚上");
                helper.setTextDrawable(R.id.dian_time_item_blank_tv, CommonUtils.getDrawable(context, R.drawable.dian_time_night), null, null, null);
                break;
        }
    }

    /**
     * Makes the library create the project's own holder type, which convert needs for its helper
     * setters.
     */
    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        return new MyBaseViewHolder(view);
    }
}
