/*
 * Binds combo-package orders to rows that show the project name, bought count with unit price, and
 * remaining uses and days. Usable items also get a selection icon and a tinted row background that
 * follow their select flag.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class UserComboListAdapter extends MyBaseRecyclerAdapter<ComboOrderDetail> {

    public UserComboListAdapter(List<ComboOrderDetail> list) {
        super(R.layout.item_combo_list, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ComboOrderDetail item) {
        helper.setText(R.id.icl_name_tv, item.getProjectName());
        // If float2money gives "40.00" and 3 services were bought, the label reads "3次｜折¥40.00/次".
        helper.setText(R.id.icl_times_tv, item.getBuyServiceNum() + "次｜折" + "¥" + ConvertUtil.float2money(item.getUnitPrice()) + "/次");

        helper.setText(R.id.icl_exp_tv, "(" + item.getRankDesc() + "；套餐余" + item.getWaitAppointmentNumber() + "次；" + item.getResidueDays() + "天内有效)");
        // Colours and the price-label background are applied on every bind, whether or not the
        // item is usable.
        helper.setTextColor(R.id.icl_name_tv, getColor(R.color.color_333333));
        helper.setTextColor(R.id.icl_exp_tv, getColor(R.color.color_999999));
        helper.setTextColor(R.id.icl_times_tv, getColor(R.color.color_green));
        helper.setBackgroundDrawable(R.id.icl_times_tv, getDrawable(R.drawable.shape_69c7af_r4_b1));
        // Only usable items have their selection icon and row background set; for unusable items
        // this method leaves them untouched.
        if (item.isUseAble()) {
            if (item.isSelect()) {
                helper.setImageResource(R.id.icl_select_iv, R.drawable.common_selected);
                helper.setBackgroundColor(R.id.icl_main_ll, CommonUtils.getColor(R.color.color_e5f8f3));
            } else {
                helper.setImageResource(R.id.icl_select_iv, R.drawable.common_normal);
                helper.setBackgroundColor(R.id.icl_main_ll, CommonUtils.getColor(R.color.color_f8f8f8));
            }
        }
    }
}
