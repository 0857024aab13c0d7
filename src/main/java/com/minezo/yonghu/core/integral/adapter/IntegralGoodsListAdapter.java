/*
 * Binds GoodsInfo items to item_integral_goods cells: goods name, integral price text from
 * GoodsInfo.getIntegralPriceStr, and the image through ImageUtils with project_default as
 * placeholder. Margins are set from the item's adapter position so that neighbouring cells get
 * different side gutters.
 */
package com.minezo.yonghu.core.integral.adapter;

import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.GoodsInfo;
import com.minezo.yonghu.utils.ImageUtils;

import java.util.List;

public class IntegralGoodsListAdapter extends MyBaseRecyclerAdapter<GoodsInfo> {

    public IntegralGoodsListAdapter(List<GoodsInfo> data) {
        super(R.layout.item_integral_goods, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, GoodsInfo item) {
        LinearLayout integral_goods_main_ll = holder.getView(R.id.integral_goods_main_ll);

        // Copies the current width and height so that only the margins change.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(integral_goods_main_ll.getLayoutParams());

        // Odd positions get margins (30, 15, 15, 15) and even ones (15, top, 30, 15). Position 0
        // is even, so it always takes the else branch with a top of 30; in the odd branch the top
        // is always 15.
        if (holder.getAdapterPosition() % 2 != 0) {
            params.setMargins(30, holder.getAdapterPosition() == 0 ? 30 : 15, 15, 15);
        } else {
            params.setMargins(15, holder.getAdapterPosition() == 0 ? 30 : 15, 30, 15);
        }

        integral_goods_main_ll.setLayoutParams(params);

        holder.setText(R.id.integral_goods_name_tv, item.getGoodsName());
        holder.setText(R.id.integral_goods_price_tv, GoodsInfo.getIntegralPriceStr(item));

        RoundedImageView integral_goods_img_iv = holder.getView(R.id.integral_goods_img_iv);
        ImageUtils.showImage(mContext, item.getImg(), integral_goods_img_iv, R.drawable.project_default);
    }
}
