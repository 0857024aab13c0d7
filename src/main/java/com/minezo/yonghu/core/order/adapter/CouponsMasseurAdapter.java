/*
 * Renders coupon cards in one of two modes picked by isLost. Active coupons are green and dark,
 * with a count badge, a selection mark and an optional use button. Inactive coupons are greyed,
 * with a background chosen by status. The headline depends on coupon type, with sized spans for
 * money and discount values. Either mode can add a collapsible reason panel toggled in
 * setDetailClick. isLost is read at bind time, so setLost affects rows bound afterwards.
 */
package com.minezo.yonghu.core.order.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class CouponsMasseurAdapter extends MyBaseRecyclerAdapter<CouponInfo> {
    /**
     * When true, every row uses the greyed inactive layout.
     */
    private boolean isLost;
    /**
     * Matters only for active coupons with status 0; when false, their action button stays hidden.
     */
    private boolean showUseBtn;

    public void setLost(boolean lost) {
        isLost = lost;
    }

    public boolean isLost() {
        return isLost;
    }

    public CouponsMasseurAdapter(List<CouponInfo> data, boolean isLost, boolean showUseBtn) {
        super(R.layout.pr_coupon_item, data);
        this.isLost = isLost;
        this.showUseBtn = showUseBtn;
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, CouponInfo item) {
        //有效期
        holder.setText(R.id.prci_exp_tv, "有效期至" + item.getLoseTime());
        //使用门槛
        holder.setText(R.id.prci_man_tv, "满" + ConvertUtil.float2money(item.getLimitMoney()) + "可用");
        holder.setText(R.id.prci_name_tv, item.getTitle());
        holder.setText(R.id.prci_use_tv, "限上门服务使用");
        //卷类型
        if (item.getType() == CouponInfo.COUPON_TYPE_FREE) {
            holder.setText(R.id.prci_title_tv, item.getCouponStr());
        } else if (item.getType() == CouponInfo.COUPON_TYPE_MONEY) {
            // Sizes are in dp because the second argument is true: the currency sign at index 0
            // gets 17dp and the amount from index 1 to the end gets 34dp, giving a small sign
            // before a large number.
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(17, true);
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(34, true);
            String price = "¥" + ConvertUtil.float2money(item.getValue());
            SpannableString span = new SpannableString(price);
            span.setSpan(sizeSpan2, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(sizeSpan1, 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.prci_title_tv, span);
        } else if (item.getType() == CouponInfo.COUPON_TYPE_DISCOUNT) {
            // The weighting is reversed here: every character but the last is 34dp, and the
            // trailing 折 is 17dp.
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(34, true);
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(17, true);
            String price = ConvertUtil.float2money(item.getDiscountPercent()) + "折";
            SpannableString span = new SpannableString(price);
            span.setSpan(sizeSpan2, 0, price.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(sizeSpan1, price.length() - 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.prci_title_tv, span);
        } else {
            // Unknown types fall back to the same plain coupon string that free coupons use.
            holder.setText(R.id.prci_title_tv, item.getCouponStr());
        }

        if (isLost) {
            // The reason panel always starts collapsed on bind, and only the toggle in
            // setDetailClick opens it.
            holder.setVisibility(R.id.prci_lost_ll, View.GONE);
            holder.setBackgroundDrawable(R.id.prci_lost_ll, getDrawable(R.drawable.shape_eeeeee_r15));
            holder.setTextColor(R.id.prci_title_tv, getColor(R.color.color_b2b2b2));
            holder.setTextColor(R.id.prci_man_tv, getColor(R.color.color_b2b2b2));
            holder.setTextColor(R.id.prci_name_tv, getColor(R.color.color_b2b2b2));
            holder.setTextColor(R.id.prci_use_tv, getColor(R.color.color_b2b2b2));
            holder.setTextColor(R.id.prci_exp_tv, getColor(R.color.color_b2b2b2));
            holder.setTextColor(R.id.prci_lost_tv, getColor(R.color.color_b2b2b2));
            // Statuses 1, 2 and 9 each pick their own background; any other status gets the
            // generic unable background.
            if (item.getCouponStatus() == 1) {
                holder.setBackgroundDrawable(R.id.prci_main_ll, getDrawable(R.drawable.coupon_bg_exp));
            } else if (item.getCouponStatus() == 2) {
                holder.setBackgroundDrawable(R.id.prci_main_ll, getDrawable(R.drawable.coupon_bg_used));
            } else if (item.getCouponStatus() == 9) {
                holder.setBackgroundDrawable(R.id.prci_main_ll, getDrawable(R.drawable.coupon_bg_lost));
            } else {
                holder.setBackgroundDrawable(R.id.prci_main_ll, getDrawable(R.drawable.prci_bg_unable));
            }

            // Status 9 shows the lock reason under a reason label, and every other status shows
            // the expire reason under a details label. In both cases the more button appears only
            // when that reason text is non-empty.
            if (item.getCouponStatus() == 9) {
                if (!TextUtils.isEmpty(item.getLockReason())) {
                    holder.setVisibility(R.id.prci_more_tv, View.VISIBLE);
                    holder.setText(R.id.prci_more_tv, "失效原因");
                    holder.setText(R.id.prci_lost_tv, item.getLockReason());
                    setDetailClick(holder);
                } else {
                    holder.setVisibility(R.id.prci_more_tv, View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(item.getExpireReason())) {
                    holder.setVisibility(R.id.prci_more_tv, View.VISIBLE);
                    holder.setText(R.id.prci_more_tv, "详细信息");
                    holder.setText(R.id.prci_lost_tv, item.getExpireReason());
                    setDetailClick(holder);
                } else {
                    holder.setVisibility(R.id.prci_more_tv, View.GONE);
                }
            }
            // Inactive coupons never show the selection or action controls but always show a grey
            // count badge; a number of 3 gives " x3张".
            holder.setVisibility(R.id.prci_select_iv, View.GONE);
            holder.setVisibility(R.id.prci_action_tv, View.GONE);
            holder.setVisibility(R.id.prci_num_tv, View.VISIBLE);
            holder.setText(R.id.prci_num_tv, " x" + item.getNumber() + "张");
            holder.setBackgroundDrawable(R.id.prci_num_tv, getDrawable(R.drawable.shape_e4e4e4_r2));
            holder.setTextColor(R.id.prci_num_tv, getColor(R.color.color_b2b2b2));

        } else {
            // Every view touched in the inactive branch is reset here too, because a reused row
            // may last have been bound in the other mode.
            holder.setVisibility(R.id.prci_lost_ll, View.GONE);
            holder.setBackgroundDrawable(R.id.prci_lost_ll, getDrawable(R.drawable.shape_ffffff_r15));
            holder.setTextColor(R.id.prci_title_tv, getColor(R.color.color_green));
            holder.setTextColor(R.id.prci_man_tv, getColor(R.color.color_green));
            holder.setTextColor(R.id.prci_name_tv, getColor(R.color.color_323232));
            holder.setTextColor(R.id.prci_use_tv, getColor(R.color.color_323232));
            holder.setTextColor(R.id.prci_exp_tv, getColor(R.color.color_323232));
            holder.setTextColor(R.id.prci_lost_tv, getColor(R.color.color_323232));
            holder.setBackgroundDrawable(R.id.prci_main_ll, getDrawable(R.drawable.prci_enable_bg));

            holder.setText(R.id.prci_num_tv, " x" + item.getNumber() + "张");
            holder.setBackgroundDrawable(R.id.prci_num_tv, getDrawable(R.drawable.shape_faf0cc_r2));
            holder.setTextColor(R.id.prci_num_tv, getColor(R.color.color_d89560));
            holder.setVisibility(R.id.prci_num_tv, View.VISIBLE);

            if (item.isSelect()) {
                holder.setVisibility(R.id.prci_select_iv, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.prci_select_iv, View.GONE);
            }

            // Only status 0 registers child clicks for the action button and the card body; rows
            // with other statuses register none here.
            if (item.getCouponStatus() == 0) {
                holder.setVisibility(R.id.prci_action_tv, showUseBtn ? View.VISIBLE : View.GONE);
                holder.addOnClickListener(R.id.prci_action_tv);
                holder.addOnClickListener(R.id.prci_main_ll);
            } else {
                holder.setVisibility(R.id.prci_action_tv, View.GONE);
            }

            // Active coupons show only the expire reason; the lock reason is used only in the
            // inactive branch.
            if (!TextUtils.isEmpty(item.getExpireReason())) {
                holder.setVisibility(R.id.prci_more_tv, View.VISIBLE);
                holder.setText(R.id.prci_lost_tv, item.getExpireReason());
                setDetailClick(holder);
            } else {
                holder.setVisibility(R.id.prci_more_tv, View.GONE);
            }
        }
    }

    /**
     * Attaches a plain listener to the more button. It toggles the reason panel from its current
     * visibility and swaps the end-side arrow to match: down when collapsed, up when expanded.
     */
    private void setDetailClick(final MyBaseViewHolder h) {
        h.getView(R.id.prci_more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView view1 = h.getView(R.id.prci_more_tv);
                // The panel's own visibility is the only toggle state, so no per-item flag is
                // kept; rebinding collapses it again through convert.
                if (h.getVisibility(R.id.prci_lost_ll) == View.VISIBLE) {
                    h.setVisibility(R.id.prci_lost_ll, View.GONE);
                    view1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_coupon, 0);
                } else {
                    h.setVisibility(R.id.prci_lost_ll, View.VISIBLE);
                    view1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_coupon_up, 0);
                }
            }
        });
    }

}
