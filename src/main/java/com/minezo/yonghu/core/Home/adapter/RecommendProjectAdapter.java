/*
 * Binds ProjectInfo items into fp_project_item cells. Each cell gets a square image sized to half
 * the screen width, an optional discount badge, the name and real price, and a row of activity
 * labels that is rebuilt on every bind. "coupon" labels become text tags inflated from a layout,
 * and other label types become small image badges. Taps on the buy button and on the whole cell
 * are registered with the base adapter for its child-click handling.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.ProjectLabelInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

/**
 * 推荐项目
 */
public class RecommendProjectAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {

    public RecommendProjectAdapter(List<ProjectInfo> list) {
        super(R.layout.fp_project_item, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final ProjectInfo item) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Half the screen width minus 10 dp is used as both width and height, so the image is
        // square. For example, on a 1080-px screen where dp2px(10) returns 30, the side is 540 -
        // 30 = 510 px.
        final int width = dm.widthPixels / 2 - ConvertUtil.dp2px(mContext, 10);

        RoundedImageView imageView = helper.getView(R.id.fppi_image_riv);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;//设置当前控件布局的宽度
        layoutParams.height = width;//设置当前控件布局的高度
        imageView.setLayoutParams(layoutParams);

        // 隐藏标签
        helper.setVisibility(R.id.fppi_image_lt_iv, View.GONE);
        helper.setImageNew(R.id.fppi_image_riv, item.getProjectImageWater(), R.drawable.project_default);
        // The badge shows only for a positive discount, and zero or negative hides it. Both
        // branches set visibility because cells are reused.
        if (item.getDiscount() > 0) {
            helper.setVisibility(R.id.fppi_image_lb_iv, View.VISIBLE);
            helper.setText(R.id.fppi_image_lb_iv, item.getDiscountStr());
        } else {
            helper.setVisibility(R.id.fppi_image_lb_iv, View.GONE);
        }
        helper.setText(R.id.fppi_name_tv, item.getProjectName());
        helper.setText(R.id.fppi_price_tv, ConvertUtil.float2money(item.getRealPrice()));
        FlexboxLayout flexboxLayout = (FlexboxLayout) helper.getView(R.id.fppi_tag_fl);
        // Cleared first because a reused cell would otherwise keep the previous item's labels.
        flexboxLayout.removeAllViews();
        if (!ListUtils.isEmpty(item.getActivityLabelList())) {
            for (int i = 0; i < item.getActivityLabelList().size(); i++) {
                // A white 5x20 dp spacer goes before every label except the first, so three labels
                // give label, spacer, label, spacer, label.
                if (i != 0 && i != item.getActivityLabelList().size()) {
                    View view = new View(mContext);
                    view.setLayoutParams(new FlexboxLayout.LayoutParams(ConvertUtil.dp2px(mContext, 5), ConvertUtil.dp2px(mContext, 20)));
                    view.setBackgroundColor(Color.WHITE);
                    flexboxLayout.addView(view);
                }
                ProjectLabelInfo temp = item.getActivityLabelList().get(i);
                if (temp.getType().equals("coupon")) {
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.project_list_tag_coupon, null);
                    textView.setText(temp.getTitle());
                    flexboxLayout.addView(textView);
                } else {
                    ImageView imageView1 = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConvertUtil.dp2px(mContext, 28), ConvertUtil.dp2px(mContext, 14));
                    imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView1.setLayoutParams(params);
                    // "spell" and "seckill" each pick their own image. Any other non-coupon type
                    // still adds the 28x14 dp view, but with no image set.
                    if (temp.getType().equals("spell")) {
                        imageView1.setImageResource(R.drawable.project_list_spell);
                    } else if (temp.getType().equals("seckill")) {
                        imageView1.setImageResource(R.drawable.project_list_skill);
                    }
                    flexboxLayout.addView(imageView1);
                }
            }
        }

        // The store name is hidden for every item in this list.
        helper.setVisibility(R.id.fppi_store_name_tv, View.GONE);

        // 点击 加入购物车
        helper.addOnClickListener(R.id.fppi_buy_tv);
        // 点击 项目
        helper.addOnClickListener(R.id.fppi_main_ll);
    }

}
