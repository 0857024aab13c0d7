/*
 * Renders each CouponInfo as a list row: the title with its count, the expiry, the usage range and
 * the amount text. In selection mode the action label is hidden and no colours are set. Otherwise
 * the card and texts are styled grey with "已失效" when getLose() is true, or green and white with
 * "立即使用" when it is false. The Context passed in is used to resolve those colour resources.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.content.Context;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.CouponInfo;

import java.util.List;

public class CouponAdapter extends MyBaseRecyclerAdapter<CouponInfo> {
    private Context context;
    private String type;
    /**
     * When true, convert hides the action label and sets no colours. Since the flag is fixed for
     * the adapter's lifetime, rows then keep the colours from the layout.
     */
    private boolean isSelCoupon;

    public CouponAdapter(Context context, List<CouponInfo> data, String type, boolean isSelCoupon) {
        super(R.layout.fragment_couponlist_item, data);
        this.type = type;
        this.isSelCoupon = isSelCoupon;
        this.context = context;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, CouponInfo item) {
        // The count goes in parentheses after the title; for example, title "Coupon" with number 3
        // shows "Coupon(3张)".
        helper.setText(R.id.coupons_item_title, item.getTitle() + "(" + item.getNumber() + "张)");
        helper.setText(R.id.coupons_item_time, "有效期至" + item.getLoseTime());
        helper.setText(R.id.coupons_item_desc, item.getUseRange());
        helper.setText(R.id.coupons_item_money_tv, item.getCouponStr());

        if (isSelCoupon) {
            helper.setVisibility(R.id.coupons_item_use_tv, View.GONE);
        } else {
            helper.setVisibility(R.id.coupons_item_use_tv, View.VISIBLE);
            // Both branches set the card colour, all five text colours and the label text. Row
            // views are reused, so a row turned grey for an expired coupon would otherwise keep
            // that grey when a valid coupon is bound to it later.
            if (item.getLose()) {
                helper.setCardViewBg(context, R.id.coupons_item_main_cv, R.color.coupon_A8A9A8);
                helper.setTextColor(context, R.id.coupons_item_title, R.color.coupon_848484);
                helper.setTextColor(context, R.id.coupons_item_time, R.color.coupon_848484);
                helper.setTextColor(context, R.id.coupons_item_desc, R.color.coupon_848484);
                helper.setTextColor(context, R.id.coupons_item_money_tv, R.color.coupon_848484);
                helper.setTextColor(context, R.id.coupons_item_use_tv, R.color.coupon_848484);
                helper.setText(R.id.coupons_item_use_tv, "已失效");
            } else {
                helper.setCardViewBg(context, R.id.coupons_item_main_cv, R.color.coupon_green);
                helper.setTextColor(context, R.id.coupons_item_title, R.color.white);
                helper.setTextColor(context, R.id.coupons_item_time, R.color.white);
                helper.setTextColor(context, R.id.coupons_item_desc, R.color.white);
                helper.setTextColor(context, R.id.coupons_item_money_tv, R.color.white);
                helper.setTextColor(context, R.id.coupons_item_use_tv, R.color.white);
                helper.setText(R.id.coupons_item_use_tv, "立即使用");
            }
        }
    }
}
