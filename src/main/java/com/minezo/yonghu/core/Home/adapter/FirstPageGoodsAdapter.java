/*
 * Binds GoodsInfo entries into fp_goods_item cards with a square image, name, cash price, a points
 * price labelled 宜生豆 and a struck-through online price, hiding each price whose value is not above
 * zero. Clicks on the card and on its buy button are both registered with the base adapter, so its
 * child-click listener tells them apart by view id.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.GoodsInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

@Deprecated
public class FirstPageGoodsAdapter extends MyBaseRecyclerAdapter<GoodsInfo> {
    public FirstPageGoodsAdapter(List<GoodsInfo> data) {
        super(R.layout.fp_goods_item, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, GoodsInfo item) {
        // The side is half the screen width minus 10dp, used for width and height to make the
        // image square; on a 1080px-wide screen where dp2px returns 30, the image is 510 by 510.
        int imageWidth = (mContext.getResources().getDisplayMetrics().widthPixels / 2) - ConvertUtil.dp2px(mContext, 10f);
        ImageView iv = helper.getView(R.id.fpgi_image_iv);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = imageWidth;
        params.height = imageWidth;
        Glide.with(mContext).load(item.getImg()).into(iv);

        helper.setText(R.id.fpgi_name_tv, item.getGoodsName());

        String symbol = "";
        if(Float.valueOf(item.getRealPrice()) > 0) {
            helper.setText(R.id.fpgi_price_tv, ConvertUtil.float2money(item.getRealPrice()));
            helper.setVisibility(R.id.fpgi_price_tv, VISIBLE);
            helper.setVisibility(R.id.fpgi_symbol_tv, VISIBLE);
            // The plus sign is only used when a cash price is shown before the points price; a
            // points-only card shows the points amount with no sign.
            symbol = "+";
        } else {
            helper.setVisibility(R.id.fpgi_price_tv, GONE);
            helper.setVisibility(R.id.fpgi_symbol_tv, GONE);
        }

        if(Float.valueOf(item.getIntegralPrice()) > 0) {
            helper.setText(R.id.fpgi_ysd_tv, symbol + ConvertUtil.float2money(item.getIntegralPrice()) + "宜生豆");
            helper.setVisibility(R.id.fpgi_ysd_tv, VISIBLE);
        } else {
            helper.setVisibility(R.id.fpgi_ysd_tv, GONE);
        }

        if(Float.valueOf(item.getOnlinePrice()) > 0) {
            helper.setText(R.id.fpgi_oldprice_tv, ConvertUtil.float2money(item.getOnlinePrice()));
            TextView oldPrice =  helper.getView(R.id.fpgi_oldprice_tv);
            // OR keeps the view's other paint flags while adding the strike-through.
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setVisibility(R.id.fpgi_oldprice_tv, VISIBLE);
        } else {
            helper.setVisibility(R.id.fpgi_oldprice_tv, GONE);
        }

        helper.addOnClickListener(R.id.fpgi_main_ll);
        helper.addOnClickListener(R.id.fpgi_buy_tv);
    }
}
