/*
 * Binds ComboGroupDetailInfo groups to item_combo_detail cards, each holding a nested list of its
 * projects. The header text depends on useType, which is fixed at construction. Each bind converts
 * the group's ProjectInfo list into DataInfo rows of preformatted strings and gives them to a new
 * ComboProjectListAdapter.
 */
package com.minezo.yonghu.core.project.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ComboGroupDetailInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class ComboDetailAdapter extends MyBaseRecyclerAdapter<ComboGroupDetailInfo> {

    int useType = 0;// 0 组合套餐 1 我卖得套餐

    public ComboDetailAdapter(List<ComboGroupDetailInfo> list, int useType) {
        super(R.layout.item_combo_detail, list);
        this.useType = useType;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ComboGroupDetailInfo item) {

        // For useType 0, the group type chooses the header: "1" gives a fixed set of projects and
        // "2" gives any choice. For example, number 5 gives "以下项目任选 ，共 5 次调理". The wait-service
        // label is always hidden in this mode.
        if (useType == 0) {
            if (item.getType().equals("1")) {
                helper.setText(R.id.icd_title_tv, "以下项目 共 " + item.getNumber()+ " 次调理");
            } else if (item.getType().equals("2")) {
                helper.setText(R.id.icd_title_tv, "以下项目任选 ，共 " + item.getNumber() + " 次调理");
            }
            helper.setVisibility(R.id.icd_wait_service_tv, View.GONE);
        } else if (useType == 1) {
            helper.setText(R.id.icd_title_tv, item.getType_des() + " 共 " + item.getNumber()+ " 次 剩余"  +item.getCanUseNumber() + "次");
            // In useType 1 the pending count appears only when it is positive, e.g. 2 gives
            // "待服务2次". Zero hides the label so a recycled row doesn't show a stale count.
            if (item.getWaitServiceNumber() >0){
                helper.setText(R.id.icd_wait_service_tv,"待服务"+ item.getWaitServiceNumber()+"次");
                helper.setVisibility(R.id.icd_wait_service_tv, View.VISIBLE);
            }else {
                helper.setVisibility(R.id.icd_wait_service_tv, View.GONE);
            }
        }

        // The nested RecyclerView gets a new layout manager and adapter on every bind. Nested
        // scrolling is turned off so the outer list handles scrolling.
        RecyclerView projectListRv = helper.getView(R.id.icd_project_list_rv);
        projectListRv.setLayoutManager(new LinearLayoutManager(mContext));
        projectListRv.setNestedScrollingEnabled(false);
        List<DataInfo> dataInfoList = new ArrayList<>();
        for (int i = 0; i < item.getProjectList().size(); i++) {
            ProjectInfo info = item.getProjectList().get(i);
            DataInfo dataInfo = new DataInfo();
            // Example: timeLen 45 and name "A" give the title "[45分钟] A". The content is the
            // recuperate price formatted by float2money and wrapped as "¥…/次".
            dataInfo.setTitle("[" + info.getTimeLen() + "分钟] " + info.getProjectName());
            dataInfo.setContent("¥" + ConvertUtil.float2money(info.getRecuperatePrice()) + "/次");
            dataInfoList.add(dataInfo);
        }
        ComboProjectListAdapter adapter = new ComboProjectListAdapter(dataInfoList);
        projectListRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
