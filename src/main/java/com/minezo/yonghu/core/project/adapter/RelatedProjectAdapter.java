/*
 * Lists projects by name, marks the selected one in green and optionally shows a VIP title. Taps
 * are handed to a listener set from outside.
 */
package com.minezo.yonghu.core.project.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;

import java.util.List;

/**
 * 关联项目
 */
public class RelatedProjectAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {

    private OnProjectClickListener listener;
    /**
     * Set at construction; when false, the VIP block stays hidden even if a project has a VIP
     * title.
     */
    private boolean isShowVip;

    public RelatedProjectAdapter(List<ProjectInfo> list, boolean isShowVip) {
        super(R.layout.item_related_project, list);
        this.isShowVip = isShowVip;
    }

    public void setOnProjectClickListener(OnProjectClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(MyBaseViewHolder h, ProjectInfo t) {
        h.setText(R.id.irp_name_tv, t.getProjectName());
        if(isShowVip && !TextUtils.isEmpty(t.getVipTitle())){
            h.setText(R.id.irp_vip_tv, t.getVipTitle());
            h.setVisibility(R.id.irp_vip_ll, View.VISIBLE);
        }else
            h.setVisibility(R.id.irp_vip_ll, View.GONE);
        View mainLl = h.getView(R.id.irp_main_ll);
        // The selected flag drives the container's state-based background, paired with the name
        // color set below.
        mainLl.setSelected(t.isSelect());
        h.setTextColor(R.id.irp_name_tv, getColor(t.isSelect() ? R.color.color_green : R.color.color_333333));
        mainLl.setOnClickListener(v -> {
            // A tap for which checkDoubleClick(500) returns true is dropped before it reaches the
            // listener; with no listener set, a tap does nothing.
            if(checkDoubleClick(500))return;
            if (listener != null) listener.onProjectClick(t);
        });
    }

    /**
     * Implemented by the host to react to a chosen project; this adapter never changes the
     * selection flag itself.
     */
    public interface OnProjectClickListener {
        void onProjectClick(ProjectInfo t);
    }
}
