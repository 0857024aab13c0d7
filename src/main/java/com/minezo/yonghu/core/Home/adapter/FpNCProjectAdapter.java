/*
 * Binds project offers to cards in the item_fpnc_project layout, sizing them from the list length
 * and the screen width. The action button is labeled from the isProject string given at
 * construction. A single project stretches to full width, while several become fixed-width cards.
 * Both the action button and the whole card are registered through addOnClickListener.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class FpNCProjectAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {
    /**
     * "0" selects the grey already-used button style; any other value selects the green booking
     * button.
     */
    private String isProject;
    public FpNCProjectAdapter(List<ProjectInfo> datas, String isProject) {
        super(R.layout.item_fpnc_project, datas);
        this.isProject = isProject;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, ProjectInfo item) {
        LinearLayout ifpncp_main_ll = holder.getView(R.id.ifpncp_main_ll);
        ViewGroup.LayoutParams linearParams = ifpncp_main_ll.getLayoutParams();

        ConstraintLayout ifpncp_main_cl = holder.getView(R.id.ifpncp_main_cl);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ifpncp_main_cl.getLayoutParams();

        // The size depends on the whole data list, not just this item: with exactly one item the
        // outer layout fills its parent and both card margins are zero.
        if(getData().size() == 1){
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.leftMargin = ConvertUtil.dp2px(0f);
            layoutParams.rightMargin = ConvertUtil.dp2px(0f);
        }else{
            linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Card width is seven tenths of the screen, divided before multiplying; a 1080px
            // screen gives 108 * 7 = 756px.
            layoutParams.width = (ScreenUtils.getScreenWidth()/10) * 7;
            // The first card sits flush left and every later card gets a 5dp left margin.
            if(holder.getLayoutPosition() == 0){
                layoutParams.leftMargin = ConvertUtil.dp2px(0f);
            }else{
                layoutParams.leftMargin = ConvertUtil.dp2px(5f);
            }
        }

        if(isProject.equals("0")){
            holder.setText(R.id.ifpncp_buy_tv, "已使用");
            holder.setTextColor(R.id.ifpncp_buy_tv, getColor(R.color.white));
            holder.setBackgroundDrawable(R.id.ifpncp_buy_tv, getDrawable(R.drawable.shape_aaaaaa_r15));
        }else {
            holder.setText(R.id.ifpncp_buy_tv, "立即预约");
            holder.setTextColor(R.id.ifpncp_buy_tv, getColor(R.color.white));
            holder.setBackgroundDrawable(R.id.ifpncp_buy_tv, getDrawable(R.drawable.shape_green_r15));
        }

        holder.setText(R.id.ifpncp_project_name_tv, item.getProjectName());
        holder.setText(R.id.ifpncp_price_tv, ConvertUtil.float2money(item.getRealPrice()));
        holder.setText(R.id.ifpncp_old_price_tv, "¥"+ ConvertUtil.float2money(item.getOfflinePrice()));
        holder.setDeleteLine(R.id.ifpncp_old_price_tv);
        holder.setImageNew(R.id.ifpncp_img_riv, item.getProjectImageWater(), R.drawable.project_default);
        holder.addOnClickListener(R.id.ifpncp_buy_tv);
        holder.addOnClickListener(R.id.ifpncp_main_cl);
    }
}
