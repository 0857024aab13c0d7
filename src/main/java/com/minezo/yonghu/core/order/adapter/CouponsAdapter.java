/*
 * Binds coupon records to a card layout in a list, with one of two looks chosen by a flag set at
 * construction or later through setLost. The title is built from the coupon type, either as the
 * coupon's own text or as a two-size span for amount and discount coupons. Flagged cards are drawn
 * in grey, with a background picked by coupon status and a count badge, while normal cards get
 * highlight colours, a selection tick and click targets. Both looks can show a reason text behind
 * a "more" label, which setDetailClick turns into a toggle for the collapsed reason panel.
 */
package com.minezo.yonghu.core.order.adapter;

import android.text.Spannable;
import android.text.SpannableString;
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

public class CouponsAdapter extends MyBaseRecyclerAdapter<CouponInfo> {
    /**
     * When true, convert draws every row in the greyed style and hides selection and action views;
     * the constructor seeds it from its isHistory argument.
     */
    private boolean isLost;
    /**
     * Only consulted for non-flagged coupons with status 0, to decide whether the action label is
     * shown.
     */
    private boolean showUseBtn;


    /**
     * Changing this does not redraw rows by itself; rows already bound keep their look until they
     * are bound again.
     */
    public void setLost(boolean lost) {
        isLost = lost;
    }

    public boolean isLost() {
        return isLost;
    }

    public CouponsAdapter(List<CouponInfo> data, boolean isHistory, boolean showUseBtn) {
        super(R.layout.pr_coupon_item, data);
        this.isLost = isHistory;
        this.showUseBtn = showUseBtn;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final CouponInfo item) {
        // Each row sets every text, colour and visibility it uses in both branches below, so a
        // recycled view holder shows nothing left over from the coupon it showed before.
        helper.setText(R.id.prci_exp_tv, "有效期至" + item.getLoseTime());
        helper.setText(R.id.prci_use_tv, item.getUseRange());
        helper.setText(R.id.prci_man_tv, "满" + ConvertUtil.float2money(item.getLimitMoney()) + "可用");
        helper.setText(R.id.prci_name_tv, item.getTitle());
        helper.setText(R.id.prci_use_tv, "限上门服务使用");
        if (item.getType() == CouponInfo.COUPON_TYPE_FREE) {
            helper.setText(R.id.prci_title_tv, item.getCouponStr());
        } else if (item.getType() == CouponInfo.COUPON_TYPE_MONEY || item.getType() == 11) {
            // Sizes are in dp because the second constructor argument is true; the currency sign
            // is drawn at half the size of the digits.
            AbsoluteSizeSpan titleSpan = new AbsoluteSizeSpan(34, true);
            AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(17, true);
            String numStr = "¥" + ConvertUtil.float2money(item.getValue());
            SpannableString numSp = new SpannableString(numStr);
            // Span ranges assume the "¥" prefix is exactly one char: if float2money gives "12.50",
            // "¥12.50" gets 17dp on [0,1) and 34dp on [1,6).
            numSp.setSpan(textSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            numSp.setSpan(titleSpan, 1, numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.prci_title_tv, numSp);
        } else if (item.getType() == CouponInfo.COUPON_TYPE_DISCOUNT || item.getType() == 12) {
            AbsoluteSizeSpan titleSpan = new AbsoluteSizeSpan(34, true);
            AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(17, true);
            // This is the mirror of the amount layout: the trailing "折" is the small part, so
            // "8.5折" puts 34dp on [0,3) and 17dp on [3,4).
            String numStr = ConvertUtil.float2money(item.getDiscountPercent()) + "折";
            SpannableString numSp = new SpannableString(numStr);
            numSp.setSpan(titleSpan, 0, numStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            numSp.setSpan(textSpan, numStr.length() - 1, numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.prci_title_tv, numSp);
        } else {
            helper.setText(R.id.prci_title_tv, item.getCouponStr());
        }
        // The reason panel starts collapsed in both branches, so any panel a user opened is closed
        // again whenever the row is rebound.
        if (isLost) {
            helper.setVisibility(R.id.prci_lost_ll, View.GONE);
            helper.setBackgroundDrawable(R.id.prci_lost_ll, getDrawable(R.drawable.shape_eeeeee_r15));
            helper.setTextColor(R.id.prci_title_tv, getColor(R.color.color_b2b2b2));
            helper.setTextColor(R.id.prci_man_tv, getColor(R.color.color_b2b2b2));
            helper.setTextColor(R.id.prci_name_tv, getColor(R.color.color_b2b2b2));
            helper.setTextColor(R.id.prci_use_tv, getColor(R.color.color_b2b2b2));
            helper.setTextColor(R.id.prci_exp_tv, getColor(R.color.color_b2b2b2));
            helper.setTextColor(R.id.prci_lost_tv, getColor(R.color.color_b2b2b2));
            // Only the card background depends on status here; every status other than 1, 2 and 9
            // falls through to the shared fallback drawable.
            if (item.getCouponStatus() == 1) {
                helper.setBackgroundDrawable(R.id.prci_main_ll, getDrawable(R.drawable.coupon_bg_exp));
            } else if (item.getCouponStatus() == 2) {
                helper.setBackgroundDrawable(R.id.prci_main_ll, getDrawable(R.drawable.coupon_bg_used));
            } else if (item.getCouponStatus() == 9) {
                helper.setBackgroundDrawable(R.id.prci_main_ll, getDrawable(R.drawable.coupon_bg_lost));
            } else {
                helper.setBackgroundDrawable(R.id.prci_main_ll, getDrawable(R.drawable.prci_bg_unable));
            }
            // Status 9 is the one case that shows the lock reason under a "失效原因" label; all other
            // statuses use the expire reason instead.
            if (item.getCouponStatus() == 9) {
                if (!TextUtils.isEmpty(item.getLockReason())) {
                    helper.setVisibility(R.id.prci_more_tv, View.VISIBLE);
                    helper.setText(R.id.prci_more_tv, "失效原因");
                    helper.setText(R.id.prci_lost_tv, item.getLockReason());
                    // The click listener is attached only when there is reason text, and in that
                    // case the more label is always visible too.
                    this.setDetailClick(helper);
                } else {
                    helper.setVisibility(R.id.prci_more_tv, View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(item.getExpireReason())) {
                    helper.setVisibility(R.id.prci_more_tv, View.VISIBLE);
                    helper.setText(R.id.prci_more_tv, "详细信息");
                    helper.setText(R.id.prci_lost_tv, item.getExpireReason());
                    this.setDetailClick(helper);
                } else {
                    helper.setVisibility(R.id.prci_more_tv, View.GONE);
                }
            }
            // Greyed rows never offer selection or the action label, yet the count badge is still
            // shown, e.g. " x2张", in grey.
            helper.setVisibility(R.id.prci_select_iv, View.GONE);
            helper.setVisibility(R.id.prci_action_tv, View.GONE);
            helper.setVisibility(R.id.prci_num_tv, View.VISIBLE);
            helper.setText(R.id.prci_num_tv, " x" + item.getNumber() + "张");
            helper.setBackgroundDrawable(R.id.prci_num_tv, getDrawable(R.drawable.shape_e4e4e4_r2));
            helper.setTextColor(R.id.prci_num_tv, getColor(R.color.color_b2b2b2));
        } else {
            helper.setVisibility(R.id.prci_lost_ll, View.GONE);
            helper.setBackgroundDrawable(R.id.prci_lost_ll, getDrawable(R.drawable.shape_ffffff_r15));
            helper.setTextColor(R.id.prci_title_tv, getColor(R.color.color_green));
            helper.setTextColor(R.id.prci_man_tv, getColor(R.color.color_green));
            helper.setTextColor(R.id.prci_name_tv, getColor(R.color.color_323232));
            helper.setTextColor(R.id.prci_use_tv, getColor(R.color.color_323232));
            helper.setTextColor(R.id.prci_exp_tv, getColor(R.color.color_323232));
            helper.setTextColor(R.id.prci_lost_tv, getColor(R.color.color_323232));
            helper.setBackgroundDrawable(R.id.prci_main_ll, getDrawable(R.drawable.prci_enable_bg));
            helper.setText(R.id.prci_num_tv, " x" + item.getNumber() + "张");
            helper.setBackgroundDrawable(R.id.prci_num_tv, getDrawable(R.drawable.shape_faf0cc_r2));
            helper.setTextColor(R.id.prci_num_tv, getColor(R.color.color_d89560));
            helper.setVisibility(R.id.prci_num_tv, View.VISIBLE);
            // The tick reflects the item's own isSelect flag, so toggling selection means changing
            // the model and rebinding the row.
            if (item.isSelect()) {
                helper.setVisibility(R.id.prci_select_iv, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.prci_select_iv, View.GONE);
            }
            // Only status-0 coupons register the action label and card body as child click
            // targets; other statuses get no row clicks here.
            if (item.getCouponStatus() == 0) {
                helper.setVisibility(R.id.prci_action_tv, showUseBtn ? View.VISIBLE : View.GONE);
                helper.addOnClickListener(R.id.prci_action_tv);
                helper.addOnClickListener(R.id.prci_main_ll);
            } else {
                helper.setVisibility(R.id.prci_action_tv, View.GONE);
            }

            // In this branch the more label keeps whatever text the layout or an earlier binding
            // gave it; only the panel text is set.
            if (!TextUtils.isEmpty(item.getExpireReason())) {
                helper.setVisibility(R.id.prci_more_tv, View.VISIBLE);
                helper.setText(R.id.prci_lost_tv, item.getExpireReason());
                this.setDetailClick(helper);
            } else {
                helper.setVisibility(R.id.prci_more_tv, View.GONE);
            }
        }
    }

    // Toggles the reason panel and flips the arrow icon on the "more" label
    private void setDetailClick(final MyBaseViewHolder holder) {
        // A new listener replaces the old one on each bind, so it always works on the holder being
        // bound now.
        holder.getView(R.id.prci_more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = holder.getView(R.id.prci_more_tv);
                // The panel's current visibility is the only toggle state; the arrow is swapped to
                // match, down when collapsed and up when expanded.
                if (holder.getVisibility(R.id.prci_lost_ll) == View.VISIBLE) {
                    holder.setVisibility(R.id.prci_lost_ll, View.GONE);
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_coupon, 0);
                } else {
                    holder.setVisibility(R.id.prci_lost_ll, View.VISIBLE);
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_coupon_up, 0);
                }
            }
        });
    }
}
