/*
 * Lists the projects offered by the one masseur given to the constructor; each row shows the
 * project name and image. Tapping a row packs the project and masseur into an OrderInfo and opens
 * the project detail screen. The last row also shows a "more" link that opens the masseur's detail
 * page. Both taps do nothing when the masseur's right-top label type is 1, and both record a point
 * event before navigating.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.List;

public class ServiceMasseurProjectListAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {

    /**
     * This is shared by every row; it supplies the masseur for the order and the label type that
     * gates clicks.
     */
    MasseurInfo masseurInfo;

    public ServiceMasseurProjectListAdapter(List<ProjectInfo> datas, MasseurInfo masseurInfo) {
        super(R.layout.item_service_masseur_project_list, datas);
        this.masseurInfo = masseurInfo;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, ProjectInfo item) {
        holder.setText(R.id.ismpl_name_tv, item.getProjectName());
        holder.setImageNew(R.id.ismpl_image_riv, item.getProjectImageWater());

        // A new listener is attached on every bind. It captures this bind's `item`, which replaces
        // the listener from an earlier bind of the same holder.
        holder.getView(R.id.ismpl_main_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Label type 1 is the same value that shows the lock icon in the masseur card, and
                // here it blocks navigation.
                if (masseurInfo.getMasseurLabelInfo().getListRightTop().getType() == 1) {
                    return;
                }
                OrderInfo info = new OrderInfo();
                info.setOrderProject(item);
                info.setOrderMasseur(masseurInfo);
                // The create type marks the order as started from a masseur, and the detail screen
                // receives it through `info`.
                info.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                PointDb.insertPointV6(holder.itemView.getContext(), "V_Project_detail", "13", item.getProjectId());
                GoUtils.GoProjectDetailActivity(mContext, info, 1);
            }
        });

        // The last row is found by comparing layout position to the item count. With three
        // projects, only position 2 shows "more"; the others hide it explicitly so recycled
        // holders do not keep it.
        if (holder.getLayoutPosition() == getItemCount() - 1) {
            holder.setVisibility(R.id.ismpl_more_tv, View.VISIBLE);
            holder.getView(R.id.ismpl_more_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (masseurInfo.getMasseurLabelInfo().getListRightTop().getType() == 1) {
                        return;
                    }
                    PointDb.insertPointV6(holder.itemView.getContext(), "C_Master_list_master_item", masseurInfo.getUid(), "more");
                    GoUtils.GoMasseurDetailActivity(mContext, masseurInfo);
                }
            });
        } else {
            holder.setVisibility(R.id.ismpl_more_tv, View.GONE);
        }



    }
}
