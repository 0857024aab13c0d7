/*
 * Binds each ProjectInfo into one card of the fp_project_item layout for a recycler list. convert
 * sizes the image as a square from the screen width and fills the name, price, duration and up to
 * three tag chips. It then shows either a package line or a struck-through old price, sets the
 * discount, recommend and add-on markers, and styles the booking button by whether the item can
 * still be booked. Most views shown in one branch are hidden or reset in the other, because a
 * recycled holder keeps whatever the previous item set. Clicks on the buy button and the main
 * layout are registered on the holder for the adapter's owner to handle.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

public class AddProjectAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {
    /**
     * Assigned only in the single constructor, and always to true, so the buy button is made
     * visible on every bind.
     */
    private final boolean showBuyBtn;

    public AddProjectAdapter(List<ProjectInfo> list) {
        super(R.layout.fp_project_item, list);
        showBuyBtn = true;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ProjectInfo item) {
        //宽=高
        int w = mContext.getResources().getDisplayMetrics().widthPixels / 2 - ConvertUtil.dp2px(mContext, 10);
        // The side is half the screen width minus 10dp, used for both width and height. For
        // example, a 1080px-wide screen at density 3 gives 540 - 30 = 510px square.
        RoundedImageView imageIv = helper.getView(R.id.fppi_image_riv);
        ViewGroup.LayoutParams layoutParams = imageIv.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;
        imageIv.setLayoutParams(layoutParams);
        // Hides the top-left badge first; the recommend check below shows it only for recommended
        // items.
        helper.setVisibility(R.id.fppi_image_lt_iv, View.GONE);
        helper.setImageNew(R.id.fppi_image_riv, item.getProjectImageWater(), R.drawable.project_default);
        helper.setText(R.id.fppi_name_tv, item.getProjectName());
        helper.setText(R.id.fppi_price_tv, ConvertUtil.float2money(item.getRealPrice()));

        LinearLayout fppi_tags_ll = helper.getView(R.id.fppi_tags_ll);
        if (!ListUtils.isEmpty(item.getTags())) {
            fppi_tags_ll.setVisibility(View.VISIBLE);
            // The container is emptied first because the holder is reused, so the previous item's
            // chips would otherwise pile up.
            fppi_tags_ll.removeAllViews();
            List<DataInfo> list;
            // Only the first three tags are shown. With 5 tags, subList(0, 3) keeps indices 0 to
            // 2, and 3 or fewer tags are used whole.
            if (item.getTags().size() > 3) {
                list = item.getTags().subList(0, 3);
            } else {
                list = item.getTags();
            }
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_common_tags, null);
                TextView tv = view.findViewById(R.id.item_common_tag_tv);
                tv.setText(list.get(i).getTitle());

                // Each chip hides its second text view, leaving only the tag title.
                view.findViewById(R.id.ict_tag_tv).setVisibility(View.GONE);
                // The padding is in raw pixels, while the text size below is in sp, the default
                // unit of setTextSize.
                tv.setPadding(5, 2, 5, 2);

                tv.setTextColor(CommonUtils.getColor(R.color.color_fe6141));
                tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_ffeeee_r4));
                tv.setTextSize(10);

                fppi_tags_ll.addView(view);
            }
        } else {
            fppi_tags_ll.setVisibility(View.GONE);
        }
        // A positive package count replaces the old price with a package line, for example 5
        // sessions as "5次/¥" followed by the formatted package price.
        if (item.getRecuperateNum() > 0) {
            helper.setVisibility(R.id.fppi_oldprice_tv, View.GONE);
            helper.setVisibility(R.id.fppi_combo_tv, View.VISIBLE);
            helper.setText(R.id.fppi_combo_tv, item.getRecuperateNum() + "次/¥" + ConvertUtil.float2money(item.getRecuperatePrice()));
        } else {
            helper.setVisibility(R.id.fppi_combo_tv, View.GONE);
            // The 0.001 threshold treats a zero or near-zero offline price as having no old price.
            if (item.getOfflinePrice() > 0.001) {
                helper.setText(R.id.fppi_oldprice_tv, "¥" + ConvertUtil.float2money(item.getOfflinePrice()));
                helper.setVisibility(R.id.fppi_oldprice_tv, View.VISIBLE);
                TextView textView = helper.getView(R.id.fppi_oldprice_tv);
                // The strike-through flag is ORed onto the existing paint flags, so the view's
                // other flags are kept.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                helper.setVisibility(R.id.fppi_oldprice_tv, View.GONE);
            }
        }
        helper.setVisibility(R.id.fppi_store_distance_tv, View.GONE);
        helper.setVisibility(R.id.fppi_store_name_tv, View.GONE);
        helper.setVisibility(R.id.fppi_time_tv, View.VISIBLE);
        helper.setText(R.id.fppi_time_tv, item.getTimeLen() + "分钟");

        if (item.isIncrease()) {
            // Add-on items get a left drawable beside the name. The else branch clears it with id
            // 0 and zero padding, so a recycled row doesn't keep it.
            helper.setTextDrawableId(R.id.fppi_name_tv, R.drawable.project_add_order, 0, 0, 0);
            helper.setTextDrawablePadding(R.id.fppi_name_tv, ConvertUtil.dp2px(5));
        } else {
            helper.setTextDrawableId(R.id.fppi_name_tv, 0, 0, 0, 0);
            helper.setTextDrawablePadding(R.id.fppi_name_tv, 0);
        }

        if (item.getDiscount() > 0) {
            helper.setVisibility(R.id.fppi_image_lb_iv, View.VISIBLE);
            helper.setText(R.id.fppi_image_lb_iv, item.getDiscountStr());
        } else {
            helper.setVisibility(R.id.fppi_image_lb_iv, View.GONE);
        }

        if (item.isRecommend()) {
            helper.setImageResource(R.id.fppi_image_lt_iv, R.drawable.store_recommend);
            helper.setVisibility(R.id.fppi_image_lt_iv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.fppi_image_lt_iv, View.GONE);
        }
        helper.addOnClickListener(R.id.fppi_buy_tv);
        if (showBuyBtn) {
            helper.setVisibility(R.id.fppi_buy_tv, View.VISIBLE);
        }
        TextView buyButton = helper.getView(R.id.fppi_buy_tv);
        // Items that cannot be booked show "已约满" in gray, and bookable ones show "预约" in green.
        // Both branches set text, background and color so neither look carries over.
        if (!item.canAppointment()) {
            buyButton.setText("已约满");
            buyButton.setBackground(CommonUtils.getDrawable(R.drawable.shape_gray_r10));
            buyButton.setTextColor(CommonUtils.getColor(R.color.color_666666));
        } else {
            helper.setText(R.id.fppi_buy_tv, "预约");
            buyButton.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6f7f0_r10));
            buyButton.setTextColor(CommonUtils.getColor(R.color.color_green));
        }
        helper.addOnClickListener(R.id.fppi_main_ll);
    }
}
