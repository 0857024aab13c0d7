/*
 * Binds each MasseurInfo row into the item_service_masseur layout: common text first, then
 * overlays, selection mark and price chosen by the useType fixed at construction, then a label row
 * rebuilt from scratch. Mode 1 shows availability, mode 4 shows selection plus a positive price
 * difference, mode 3 shows selection without price, and any other value shows selection with the
 * item's temp price. The FlexboxLayout holds server label images first and then discount text
 * tags. Clicks on the card, and outside mode 1 on the badge image, are registered through
 * helper.addOnClickListener.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceMasseurAdapter extends MyBaseRecyclerAdapter<MasseurInfo> {
   /**
    * Display mode read only by convert; the one-argument constructor sets 1.
    */
   private int useType=1;

    public ServiceMasseurAdapter(List<MasseurInfo> datas) {
        super(R.layout.item_service_masseur, datas);
        this.useType=1;
    }
    public ServiceMasseurAdapter(List<MasseurInfo> datas,int useType) {
        super(R.layout.item_service_masseur, datas);
        this.useType=useType;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MasseurInfo item) {
        helper.setImageNew(R.id.ism_header_riv,item.getFaceUrl());
        helper.setText(R.id.ism_name_tv,item.getUserName());
        helper.setText(R.id.ism_title_tv,item.getLevelName());
        // A rating of 98 renders as "98%", and 5 work years as "5年".
        helper.setText(R.id.ism_rank_tv,item.getHighOpinion()+"%");
        helper.setText(R.id.ism_year_tv,item.getWorkYears()+"年");
        helper.setText(R.id.ism_distance_tv,item.getDistance());


        // Only mode 1 with an available masseur keeps this time visible; every other branch below
        // hides it again.
        if (!TextUtils.isEmpty(item.getZuizaoTime())){
            helper.setText(R.id.ism_time_tv,item.getZuizaoTime());
            helper.setVisibility(R.id.ism_time_tv, View.VISIBLE);
        }else {
            helper.setVisibility(R.id.ism_time_tv, View.GONE);
        }
        
      // Level ids "11", "21" and "31" pick one of three badge drawables; any other id leaves level
      // at 0, which hides the badge.
      int level=0;
      if (item.getLevelId().equals("11")){
          level=R.drawable.masseur_level_zi;
      }else  if (item.getLevelId().equals("21")){
          level=R.drawable.masseur_level_jin;
      }else if (item.getLevelId().equals("31")){
          level=R.drawable.masseur_level_zhuan;
      }
        if (level!=0){
            helper.setImageResource(R.id.ism_level_iv,level);
            helper.setVisibility(R.id.ism_level_iv, View.VISIBLE);
        }else  helper.setVisibility(R.id.ism_level_iv, View.GONE);
        helper.setText(R.id.ism_shanchang_tv,"擅长："+item.getIntroduce());

        if (useType==1){
            // State 1 means available: no cover, and the badge shows the served image only if
            // getHasServe is true. Any other state shows the cover and the unavailable image, and
            // hides the earliest time set above.
            if (item.getMasseurState() == 1) {
                helper.setVisibility(R.id.ism_header_cover_v,View.GONE);
                if (item.getHasServe()) {
                    helper.setVisibility(R.id.ism_serviced_iv, View.VISIBLE);
                    helper.setImageResource(R.id.ism_serviced_iv, R.drawable.service_had);
                } else {
                    helper.setVisibility(R.id.ism_serviced_iv, View.GONE);
                }

            } else {
                helper.setVisibility(R.id.ism_header_cover_v,View.VISIBLE);
                helper.setVisibility(R.id.ism_serviced_iv, View.VISIBLE);
                helper.setImageResource(R.id.ism_serviced_iv, R.drawable.masseur_unavi);
                helper.setVisibility(R.id.ism_time_tv, View.GONE);
            }
            // Mode 1 never shows the selection mark or a price.
            helper.setVisibility(R.id.ism_select_iv,View.GONE);
            helper.setVisibility(R.id.ism_price_tv,View.GONE);
        }else if (useType==4){
            // Mode 4 hides time and distance and turns the badge into a clickable qualification
            // image.
            helper.setVisibility(R.id.ism_time_tv,View.GONE);
            helper.setVisibility(R.id.ism_distance_tv,View.GONE);
            helper.setVisibility(R.id.ism_header_cover_v,View.GONE);
            helper.setVisibility(R.id.ism_serviced_iv,View.VISIBLE);
            helper.setImageResource(R.id.ism_serviced_iv,R.drawable.masseur_zizhi);
            helper.addOnClickListener(R.id.ism_serviced_iv);

            if (item.getIsSelect()){
                helper.setVisibility(R.id.ism_select_iv,View.VISIBLE);
            }else
                helper.setVisibility(R.id.ism_select_iv,View.GONE);

            // Values at or below 0.001 count as no difference, so 0.0005 hides the label while
            // 12.5 shows "需补差价 ¥" plus float2money's text.
            if (item.getDiffPrice()>0.001){
                helper.setVisibility(R.id.ism_price_tv,View.VISIBLE);
                helper.setText(R.id.ism_price_tv,"需补差价 ¥"+ ConvertUtil.float2money(item.getDiffPrice()));
            }else {
                helper.setVisibility(R.id.ism_price_tv,View.GONE);
            }
        }
        else {
            // Same layout as mode 4, but the price shown is the temp price rather than a
            // difference.
            helper.setVisibility(R.id.ism_time_tv,View.GONE);
            helper.setVisibility(R.id.ism_distance_tv,View.GONE);
            helper.setVisibility(R.id.ism_header_cover_v,View.GONE);
            helper.setVisibility(R.id.ism_serviced_iv,View.VISIBLE);
            helper.setImageResource(R.id.ism_serviced_iv,R.drawable.masseur_zizhi);
            helper.addOnClickListener(R.id.ism_serviced_iv);
            
            
            if (item.getIsSelect()){
                helper.setVisibility(R.id.ism_select_iv,View.VISIBLE);
            }else
            helper.setVisibility(R.id.ism_select_iv,View.GONE);

            // Mode 3 hides the price; every other mode reaching here shows it.
            if (useType==3){
                helper.setVisibility(R.id.ism_price_tv,View.GONE);
            }else {
                helper.setVisibility(R.id.ism_price_tv,View.VISIBLE);
                helper.setText(R.id.ism_price_tv,"¥ "+ ConvertUtil.float2money(item.getTempPrice()));

            }
        }



         FlexboxLayout flexboxLayout=helper.getView(R.id.ism_labels_fl);
        // At most two discount tags, one for first-order and one for add-on amounts, each only
        // when its amount is positive.
        List<String>  tagTitles=new ArrayList<>();
        if (item.getFirstAmount()>0)
            tagTitles.add("新客减"+ConvertUtil.float2money(item.getFirstAmount()));
        if (item.getDiscountAmount()>0)
            tagTitles.add("加单减"+ConvertUtil.float2money(item.getDiscountAmount()));
        // Rows are recycled, so views from the previous bind must be removed before adding new
        // ones or they would accumulate.
        flexboxLayout.removeAllViews();
        if (!ListUtils.isEmpty(item.getRegulaterLabel())){
            ImageView imageView1;
            for (int i = 0; i < item.getRegulaterLabel().size(); i++) {
                IconInfo model=item.getRegulaterLabel().get(i);
                imageView1 = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams3= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Width and height strings are halved before dp conversion, e.g. "60" x "30"
                // becomes 30dp x 15dp; if either is empty the image stays wrap_content.
                if (!TextUtils.isEmpty(model.getWidth())&&!TextUtils.isEmpty(model.getHeight())){
                    layoutParams3 = new LinearLayout.LayoutParams(ConvertUtil.dp2px(mContext,Float.parseFloat(model.getWidth())/2.0f),ConvertUtil.dp2px(mContext,Float.parseFloat(model.getHeight())/2.0f));
                }
                // The first image gets no left gap, later ones 5dp.
                layoutParams3.setMargins(i==0?0:ConvertUtil.dp2px(mContext,5f), 0, 0, 0);
                imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView1.setLayoutParams(layoutParams3);
                helper.setImageNew(imageView1,item.getRegulaterLabel().get(i).getSmall());
                flexboxLayout.addView(imageView1);
            }
        }
        for (int i = 0; i <Math.min(tagTitles.size(),3) ; i++) {
            TextView textView = (TextView)LayoutInflater.from(mContext).inflate(R.layout.service_masseur_tags, null);
            LinearLayout.LayoutParams layoutParams2= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Uses the flexbox child count, so a tag gets no left gap only when it is the very
            // first child, i.e. no label images were added.
            layoutParams2.setMargins(flexboxLayout.getChildCount()==0?0:ConvertUtil.dp2px(mContext,5f), 0, 0, 0);
            textView.setLayoutParams(layoutParams2);
            textView.setText(tagTitles.get(i));
            flexboxLayout.addView(textView);
        }

        // Card clicks are reported on every bind regardless of mode.
        helper.addOnClickListener(R.id.ism_main_cl);
    }
}
