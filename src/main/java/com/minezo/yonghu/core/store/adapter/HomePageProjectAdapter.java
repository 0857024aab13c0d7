/*
 * Binds home-page project rows, one item_hp6_project card per ProjectInfo. The type passed at
 * construction decides the card spacing and divider, the buy button label and which price fields
 * are filled. The item itself decides the tag strip, the add-order icon and whether the row shows
 * as fully booked. Rows are recycled, so each bind resets visibility, drawables and the tag strip
 * before filling them. Clicks on the buy button and on the whole card are registered here, and the
 * host handles them.
 */
package com.minezo.yonghu.core.store.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.ProjectLabelInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

public class HomePageProjectAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {

    /**
     * Mode chosen by the caller. 0 gives spaced cards with no divider and any other value gives
     * dividers. In the price switch, 4 and 2 each have their own layout and every other value
     * falls to the default.
     */
    int type;
    float discount;

    /**
     * Every row uses the same item_hp6_project layout. The data goes to the base adapter, and type
     * and discount stay fixed for the adapter's life.
     */
    public HomePageProjectAdapter(List<ProjectInfo> data, int type, float discount) {
        super(R.layout.item_hp6_project, data);
        this.type = type;
        this.discount = discount;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ProjectInfo item) {
        // With type 0 the divider is hidden and the card gets a 10dp top margin. Otherwise the
        // divider shows under every row except the one at the last position the adapter reports,
        // and the margin is reset to 0 so a recycled card does not keep an old value.
        if (type == 0) {
            helper.setVisibility(R.id.horizontal_line, View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ConstraintLayout)helper.getView(R.id.ihp6p_main_cl)).getLayoutParams();
            layoutParams.topMargin = ConvertUtil.dp2px(10);
        }else {
            if (helper.getLayoutPosition() == getItemCount() - 1){
                helper.setVisibility(R.id.horizontal_line, View.GONE);
            }else {
                helper.setVisibility(R.id.horizontal_line, View.VISIBLE);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ConstraintLayout)helper.getView(R.id.ihp6p_main_cl)).getLayoutParams();
            layoutParams.topMargin = 0;
        }
        helper.setText(R.id.ihp6p_project_name_tv, item.getProjectName());
        helper.setText(R.id.ihp6p_tags_tv, getTagsStr(item).toString());

        FlexboxLayout flexboxLayout = helper.getView(R.id.ihp6p_tag_fl);
        // Cleared first because the holder is recycled; without this, tag views from the
        // previously bound item would pile up in the strip.
        flexboxLayout.removeAllViews();
        if (!ListUtils.isEmpty(item.getActivityLabelList())) {
            for (int i = 0; i < item.getActivityLabelList().size(); i++) {
                // A 5dp by 20dp white spacer goes before each tag except the first, so tags are
                // separated without a leading gap.
                if (i != 0 && i != item.getActivityLabelList().size()) {
                    View view = new View(mContext);
                    view.setLayoutParams(new FlexboxLayout.LayoutParams(ConvertUtil.dp2px(mContext,5),ConvertUtil.dp2px(mContext,20)));
                    view.setBackgroundColor(Color.WHITE);
                    flexboxLayout.addView(view);
                }
                final ProjectLabelInfo tagEntity = item.getActivityLabelList().get(i);
                if (tagEntity.getType().equals("coupon")) {
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.project_list_tag_coupon, null);
                    textView.setText(tagEntity.getTitle());
                    flexboxLayout.addView(textView);
                } else if (tagEntity.getType().equals("vip_user")){
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.project_list_tag_vip, null);
                    textView.setText(tagEntity.getTitle());
                    flexboxLayout.addView(textView,0);
                }else {
                    // Any other tag type becomes a 28dp by 14dp image stretched with FIT_XY. Only
                    // spell and seckill get a drawable set on it.
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConvertUtil.dp2px(mContext, 28), ConvertUtil.dp2px(mContext, 14));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(params);
                    if (tagEntity.getType().equals("spell")) {
                        imageView.setImageResource(R.drawable.project_list_spell);
                    } else if (tagEntity.getType().equals("seckill")) {
                        imageView.setImageResource(R.drawable.project_list_skill);
                    }
                    flexboxLayout.addView(imageView);
                }
            }

        }
        helper.setImageNew(R.id.ihp6p_img_riv, item.getProjectImageWater(), R.drawable.project_default);
        helper.setTextStyle(R.id.ihp6p_buy_tv, R.style.normal_btn_bottom_v6);
        // The add-order icon is either set to the left of the name or cleared, since a recycled
        // view may still carry it.
        if (item.isIncrease()) {
            helper.setTextDrawableId(R.id.ihp6p_project_name_tv, R.drawable.project_add_order, 0, 0, 0);
        } else {
            helper.setTextDrawableId(R.id.ihp6p_project_name_tv, 0, 0, 0, 0);
        }
        // Fully booked rows show "已约满" and skip the whole price switch, but still set the price
        // fields from this item.
        if (!item.canAppointment()) {
            helper.setText(R.id.ihp6p_buy_tv, "已约满");
            helper.setBackgroundDrawable(R.id.ihp6p_buy_tv, getDrawable(R.drawable.shape_bababa_r18));
            helper.setVisibility(R.id.ihp6p_old_price_tv, View.GONE);
            // Price priority: a non-empty vipPrice fills both fields. Otherwise a discount above
            // 0.001 puts realPrice in the price field and realPrice minus discount in the youhui
            // field, so 100 and 20 give 100 and 80. Otherwise both fields show realPrice.
            if (!TextUtils.isEmpty(item.getVipPrice())) {
                helper.setText(R.id.ihp6p_price_tv, ConvertUtil.float2money(item.getVipPrice()));
                helper.setText(R.id.ihp6p_youhui_tv, ConvertUtil.float2money(item.getVipPrice()));
            } else if (item.getDiscount() > 0.001) {
                helper.setText(R.id.ihp6p_price_tv, ConvertUtil.float2money(item.getRealPrice()));
                helper.setText(R.id.ihp6p_youhui_tv, ConvertUtil.float2money(item.getRealPrice() - item.getDiscount()));
            } else {
                helper.setText(R.id.ihp6p_price_tv, ConvertUtil.float2money(item.getRealPrice()));
                helper.setText(R.id.ihp6p_youhui_tv, ConvertUtil.float2money(item.getRealPrice()));
            }
        } else {
            // Bookable rows reset the green button and show the price tag again; case 4 then hides
            // the tag for its own layout.
            helper.setBackgroundDrawable(R.id.ihp6p_buy_tv, getDrawable(R.drawable.shape_green_r18));
            helper.setVisibility(R.id.ihp6p_price_tag_tv, View.VISIBLE);
            switch (type) {
                case 4:
                    helper.setText(R.id.ihp6p_buy_tv, "加单");
                    helper.setVisibility(R.id.ihp6p_old_price_tv, View.GONE);
                    helper.setVisibility(R.id.ihp6p_price_tag_tv, View.GONE);
                    // Case 4 fills only the youhui price, with the same priority as the booked
                    // branch: vipPrice first, then realPrice minus discount, then realPrice.
                    helper.setVisibility(R.id.ihp6p_youhui_ll, View.VISIBLE);

                    if (!TextUtils.isEmpty(item.getVipPrice())) {
                        //会员价-消费劵
                        helper.setText(R.id.ihp6p_youhui_tv, ConvertUtil.float2money(item.getVipPrice()));
                    } else if (item.getDiscount() > 0.001) {
                        //非会员价-消费券
                        helper.setText(R.id.ihp6p_youhui_tv, ConvertUtil.float2money(item.getRealPrice() - item.getDiscount()));
                    } else {
                        helper.setText(R.id.ihp6p_youhui_tv, ConvertUtil.float2money(item.getRealPrice()));
                    }

                    // The top-left combo icon is shown only for recuperate items and hidden
                    // otherwise, so recycled rows do not keep it.
                    if (item.isRecuperate()) {
                        helper.setImageResource(R.id.ihp6p_img_lt_iv, R.drawable.icon_use_combo);
                        helper.setVisibility(R.id.ihp6p_img_lt_iv, View.VISIBLE);
                    }else {
                        helper.setVisibility(R.id.ihp6p_img_lt_iv, View.GONE);
                    }
                    break;
                case 2:
                    helper.setText(R.id.ihp6p_buy_tv, "选择");
                    // A firstAmountPrice above 0.0001 counts as a special price. For example,
                    // realPrice 128 and firstAmountPrice 99 show '优惠前¥128' above a main price of
                    // 99.
                    if (item.getFirstAmountPrice() > 0.0001) {//有特价
                        helper.setVisibility(R.id.ihp6p_old_price_tv, View.VISIBLE);
                        helper.setText(R.id.ihp6p_old_price_tv, "优惠前¥" + ConvertUtil.float2money(item.getRealPrice()));
                        helper.setText(R.id.ihp6p_price_tv, ConvertUtil.float2money(item.getFirstAmountPrice()));
                    } else {
                        helper.setVisibility(R.id.ihp6p_old_price_tv, View.GONE);
                        helper.setText(R.id.ihp6p_price_tv, ConvertUtil.float2money(item.getRealPrice()));
                    }

                    break;
                default:
                    helper.setText(R.id.ihp6p_buy_tv, "下单");
                    helper.setVisibility(R.id.ihp6p_old_price_tv, View.GONE);
                    // The default case fills only the main price field: vipPrice when it is
                    // non-empty, else realPrice.
                    if (!TextUtils.isEmpty(item.getVipPrice())) {
                        helper.setText(R.id.ihp6p_price_tv, ConvertUtil.float2money(item.getVipPrice()));
                    } else {
                        helper.setText(R.id.ihp6p_price_tv, ConvertUtil.float2money(item.getRealPrice()));
                    }
                    break;
            }

        }
        // Both the button and the whole card report clicks through the base adapter, so the host
        // tells them apart by view id.
        helper.addOnClickListener(R.id.ihp6p_buy_tv);
        helper.addOnClickListener(R.id.ihp6p_main_cl);
    }

    /**
     * Builds the line from the time length plus '分钟', then each tag title after a full-width bar.
     * For example, 60 minutes with tags A and B gives '60分钟｜A｜B', and an empty tag list leaves
     * just '60分钟'. The caller converts the builder with toString.
     */
    private StringBuilder getTagsStr(ProjectInfo info) {
        StringBuilder tags = new StringBuilder();
        tags.append(info.getTimeLen());
        tags.append("分钟");
        if (!ListUtils.isEmpty(info.getTags())) {
            for (int i = 0; i < info.getTags().size(); i++) {
                tags.append("｜");
                tags.append(info.getTags().get(i).getTitle());
            }
        }
        return tags;
    }


}
