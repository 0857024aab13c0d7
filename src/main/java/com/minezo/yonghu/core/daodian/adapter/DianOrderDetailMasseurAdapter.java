/*
 * Binds one row per child order in the order detail: masseur photo and name, project name with its
 * length in minutes, start time, final and original prices, and coupon. Prices go through
 * ConvertUtil.float2money and are wrapped in a yuan sign and the 元 unit.
 */
package com.minezo.yonghu.core.daodian.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

@Deprecated
public class DianOrderDetailMasseurAdapter extends MyBaseRecyclerAdapter<ChildOrderInfo> {

    public DianOrderDetailMasseurAdapter(List<ChildOrderInfo> data) {
        super(R.layout.dian_orderdetail_masseur_item, data);
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, final ChildOrderInfo childOrderInfo) {
        holder.setImage(R.id.dodi_head_iv, childOrderInfo.getMasseur().getFaceUrl());
        holder.setText(R.id.dodi_name_tv,childOrderInfo.getMasseur().getUserName());
        // A 60-minute project reads as the name, then " x 60", then 分钟.
        holder.setText(R.id.dodi_project_name_tv, childOrderInfo.getProject().getProjectName()+" x "+ childOrderInfo.getProject().getTimeLen()+"分钟");
        // The service time row is shown only once a start time exists; otherwise it is removed
        // from the layout.
        if (!TextUtils.isEmpty(childOrderInfo.getStartServiceTime())){
            holder.setVisibility(R.id.dodi_service_time_ll, View.VISIBLE);
            holder.setText(R.id.dodi_service_time_tv, childOrderInfo.getStartServiceTime());
        }
        else{
            holder.setVisibility(R.id.dodi_service_time_ll, View.GONE);
        }
        holder.setText(R.id.dodi_realpay_tv, "￥" + ConvertUtil.float2money(childOrderInfo.getPriceFinal())+"元");
        holder.setText(R.id.dodi_realprice_tv, "￥" + ConvertUtil.float2money(childOrderInfo.getPrice())+"元");
        // Each child order must carry a coupon object here, and the coupon row is shown only when
        // that coupon is valid.
        if (childOrderInfo.getCouponInfo().isValid()){
            holder.setText(R.id.dodi_youhui_tv, childOrderInfo.getCouponInfo().getTitle());
            holder.setVisibility(R.id.dodi_youhui_ll, View.VISIBLE);
        }
        else{
            holder.setVisibility(R.id.dodi_youhui_ll, View.GONE);
        }
    }

}
