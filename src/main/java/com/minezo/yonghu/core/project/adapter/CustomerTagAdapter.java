/*
 * Shows each DataInfo as a single tag chip in a list, styling one text view according to an
 * integer style code fixed when the adapter is built and to the item's own selected flag. The base
 * adapter inflates item_common_tags for each row and calls convert to bind it. Convert sets the
 * title, runs the style branch for the current code and selection, and then registers the tag view
 * for clicks. Selection lives in the DataInfo items and is read only at bind time, so a changed
 * flag shows only after that row is bound again.
 */
package com.minezo.yonghu.core.project.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

/**
 * Binds DataInfo rows into the shared tag layout, with one fixed look per adapter instance chosen
 * by the style code.
 */
public class CustomerTagAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    /**
     * Style code that picks the branch in convert. Codes 0 to 11 are handled, but 9 only when the
     * item is unselected. Any other code, or 9 with a selected item, runs no branch, so the view
     * keeps its layout defaults or whatever look its previous bind gave it.
     */
    protected int type;
    /**
     * The layout id goes to the base adapter, which inflates it for every row; the style code
     * cannot be changed after construction.
     */
    public CustomerTagAdapter(List<DataInfo> data, int type) {
        super(R.layout.item_common_tags, data);
        this.type = type;
    }

    /**
     * Sets the title first, whatever the style code. It then branches on selection and style code,
     * and registers the click last. For example, style 4 selected gives white text on
     * shape_green_r15, and style 4 unselected gives color_666666 text on shape_f7f7f7_r15, both at
     * text size 13.
     */
    @Override
    protected void convert(MyBaseViewHolder helper, DataInfo item) {
        helper.setText(R.id.item_common_tag_tv,item.getTitle());
        // Kept as a direct reference because text size, background, selected state and layout
        // params are set on the view itself rather than through the helper.
        TextView tagTv = helper.getView(R.id.item_common_tag_tv);
        // Holders are recycled, and each branch sets only some properties. Whatever a branch
        // leaves out keeps its earlier value. For example, unselected style 2 sets padding 6, and
        // selected style 2 sets none, so a row that becomes selected keeps that padding.
        if(item.isSelect()){
            if(type==0){
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_green));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_green_b1_r15_full));
                // TextView.setTextSize with a plain number uses scaled-pixel units, so 12 here
                // means 12sp and follows the user's font scale.
                tagTv.setTextSize(12);
            }else if(type==1){
                helper.setTextPadding(R.id.item_common_tag_tv,6,6,6,6);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_f6ae00));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_project_remarks_selected));
            }else if(type==2){
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_green));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_e4f8e4_r3));
                tagTv.setTextSize(14);
            }else if(type==3){
                // Styles 3 and 5 set the same padding, color, background and size in both
                // selection branches, so selecting these items makes no visible change.
                helper.setTextPadding(R.id.item_common_tag_tv,2,2,2,2);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_fe6141));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_ffeeee_r4));
                tagTv.setTextSize(10);
            }else if(type==4){
                tagTv.setTextSize(13);
                helper.setTextPadding(R.id.item_common_tag_tv,13,6,13,6);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.white));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_green_r15));
            }else if(type==5){
                tagTv.setTextSize(11);
                helper.setTextPadding(R.id.item_common_tag_tv,4,1,4,1);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_323232));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_f3f3f3_r3));
            }else if(type==6){
                helper.setTextPadding(R.id.item_common_tag_tv,10,7,10,7);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_green));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_e5f8f3_r15));
                tagTv.setTextSize(12);
            }else if(type==7){
                // Styles 7 and 8 apply style_tag_service before setting color, background and
                // size. Those later calls then take precedence over anything the style sets for
                // the same attributes.
                helper.setTextStyle(R.id.item_common_tag_tv,R.style.style_tag_service);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_green));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_green_b1_r15_full));
                tagTv.setTextSize(12);
                // The cast requires the tag view's parent in item_common_tags to be a
                // RelativeLayout, or it throws ClassCastException. Only the right margin is set,
                // from ConvertUtil.dp2px(mContext,5), which spaces chips laid out side by side.
                RelativeLayout.LayoutParams tagParam=(RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                tagParam.setMargins(0,0, ConvertUtil.  dp2px(mContext,5),0);
                tagTv.setLayoutParams(tagParam);
            }else if(type==8){
                helper.setTextStyle(R.id.item_common_tag_tv,R.style.style_tag_service);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_green));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_green_b1_r15_full));
                tagTv.setTextSize(12);
                helper.setTextPadding(R.id.item_common_tag_tv,15,6,15,6);
                RelativeLayout.LayoutParams tagParam=(RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                tagParam.setMargins(0,0, ConvertUtil.  dp2px(mContext,5),0);
                tagTv.setLayoutParams(tagParam);
                // Uses the item's own getType, not the adapter's style code. The extra view
                // ict_tag_tv shows only when the item's type is 1 and is GONE otherwise, so a
                // recycled row never keeps a stale badge.
                helper.setVisibility(R.id.ict_tag_tv,item.getType()==1 ?View.VISIBLE : View.GONE);
            } else if(type==10){
                tagTv.setTextSize(12);
                // Styles 10 and 11 use selector drawables rather than fixed shapes. The background
                // is chosen by the view's selected state, which is set from the item just below.
                tagTv.setBackground(mContext.getResources().getDrawable(R.drawable.selector_service_mall_tab_bg));
                tagTv.setTextColor(mContext.getResources().getColor(R.color.white));
                // In this branch isSelect is true, so the view is marked selected; the unselected
                // branch passes false. The selector drawable and the explicit text color must
                // agree, with white text here and brown tones in the unselected branch.
                tagTv.setSelected(item.isSelect());
                helper.setTextPadding(R.id.item_common_tag_tv,8,5,8,5);
                RelativeLayout.LayoutParams tagParam=(RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                tagParam.setMargins(0,0, ConvertUtil.  dp2px(mContext,5),0);
                tagTv.setLayoutParams(tagParam);
            } else if(type==11){
                tagTv.setTextSize(12);
                tagTv.setBackground(mContext.getResources().getDrawable(R.drawable.selector_mall_home_tab_bg));
                tagTv.setTextColor(mContext.getResources().getColor(R.color.white));
                tagTv.setSelected(item.isSelect());
                helper.setTextPadding(R.id.item_common_tag_tv,8,5,8,5);
                RelativeLayout.LayoutParams tagParam=(RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                tagParam.setMargins(0,0, ConvertUtil.  dp2px(mContext,5),0);
                tagTv.setLayoutParams(tagParam);
            }
        }else{
            // Mirrors the selected branch code by code, mostly switching to grey or neutral colors
            // and backgrounds. Styles 3 and 5 repeat their selected values exactly.
            if(type==0){
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_323232));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_1f2f2_r15));
                tagTv.setTextSize(12);
            }else if(type==1){
                // For style 1 both branches use padding 6 on every side, so switching selection
                // changes only the color and the remarks background.
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_676767));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_project_remarks_normal));
                helper.setTextPadding(R.id.item_common_tag_tv,6,6,6,6);
            }else if(type==2){
                tagTv.setTextSize(14);
                helper.setTextPadding(R.id.item_common_tag_tv,6,6,6,6);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_323232));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_f3f3f3_r3));
            }else if(type==3){
                helper.setTextPadding(R.id.item_common_tag_tv,2,2,2,2);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_fe6141));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_ffeeee_r4));
                tagTv.setTextSize(10);
            }else if(type==4){
                tagTv.setTextSize(13);
                helper.setTextPadding(R.id.item_common_tag_tv,13,6,13,6);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_666666));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_f7f7f7_r15));
                tagTv.setTextSize(13);
            }else if(type==5){
                tagTv.setTextSize(11);
                helper.setTextPadding(R.id.item_common_tag_tv,4,1,4,1);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_323232));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_f3f3f3_r3));
            }else if(type==6){
                helper.setTextPadding(R.id.item_common_tag_tv,10,7,10,7);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_666666));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_f7f7f7_r15));
                tagTv.setTextSize(12);
            }else if(type==7){
                helper.setTextStyle(R.id.item_common_tag_tv,R.style.style_tag_service);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_333333));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_1f2f2_r15));
                tagTv.setTextSize(12);
                RelativeLayout.LayoutParams tagParam=(RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                tagParam.setMargins(0,0, ConvertUtil.  dp2px(mContext,5),0);
                tagTv.setLayoutParams(tagParam);
            }else if(type==8){
                helper.setTextStyle(R.id.item_common_tag_tv,R.style.style_tag_service);
                helper.setTextColor(R.id.item_common_tag_tv, mContext.getResources().getColor(R.color.color_333333));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_1f2f2_r15));
                tagTv.setTextSize(12);
                helper.setTextPadding(R.id.item_common_tag_tv,15,6,15,6);
                RelativeLayout.LayoutParams tagParam=(RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                tagParam.setMargins(0,0,ConvertUtil.dp2px(mContext,5),0);
                tagTv.setLayoutParams(tagParam);
                helper.setVisibility(R.id.ict_tag_tv,item.getType()==1 ?View.VISIBLE : View.GONE);
            }else if(type==9){
                // The margin is set before size and colors, but the order does not matter because
                // each call touches a separate property.
                RelativeLayout.LayoutParams tagParam=(RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                tagParam.setMargins(0,0, ConvertUtil.  dp2px(mContext,10),0);
                tagTv.setLayoutParams(tagParam);
                tagTv.setTextSize(12);
                helper.setTextColor(R.id.item_common_tag_tv,mContext.getResources().getColor(R.color.color_333333));
                helper.setBackgroundDrawable(R.id.item_common_tag_tv,mContext.getResources().getDrawable(R.drawable.shape_f2f2f2_r8));
            }else if(type==10){
                tagTv.setTextSize(12);
                // The selector background is set after setSelected. The view's state is already
                // false when the drawable is attached, so it draws its unselected state from the
                // start.
                tagTv.setSelected(item.isSelect());
                tagTv.setBackground(mContext.getResources().getDrawable(R.drawable.selector_service_mall_tab_bg));
                tagTv.setTextColor(mContext.getResources().getColor(R.color.color_a98c71));
                helper.setTextPadding(R.id.item_common_tag_tv,8,5,8,5);
                RelativeLayout.LayoutParams tagParam=(RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                tagParam.setMargins(0,0, ConvertUtil.  dp2px(mContext,5),0);
                tagTv.setLayoutParams(tagParam);
            } else if(type==11){
                tagTv.setTextSize(12);
                tagTv.setSelected(item.isSelect());
                tagTv.setBackground(mContext.getResources().getDrawable(R.drawable.selector_mall_home_tab_bg));
                tagTv.setTextColor(mContext.getResources().getColor(R.color.color_796c60));
                helper.setTextPadding(R.id.item_common_tag_tv,8,5,8,5);
                RelativeLayout.LayoutParams tagParam=(RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                tagParam.setMargins(0,0, ConvertUtil.  dp2px(mContext,5),0);
                tagTv.setLayoutParams(tagParam);
            }
        }

        // Registered on every bind, after styling, so each row's tag view reports clicks whatever
        // its style code or selection. Handlers can then toggle isSelect on the item and rebind
        // the row.
        helper.addOnClickListener(R.id.item_common_tag_tv);
    }
}
