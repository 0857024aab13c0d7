/*
 * Lists add-on options for a project in a popup. Each ProjectInfo shows its add-on name and price,
 * and its selected state is reflected on the label. On each bind the label width is set to half of
 * the screen width minus 70 dp, so two labels fit side by side.
 */
package com.minezo.yonghu.core.project.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ScreenUtils;

import java.util.List;

public class ProjectPopAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {

    public ProjectPopAdapter(List<ProjectInfo> datas) {

        super(R.layout.home_project_pop_item_view, datas);

    }

    @Override
    protected void convert(MyBaseViewHolder helper, ProjectInfo item) {

        // Takes the context from the bound row's view, so the adapter does not need one passed in.
        Context mContext = helper.getConvertView().getContext();
        int width = ScreenUtils.getScreenWidth(mContext);
        TextView tv = helper.getView(R.id.home_project_pop_item_tv);
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        // Splits the remaining width into two columns. For example, 1080 px on a density-3 screen:
        // 70 dp is 210 px, and (1080 - 210) / 2 = 435 px.
        lp.width = (width - ConvertUtil.dip2px(mContext, 70)) / 2;
        tv.setLayoutParams(lp);

        // Builds text such as "+ " + name + " (" + price + "元)", with the price formatted by
        // float2money.
        helper.setText(R.id.home_project_pop_item_tv, "+ " + item.getHgName() + " (" + ConvertUtil.float2money(item.getHgRealPrice()) + "元)");
        // Follows the item's isSelect flag on each bind, so the highlight stays correct when views
        // are reused.
        helper.getView(R.id.home_project_pop_item_tv).setSelected(item.isSelect());

    }

}
