/*
 * Renders each OrderActiveInfo as one banner page that shows either a coupon card or a gift image.
 * onCreateHolder inflates item_order_active_banner, and BannerViewHolder looks up its child views
 * once. onBindView then chooses a branch from the content type and the image URL, and sets
 * visibility, text and styling on those cached views. Content type 1 with an empty image URL shows
 * the coupon card. Content type 1 with an image shows the gift with an optional claimed badge, and
 * any other content type shows the gift without the badge.
 */
package com.minezo.yonghu.view.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.order.adapter.OrderFinishCouponAdapter;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.OrderActiveInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ImageUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class PayGiftAdapter extends BannerAdapter<OrderActiveInfo, PayGiftAdapter.BannerViewHolder> {

    public PayGiftAdapter(List<OrderActiveInfo> mDatas) {
        super(mDatas);
    }

    //此方法用于初始化Holder及Holder布局，需要开发者返回自定义的Holder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the XML root's layout params, so the next line sets
        // MATCH_PARENT params to make the page fill the banner.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_active_banner, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    //绑定数据
    @Override
    public void onBindView(BannerViewHolder holder, OrderActiveInfo data, int position, int size) {
        // Holders are reused across pages, so each branch sets the visibility of the coupon card
        // and the gift image itself instead of relying on the previous binding.
        if (data.getContentType() == 1) {
            if (TextUtils.isEmpty(data.getImageUrl())) {
                //显示优惠券
                holder.ioab_coupon_main_ll.setVisibility(View.VISIBLE);
                holder.ioab_gift_iv.setVisibility(View.GONE);

                //显示优惠券了，显示到底哪个
                OrderFinishCouponAdapter adapter = new OrderFinishCouponAdapter(data.getCouponProjectList());
                holder.ioab_coupon_project_rv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                holder.ioab_coupon_project_rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // getCouponInfo must be non-null on this path. A type that matches none of the
                // three constants leaves both amount text views as the previous binding left them.
                if (data.getCouponInfo().getType() == CouponInfo.COUPON_TYPE_FREE) {
                    holder.ioab_coupon_money_tv.setText("免单券");
                    holder.ioab_coupon_money_units_tv.setText("");
                } else if (data.getCouponInfo().getType() == CouponInfo.COUPON_TYPE_MONEY) {
                    holder.ioab_coupon_money_tv.setText(ConvertUtil.float2money(data.getCouponInfo().getValue()));
                    holder.ioab_coupon_money_units_tv.setText(data.getCouponInfo().getCouponUnit());
                } else if (data.getCouponInfo().getType() == CouponInfo.COUPON_TYPE_DISCOUNT) {
                    // Discount coupons show the raw discount percent, turned into text by string
                    // concatenation, followed by the coupon's own unit text.
                    holder.ioab_coupon_money_tv.setText(data.getCouponInfo().getDiscountPercent() + "");
                    holder.ioab_coupon_money_units_tv.setText(data.getCouponInfo().getCouponUnit());
                }

                // Limits below 0.0001 count as zero, so tiny float values mean no threshold. A
                // limit of 0 shows 无门槛, while a limit of 20 shows 满, then the float2money text of
                // 20, then 元可用.
                if (data.getCouponInfo().getLimitMoney() < 0.0001) {
                    holder.ioab_coupon_roule_tv.setText("无门槛");
                } else {
                    holder.ioab_coupon_roule_tv.setText("满" + ConvertUtil.float2money(data.getCouponInfo().getLimitMoney()) + "元可用");
                }

                // Unclaimed coupons hide the claimed badge and show the 立即领取 button. Claimed
                // coupons show the badge and the 立即使用 button in the lighter style.
                if (!data.getIsDraw()) {
                    holder.ioab_coupon_main_ll.setBackgroundResource(R.drawable.pf_coupon_noget);
                    holder.ioab_goupon_get_iv.setVisibility(View.GONE);
                    holder.ioab_coupon_btn_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_ffcc6b_r12));
                    holder.ioab_coupon_btn_tv.setTextColor(CommonUtils.getColor(R.color.color_eb514d));
                    holder.ioab_coupon_btn_tv.setText("立即领取");
                } else {
                    holder.ioab_coupon_main_ll.setBackgroundResource(R.drawable.pf_coupon_noget);
                    holder.ioab_goupon_get_iv.setVisibility(View.VISIBLE);
                    holder.ioab_coupon_btn_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_ffe8bd_r12_b1));
                    holder.ioab_coupon_btn_tv.setTextColor(CommonUtils.getColor(R.color.color_ffe8bd));
                    holder.ioab_coupon_btn_tv.setText("立即使用");
                }
            } else {
                //单纯的礼物
                holder.ioab_coupon_main_ll.setVisibility(View.GONE);
                holder.ioab_gift_iv.setVisibility(View.VISIBLE);

                // getIsDraw decides whether the claimed badge overlays the gift image.
                if(data.getIsDraw()){
                    holder.ioab_gift_get_iv.setVisibility(View.VISIBLE);
                }else{
                    holder.ioab_gift_get_iv.setVisibility(View.GONE);

                }

                ImageUtils.showImage(holder.itemView.getContext(), data.getImageUrl(), holder.ioab_gift_iv);
            }
        } else {
            //单纯的礼物
            holder.ioab_coupon_main_ll.setVisibility(View.GONE);
            holder.ioab_gift_iv.setVisibility(View.VISIBLE);
            // Outside content type 1 the claimed badge is always hidden, whatever getIsDraw
            // returns.
            holder.ioab_gift_get_iv.setVisibility(View.GONE);

            ImageUtils.showImage(holder.itemView.getContext(), data.getImageUrl(), holder.ioab_gift_iv);
        }
    }

    /**
     * Caches each child view by id once per created page, so binding avoids repeated lookups; an
     * id missing from the layout leaves its field null.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView ioab_goupon_get_iv,ioab_gift_get_iv,ioab_gift_iv;
        TextView ioab_coupon_btn_tv, ioab_coupon_roule_tv, ioab_coupon_money_units_tv, ioab_coupon_money_tv;
        RecyclerView ioab_coupon_project_rv;
        LinearLayout  ioab_coupon_main_ll,ioab_active_ll;

        public BannerViewHolder(View view) {
            super(view);
            ioab_goupon_get_iv = view.findViewById(R.id.ioab_goupon_get_iv);
            ioab_gift_get_iv = view.findViewById(R.id.ioab_gift_get_iv);
            ioab_gift_iv = view.findViewById(R.id.ioab_gift_iv);
            ioab_coupon_btn_tv = view.findViewById(R.id.ioab_coupon_btn_tv);
            ioab_coupon_roule_tv = view.findViewById(R.id.ioab_coupon_roule_tv);
            ioab_coupon_money_units_tv = view.findViewById(R.id.ioab_coupon_money_units_tv);
            ioab_coupon_money_tv = view.findViewById(R.id.ioab_coupon_money_tv);
            ioab_coupon_project_rv = view.findViewById(R.id.ioab_coupon_project_rv);
            ioab_coupon_main_ll = view.findViewById(R.id.ioab_coupon_main_ll);
            ioab_active_ll = view.findViewById(R.id.ioab_active_ll);
        }
    }
}
