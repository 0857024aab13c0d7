/*
 * Fills the home project grid from ProjectInfo items: image, name, short description, duration
 * with a service detail, selection count and price. The booking button inside each cell is
 * registered with the base adapter's click handling, so its taps are handled outside this class.
 */
package com.minezo.yonghu.core.project.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class HomePorjectListAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {

    public HomePorjectListAdapter(List<ProjectInfo> data) {

        super(R.layout.home_project_grid, data);

    }

    @Override
    protected void convert(MyBaseViewHolder helper, ProjectInfo item) {
        helper.setImageNew(R.id.home_project_img_iv, item.getProjectListImage());
        helper.setText(R.id.home_project_name_iv, item.getProjectName());
        helper.setText(R.id.home_project_des_iv, item.getShortSuit());
        // Joins the duration in minutes with the service text in brackets, for example a 60-minute
        // item shows "60分钟(" + text + ")".
        helper.setText(R.id.home_project_time_iv, item.getTimeLen() + "分钟(" + item.getFuwuzishiStr() + ")");
        helper.setText(R.id.home_project_service_time_iv, item.getServeTimes() + "人选择");
        // Prefixes "¥" to the price formatted by ConvertUtil.float2money.
        helper.setText(R.id.home_project_price_iv, "¥" + ConvertUtil.float2money(item.getRealPrice()));

        // Only the booking button is registered. Taps on the rest of the cell are not set up here.
        helper.addOnClickListener(R.id.home_project_btn_iv);
    }

}
