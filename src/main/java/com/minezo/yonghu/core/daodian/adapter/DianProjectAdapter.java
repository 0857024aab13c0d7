/*
 * Fills one project card per ProjectInfo with image, name, duration and selection count, short
 * suitability text, price, an optional coupon badge and a reservation button. Taps on the button
 * go to the list's child click listener. The isProject flag set at construction decides whether
 * the price carries the 起 suffix.
 */
package com.minezo.yonghu.core.daodian.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

@Deprecated
public class DianProjectAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {
    private boolean isProject;

    public DianProjectAdapter(List<ProjectInfo> data, boolean isProject) {
        super(R.layout.item_project, data);
        this.isProject = isProject;
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, final ProjectInfo projectInfo) {
        holder.setImage(R.id.project_image_iv, projectInfo.getProjectHeadImage());
        holder.setText(R.id.project_name_tv, projectInfo.getProjectName());
        // Uses positional arguments: a 60-minute project chosen by 120 people reads "60分钟 120人选择".
        holder.setText(R.id.project_fangfa_tv, String.format("%1$s分钟 %2$s人选择", projectInfo.getTimeLen(), projectInfo.getServeTimes()));
        holder.setText(R.id.project_shiyi_tv, projectInfo.getShortSuit());
        // With isProject true the text ends in 元起; otherwise it ends in 元 alone.
        holder.setText(R.id.project_realprice_tv, ConvertUtil.float2money(projectInfo.getRealPrice()) + "元" + (isProject ? "起" : ""));
        if (!TextUtils.isEmpty(projectInfo.getCouponName())){
            holder.setVisibility(R.id.project_has_iv, View.VISIBLE);
            holder.setText(R.id.project_has_iv, projectInfo.getCouponName());
        }
        else{
            // Hidden when there is no coupon; the branch above shows it again on a recycled row.
            holder.setVisibility(R.id.project_has_iv, View.GONE);
        }
        holder.setText(R.id.project_reservation_btn_tv, "预约");
        holder.addOnClickListener(R.id.project_reservation_btn_tv);
    }
}
