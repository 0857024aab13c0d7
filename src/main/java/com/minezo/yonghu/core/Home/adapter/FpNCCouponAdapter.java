/*
 * Renders each coupon as a card whose headline is a SpannableString styled by coupon type, plus a
 * count badge. The card's minimum width and left margin are then set from the screen width and the
 * item's position. The text is set only for the three type constants checked here; other type
 * values set no money text in this method.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class FpNCCouponAdapter extends MyBaseRecyclerAdapter<CouponInfo> {

    public FpNCCouponAdapter(List<CouponInfo> datas) {
        super(R.layout.item_fpnc_coupon2, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, CouponInfo item) {
        // A badge like "x3" appears only when more than one coupon is sent; a count of 1 or less
        // hides it with GONE.
        if(item.getSendNumber() > 1){
            holder.setVisibility(R.id.ifc_num_tv, View.VISIBLE);
            holder.setText(R.id.ifc_num_tv, "x"+item.getSendNumber());
        }else{
            holder.setVisibility(R.id.ifc_num_tv, View.GONE);
        }
        // Free coupons show a fixed two-character label at 20sp instead of an amount.
        if(item.getType() == CouponInfo.COUPON_TYPE_FREE){
            AbsoluteSizeSpan sizeSmall = new AbsoluteSizeSpan(20, true);
            SpannableString span2 = new SpannableString("兑换");
            span2.setSpan(sizeSmall, 0, span2.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.ifc_money_tv, span2);
        }else if(item.getType() == CouponInfo.COUPON_TYPE_MONEY){
            // The currency sign is drawn at 12sp and the amount after it at 20sp; if float2money
            // returns "15", content is "¥15", index 0 is small and indices 1 to 3 are large.
            AbsoluteSizeSpan sizeSmall = new AbsoluteSizeSpan(12, true);
            AbsoluteSizeSpan sizeBig = new AbsoluteSizeSpan(20, true);
            String content = "¥" + ConvertUtil.float2money(item.getValue());
            SpannableString span2 = new SpannableString(content);
            span2.setSpan(sizeSmall, 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(sizeBig, 1, content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.ifc_money_tv, span2);
        }else if (item.getType() == CouponInfo.COUPON_TYPE_DISCOUNT) {
            // Here the number is large and only the final suffix character is small; for a content
            // of "8.5折" (length 4), indices 0 to 3 get 20sp and index 3 to 4 gets 11sp.
            AbsoluteSizeSpan sizeSmall = new AbsoluteSizeSpan(20, true);
            AbsoluteSizeSpan sizeBig = new AbsoluteSizeSpan(11, true);
            String content = ConvertUtil.float2money(item.getDiscountPercent()) + "折";
            SpannableString span2 = new SpannableString(content);
            span2.setSpan(sizeSmall, 0, content.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(sizeBig, content.length() - 1, content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.ifc_money_tv, span2);
        }

        ConstraintLayout main_cl = holder.getView(R.id.ifc_main_cl);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)main_cl.getLayoutParams();

        // The minimum width splits the screen width less 110dp into four; on a 1080px-wide screen
        // where 110dp is 330px, each card is at least 187px wide.
        main_cl.setMinWidth((ScreenUtils.getScreenWidth()- ConvertUtil.dp2px(110f))/4);
        // Only the first card sits flush left; every later card gets a 10dp left margin as
        // spacing.
        if(holder.getLayoutPosition() == 0){
            layoutParams.leftMargin = ConvertUtil.dp2px(0f);
        }else{
            layoutParams.leftMargin = ConvertUtil.dp2px(10f);
        }
    }
}
