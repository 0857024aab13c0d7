/*
 * Binds each CouponInfo to one coupon card, choosing text, colours, visibility and constraint
 * anchors from the adapter-wide useType mode and the isLose flag. convert first fills the
 * validity-time line from the coupon's expiry type. It then applies the mode-specific layout, and
 * finally the collapsible reason text and the large value title, which depends on the coupon type.
 * setDetailClick wires the more button to show or hide the reason view. In modes 3 and 4 it also
 * calls setMargins, which moves the 10dp gap below a card between the card body and the expanded
 * reason view.
 */
package com.minezo.yonghu.core.order.adapter;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponsPlantAdapter extends MyBaseRecyclerAdapter<CouponInfo> {
    /**
     * Layout mode shared by every row, read in convert and again inside the more-button handler;
     * values other than 0 to 4 only get the shared time, range, reason and title text.
     */
    int useType;

    /**
     * Only consulted in modes 0 and 1; setLost changes the field alone, so rows already on screen
     * keep their look until they are bound again.
     */
    boolean isLose;//是否是失效

    /**
     * All rows inflate item_coupon_new, so each mode rewires the same views and anchors instead of
     * using its own layout.
     */
    public CouponsPlantAdapter(List<CouponInfo> list, int useType, boolean isLose) {
        super(R.layout.item_coupon_new, list);
        this.useType = useType;
        this.isLose = isLose;
    }

    public boolean isLost() {
        return isLose;
    }

    public void setLost(boolean lose) {
        isLose = lose;
    }

    @Override
    protected void convert(MyBaseViewHolder h, CouponInfo info) {
        h.setText(R.id.icn_num_tv, "x" + info.getNumber() + "张");
        h.setText(R.id.icn_name_tv, info.getTitle());
        // Types 1, 2 and 3 each write icn_time_tv; any other value leaves that view untouched, so
        // a recycled row keeps its previous time text.
        switch (info.getExpTimeType()) {
            case 1:
                String startTime = info.getStartUseTime();
                if (!TextUtils.isEmpty(info.getStartUseTime())) {
                    // Cutting at the last colon drops the seconds, e.g. "yyyy-MM-dd HH:mm:ss"
                    // becomes "yyyy-MM-dd HH:mm"; an empty value is passed through unchanged.
                    startTime = info.getStartUseTime().substring(0, info.getStartUseTime().lastIndexOf(":"));
                }

                String endTime = info.getEndUseTime();
                if (!TextUtils.isEmpty(info.getEndUseTime())) {
                    endTime = info.getEndUseTime().substring(0, info.getEndUseTime().lastIndexOf(":"));
                }
                h.setTextColor(R.id.icn_time_tv, getColor(R.color.color_999999));
                h.setText(R.id.icn_time_tv, startTime + "-" + endTime);
                break;
            case 2:
                h.setTextColor(R.id.icn_time_tv, getColor(R.color.color_999999));
                // The end date is shown in modes other than 2 and 3, and in mode 3 only once
                // collected; mode 2 and uncollected mode 3 show the server-supplied expiry tip
                // instead.
                if (useType != 2 && (useType != 3 || info.isCollect())) {
                    String endTime1 = info.getEndUseTime();
                    if (!TextUtils.isEmpty(info.getEndUseTime())) {
                        endTime1 = info.getEndUseTime().substring(0, info.getEndUseTime().lastIndexOf(":"));
                    }
                    h.setText(R.id.icn_time_tv, endTime1 + "到期");
                } else {
                    h.setText(R.id.icn_time_tv, info.getExpireTipDaysDes());
                }
                break;
            case 3:
                if (useType == 0) {
                    // A zero end timestamp means there is no countdown to show, so the text is
                    // cleared.
                    if (info.getEndUseTimeStamp() != 0) {
                        h.setTextColor(R.id.icn_time_tv, getColor(R.color.color_e94036));
                        // The remaining time is computed once, at bind time, from the current
                        // clock to the end timestamp, so it only changes when the row is bound
                        // again.
                        h.setText(R.id.icn_time_tv, "剩余 " + TimeUtils.timeDifference(System.currentTimeMillis(), info.getEndUseTimeStamp()));
                    } else {
                        h.setText(R.id.icn_time_tv, "");
                    }
                } else {
                    try {
                        @SuppressLint("SimpleDateFormat")
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Parsing is needed only to reformat the end time as HH:mm for the
                        // same-day case; if parsing fails, the catch leaves the time text as it
                        // was.
                        Date date = format.parse(info.getEndUseTime());
                        // The coupon expires today when its end-time string contains today's date
                        // in DATE_FORMAT_DATE form; it then reads "today HH:mm expires" instead of
                        // the full date.
                        if (info.getEndUseTime().contains(TimeUtils.getTime(TimeUtils.getCurrentTimeInLong(), TimeUtils.DATE_FORMAT_DATE))) {
                            h.setText(R.id.icn_time_tv, "今天" + new SimpleDateFormat("HH:mm").format(date) + "到期");
                        } else {
                            String endTime2 = info.getEndUseTime();
                            if (!TextUtils.isEmpty(info.getEndUseTime())) {
                                endTime2 = info.getEndUseTime().substring(0, info.getEndUseTime().lastIndexOf(":"));
                            }
                            h.setText(R.id.icn_time_tv, endTime2 + "到期");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Applies to both branches of type 3, so the red colour also covers the date text
                // set in modes other than 0.
                h.setTextColor(R.id.icn_time_tv, getColor(R.color.color_e94036));
                break;
        }
        h.setText(R.id.icn_man_tv, info.getCouponUseRangeDes());
        ((TextView) h.getView(R.id.icn_more_tv)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.coupon_arrow_down, 0);
        // Every mode except 2 starts with the reason view collapsed; mode 2 does not set its
        // visibility here.
        if (useType != 2) {
            h.setVisibility(R.id.icn_suit_tv, View.GONE);
        }

        if (useType == 0) {//可用未选择
            if (!TextUtils.isEmpty(info.getCouponTag())) {
                h.setVisibility(R.id.icn_tag_tv, View.VISIBLE);
                h.setText(R.id.icn_tag_tv, info.getCouponTag());
            } else {
                h.setVisibility(R.id.icn_tag_tv, View.GONE);
            }
            h.setText(R.id.icn_condition_tv, info.getProjectUseRangeDes());
            h.setTextColor(R.id.icn_condition_tv, getColor(R.color.color_333333));
            h.setVisibility(R.id.icn_more_tv, View.VISIBLE);
            h.setVisibility(R.id.icn_select_iv, View.GONE);
            h.setVisibility(R.id.icn_use_tv, View.VISIBLE);
            // The stamp drawable depends on the status: 1, 2 and 9 each pick one, and any other
            // status leaves icn_lose_iv as it was. The name and time are anchored to the stamp so
            // their text stops before it.
            if (isLose) {//不可用
                h.setVisibility(R.id.icn_use_tv, View.GONE);
                ((ImageView) h.getView(R.id.icn_bg_iv)).setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_cccccc));
                h.setBackgroundDrawable(R.id.icn_num_tv, getDrawable(R.drawable.shape_666666_tl8_br_8));
                if (info.getCouponStatus() == 1) {
                    h.setVisibility(R.id.icn_lose_iv, View.VISIBLE);
                    h.setImageResource(R.id.icn_lose_iv, R.drawable.coupon_plant_exp);
                } else if (info.getCouponStatus() == 2) {
                    h.setVisibility(R.id.icn_lose_iv, View.VISIBLE);
                    h.setImageResource(R.id.icn_lose_iv, R.drawable.coupon_plant_used);
                } else if (info.getCouponStatus() == 9) {
                    h.setVisibility(R.id.icn_lose_iv, View.VISIBLE);
                    h.setImageResource(R.id.icn_lose_iv, R.drawable.coupon_plant_lost);
                }
                // Anchors are rewritten on each bind because the shared layout is reused across
                // modes and rows; clone copies the current constraints, connect edits them, and
                // applyTo commits them.
                ConstraintLayout cl = h.getView(R.id.icn_main_cl);
                ConstraintSet cs = new ConstraintSet();
                cs.clone(cl);
                cs.connect(R.id.icn_name_tv, ConstraintSet.END, R.id.icn_lose_iv, ConstraintSet.START);
                cs.connect(R.id.icn_time_tv, ConstraintSet.END, R.id.icn_lose_iv, ConstraintSet.START);
                cs.connect(R.id.icn_condition_tv, ConstraintSet.TOP, R.id.icn_lose_iv, ConstraintSet.BOTTOM);
                cs.applyTo(cl);
            } else {//可用
                ConstraintLayout cl = h.getView(R.id.icn_main_cl);
                ConstraintSet cs = new ConstraintSet();
                cs.clone(cl);
                // When usable, the name ends at the tag, and the time and condition are placed
                // against the use button instead of the stamp.
                cs.connect(R.id.icn_name_tv, ConstraintSet.END, R.id.icn_tag_tv, ConstraintSet.START);
                cs.connect(R.id.icn_time_tv, ConstraintSet.END, R.id.icn_use_tv, ConstraintSet.START);
                cs.connect(R.id.icn_condition_tv, ConstraintSet.TOP, R.id.icn_use_tv, ConstraintSet.BOTTOM);
                cs.applyTo(cl);
                h.setVisibility(R.id.icn_lose_iv, View.GONE);
                h.setVisibility(R.id.icn_use_tv, View.VISIBLE);
                h.setBackgroundDrawable(R.id.icn_num_tv, getDrawable(R.drawable.shape_ffa256_tl8_br_8));
            }
            // Both mode-0 branches get the expand toggle, and the use button is registered for the
            // base adapter's child-click callback.
            setDetailClick(h);
            h.addOnClickListener(R.id.icn_use_tv);
        } else if (useType == 1) {//选择使用项目券
            h.setVisibility(R.id.icn_more_tv, View.GONE);
            h.setVisibility(R.id.icn_use_tv, View.GONE);
            h.setVisibility(R.id.icn_tag_tv, View.GONE);
            ConstraintLayout cl = h.getView(R.id.icn_main_cl);
            ConstraintSet cs = new ConstraintSet();
            cs.clone(cl);
            cs.connect(R.id.icn_time_tv, ConstraintSet.END, R.id.icn_select_iv, ConstraintSet.START);
            cs.connect(R.id.icn_condition_tv, ConstraintSet.TOP, R.id.icn_select_iv, ConstraintSet.BOTTOM);
            cs.applyTo(cl);
            // The checkbox becomes INVISIBLE rather than GONE, so it keeps its space and the time
            // and condition anchors set just above still line up.
            if (isLose) { //失效
                h.setVisibility(R.id.icn_select_iv, View.INVISIBLE);
                if (!TextUtils.isEmpty(info.getLoseTitle())) {
                    h.setVisibility(R.id.icn_condition_tv, View.VISIBLE);
                    h.setText(R.id.icn_condition_tv, info.getLoseTitle());
                    h.setTextColor(R.id.icn_condition_tv, getColor(R.color.color_e97830));
                } else {
                    h.setVisibility(R.id.icn_condition_tv, View.GONE);
                }
                // The more button appears only when there is an expiry reason to expand.
                if (!TextUtils.isEmpty(info.getExpireReason())) {
                    h.setVisibility(R.id.icn_more_tv, View.VISIBLE);
                    setDetailClick(h);
                } else {
                    h.setVisibility(R.id.icn_more_tv, View.GONE);
                }
            } else {//可用
                h.setVisibility(R.id.icn_select_iv, View.VISIBLE);
                // The check image mirrors info.isSelect(); nothing here changes the flag, so the
                // whole-card click registered below is how the caller toggles it.
                h.setImageResource(R.id.icn_select_iv, info.isSelect() ? R.drawable.check_selected : R.drawable.check_normal);
                h.setVisibility(R.id.icn_more_tv, View.GONE);
                h.setVisibility(R.id.icn_condition_tv, View.GONE);
                h.setVisibility(R.id.icn_suit_tv, View.GONE);
                h.addOnClickListener(R.id.icn_main_cl);
            }
        } else if (useType == 2) {//可领取
            h.setVisibility(R.id.icn_tag_tv, View.GONE);
            h.addOnClickListener(R.id.icn_use_tv);
            ConstraintLayout cl = h.getView(R.id.icn_main_cl);
            ConstraintSet cs = new ConstraintSet();
            cs.clone(cl);
            cs.connect(R.id.icn_condition_tv, ConstraintSet.TOP, R.id.icn_use_tv, ConstraintSet.BOTTOM);
            cs.applyTo(cl);
            h.setText(R.id.icn_condition_tv, info.getTimeExpireDes());
            h.setTextColor(R.id.icn_condition_tv, getColor(R.color.color_e97830));
            h.setVisibility(R.id.icn_num_tv, View.GONE);
            h.setVisibility(R.id.icn_more_tv, View.GONE);
            // The collected state drives the label, text colour and border drawable together, so
            // all three always agree.
            h.setText(R.id.icn_use_tv, info.isCollect() ? "已领取" : "领取");
            h.setTextColor(R.id.icn_use_tv, getColor(info.isCollect() ? R.color.color_1bbf88 : R.color.color_green));
            h.setBackgroundDrawable(R.id.icn_use_tv, getDrawable(info.isCollect() ? R.drawable.shape_1bbf88_b1_r17 : R.drawable.shape_green_b1_r17));
        } else if (useType == 3 || useType == 4) {//我的卡券
            h.setVisibility(R.id.icn_use_tv, View.GONE);
            h.setText(R.id.icn_condition_tv, info.getProjectUseRangeDes());
            h.setTextColor(R.id.icn_condition_tv, getColor(R.color.color_e97830));
            ConstraintLayout cl = h.getView(R.id.icn_main_cl);
            // The card's layout params are cast to LinearLayout.LayoutParams, so its parent must
            // be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cl.getLayoutParams();
            int margin;
            // The last row gets no bottom gap and every other row gets 10dp; at bind time the gap
            // is put on both the card and the reason view, and setMargins later splits it.
            if (h.getLayoutPosition() == getItemCount() - 1) {
                margin = 0;
            } else {
                margin = ConvertUtil.dp2px(10);
            }
            params.setMargins(0, 0, 0, margin);
            cl.setLayoutParams(params);
            TextView suitTv = h.getView(R.id.icn_suit_tv);
            LinearLayout.LayoutParams suitParams = (LinearLayout.LayoutParams) suitTv.getLayoutParams();
            suitParams.setMargins(0, 0, 0, margin);
            suitTv.setLayoutParams(suitParams);
            if (useType == 3) {
                if (!TextUtils.isEmpty(info.getExpireReason())) {
                    h.setVisibility(R.id.icn_more_tv, View.VISIBLE);
                    setDetailClick(h);
                } else {
                    h.setVisibility(R.id.icn_more_tv, View.GONE);
                }
            } else if (useType == 4) {
                h.setVisibility(R.id.icn_suit_tv, View.GONE);
                h.setVisibility(R.id.icn_more_tv, View.VISIBLE);
                // In mode 4 the more view becomes a plain remaining-count label: its drawable is
                // cleared and the reason view is hidden.
                h.setText(R.id.icn_more_tv, "剩余" + info.getCanUseNumber() + "张");
                h.setTextColor(R.id.icn_more_tv, getColor(R.color.color_green));
                h.setTextSize(R.id.icn_more_tv, 14);
                h.setTextDrawableId(R.id.icn_more_tv, 0, 0, 0, 0);
            }
        }
        // The reason text is set in every mode after the branches, and is shown only when the
        // reason view is visible.
        h.setText(R.id.icn_suit_tv, info.getExpireReason());
        // A coupon type other than these three leaves icn_title_tv untouched.
        if (info.getType() == CouponInfo.COUPON_TYPE_FREE) {
            h.setText(R.id.icn_title_tv, "兑换券");
        } else if (info.getType() == CouponInfo.COUPON_TYPE_MONEY) {
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(14, true);
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(20, true);
            String coupon = "¥" + ConvertUtil.float2money(info.getValue());
            SpannableString spannableString = new SpannableString(coupon);
            // Index 0 is the yen sign, drawn at 14dp; the amount from index 1 to the end is drawn
            // at 20dp.
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(span1, 1, coupon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            h.setText(R.id.icn_title_tv, spannableString);
        } else if (info.getType() == CouponInfo.COUPON_TYPE_DISCOUNT) {
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(20, true);
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(14, true);
            String discount = ConvertUtil.float2money(info.getDiscountPercent()) + "折";
            SpannableString spannableString = new SpannableString(discount);
            // The inverse split: the number is drawn at 20dp and only the last character (折) at
            // 14dp.
            spannableString.setSpan(span, 0, discount.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(span1, discount.length() - 1, discount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            h.setText(R.id.icn_title_tv, spannableString);
        }
    }

    /**
     * Each call replaces the previous listener on the more view, and the handler reads the reason
     * view's visibility at click time rather than a stored flag.
     */
    private void setDetailClick(MyBaseViewHolder h) {
        ((TextView) h.getView(R.id.icn_more_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView more = h.getView(R.id.icn_more_tv);
                // On collapse the view is hidden before the margins are restored; on expand the
                // margins move first and then the view is shown.
                if (h.getVisibility(R.id.icn_suit_tv) == View.VISIBLE) {
                    h.setVisibility(R.id.icn_suit_tv, View.GONE);
                    more.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.coupon_arrow_down, 0);
                    if (useType == 3 || useType == 4) {
                        setMargins(h, false);
                    }
                } else {
                    if (useType == 3 || useType == 4) {
                        setMargins(h, true);
                    }
                    h.setVisibility(R.id.icn_suit_tv, View.VISIBLE);
                    more.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.coupon_arrow_up, 0);
                }
            }
        });
    }

    //展开收起设置间距
    //true 展开  false 收起
    void setMargins(MyBaseViewHolder h, boolean showMore) {
        ConstraintLayout cl = h.getView(R.id.icn_main_cl);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cl.getLayoutParams();
        TextView suitTv = h.getView(R.id.icn_suit_tv);
        LinearLayout.LayoutParams suitParams = (LinearLayout.LayoutParams) suitTv.getLayoutParams();
        // Expanding clears the card's bottom margin and puts the gap under the reason view.
        // Collapsing does the reverse, e.g. for a row that is not last, the card has 0 and the
        // reason 10dp when open, and the card 10dp and the reason 0 when closed.
        if (showMore) {
            int margin;
            if (h.getLayoutPosition() == getItemCount() - 1) {
                margin = 0;
            } else {
                margin = ConvertUtil.dp2px(10);
            }
            params.setMargins(0, 0, 0, 0);
            cl.setLayoutParams(params);
            suitParams.setMargins(0, 0, 0, margin);
            suitTv.setLayoutParams(suitParams);
        } else {
            int margin;
            if (h.getLayoutPosition() == getItemCount() - 1) {
                margin = 0;
            } else {
                margin = ConvertUtil.dp2px(10);
            }
            params.setMargins(0, 0, 0, margin);
            cl.setLayoutParams(params);
            suitParams.setMargins(0, 0, 0, 0);
            suitTv.setLayoutParams(suitParams);
        }
    }
}
