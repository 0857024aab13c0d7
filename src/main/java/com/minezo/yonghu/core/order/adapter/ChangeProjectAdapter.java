/*
 * Binds each ProjectInfo to one row of the swap-project list. A row shows the image, name,
 * duration with posture, how many people chose it, the suitability text, a discounted price, a
 * struck-through original price and a selected or unselected marker. Taps on the row's order-info
 * area are registered as child clicks, so the hosting list handles selection.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

/**
 * 功能:换购项目列表adapter
 */
public class ChangeProjectAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {

    public ChangeProjectAdapter(List<ProjectInfo> data) {
        super(R.layout.item_changeproject, data);
    }

    @Override
    protected void convert(MyBaseViewHolder h, ProjectInfo projectInfo) {

        h.setImage(R.id.changeproject_image_iv, projectInfo.getProjectHeadImage(), MyApplicationLike.projectListImgOption);

        h.setText(R.id.changeproject_name_tv, projectInfo.getItemName());
        h.setText(R.id.changeproject_fangfa_tv, projectInfo.getTimeLen() + "分钟(" + projectInfo.getPosture() + ")");
        h.setText(R.id.changeproject_person_tv, projectInfo.getServeTimes() + "人选择");
        h.setText(R.id.changeproject_shiyi_tv, projectInfo.getShortSuit());
        // The shown price is real price minus sub price: real 128 and sub 30 give 98 followed by
        // 元, while the next line shows the undiscounted 128.
        h.setText(R.id.changeproject_realprice_tv, ConvertUtil.float2money(projectInfo.getRealPrice() - projectInfo.getSubPrice()) + "元");
        h.setText(R.id.changeproject_oldprice_tv, "¥ " + ConvertUtil.float2money(projectInfo.getRealPrice()));

        //加删除线
        h.setDeleteLine(R.id.changeproject_oldprice_tv);

        // The marker only reflects the isSelect flag, and this adapter never changes it, so
        // whoever flips the flag must refresh the list to redraw the marker.
        if (projectInfo.isSelect()) {
            h.setImageResource(R.id.changeproject_sel_iv, R.drawable.masseur_selected);
        } else {
            h.setImageResource(R.id.changeproject_sel_iv, R.drawable.masseur_unselected);
        }

        h.addOnClickListener(R.id.changeproject_orderinfo_ll);
    }
}
