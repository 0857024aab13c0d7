/*
 * Draws a vertical refund progress timeline in which each row shows a time and a title. Each row's
 * colour and icon come from its position in the list and from the refund state given at
 * construction. The first row is styled as the latest step, the last as the initial one, and the
 * rows between as in progress.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public class RefundScheduleAdapter extends MyBaseRecyclerAdapter<DataInfo> {
    private int state;

    public RefundScheduleAdapter(List<DataInfo> data, int state) {
        super(R.layout.item_refund_schedule, data);
        this.state = state;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DataInfo item) {
        helper.setText(R.id.irs_schedule_tv, item.getTime() + " " + item.getTitle());
        int id;
        // Position 0 is tested first, so a one-item list takes this branch and never gets the init
        // icon. With three items, rows 0, 1 and 2 get the done, ing and init icons.
        if (helper.getLayoutPosition() == 0) {
            if (getData().size() == 1) {
                helper.setTextColor(R.id.irs_schedule_tv, getColor(R.color.color_green));
                id = R.drawable.schedule_one;
            } else {
                // States 10 and 11 draw the top row orange with the reject icon, and every other
                // state draws it green.
                if (state == 10 || state == 11) {
                    helper.setTextColor(R.id.irs_schedule_tv, getColor(R.color.color_f44b10));
                    id = R.drawable.mall_express_done_reject;
                } else {
                    helper.setTextColor(R.id.irs_schedule_tv, getColor(R.color.color_green));
                    id = R.drawable.mall_express_done;
                }
            }
        } else if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setTextColor(R.id.irs_schedule_tv, getColor(R.color.color_999999));
            id = R.drawable.mall_express_init;
        } else {
            helper.setTextColor(R.id.irs_schedule_tv, getColor(R.color.color_999999));
            id = R.drawable.mall_express_ing;
        }
        helper.setImageResource(R.id.irs_schedule_iv, id);
    }
}
