/*
 * Binds a list of DataInfo tags into item_common_tags rows and styles one shared tag TextView
 * according to a display mode fixed when the adapter is built. Each bind first sets the tag text
 * from the item title, then picks a look. Mode 14 styles by the item's own type and ignores
 * selection; every other mode branches first on the item's selected flag and then on the mode. The
 * styling writes text color, background, size, padding, margins and sizing onto recycled views, so
 * within one mode the two selection branches mostly set the same attributes with different values.
 * Except in mode 14, binding ends by registering the tag view for child clicks.
 */
package com.minezo.yonghu.core.project.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

/**
 * Single-layout adapter whose rows differ only in how the tag view and its companion label and VIP
 * views are styled; the mode passed to the constructor picks one styling set for every row.
 */
public class CustomTagAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    /**
     * Display mode, set once in the constructor and not reassigned here; a value that matches no
     * branch below leaves the tag with its title, the layout's own styling and the click
     * registration.
     */
    protected int type;

    /**
     * Every row inflates R.layout.item_common_tags, and the given list becomes the base adapter's
     * backing data.
     */
    public CustomTagAdapter(List<DataInfo> data, int type) {
        super(R.layout.item_common_tags, data);
        this.type = type;
    }

    /**
     * Called for each bound row. Because type is the same for all rows, a recycled row always
     * re-enters the same mode branch, so only the item-driven parts (selected flag, item type,
     * content) change between binds; attributes a branch sets for both states are always
     * overwritten on rebind.
     */
    @Override
    protected void convert(MyBaseViewHolder helper, DataInfo item) {
        helper.setText(R.id.item_common_tag_tv, item.getTitle());
        final TextView tagTv = helper.getView(R.id.item_common_tag_tv);
        // Mode 14 hides the label and VIP views so only the plain tag shows, and its look depends
        // on item.getType() rather than isSelect. setTextSize with a bare number is in sp, so this
        // is 12 sp.
        if (type == 14) {
            helper.setVisibility(R.id.ict_tag_tv, View.GONE);
            helper.setVisibility(R.id.ict_tag_vip_ll, View.GONE);
            tagTv.setTextSize(12);
            helper.setTextPadding(R.id.item_common_tag_tv, 8, 4, 8, 4);
            // The cast assumes the tag TextView's parent is a RelativeLayout in the row layout;
            // any other parent would throw ClassCastException here and in every other mode that
            // makes the same cast. Right and bottom margins of 6 dp separate wrapped tags from
            // their neighbours.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
            layoutParams.setMargins(0, 0, ConvertUtil.dp2px(mContext, 6), ConvertUtil.dp2px(mContext, 6));
            tagTv.setLayoutParams(layoutParams);
            // Item type 1 gets color_green on shape_f0faf5_r5 with bold text; any other value gets
            // color_f48a36 on shape_fff4eb_r5 with normal weight. Both branches set the typeface,
            // so a recycled row never keeps bold from an earlier item.
            if (item.getType() == 1) {
                helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_green));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_f0faf5_r5));
                tagTv.setTypeface(null, Typeface.BOLD);
            } else {
                helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_f48a36));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_fff4eb_r5));
                tagTv.setTypeface(null, Typeface.NORMAL);
            }
            // Returning here skips the addOnClickListener call at the end, so tags in mode 14 do
            // not report child clicks.
            return;
        } else {
            // For all other modes the selected flag picks the state and type picks the mode;
            // toggling isSelect on an item and rebinding it restyles that row.
            if (item.isSelect()) {
                // Mode 13 changes only color and background between states and keeps text at 14 sp
                // in both.
                if (type == 13) {
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_green));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_e6f7f0_b1_r15_full));
                    tagTv.setTextSize(14);
                } else if (type == 0) {
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_green));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_e6f7f0_b1_r15_full));
                    tagTv.setTextSize(14);
                    tagTv.setSingleLine(true);
                    tagTv.setEllipsize(TextUtils.TruncateAt.END);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    tagTv.setLayoutParams(layoutParams);
                    tagTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                    // The container ict_main_rl is widened too, so the tag's MATCH_PARENT width
                    // reaches the full row instead of stopping at the container's own width.
                    RelativeLayout mainRL = helper.getView(R.id.ict_main_rl);
                    ViewGroup.LayoutParams layoutParams1 = mainRL.getLayoutParams();
                    layoutParams1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mainRL.setLayoutParams(layoutParams1);

                    // TextUtils.isEmpty treats null and "" alike, so the VIP badge shows only when
                    // content has at least one character; the else branch hides it again on a
                    // recycled row that showed it before.
                    if (!TextUtils.isEmpty(item.getContent())) {
                        helper.setText(R.id.ict_tag_vip_tv, item.getContent());
                        helper.setVisibility(R.id.ict_tag_vip_ll, View.VISIBLE);
                    } else {
                        helper.setVisibility(R.id.ict_tag_vip_ll, View.GONE);
                    }
                } else if (type == 1) {
                    helper.setTextPadding(R.id.item_common_tag_tv, 6, 6, 6, 6);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_f6ae00));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_project_remarks_selected));
                } else if (type == 2) {
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_333333));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_green_b1_r8_full));
                    helper.setMinWidth(R.id.item_common_tag_tv, ConvertUtil.dp2px(65));
                    helper.setTextPadding(R.id.item_common_tag_tv, 10, 10, 10, 10);

                    tagTv.setTextSize(13);
                    ViewGroup.LayoutParams layoutParams = tagTv.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    tagTv.setLayoutParams(layoutParams);
                } else if (type == 3) {
                    helper.setTextPadding(R.id.item_common_tag_tv, 2, 2, 2, 2);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_fe6141));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_ffeeee_r4));
                    tagTv.setTextSize(10);
                } else if (type == 4) {
                    tagTv.setTextSize(12);
                    helper.setTextPadding(R.id.item_common_tag_tv, 12, 6, 12, 6);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_green));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_e6f7f0_b1_r15_full));
                } else if (type == 5) {
                    tagTv.setTextSize(11);
                    helper.setTextPadding(R.id.item_common_tag_tv, 4, 1, 4, 1);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_323232));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_f3f3f3_r3));
                } else if (type == 6) {
                    helper.setTextPadding(R.id.item_common_tag_tv, 10, 7, 10, 7);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_green));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_e5f8f3_r15));
                    tagTv.setTextSize(12);
                } else if (type == 7) {
                    // setTextStyle runs before the color and size calls, so those calls replace
                    // any color or size the style applies. Modes 7, 8, 10 and 11 all add a 5 dp
                    // right margin between adjacent tags.
                    helper.setTextStyle(R.id.item_common_tag_tv, R.style.style_tag_service);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_green));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_e6f7f0_b1_r15_full));
                    tagTv.setTextSize(12);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                    layoutParams.setMargins(0, 0, ConvertUtil.dp2px(mContext, 5), 0);
                    tagTv.setLayoutParams(layoutParams);
                } else if (type == 8) {
                    helper.setTextStyle(R.id.item_common_tag_tv, R.style.style_tag_service);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_green));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_e6f7f0_b1_r15_full));
                    tagTv.setTextSize(12);
                    // Mode 8 differs from mode 7 by wider padding of 15 by 6 and by the extra
                    // label view below.
                    helper.setTextPadding(R.id.item_common_tag_tv, 15, 6, 15, 6);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                    layoutParams.setMargins(0, 0, ConvertUtil.dp2px(mContext, 5), 0);
                    tagTv.setLayoutParams(layoutParams);
                    // The extra label ict_tag_tv shows only for items whose type is 1; setting
                    // GONE otherwise clears it on recycled rows.
                    helper.setVisibility(R.id.ict_tag_tv, item.getType() == 1 ? View.VISIBLE : View.GONE);
                } else if (type == 10) {
                    tagTv.setTextSize(12);
                    tagTv.setBackground(CommonUtils.getDrawable(R.drawable.selector_service_mall_tab_bg));
                    tagTv.setTextColor(CommonUtils.getColor(R.color.white));
                    tagTv.setSelected(item.isSelect());
                    helper.setTextPadding(R.id.item_common_tag_tv, 8, 5, 8, 5);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                    layoutParams.setMargins(0, 0, ConvertUtil.dp2px(mContext, 5), 0);
                    tagTv.setLayoutParams(layoutParams);
                } else if (type == 11) {
                    tagTv.setTextSize(12);
                    tagTv.setBackground(CommonUtils.getDrawable(R.drawable.selector_mall_home_tab_bg));
                    tagTv.setTextColor(CommonUtils.getColor(R.color.white));
                    tagTv.setSelected(item.isSelect());
                    helper.setTextPadding(R.id.item_common_tag_tv, 8, 5, 8, 5);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                    layoutParams.setMargins(0, 0, ConvertUtil.dp2px(mContext, 5), 0);
                    tagTv.setLayoutParams(layoutParams);
                } else if (type == 12) {
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_333333));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_green_b1_r4_full));
                    tagTv.setTextSize(12);
                }
            } else {
                // Unselected styles for the same modes as above, plus mode 9.
                if (type == 13) {
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_323232));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_1f2f2_r15));
                    tagTv.setTextSize(14);
                } else if (type == 0) {
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_323232));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_1f2f2_r15));
                    tagTv.setTextSize(14);
                    tagTv.setSingleLine(true);
                    tagTv.setEllipsize(TextUtils.TruncateAt.END);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    tagTv.setLayoutParams(layoutParams);
                    tagTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                    RelativeLayout mainRL = helper.getView(R.id.ict_main_rl);
                    ViewGroup.LayoutParams layoutParams1 = mainRL.getLayoutParams();
                    layoutParams1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mainRL.setLayoutParams(layoutParams1);

                    if (!TextUtils.isEmpty(item.getContent())) {
                        helper.setText(R.id.ict_tag_vip_tv, item.getContent());
                        helper.setVisibility(R.id.ict_tag_vip_ll, View.VISIBLE);
                    } else {
                        helper.setVisibility(R.id.ict_tag_vip_ll, View.GONE);
                    }
                } else if (type == 1) {
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_676767));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_project_remarks_normal));
                    helper.setTextPadding(R.id.item_common_tag_tv, 6, 6, 6, 6);
                } else if (type == 2) {
                    tagTv.setTextSize(13);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_333333));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_f6f6f6_r8));
                    helper.setMinWidth(R.id.item_common_tag_tv, ConvertUtil.dp2px(65));
                    helper.setTextPadding(R.id.item_common_tag_tv, 10, 10, 10, 10);
                    ViewGroup.LayoutParams layoutParams = tagTv.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    tagTv.setLayoutParams(layoutParams);
                } else if (type == 3) {
                    helper.setTextPadding(R.id.item_common_tag_tv, 2, 2, 2, 2);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_fe6141));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_ffeeee_r4));
                    tagTv.setTextSize(10);
                } else if (type == 4) {
                    tagTv.setTextSize(12);
                    helper.setTextPadding(R.id.item_common_tag_tv, 12, 6, 12, 6);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_333333));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_f7f7f7_r15));
                } else if (type == 5) {
                    tagTv.setTextSize(11);
                    helper.setTextPadding(R.id.item_common_tag_tv, 4, 1, 4, 1);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_323232));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_f3f3f3_r3));
                } else if (type == 6) {
                    helper.setTextPadding(R.id.item_common_tag_tv, 10, 7, 10, 7);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_666666));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_f7f7f7_r15));
                    tagTv.setTextSize(12);
                } else if (type == 7) {
                    helper.setTextStyle(R.id.item_common_tag_tv, R.style.style_tag_service);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_333333));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_1f2f2_r15));
                    tagTv.setTextSize(12);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                    layoutParams.setMargins(0, 0, ConvertUtil.dp2px(mContext, 5), 0);
                    tagTv.setLayoutParams(layoutParams);
                } else if (type == 8) {
                    helper.setTextStyle(R.id.item_common_tag_tv, R.style.style_tag_service);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_333333));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_1f2f2_r15));
                    tagTv.setTextSize(12);
                    helper.setTextPadding(R.id.item_common_tag_tv, 15, 6, 15, 6);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                    layoutParams.setMargins(0, 0, ConvertUtil.dp2px(mContext, 5), 0);
                    tagTv.setLayoutParams(layoutParams);
                    helper.setVisibility(R.id.ict_tag_tv, item.getType() == 1 ? View.VISIBLE : View.GONE);
                } else if (type == 9) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                    layoutParams.setMargins(0, 0, ConvertUtil.dp2px(mContext, 10), 0);
                    tagTv.setLayoutParams(layoutParams);

                    tagTv.setTextSize(12);
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_333333));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_f2f2f2_r8_b05));
                } else if (type == 10) {
                    tagTv.setTextSize(12);
                    // Here item.isSelect() is false, so setSelected(false) puts the selector
                    // background back in its unselected state on recycled rows.
                    tagTv.setSelected(item.isSelect());
                    tagTv.setBackground(CommonUtils.getDrawable(R.drawable.selector_service_mall_tab_bg));
                    tagTv.setTextColor(CommonUtils.getColor(R.color.color_a98c71));
                    helper.setTextPadding(R.id.item_common_tag_tv, 8, 5, 8, 5);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                    layoutParams.setMargins(0, 0, ConvertUtil.dp2px(mContext, 5), 0);
                    tagTv.setLayoutParams(layoutParams);
                } else if (type == 11) {
                    tagTv.setTextSize(12);
                    tagTv.setSelected(item.isSelect());
                    tagTv.setBackground(CommonUtils.getDrawable(R.drawable.selector_mall_home_tab_bg));
                    tagTv.setTextColor(CommonUtils.getColor(R.color.color_796c60));
                    helper.setTextPadding(R.id.item_common_tag_tv, 8, 5, 8, 5);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                    layoutParams.setMargins(0, 0, ConvertUtil.dp2px(mContext, 5), 0);
                    tagTv.setLayoutParams(layoutParams);
                } else if (type == 12) {
                    helper.setTextColor(R.id.item_common_tag_tv, getColor(R.color.color_333333));
                    helper.setBackgroundDrawable(R.id.item_common_tag_tv, getDrawable(R.drawable.shape_f2f2f2_r4));
                    tagTv.setTextSize(12);
                }
            }
        }
        // Registers the tag view with the base adapter's child-click handling; reached by every
        // mode except 14.
        helper.addOnClickListener(R.id.item_common_tag_tv);
    }
}
