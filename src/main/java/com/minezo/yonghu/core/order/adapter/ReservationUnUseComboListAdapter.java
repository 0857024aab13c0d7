/*
 * Lists combo packages that cannot be used for this reservation. Every row gets the same greyed
 * style with its selector hidden, and it ends with the reasons from getLoseTitle(). The times
 * label depends on the combo type, and the bracketed line joins the rank description, remaining
 * uses and validity days.
 */
package com.minezo.yonghu.core.order.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class ReservationUnUseComboListAdapter extends MyBaseRecyclerAdapter<ComboOrderDetail> {
    public ReservationUnUseComboListAdapter(List<ComboOrderDetail> data) {
        super(R.layout.item_reservation_unuse_combo_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ComboOrderDetail item) {
        helper.setText(R.id.ircl_name_tv, item.getComboName());
        String timesStr;
        // Combo type "1" shows the total count with a combination-package label. Any other type
        // shows the per-use price as 折合¥, then the formatted unit price, then /次.
        if(item.getComboType().equals("1")){
            timesStr=  item.getTotalNumber()+"次｜组合项目套餐";
        }else{
            timesStr=  "折合¥" + ConvertUtil.float2money(item.getUnitPrice())+"/次";
        }
        helper.setText(R.id.ircl_exp_tv, "(" + item.getRankDesc()
                + "；套餐余" + item.getTotalCanUseNumber() + "次；" + item.getResidueDays() + "天内有效" + ")");
        helper.setText(R.id.ircl_times_tv,timesStr);
        TextView tvName = helper.getView(R.id.ircl_name_tv);

        // Visibility, typeface, colours and background are set on every bind, so all rows look the
        // same whatever state a recycled holder carried.
        helper.setVisibility(R.id.ircl_select_iv, View.GONE);
        helper.setVisibility(R.id.ircl_bu_tv, View.GONE);
        helper.setVisibility(R.id.ircl_attention_tv, View.VISIBLE);
        helper.setVisibility(R.id.ircl_times_tv, View.VISIBLE);
        helper.setVisibility(R.id.ircl_exp_tv, View.VISIBLE);

        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        helper.setTextColor(R.id.ircl_name_tv, CommonUtils.getColor(R.color.color_999999));
        helper.setTextColor(R.id.ircl_exp_tv, CommonUtils.getColor(R.color.color_bbbbbb));
        helper.setTextColor(R.id.ircl_times_tv, getColor(R.color.color_8ce3bf));
        helper.setBackgroundDrawable(R.id.ircl_times_tv, getDrawable(R.drawable.shape_99ecc9_b1_r2));
        helper.setImageResource(R.id.ircl_select_iv, R.drawable.common_disable);

        StringBuilder waitSb = new StringBuilder();
        waitSb.append("不可用原因：");

        // Reasons are joined with ";" after the prefix, so ["A", "B"] gives 不可用原因：A;B and an empty
        // list leaves only the prefix.
        for (int i = 0; i < item.getLoseTitle().size(); i++) {
            if (i != 0) {
                waitSb.append(";");
            }
            waitSb.append(item.getLoseTitle().get(i));
        }
        helper.setText(R.id.ircl_attention_tv, waitSb.toString());
    }
}
