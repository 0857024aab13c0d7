/*
 * Renders cancellation payment lines into one TextView, either as the plain description or as the
 * description followed by a coloured price in full-width brackets. The item's own type is checked
 * first, and only items not of type -2, 3 or -1 fall through to the adapter-wide type given at
 * construction.
 */
package com.minezo.yonghu.core.order.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.OrderCancelPayInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class RefundPayReasonAdapter extends MyBaseRecyclerAdapter<OrderCancelPayInfo> {
    /**
     * Adapter-wide mode: with a value of 1, ordinary items show only their description, and any
     * other value makes them show the price.
     */
    private int type;

    public RefundPayReasonAdapter(List<OrderCancelPayInfo> data, int type) {
        super(R.layout.item_refund_pay_reason, data);
        this.type = type;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderCancelPayInfo item) {
        TextView titleTv = helper.getView(R.id.irpr_title_tv);
        // these item types show only the description, without a price
        if (item.getType() == -2 || item.getType() == 3) {
            titleTv.setText(item.getDesc());
            return;
        }
        // Type -1 items always show the price, whatever the adapter-wide type is.
        if (item.getType() == -1) {
            titleTv.setText(getColorText(item));
            return;
        }
        if (type == 1) {
            titleTv.setText(item.getDesc());
        } else {
            titleTv.setText(getColorText(item));
        }
    }

    // description in dark grey followed by the price in orange
    private SpannableString getColorText(OrderCancelPayInfo item) {
        String price = "（" + ConvertUtil.float2money(item.getPrice()) + "元）";
        ForegroundColorSpan one = new ForegroundColorSpan(getColor(R.color.color_333333));
        ForegroundColorSpan two = new ForegroundColorSpan(getColor(R.color.color_f44b10));
        SpannableString str = new SpannableString(item.getDesc() + price);
        // The spans split at the description's length. For a 4-character description the grey span
        // covers indices 0 to 4 and the orange span runs from 4 to the end, over the bracketed
        // price.
        str.setSpan(one, 0, item.getDesc().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(two, item.getDesc().length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
