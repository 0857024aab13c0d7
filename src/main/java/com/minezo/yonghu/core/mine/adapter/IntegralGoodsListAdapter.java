/*
 * Binds one cell of the two-column points-goods grid, showing the name, the points price text and
 * the product image. It sets the cell's margins by adapter position: the outer side of each column
 * gets the wider 30px gap, and the first item gets extra top space.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.IntegralGoodsInfo;
import com.minezo.yonghu.view.RoundImageView;

import java.util.List;

/**
 * 积分商品列表adapter
 */

public class IntegralGoodsListAdapter extends MyBaseRecyclerAdapter<IntegralGoodsInfo> {


    public IntegralGoodsListAdapter(List<IntegralGoodsInfo> data) {
        super(R.layout.item_integral_goods, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, IntegralGoodsInfo item) {
        LinearLayout main_ll = (LinearLayout) holder.getView(R.id.integral_goods_main_ll);
        // Copies the current params so the layout's width and height survive; only the margins are
        // replaced.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(main_ll.getLayoutParams());
        // Odd positions (right column) get left 30, right 15; even positions (left column) get
        // left 15, right 30. Values are raw pixels, and only position 0 receives the 30px top
        // margin.
        if (holder.getAdapterPosition() % 2 != 0) {
            layoutParams.setMargins(30,holder.getAdapterPosition() == 0?30:15,15,15);
        } else {
            layoutParams.setMargins(15,holder.getAdapterPosition() == 0?30:15,30,15);
        }
        main_ll.setLayoutParams(layoutParams);

        holder.setText(R.id.integral_goods_name_tv, item.getGoodsName());
        holder.setText(R.id.integral_goods_price_tv, IntegralGoodsInfo.getIntegralPriceStr(item));

        RoundImageView img_riv = (RoundImageView) holder.getView(R.id.integral_goods_img_iv);
        ImageLoader.getInstance().displayImage(item.getImg(), img_riv, MyApplicationLike.masseurProject);
    }

}
