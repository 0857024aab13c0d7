/*
 * Fills one row of the masseur picker list from a MasseurInfo record. It sets the photo, name,
 * years, price, level, rating and service count, then chooses between a selection icon and an
 * unavailability reason.
 */
package com.minezo.yonghu.core.daodian.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.StringUtils;

import java.util.List;

@Deprecated
public class DianSelMasseurAdapter extends MyBaseRecyclerAdapter<MasseurInfo>{

    public DianSelMasseurAdapter(List<MasseurInfo> data) {
        super(R.layout.dian_masseur_list_item,data);
    }

    @Override
    protected void convert(MyBaseViewHolder itemHelper, MasseurInfo itemData) {
        itemHelper.setImage(R.id.selmasseur_header_ci, itemData.getFaceUrl());
        // An empty or missing name leaves the name view as it already is instead of clearing it.
        if(!StringUtils.isEmpty(itemData.getUserName())) {
            itemHelper.setText(R.id.selmasseur_name_tv, itemData.getUserName());
        }
        // Both branches set the visibility, because a reused row must not keep the badge from the
        // item it showed before.
        if(itemData.getHasServe()){
            itemHelper.setVisibility(R.id.selmasseur_serve_tv, View.VISIBLE);
        }else{
            itemHelper.setVisibility(R.id.selmasseur_serve_tv, View.GONE);
        }
        itemHelper.setText(R.id.selmasseur_year_tv, itemData.getWorkYears() + "年经验");
        // The price is turned into a float before ConvertUtil.float2money formats it, and then the
        // yuan suffix is added.
        itemHelper.setText(R.id.selmasseur_price_tv, ConvertUtil.float2money(Float.valueOf(itemData.getTempPrice())) + "元");
        itemHelper.setText(R.id.selmasseur_level_tv, itemData.getLevelName());
        itemHelper.setText(R.id.selmasseur_haoping_tv, "好评率" + itemData.getHighOpinion()+"%");
        itemHelper.setText(R.id.selmasseur_servetime_tv, "服务" + itemData.getServiceNum() + "次");
        if(itemData.getIsSelect()){
            itemHelper.setImageResource(R.id.selmasseur_select_iv,R.drawable.masseur_selected);
        }else{
            itemHelper.setImageResource(R.id.selmasseur_select_iv,R.drawable.masseur_unselected);
        }
        // An unavailable masseur shows its reason text and hides the selection container, so it
        // cannot be picked. An available one shows the reverse. Both views are set in each case so
        // that reused rows stay consistent.
        if(!itemData.isAvailable()){
            itemHelper.setVisibility(R.id.selmasseur_sofa_tv,View.VISIBLE);
            itemHelper.setText(R.id.selmasseur_sofa_tv,itemData.getDisavailableReason());
            itemHelper.setVisibility(R.id.selmasseur_select_rl,View.GONE);
        }else{
            itemHelper.setVisibility(R.id.selmasseur_sofa_tv,View.GONE);
            itemHelper.setVisibility(R.id.selmasseur_select_rl,View.VISIBLE);
        }
    }
}
