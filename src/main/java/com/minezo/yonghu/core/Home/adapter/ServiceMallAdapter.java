/*
 * Binds FirstPageMixInfo items into fp_goods_item cells with a square image sized to half the
 * screen width, a name and a price block. The public openCreditOffset field switches between a
 * credit layout and a plain layout. The credit layout shows a deduction price, a pre-price and a
 * points line. The plain layout shows the pre-price with an optional struck-through underline
 * price. A tap on the whole cell goes to the base adapter's child-click handling.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ImageUtils;

import java.util.List;

/**
 * 服务商城
 */
public class ServiceMallAdapter extends MyBaseRecyclerAdapter<FirstPageMixInfo> {
    public ServiceMallAdapter(List<FirstPageMixInfo> list) {
        super(R.layout.fp_goods_item, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final FirstPageMixInfo item) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Integer division drops an odd pixel, so screens of 1080 and 1081 px both give 540 before
        // dp2px(10) is subtracted.
        final int width = dm.widthPixels / 2 - ConvertUtil.dp2px(mContext, 10);

        RoundedImageView imageView = helper.getView(R.id.fpgi_image_riv);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);

        ImageUtils.showImage(mContext, item.getImage(), imageView, R.drawable.project_default);
        helper.setText(R.id.fpgi_name_tv, item.getName());
        // In credit mode the main price is getDkPrice and the pre-price view shows getPricePre
        // with a ¥ prefix. The underline price is hidden, and the points line is "+" plus the
        // formatted credit plus a unit suffix.
        if (item.openCreditOffset) {
            // 显示积分
            helper.setText(R.id.fpgi_price_tv, ConvertUtil.float2money(item.getDkPrice()));
            helper.setVisibility(R.id.fpgi_price_old_tv, View.GONE);

            helper.setVisibility(R.id.fpgi_pre_tv, View.VISIBLE);
            helper.setVisibility(R.id.fpgi_pre_price_tv, View.VISIBLE);

            helper.setVisibility(R.id.fpgi_dou_tv, View.VISIBLE);
            helper.setText(R.id.fpgi_dou_tv, "+" + ConvertUtil.float2money(item.getCredit()) + "悦康豆");

            helper.setText(R.id.fpgi_pre_price_tv, "¥" + ConvertUtil.float2money(item.getPricePre()));
        } else {
            // 隐藏相关 积分 布局
            helper.setVisibility(R.id.fpgi_pre_tv, View.GONE);
            helper.setVisibility(R.id.fpgi_pre_price_tv, View.GONE);

            helper.setVisibility(R.id.fpgi_dou_tv, View.GONE);
            helper.setText(R.id.fpgi_price_tv, ConvertUtil.float2money(item.getPricePre()));
            // Values below 0.0001 count as having no underline price. So 0 hides the view, while
            // 12.5 shows it struck through with a ¥ prefix.
            if (item.getUnderlinePrice() < 0.0001) {
                helper.setVisibility(R.id.fpgi_price_old_tv, View.GONE);
            } else {
                helper.setDeleteLine(R.id.fpgi_price_old_tv);
                helper.setVisibility(R.id.fpgi_price_old_tv, View.VISIBLE);
                helper.setText(R.id.fpgi_price_old_tv, "¥" + ConvertUtil.float2money(item.getUnderlinePrice()));
            }
        }

        helper.addOnClickListener(R.id.fpgi_main_ll);
    }

}
