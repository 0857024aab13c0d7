/*
 * Binds the home-page mixed list of FirstPageMixInfo rows, where each row's own data type picks
 * its layout. getItemViewType reports that type, and convert branches on the holder's type.
 * TYPE_O2O_PROJECT and TYPE_STORE rows fill the shared project views, while TYPE_MALL rows fill
 * the goods views. Both branches make the main image a square about half the screen wide and
 * register the row's main view for clicks. The showBuyBtn flag is read at bind time, so set it
 * before rows are bound, or rebind after changing it.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseMultilRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.core.project.adapter.CustomerTagAdapter;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.RecyclerUtils;

import java.util.List;

public class FirstPageMixAdapter extends MyBaseMultilRecyclerAdapter<FirstPageMixInfo> {
    /**
     * Each type must be registered here before rows of that type are bound. TYPE_STORE reuses the
     * project layout, so both types go through the first branch of convert and share its view ids.
     */
    public FirstPageMixAdapter(List<FirstPageMixInfo> data) {
        super(data);
        //添加不同Item的布局
        addItemType(FirstPageMixInfo.TYPE_O2O_PROJECT, R.layout.fp_project_item);
        addItemType(FirstPageMixInfo.TYPE_STORE, R.layout.fp_project_item);
        addItemType(FirstPageMixInfo.TYPE_MALL, R.layout.fp_goods_item);
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the base type when the list is empty or the position lies past the last
        // item (for a 4-item list, position 4 and up), so an out-of-range position never reaches
        // mData.get.
        if (ListUtils.isEmpty(mData) || position > mData.size() - 1) {
            return super.getItemViewType(position);
        }
        return mData.get(position).getDataType();
    }

    /**
     * 是不是显示预约按钮
     */
    private boolean showBuyBtn = false;

    @Override
    protected void convert(MyBaseViewHolder holder, FirstPageMixInfo item) {
        if (FirstPageMixInfo.TYPE_O2O_PROJECT == holder.getItemViewType()
                || FirstPageMixInfo.TYPE_STORE == holder.getItemViewType()) {
            // Half the screen width minus 10dp gives two columns with spacing. For example, if
            // dp2px returns 30 on a 1080-pixel-wide screen, the image becomes 540 - 30 = 510
            // pixels on each side.
            int width = mContext.getResources().getDisplayMetrics().widthPixels / 2 - ConvertUtil.dp2px(mContext, 10);
            RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.fppi_image_riv);
            ViewGroup.LayoutParams imageParmas = imageView.getLayoutParams();
            imageParmas.width = width;
            imageParmas.height = width;
            imageView.setLayoutParams(imageParmas);


            //store_nearby和store_sale使用同一个界面
            if (FirstPageMixInfo.TYPE_STORE == holder.getItemViewType()) {
                // Picks the top-left tag by type. A recommended item later replaces this drawable
                // with the recommend one, so this order of steps matters.
                holder.setImageResource(R.id.fppi_image_lt_iv, R.drawable.common_tag_store_list);
            } else {
                holder.setImageResource(R.id.fppi_image_lt_iv, R.drawable.common_tag_ondoor_list);
            }
            holder.setVisibility(R.id.fppi_image_lt_iv, View.VISIBLE);
            holder.setImageNew(R.id.fppi_image_riv, item.getProjectImageWater(), R.drawable.project_default);

            //项目名字
            holder.setText(R.id.fppi_name_tv, item.getName());
            //价格
            holder.setText(R.id.fppi_price_tv, ConvertUtil.float2money(item.getOnlinePrice()));
            //标签
            RecyclerView tagRv = (RecyclerView) holder.getView(R.id.fppi_tags_rv);
            // getTags() must not be null. At most three tags are passed on: five tags become the
            // first three through subList. The single-line flexbox keeps them in one row.
            if (item.getTags().size() > 0) {
                tagRv.setVisibility(View.VISIBLE);
                FlexboxLayoutManager flexboxLayoutManager = RecyclerUtils.getFlexBoxManager(mContext);
                flexboxLayoutManager.setMaxLine(1);
                tagRv.setLayoutManager(flexboxLayoutManager);
                CustomerTagAdapter tagAdapter = new CustomerTagAdapter(item.getTags().size() > 3 ? item.getTags().subList(0, 3) : item.getTags(), 3);
                tagRv.setAdapter(tagAdapter);
                tagRv.setNestedScrollingEnabled(false);
                tagAdapter.notifyDataSetChanged();
            } else {
                tagRv.setVisibility(View.GONE);
            }

            // A course count takes priority over the struck-through old price. With 5 sessions,
            // the text is "5次/¥" followed by the formatted course price.
            if (item.getRecuperateNum() > 0) {
                //优先显示疗程
                holder.setVisibility(R.id.fppi_oldprice_tv, View.GONE);
                holder.setVisibility(R.id.fppi_combo_tv, View.VISIBLE);
                holder.setText(R.id.fppi_combo_tv, item.getRecuperateNum() + "次/¥" + ConvertUtil.float2money(item.getRecuperatePrice()));
            } else {
                holder.setVisibility(R.id.fppi_combo_tv, View.GONE);
                // The 0.001 threshold treats zero or float noise as "no offline price". The
                // strike-through flag is OR-ed in, so the view's other paint flags are kept.
                if (item.getOfflinePrice() > 0.001) {
                    holder.setText(R.id.fppi_oldprice_tv, "¥" + ConvertUtil.float2money(item.getOfflinePrice()));
                    holder.setVisibility(R.id.fppi_oldprice_tv, View.VISIBLE);
                    TextView view = (TextView) holder.getView(R.id.fppi_oldprice_tv);
                    view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.setVisibility(R.id.fppi_oldprice_tv, View.GONE);
                }
            }

            // Both branches set the visibility of all three views (store name, distance, service
            // time), so a recycled holder bound earlier for the other type shows none of its
            // leftovers.
            if (FirstPageMixInfo.TYPE_STORE == holder.getItemViewType()) {
                holder.setVisibility(R.id.fppi_store_name_tv, View.VISIBLE);
                holder.setText(R.id.fppi_store_name_tv, item.getStoreName());
                // A store row hides the distance view when the distance text is null or empty,
                // rather than showing a blank line.
                if (!TextUtils.isEmpty(item.getDistance())) {
                    holder.setVisibility(R.id.fppi_store_distance_tv, View.VISIBLE);
                    holder.setText(R.id.fppi_store_distance_tv, item.getDistance());
                } else {
                    holder.setVisibility(R.id.fppi_store_distance_tv, View.GONE);
                }
                holder.setVisibility(R.id.fppi_time_tv, View.GONE);
            } else {
                holder.setVisibility(R.id.fppi_store_distance_tv, View.GONE);
                holder.setVisibility(R.id.fppi_store_name_tv, View.GONE);
                holder.setVisibility(R.id.fppi_time_tv, View.VISIBLE);
                holder.setText(R.id.fppi_time_tv, item.getServiceMinutes() + "分钟");
            }
            //剩下的根据不同条件来做不同处理
            if (item.isClock()) {
                holder.setTextDrawableId(R.id.fppi_name_tv, R.drawable.project_add_order, 0, 0, 0);
                holder.setTextDrawablePadding(R.id.fppi_name_tv, ConvertUtil.dp2px(5));
            } else {
                holder.setTextDrawableId(R.id.fppi_name_tv, 0, 0, 0, 0);
                holder.setTextDrawablePadding(R.id.fppi_name_tv, 0);
            }

            // A discount above zero shows the discount text in the bottom-left view; zero or
            // negative hides it.
            if (item.getDiscount() > 0) {
                holder.setVisibility(R.id.fppi_image_lb_iv, View.VISIBLE);
                holder.setText(R.id.fppi_image_lb_iv, item.getDiscountStr());
            } else {
                holder.setVisibility(R.id.fppi_image_lb_iv, View.GONE);
            }

            // When the item is recommended, the recommend drawable replaces the type tag set
            // earlier. Otherwise the type tag stays.
            if (item.isRecommend()) {
                holder.setImageResource(R.id.fppi_image_lt_iv, R.drawable.store_recommend);
                holder.setVisibility(R.id.fppi_image_lt_iv, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.fppi_image_lt_iv, View.VISIBLE);
            }

            // The buy view is registered for clicks only while the flag is on. An item that cannot
            // take an appointment gets the "已约满" text with grey styling, and any other item gets
            // "预约" with green styling.
            if (showBuyBtn) {
                holder.addOnClickListener(R.id.fppi_buy_tv);
                holder.setVisibility(R.id.fppi_buy_tv, View.VISIBLE);
                TextView buyTv = (TextView) holder.getView(R.id.fppi_buy_tv);
                if (!item.canAppointment()) {
                    buyTv.setText("已约满");
                    buyTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_r10));
                    buyTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                } else {
                    holder.setText(R.id.fppi_buy_tv, "预约");
                    buyTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_r10));
                    buyTv.setTextColor(mContext.getResources().getColor(R.color.color_green));
                }
            } else {
                holder.setVisibility(R.id.fppi_buy_tv, View.GONE);
            }

            holder.addOnClickListener(R.id.fppi_main_ll);
        } else if (FirstPageMixInfo.TYPE_MALL == holder.getItemViewType()) {
            // Only this branch checks for a null item. Such an item is logged, and the row is left
            // as it was last bound.
            if (item == null) {
                LogUtils.e("info null");
                return;
            }
            int width = mContext.getResources().getDisplayMetrics().widthPixels / 2 - ConvertUtil.dp2px(mContext, 10);
            RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.fpgi_image_riv);
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            imageParams.width = width;
            imageParams.height = width;
            imageView.setLayoutParams(imageParams);
            ImageUtils.showImage(mContext, item.getImage(), imageView, R.drawable.project_default);

            //商品名字
            holder.setText(R.id.fpgi_name_tv, item.getName());
            // Credit-offset goods show the offset price as the main price, plus the credit amount
            // with "宜生豆" and the pre price. The old price is hidden. Plain goods hide those three
            // credit views and show the pre price instead.
            if (item.isOpenCreditOffset()) {
                holder.setText(R.id.fpgi_price_tv, "¥" + ConvertUtil.float2money(item.getDkPrice()));
                holder.setVisibility(R.id.fpgi_price_old_tv, View.GONE);
                holder.setVisibility(R.id.fpgi_pre_tv, View.VISIBLE);
                holder.setVisibility(R.id.fpgi_pre_price_tv, View.VISIBLE);
                holder.setVisibility(R.id.fpgi_dou_tv, View.VISIBLE);
                holder.setText(R.id.fpgi_dou_tv, "+" + ConvertUtil.float2money(item.getCredit()) + "宜生豆");
                holder.setText(R.id.fpgi_pre_price_tv, "¥" + ConvertUtil.float2money(item.getPricePre()));
            } else {
                holder.setVisibility(R.id.fpgi_pre_tv, View.GONE);
                holder.setVisibility(R.id.fpgi_pre_price_tv, View.GONE);
                holder.setVisibility(R.id.fpgi_dou_tv, View.GONE);
                holder.setText(R.id.fpgi_price_tv, "¥" + ConvertUtil.float2money(item.getPricePre()));
                //有划线价时显示划线价
                if (item.getUnderlinePrice() < 0.0001) {
                    holder.setVisibility(R.id.fpgi_price_old_tv, View.GONE);
                } else {
                    holder.setDeleteLine(R.id.fpgi_price_old_tv);
                    holder.setVisibility(R.id.fpgi_price_old_tv, View.VISIBLE);
                    holder.setText(R.id.fpgi_price_old_tv, "¥" + ConvertUtil.float2money(item.getUnderlinePrice()));
                }
            }

            holder.addOnClickListener(R.id.fpgi_main_ll);
        }
    }

    /**
     * Only stores the flag. Rows that are already bound keep their buy button state until they are
     * bound again.
     */
    public void showBuyBtn(boolean bbb) {
        showBuyBtn = bbb;
    }
}
