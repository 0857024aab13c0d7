/*
 * Binds one coupon row for a RecyclerView list. It fills in the title with count, the expiry date
 * and the usage range, then styles the row by whether the coupon has expired. It shows the amount
 * either as formatted money or as the coupon's own string, depending on its type. A selection
 * mode, fixed at construction, replaces the per-row use button with a click on the whole row.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.content.Context;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

/**
 * 优惠券adapter
 */

public class Coupons2Adapter extends MyBaseRecyclerAdapter<CouponInfo> {

    private String type;
    private boolean isSelCoupon;

    /**
     * Reassigned from the row view on every bind, so it is only meaningful inside or after a
     * `convert` call.
     */
    private Context context;

    public Coupons2Adapter(List<CouponInfo> data, String type, boolean isSelCoupon) {
        super(R.layout.item_coupons, data);
        this.type = type;
        this.isSelCoupon = isSelCoupon;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, CouponInfo item) {
        // Taken from the row view because the constructor receives no Context; the text-color
        // calls below need it to resolve color resources.
        context = holder.getConvertView().getContext();
        holder.setText(R.id.coupon_name_tv, item.getTitle() + "(" + item.getNumber() + "张)");
        holder.setText(R.id.coupon_time_tv, "有效期至" + item.getLoseTime());
        holder.setText(R.id.coupon_suit_tv, item.getUseRange());
        // Expired coupons show the expired marker, hide the use button and turn both price texts
        // gray (#999999). Valid ones do the reverse in orange (#ff6633).
        if (item.getLose()) {
            holder.setVisibility(R.id.coupon_use_tv, View.GONE);
            holder.setVisibility(R.id.coupon_exp_iv, View.VISIBLE);
            holder.setTextColor(context, R.id.coupon_price_tv, R.color.color_999999);
            holder.setTextColor(context, R.id.coupon_y_tv, R.color.color_999999);
            // Only money-type coupons show a numeric value plus the currency label; other types
            // show their own string and hide the label.
            if(item.getType() != CouponInfo.COUPON_TYPE_MONEY) {
                holder.setText(R.id.coupon_price_tv, item.getCouponStr());
                holder.setVisibility(R.id.coupon_y_tv,View.GONE);
            } else {
                holder.setText(R.id.coupon_price_tv, ConvertUtil.float2money(item.getValue()));
                holder.setVisibility(R.id.coupon_y_tv,View.VISIBLE);
            }
        } else {
            holder.setVisibility(R.id.coupon_use_tv, View.VISIBLE);
            holder.setVisibility(R.id.coupon_exp_iv, View.GONE);
            holder.setTextColor(context, R.id.coupon_price_tv, R.color.color_ff6633);
            holder.setTextColor(context, R.id.coupon_y_tv, R.color.color_ff6633);
            // The use-button click is registered only for valid coupons, so expired rows never
            // report it.
            holder.addOnClickListener(R.id.coupon_use_tv);
            if(item.getType() != CouponInfo.COUPON_TYPE_MONEY) {
                holder.setText(R.id.coupon_price_tv, item.getCouponStr());
                holder.setVisibility(R.id.coupon_y_tv,View.GONE);

            } else {
                holder.setText(R.id.coupon_price_tv, ConvertUtil.float2money(item.getValue()));
                holder.setVisibility(R.id.coupon_y_tv,View.VISIBLE);
            }
        }

        // Selection mode runs after the expiry styling and overrides it: the use button is hidden
        // even on valid coupons, and the whole row (`coupon_main_rl`) becomes the click target.
        if (isSelCoupon) {
            holder.setVisibility(R.id.coupon_use_tv, View.GONE);
            holder.addOnClickListener(R.id.coupon_main_rl);
        }
    }

}
