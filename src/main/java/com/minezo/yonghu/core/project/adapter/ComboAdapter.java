/*
 * Binds ComboInfo items to item_combo cards. Each card shows the combo's name, price and project
 * image, a struck-through reference price, a service-time line and a sold-out overlay. The wording
 * of the reference price and service-time line depends on the combo type.
 */
package com.minezo.yonghu.core.project.adapter;

import android.view.View;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class ComboAdapter extends MyBaseRecyclerAdapter<ComboInfo> {

    public ComboAdapter(List<ComboInfo> list) {
        super(R.layout.item_combo, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ComboInfo item) {
        helper.setImageNew(R.id.ic_img_riv, item.getProjectInfo().getProjectImage());
        helper.setText(R.id.ic_project_name_tv, item.getName());
        helper.setText(R.id.ic_price_tv, ConvertUtil.float2money(item.getPrice()));

        TextView serviceTimeTv = helper.getView(R.id.ic_service_time_tv);
        // Type "1" shows a count line, e.g. projectNum 3 and timesNum 10 give "共3个项目可选10次调理". Type
        // "0" shows the single project's duration, e.g. timeLen 60 gives "单次调理 60分钟".
        if ("1".equals(item.getComboType())) {
            helper.setText(R.id.ic_one_price_tv, "原价调理 ¥" + ConvertUtil.float2money(item.getProjectInfo().getRealPrice()));
            // Removes the clock icon that a recycled row may still carry from a type "0" binding.
            serviceTimeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            serviceTimeTv.setText("共" + item.getProjectNum() + "个项目可选" + item.getTimesNum() + "次调理");
        } else if ("0".equals(item.getComboType())) {
            helper.setText(R.id.ic_one_price_tv, "单次调理 ¥" + ConvertUtil.float2money(item.getProjectInfo().getRealPrice()));
            serviceTimeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.clock_orange, 0, 0, 0);
            serviceTimeTv.setText("单次调理 " + item.getProjectInfo().getTimeLen() + "分钟");
        }

        // The strikethrough is applied for every combo type, so the reference price always reads
        // as the crossed-out price.
        helper.setDeleteLine(R.id.ic_one_price_tv);

        // Both branches set visibility, so a recycled row never keeps an earlier item's sold-out
        // overlay.
        if (item.isSaleOut()) {
            helper.setVisibility(R.id.ic_sale_out_rl, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.ic_sale_out_rl, View.GONE);
        }

    }
}
