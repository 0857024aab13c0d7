/*
 * Binds one masseur card in a list whose behaviour depends on the `type` passed to the
 * constructor. That type decides whether the price shows, what the action button says and whether
 * it is clickable, and whether selection styling applies. Each bind first fills fixed fields:
 * avatar, name, rating, years and distance. It then sets the corner labels and the introduction,
 * which starts with an icon and can be expanded. Next it rebuilds two FlexboxLayouts, one for
 * image badges and one for up to four text tags, and it ends by registering child click targets.
 * The expand state comes from `item.isExpan()`, so the click handler that toggles it must call for
 * a rebind to update the card.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：最新版按摩师列表
 */

public class ServiceMasseurNewAdapter extends MyBaseRecyclerAdapter<MasseurInfo> {
    /**
     * Besides the listed values, the bind logic also treats 4 like 0, except where type 0 alone is
     * tested.
     */
    int type;//0 ：全部  1：立即下单 2：预约选择 3:我的预约

    /**
     * The type is fixed for the adapter's lifetime, so switching modes needs a new adapter.
     */
    public ServiceMasseurNewAdapter(List<MasseurInfo> datas, int type) {
        super(R.layout.item_service_masseur, datas);
        this.type = type;
    }

    /**
     * Each view that changes with the item or type gets an explicit value in both branches,
     * because holders are recycled and would otherwise keep a previous card's state.
     */
    @Override
    protected void convert(MyBaseViewHolder holder, MasseurInfo item) {
        holder.setImageNew(R.id.ism_header_riv, item.getFaceUrl(), R.drawable.project_default);
        holder.setText(R.id.ism_name_tv, item.getUserName());
        // Only selection mode (2) shows the price, formatted from `getTempPrice()` with a "¥"
        // prefix.
        if (type != 2) {
            holder.setVisibility(R.id.ism_price_tv, View.GONE);
        } else {
            holder.setVisibility(R.id.ism_price_tv, View.VISIBLE);
            holder.setText(R.id.ism_price_tv, "¥" + ConvertUtil.float2money(item.getTempPrice()));
        }
        holder.setText(R.id.ism_rank_tv, item.getHighOpinion() + "%");//好评率
        holder.setText(R.id.ism_year_tv, item.getWorkYears() + "年");//工作年限
        holder.setText(R.id.ism_distance_tv, item.getDistance());//距离
        // A non-empty right-top title shows the time label; an empty title hides it, and the
        // overlay and big-view icon then keep their last state. `getMasseurLabelInfo()` and
        // `getListRightTop()` are dereferenced without checks, so both must be non-null.
        if (!TextUtils.isEmpty(item.getMasseurLabelInfo().getListRightTop().getTitle())) {
            holder.setVisibility(R.id.ism_time_tv, View.VISIBLE);
            holder.setText(R.id.ism_time_tv, item.getMasseurLabelInfo().getListRightTop().getTitle());
            // Label type 1 shows the `ism_shape_v` overlay and the lock icon with grey text. Type
            // 2 uses the grey style without the overlay. Any other value uses the green time
            // style.
            switch (item.getMasseurLabelInfo().getListRightTop().getType()) {
                case 1:
                    holder.setVisibility(R.id.ism_shape_v, View.VISIBLE);
                    holder.setImageResource(R.id.ism_show_big_iv, R.drawable.service_masseur_lock);
                    holder.setBackgroundDrawable(R.id.ism_time_tv, getDrawable(R.drawable.shape_ism_distance));
                    holder.setTextColor(R.id.ism_time_tv, getColor(R.color.color_666666));
                    break;
                case 2:
                    holder.setVisibility(R.id.ism_shape_v, View.GONE);
                    holder.setImageResource(R.id.ism_show_big_iv, R.drawable.service_masseur_show);
                    holder.setBackgroundDrawable(R.id.ism_time_tv, getDrawable(R.drawable.shape_ism_distance));
                    holder.setTextColor(R.id.ism_time_tv, getColor(R.color.color_666666));
                    break;
                default:
                    holder.setVisibility(R.id.ism_shape_v, View.GONE);
                    holder.setImageResource(R.id.ism_show_big_iv, R.drawable.service_masseur_show);
                    holder.setBackgroundDrawable(R.id.ism_time_tv, getDrawable(R.drawable.shape_ism_time));
                    holder.setTextColor(R.id.ism_time_tv, getColor(R.color.color_38c78b));
                    break;
            }
        } else {
            holder.setVisibility(R.id.ism_time_tv, View.GONE);
        }

        // The top-right image supplies its own size as width and height strings that must parse as
        // floats. For example, a width of "60" is halved to 30 before `dp2px` converts it to
        // pixels.
        if (!TextUtils.isEmpty(item.getMasseurLabelInfo().getImgTopRight().getSmall())) {
            holder.setVisibility(R.id.ism_top_left_iv, View.VISIBLE);
            holder.setImageNew(R.id.ism_top_left_iv, item.getMasseurLabelInfo().getImgTopRight().getSmall());
            holder.setImageParams(R.id.ism_top_left_iv, ConvertUtil.dp2px(Float.parseFloat(item.getMasseurLabelInfo().getImgTopRight().getWidth()) / 2f), ConvertUtil.dp2px(Float.parseFloat(item.getMasseurLabelInfo().getImgTopRight().getHeight()) / 2f));
        } else {
            holder.setVisibility(R.id.ism_top_left_iv, View.GONE);
        }


        // Three leading spaces leave room for the icon. The span covers only index 0, so the first
        // space is replaced by the drawable and the other two act as a gap before the text.
        SpannableString spannableString = new SpannableString("   " + item.getIntroduce());
        Drawable d = CommonUtils.getDrawable(R.drawable.masseur_pre_shanchang);
        // An ImageSpan needs explicit bounds to draw; the drawable's intrinsic size is used here.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The button's visibility is set here, before the width calculation below reads
        // `tv_submit.getVisibility()`. If it were set later, the measurement would use a recycled
        // row's stale visibility.
        if (type == 0 || type == 1 || type == 2 || type == 4) {
            holder.setVisibility(R.id.ism_submit_tv, View.VISIBLE);
            // White text on green is the default. Type 2 then overrides it with green text on an
            // outlined shape, and types 0 and 4 fall to the "立即预约" label.
            holder.setBackgroundDrawable(R.id.ism_submit_tv, getDrawable(R.drawable.shape_green_r18));
            holder.setTextColor(R.id.ism_submit_tv, getColor(R.color.white));

            if (type == 1) {
                holder.setText(R.id.ism_submit_tv, "立即下单");
            } else if (type == 2) {
                holder.setText(R.id.ism_submit_tv, "选择");
                holder.setTextColor(R.id.ism_submit_tv, getColor(R.color.color_green));
                holder.setBackgroundDrawable(R.id.ism_submit_tv, getDrawable(R.drawable.shape_green_b05_r15));
            } else {
                holder.setText(R.id.ism_submit_tv, "立即预约");
            }
        } else {
            holder.setVisibility(R.id.ism_submit_tv, View.GONE);
        }
        holder.setText(R.id.ism_shanchang_tv, spannableString);

        TextView tv = ((TextView) holder.getView(R.id.ism_shanchang_tv));

        TextView tv_submit = ((TextView) holder.getView(R.id.ism_submit_tv));
        // A 12dp default-typeface Paint estimates how wide the introduction will render in the
        // TextView.
        Paint paint = new Paint();
        paint.setTextSize(ConvertUtil.dp2px(12));
        paint.setTypeface(Typeface.DEFAULT);
        String content = item.getIntroduce() + "   ";//最后加空字符，用于放下拉箭头
        // The ratio estimates how many lines the text fills. Available width is the screen width
        // minus 40dp, and minus another 75dp when the button shows. For example, if those come to
        // 120px and 225px on a 1080px screen, the width is 735px. A 1600px text plus a 50px icon
        // then gives about 2.24.
        float len = (paint.measureText(content) + d.getIntrinsicWidth()) / (ScreenUtils.getScreenWidth(mContext) - ConvertUtil.dp2px(40) - (tv_submit.getVisibility() == View.VISIBLE ? ConvertUtil.dp2px(75) : 0));
        // The arrow appears when the text needs more than two lines, or has any newline, because
        // collapsed mode shows only two lines.
        if (len > 2 || content.contains("\n")) {
            holder.setVisibility(R.id.ism_des_iv, View.VISIBLE);

        } else {
            holder.setVisibility(R.id.ism_des_iv, View.GONE);
        }

        // Expanded cards lift the line limit and ellipsis and show an up arrow. Collapsed cards
        // clamp to two lines ending in "…" and show a down arrow.
        if (item.isExpan()) {
            tv.setMaxLines(Integer.MAX_VALUE);
            tv.setEllipsize(null);
            holder.setImageResource(R.id.ism_des_iv, R.drawable.arrow_up_black);
        } else {
            tv.setMaxLines(2);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            holder.setImageResource(R.id.ism_des_iv, R.drawable.arrow_down_black);
        }


        FlexboxLayout labels = (FlexboxLayout) holder.getView(R.id.ism_labels_fl);
        // Clearing is required because the layout comes from a recycled holder; without it, badges
        // from earlier items would build up.
        labels.removeAllViews();
        if (!ListUtils.isEmpty(item.getMasseurLabelInfo().getImageList())) {
            for (int i = 0; i < item.getMasseurLabelInfo().getImageList().size(); i++) {
                IconInfo imageInfo = item.getMasseurLabelInfo().getImageList().get(i);
                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Badges without both width and height fall back to WRAP_CONTENT. Otherwise their
                // halved sizes are used, as for the top-right image.
                if (!TextUtils.isEmpty(imageInfo.getWidth()) && !TextUtils.isEmpty(imageInfo.getHeight())) {
                    params = new LinearLayout.LayoutParams(ConvertUtil.dp2px(mContext, Float.parseFloat(imageInfo.getWidth()) / 2f), ConvertUtil.dp2px(mContext, Float.parseFloat(imageInfo.getHeight()) / 2f));
                }

                // Only the first badge has no left margin; each later badge is offset by 5dp.
                params.setMargins(i == 0 ? 0 : ConvertUtil.dp2px(mContext, 5), 0, 0, 0);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setLayoutParams(params);
                holder.setImageNew(iv, item.getMasseurLabelInfo().getImageList().get(i).getSmall());
                labels.addView(iv);

            }
        }


        // The age badge is added after the image list. It always gets a 5dp left margin, even when
        // it is the only child.
        if (item.getMasseurLabelInfo().getAgeImg() != null && !TextUtils.isEmpty(item.getMasseurLabelInfo().getAgeImg().getSmall())) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConvertUtil.dp2px(Float.parseFloat(item.getMasseurLabelInfo().getAgeImg().getWidth()) / 2f), ConvertUtil.dp2px(Float.parseFloat(item.getMasseurLabelInfo().getAgeImg().getHeight()) / 2f));
            params.setMargins(ConvertUtil.dp2px(mContext, 5), 0, 0, 0);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(params);
            holder.setImageNew(iv, item.getMasseurLabelInfo().getAgeImg().getSmall());
            labels.addView(iv);
        }


        FlexboxLayout cls = (FlexboxLayout) holder.getView(R.id.ism_youhui_fl);
        List<String> tags = new ArrayList<>();
        // The coupon tag goes first, so the four-tag cap below never drops it. It is added only
        // when a coupon id exists and the type is 0 or 4.
        if (!TextUtils.isEmpty(item.getCouponId()) && (type == 0 || type == 4)) {
            tags.add("专属优惠券");
        }
        // `getWordList()` is iterated without a null check, so it must be non-null; it may be
        // empty.
        for (int i = 0; i < item.getMasseurLabelInfo().getWordList().size(); i++) {
            tags.add(item.getMasseurLabelInfo().getWordList().get(i).getTitle());
        }
        cls.removeAllViews();
        // At most four tags are shown. For example, a coupon plus five words shows the coupon and
        // the first three words.
        for (int i = 0; i < Math.min(tags.size(), 4); i++) {
            TextView tv_label = (TextView) LayoutInflater.from(mContext).inflate(R.layout.service_masseur_tags, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Because the container was just cleared, the child count matches the loop index, so
            // only the first tag has no left margin.
            params.setMargins(cls.getChildCount() == 0 ? 0 : ConvertUtil.dp2px(mContext, 5), 0, 0, 0);
            tv_label.setLayoutParams(params);
            tv_label.setText(tags.get(i));

            // Styling is chosen by comparing text, so a word tag whose title equals the coupon
            // text also gets the coupon background.
            if (tags.get(i).equals("专属优惠券")) {
                tv_label.setBackground(getDrawable(R.drawable.shape_ffe8e4_r4));
            } else {
                tv_label.setBackground(getDrawable(R.drawable.shape_f6cac3_r4));
            }

            cls.addView(tv_label);
        }

        // Only selection mode updates the check mark and card background. Other types leave these
        // views as inflated or as last bound.
        if (type == 2) {
            if (item.getIsSelect()) {
                holder.setVisibility(R.id.ism_select_iv, View.VISIBLE);
                holder.setBackgroundDrawable(R.id.ism_main_cl, getDrawable(R.drawable.shape_green_b05_r8));
            } else {
                holder.setVisibility(R.id.ism_select_iv, View.GONE);
                holder.setBackgroundDrawable(R.id.ism_main_cl, getDrawable(R.drawable.card_item_bg));
            }
        }

        // Registered views report clicks through the base adapter's child-click mechanism, not
        // through listeners set here.
        holder.addOnClickListener(R.id.ism_des_iv);//展开折叠
        // In type 3 the avatar is not registered as a click target and the big-view icon is
        // hidden.
        if (type != 3) {
            holder.addOnClickListener(R.id.ism_header_riv);//个人中心
            holder.setVisibility(R.id.ism_show_big_iv, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.ism_show_big_iv, View.GONE);
        }

        // Type 1 shows the button but does not register it here, so its clicks reach no
        // child-click callback from this method.
        if (type == 0 || type == 2 || type == 4) {//立即预约
            holder.addOnClickListener(R.id.ism_submit_tv);
        }
        holder.addOnClickListener(R.id.ism_main_cl);

    }

}
