/*
 * Binds each hot-search project row, showing its rank number, name and heat value, colouring the
 * rank by its position and, on tap, logging analytics points chosen by the type given at
 * construction before opening the project's detail screen.
 */
package com.minezo.yonghu.core.search.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.List;

public class SearchHotAllAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {
    private int type;
    public SearchHotAllAdapter(List<ProjectInfo> obj,int type) {
        super(R.layout.item_search_hot_item , obj);
        this.type = type;
    }

    @Override
    protected void convert(MyBaseViewHolder holder,final ProjectInfo info) {
        // Layout positions 1 to 5 each get their own colour, and every other position, including
        // 0, keeps search_num_6. For example, position 3 shows "3" in search_num_3 and position 7
        // shows "7" in search_num_6.
        int redId = R.color.search_num_6;
        switch (holder.getLayoutPosition()){
            case 1:
                redId = R.color.search_num_1;
                break;
            case 2:
                redId = R.color.search_num_2;
                break;
            case 3:
                redId = R.color.search_num_3;
                break;
            case 4:
                redId = R.color.search_num_4;
                break;
            case 5:
                redId = R.color.search_num_5;
                break;
        }
        holder.setText(R.id.ishi_num_tv,holder.getLayoutPosition()+"");
        holder.setTextColor(R.id.ishi_num_tv, getColor(redId));
        holder.setText(R.id.ishi_project_name_tv,info.getProjectName());
        holder.setText(R.id.ishi_times_tv,info.getRedu());
        holder.getView(R.id.ishi_main_cl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 records two points, a ranking-item click and a detail view tagged "10",
                // and both carry the project id. Any other type records a single point with "3".
                // In every case the detail screen opens next.
                if (type == 0) {
                    PointDb.insertPointV6(mContext, "C_Search_Ranking_Item", info.getProjectId());
                    PointDb.insertPointV6(mContext, "V_Project_detail", "10", info.getProjectId());
                } else {
                    PointDb.insertPointV6(mContext, "C_Choose_master_function", "3");
                }

                GoUtils.GoProjectDetailActivity(mContext, info);
            }
        });
    }

}
