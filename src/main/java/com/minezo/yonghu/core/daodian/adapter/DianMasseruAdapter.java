/*
 * Fills one masseur card per MasseurInfo with photo, name, years of experience, approval
 * percentage, service count, introduction and the last project served. Optional parts are shown or
 * hidden on every bind, so a recycled card does not keep the previous masseur's state. The again
 * button is registered as a child click target, so the list's child click listener receives its
 * taps.
 */
package com.minezo.yonghu.core.daodian.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MasseurInfo;

import java.util.List;

@Deprecated
public class DianMasseruAdapter extends MyBaseRecyclerAdapter<MasseurInfo> {


    public DianMasseruAdapter(List<MasseurInfo> data) {
        super(R.layout.dian_masseur_item, data);
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, final MasseurInfo masseurInfo) {
        holder.setImage(R.id.masseur_zyitem_img_iv, masseurInfo.getFaceUrl());
        // The again block appears only when getHasServe is true.
        if (masseurInfo.getHasServe()){
            holder.setVisibility(R.id.masseur_zyitem_again_ll,View.VISIBLE);
        }
        else{
            holder.setVisibility(R.id.masseur_zyitem_again_ll,View.GONE);
        }
        holder.setText(R.id.masseur_zyitem_exp_tv, masseurInfo.getWorkYears() + "年经验");
        if (!TextUtils.isEmpty(masseurInfo.getLabel())){
            holder.setVisibility(R.id.masseur_zyitem_label_tv,View.VISIBLE);
            holder.setText(R.id.masseur_zyitem_label_tv, masseurInfo.getLabel());
        }
        else{
            holder.setVisibility(R.id.masseur_zyitem_label_tv,View.GONE);
        }
        // A value of 98 shows as "98%".
        holder.setText(R.id.masseur_zyitem_good_tv, masseurInfo.getHighOpinion() + "%");
        holder.setText(R.id.masseur_zyitem_name_tv, masseurInfo.getUserName());
        holder.setText(R.id.masseur_zyitem_ordernum_tv, "服务" + masseurInfo.getServiceNum() + "次");
        holder.setText(R.id.masseur_zyitem_introduce_tv, masseurInfo.getIntroduce());
        holder.setText(R.id.masseur_zyitem_oldordername_tv,"曾为您服务："+masseurInfo.getLastProjectName());
        //level
        if (!TextUtils.isEmpty(masseurInfo.getLevelName())){
            holder.setVisibility(R.id.masseur_zyitem_hometown_tv,View.VISIBLE);
            holder.setText(R.id.masseur_zyitem_hometown_tv,masseurInfo.getLevelName());
        }
        else{
            // INVISIBLE keeps the level view's space in the layout, unlike GONE used for the
            // label.
            holder.setVisibility(R.id.masseur_zyitem_hometown_tv,View.INVISIBLE);
        }
        holder.addOnClickListener(R.id.masseur_zyitem_again_tv);
    }
}
