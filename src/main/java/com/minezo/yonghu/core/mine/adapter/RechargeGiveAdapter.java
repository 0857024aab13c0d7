/*
 * Lists recharge gifts, each showing its icon and title. A content label and an arrow are toggled
 * by gift type and by an address flag set from outside. For coupon gifts, a flex container gets
 * one styled label per supported coupon. Tapping a row opens a detail dialog with the gift's
 * description when it has one. setIsAddress must be called before rows bind for the flag to take
 * effect.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.RechargeGiftInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class RechargeGiveAdapter extends MyBaseRecyclerAdapter<RechargeGiftInfo> {

    /**
     * Compared only against "0"; null or any other value hides irg_content_tv on every row.
     */
    private String isAddress;

    public RechargeGiveAdapter(List<RechargeGiftInfo> list) {
        super(R.layout.item_recharge_give, list);
    }

    public void setIsAddress(String isAddress) {
        this.isAddress = isAddress;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, RechargeGiftInfo info) {
        // The separator line is hidden only when the list holds exactly one gift.
        holder.setVisibility(R.id.irg_line_iv, getData().size() == 1 ? View.GONE : View.VISIBLE);

        holder.setImageNew(R.id.irg_icon_iv, info.getIcon());

        holder.setText(R.id.irg_title_tv, info.getTitle());

        // The content label is visible only when the address flag is "0" and the gift type is "1";
        // every other combination hides it.
        holder.setVisibility(R.id.irg_content_tv, "0".equals(isAddress) && "1".equals(info.getGiftType()) ? View.VISIBLE : View.GONE);

        holder.setVisibility(R.id.irg_arrow_iv, "1".equals(info.getGiftType()) ? View.VISIBLE : View.GONE);

        // The container is emptied on every bind because recycled rows would otherwise keep
        // earlier coupon labels.
        FlexboxLayout view = holder.getView(R.id.irg_coupon_fl);
        view.removeAllViews();

        // A coupon gift needs type "0" and a non-null, non-empty coupon list. Otherwise the
        // container is hidden and the label loop below is skipped.
        boolean isCoupon = "0".equals(info.getGiftType()) && null != info.getCoupon() && !info.getCoupon().isEmpty();

        view.setVisibility(isCoupon ? View.VISIBLE : View.GONE);

        // The listener is replaced on each bind so it captures the current item. A true result
        // from checkDoubleClick drops rapid repeat taps, and an empty description opens nothing.
        holder.getView(R.id.irg_main_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkDoubleClick()) {
                    return;
                }
                if (!TextUtils.isEmpty(info.getDescription())) {
                    AlertDialogUtils.showRechargeGiveDetailDialog(mContext, info.getDescription());
                }
            }
        });

        // This early return comes after the click listener is set, so non-coupon rows still
        // respond to taps.
        if (!isCoupon) {
            return;
        }

        for (CouponInfo coupon : info.getCoupon()) {
            String typeStr = "";
            String moneyStr = "";
            // Free coupons get a fixed label with no unit. Money and discount coupons use their
            // title with the unit 元 or 折. Any other type is skipped and adds no label.
            switch (coupon.getType()) {
                case CouponInfo.COUPON_TYPE_FREE:
                    typeStr = "兑换券";
                    break;
                case CouponInfo.COUPON_TYPE_MONEY:
                    typeStr = coupon.getTitle();
                    moneyStr = "元";
                    break;
                case CouponInfo.COUPON_TYPE_DISCOUNT:
                    typeStr = coupon.getTitle();
                    moneyStr = "折";
                    break;
                default:
                    continue;
            }
            TextView textView = new TextView(mContext);
            // The label text is type + unit + " x " + number + "张"; a money coupon titled "10"
            // with number 2 gives "10元 x 2张". The bold and 1.1x size spans cover only the type
            // part, so the unit and count stay plain.
            SpannableString spannableString = new SpannableString(typeStr + moneyStr + " x " + coupon.getNumber() + "张");
            // 设置样式加粗
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, typeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, typeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            textView.setTextColor(Color.parseColor("#FF4B28"));
            textView.setTextSize(10f);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.recharge_coupon_bg);
            textView.setPadding(ConvertUtil.dp2px(8), ConvertUtil.dp2px(2), ConvertUtil.dp2px(8), ConvertUtil.dp2px(2));

            // Each label wraps its content, with a 6dp right margin and a 4dp bottom margin, so
            // labels stay spaced when the flex layout wraps them to new lines.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = ConvertUtil.dp2px(6);
            layoutParams.bottomMargin = ConvertUtil.dp2px(4);
            view.addView(textView, layoutParams);
        }

    }
}
