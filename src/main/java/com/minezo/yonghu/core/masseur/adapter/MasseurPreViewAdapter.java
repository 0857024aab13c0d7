/*
 * Builds the masseur preview cards in a recycler list. convert sizes the photo area from the
 * screen width and fills in the name, price, rank, experience, rating and the introduction, which
 * starts with an inline icon. It then calls initLabels to rebuild the icon and text tag row, and
 * setBottomText to set up the bottom button. The fromType value given to the constructor decides
 * the button's wording. A lock flag on the item can override that wording and disable the button.
 */
package com.minezo.yonghu.core.masseur.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MasseurLiteInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MasseurPreViewAdapter extends MyBaseRecyclerAdapter<MasseurLiteInfo> {
    /**
     * Selects the bottom button text in setBottomText. Values outside 1–4 and 6–8 leave the text
     * set by the layout.
     */
    private final int fromType;

    public MasseurPreViewAdapter(List<MasseurLiteInfo> data, int fromType) {
        super(R.layout.item_masseur_preview6, data);
        this.fromType = fromType;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, MasseurLiteInfo item) {
        // The holder is not returned to the pool, so a row never reuses views or button state that
        // were built for another item.
        holder.setIsRecyclable(false);//禁用复用
        holder.setImageNew(R.id.imp6_img_iv, item.getFaceUrl());
        RelativeLayout all_rl = holder.getView(R.id.imp6_img_rl);
        ImageView item_img = holder.getView(R.id.imp6_img_iv);
        ViewGroup.LayoutParams layoutParams2 = item_img.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = all_rl.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Photo height is the screen width minus 60dp. For example, a 1080px-wide screen at
        // density 3 gives 1080 − 180 = 900px.
        layoutParams2.height = ScreenUtils.getScreenWidth(mContext) - ConvertUtil.dp2px(mContext, 60);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The wrapper gets the same height as the image, so the two stay the same size.
        layoutParams.height = ScreenUtils.getScreenWidth(mContext) - ConvertUtil.dp2px(mContext, 60);
        item_img.setLayoutParams(layoutParams2);
        all_rl.setLayoutParams(layoutParams);
        holder.setText(R.id.imp6_name_tv, item.getUserName());

        // Prices at or below 0.0001 count as zero, so a tiny float rounding remainder still hides
        // the price.
        if (item.getTempPrice() > 0.0001) {//临时价格是0的话，隐藏控件
            holder.setVisibility(R.id.imp6_price_tv, View.VISIBLE);
            holder.setText(R.id.imp6_price_tv, "¥" + ConvertUtil.float2money(item.getTempPrice()));
        } else {
            holder.setVisibility(R.id.imp6_price_tv, View.GONE);
        }
        holder.setText(R.id.imp6_type_tv, item.getTypeRank());
        holder.setText(R.id.imp6_year_tv,"经验"+item.getWorkYears()+"年");
        holder.setText(R.id.imp6_hp_tv,"好评率"+item.getHighOpinion()+"%");
        // The three leading spaces leave room for the icon. The span replaces the first space, and
        // the other two act as a gap before the text.
        SpannableString spannableString = new SpannableString("   " + item.getIntroduce());
        Drawable drawable = CommonUtils.getDrawable(R.drawable.masseur_pre_shanchang);
        // An ImageSpan draws within the drawable's bounds, so without setBounds the icon would
        // take up no space.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.imp6_desc_tv, spannableString);
        TextView desc_tv = holder.getView(R.id.imp6_desc_tv);
        // Lets a long introduction scroll inside its TextView instead of being cut off.
        desc_tv.setMovementMethod(ScrollingMovementMethod.getInstance());//设置可滑动
        FlexboxLayout flexboxLayout = holder.getView(R.id.imp6_labels_fl);
        LinearLayout syn_ll = holder.getView(R.id.imp6_bottom_ll);
        TextView syn_tv = holder.getView(R.id.imp6_bottom_tv);
        initLabels(flexboxLayout, item);
        setBottomText(syn_ll, syn_tv, item);
        // Registers the bottom bar as a child click target, which the adapter's child click
        // listener receives.
        holder.addOnClickListener(R.id.imp6_bottom_ll);
    }

    private void initLabels(FlexboxLayout flexboxLayout, MasseurLiteInfo item) {
        List<String> temp_service_data = new ArrayList<>();//服务标签临时记录
        // The word list is read without a null or empty check, unlike the image list below.
        for (int i = 0; i < item.getMasseurLabelInfo().getWordList().size(); i++) {
            temp_service_data.add(item.getMasseurLabelInfo().getWordList().get(i).getTitle());
        }
        //初始化标签
        flexboxLayout.removeAllViews();
        //图标
        if (!ListUtils.isEmpty(item.getMasseurLabelInfo().getImageList())) {
            for (int i = 0; i < item.getMasseurLabelInfo().getImageList().size(); i++) {
                IconInfo data = item.getMasseurLabelInfo().getImageList().get(i);
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams params111 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Both dimension strings must be non-empty, or the icon falls back to
                // wrap_content. Each value is halved and then treated as dp. For example, width
                // "60" becomes 30dp, which is 90px at density 3.
                if (!TextUtils.isEmpty(data.getWidth()) && !TextUtils.isEmpty(data.getHeight())) {
                    params111 = new LinearLayout.LayoutParams
                            (ConvertUtil.dp2px(mContext, Float.parseFloat(data.getWidth()) / 2f), ConvertUtil.dp2px(mContext, Float.parseFloat(data.getHeight()) / 2f));
                }
                // The first icon has no left margin; each later icon gets 5dp.
                params111.setMargins(i == 0 ? 0 : ConvertUtil.dp2px(mContext, 5), 0, 0, 0);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(params111);
                ImageUtils.showImage(mContext, item.getMasseurLabelInfo().getImageList().get(i).getSmall(), imageView);
                flexboxLayout.addView(imageView);
            }
        }
        //单行文字
        for (int i = 0; i < temp_service_data.size(); i++) {
            // The view is inflated with a null parent, so the XML layout params are dropped. That
            // is why params are set explicitly below.
            TextView item2 = (TextView) LayoutInflater.from(mContext).inflate(R.layout.service_masseur_tags, null);
            LinearLayout.LayoutParams params111 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin depends on the child count, not on i. The first text tag sits flush only
            // when no icons were added before it.
            params111.setMargins(flexboxLayout.getChildCount() == 0 ? 0 : ConvertUtil.dp2px(mContext, 5), 0, 0, 0);
            item2.setLayoutParams(params111);
            item2.setText(temp_service_data.get(i));
            flexboxLayout.addView(item2);
        }
    }

    /**
     * 底部按钮相关-锁定
     */
    private void setBottomText(LinearLayout syn_ll, TextView syn_tv, MasseurLiteInfo masseurLiteInfo) {
        switch (fromType) {
            case 1:
            case 2:
            case 3:
            case 8:
                syn_tv.setText("查看详情");
                break;
            case 4:
                syn_tv.setText("立即下单极速达");
                break;
            case 6:
            case 7:
                syn_tv.setText("确认选择");
                break;
        }
        // A lock is a right-top label with a non-empty title and type 1. It overrides the text
        // chosen above, disables the bar and adds a lock icon. Otherwise the bar is re-enabled and
        // any icon is cleared.
        if (!TextUtils.isEmpty(masseurLiteInfo.getMasseurLabelInfo().getListRightTop().getTitle()) && masseurLiteInfo.getMasseurLabelInfo().getListRightTop().getType() == 1) {
            syn_ll.setEnabled(false);
            syn_tv.setText("锁定中暂不可预约");
            syn_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.masseur_pre_lock, 0, 0, 0);
        } else {
            syn_ll.setEnabled(true);
            syn_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
