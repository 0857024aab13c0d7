/*
 * Binds combo-package orders to rows in a reservation picker, using the usable flag to choose
 * between a selectable row and a disabled one. A usable row shows a selection icon and registers
 * its main layout as a click target. If it has a refuse message, that message replaces the name
 * and the detail rows are hidden. An unusable row is greyed out and lists its reasons joined after
 * a fixed prefix.
 */
package com.minezo.yonghu.core.order.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class ReservationComboListAdapter extends MyBaseRecyclerAdapter<ComboOrderDetail> {
    public ReservationComboListAdapter(List<ComboOrderDetail> data) {
        super(R.layout.item_reservation_combo_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ComboOrderDetail item) {
        // These texts are set before branching, e.g. a unit price of 40 with float2money giving
        // "40.00" yields "折合¥40.00/次".
        helper.setText(R.id.ircl_name_tv, item.getComboName());
        helper.setText(R.id.ircl_times_tv, "折合¥" + ConvertUtil.float2money(item.getUnitPrice()) + "/次");
        helper.setText(R.id.ircl_exp_tv, "(" + item.getRankDesc() + "；套餐余" + item.getWaitAppointmentNumber() + "次；" + item.getResidueDays() + "天内有效)");
        TextView nameTv = helper.getView(R.id.ircl_name_tv);
        // Every branch sets the select icon, the name typeface and the visibility of all four
        // detail views, so recycled rows stay consistent.
        if (item.isUseAble()) {
            if (item.isSelect()) {
                helper.setImageResource(R.id.ircl_select_iv, R.drawable.common_selected);
            } else {
                helper.setImageResource(R.id.ircl_select_iv, R.drawable.common_normal);
            }

            // A non-empty refuse message takes the place of the combo name, in a plain typeface,
            // and hides the price, top-up, expiry and notice rows.
            if (!TextUtils.isEmpty(item.getRefuse())) {
                nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                helper.setText(R.id.ircl_name_tv, item.getRefuse());
                helper.setVisibility(R.id.ircl_times_tv, View.GONE);
                helper.setVisibility(R.id.ircl_bu_tv, View.GONE);
                helper.setVisibility(R.id.ircl_exp_tv, View.GONE);
                helper.setVisibility(R.id.ircl_attention_tv, View.GONE);
            } else {
                nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                helper.setVisibility(R.id.ircl_times_tv, View.VISIBLE);
                helper.setVisibility(R.id.ircl_exp_tv, View.VISIBLE);
                // The 1E-4 threshold treats tiny float differences as zero, so the top-up label
                // appears only for a real positive price difference.
                if (item.getDifferencePrice() > 1E-4) {
                    helper.setVisibility(R.id.ircl_bu_tv, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.ircl_bu_tv, View.GONE);
                }
                helper.setTextColor(R.id.ircl_name_tv, getColor(R.color.color_333333));
                helper.setTextColor(R.id.ircl_exp_tv, getColor(R.color.color_999999));
                helper.setTextColor(R.id.ircl_times_tv, getColor(R.color.color_green));
                helper.setBackgroundDrawable(R.id.ircl_times_tv, getDrawable(R.drawable.shape_green_b1_r2));
                helper.setVisibility(R.id.ircl_attention_tv, View.GONE);
            }

            // Usable rows register the main layout as a click target whether or not they carry a
            // refuse message; unusable rows register none.
            helper.addOnClickListener(R.id.ircl_main_ll);
        } else {
            helper.setVisibility(R.id.ircl_bu_tv, View.GONE);
            helper.setVisibility(R.id.ircl_attention_tv, View.VISIBLE);
            helper.setVisibility(R.id.ircl_times_tv, View.VISIBLE);
            helper.setVisibility(R.id.ircl_exp_tv, View.VISIBLE);
            nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            helper.setTextColor(R.id.ircl_name_tv, CommonUtils.getColor(R.color.color_999999));
            helper.setTextColor(R.id.ircl_exp_tv, CommonUtils.getColor(R.color.color_bbbbbb));
            helper.setTextColor(R.id.ircl_times_tv, getColor(R.color.color_8ce3bf));
            helper.setBackgroundDrawable(R.id.ircl_times_tv, getDrawable(R.drawable.shape_99ecc9_b1_r2));
            helper.setImageResource(R.id.ircl_select_iv, R.drawable.common_disable);
            StringBuilder sb = new StringBuilder();
            sb.append("不可用原因：");
            // The loop reads getLoseTitle().size(), so unusable items need a non-null list;
            // ["A","B"] gives "不可用原因：A;B" and an empty list leaves only the prefix.
            for (int i = 0; i < item.getLoseTitle().size(); i++) {
                if (i != 0) {
                    sb.append(";");
                }
                sb.append(item.getLoseTitle().get(i));
            }
            helper.setText(R.id.ircl_attention_tv, sb.toString());
        }
    }
}
