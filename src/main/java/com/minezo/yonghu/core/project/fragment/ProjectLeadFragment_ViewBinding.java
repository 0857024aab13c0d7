/*
 * Connects ProjectLeadFragment's five TextView fields to views found by resource id under a root
 * view, and nulls them again on unbind. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which fails when the id is missing or the view is not a TextView. The
 * text argument names the field for that error message.
 */
package com.minezo.yonghu.core.project.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class ProjectLeadFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. It is then nulled so that a repeated unbind
   * can be detected.
   */
  private ProjectLeadFragment target;

  public ProjectLeadFragment_ViewBinding(ProjectLeadFragment target, View source) {
    this.target = target;

    target.projectDetailLeadShiyongTv = Utils.findRequiredViewAsType(source, R.id.project_detail_lead_shiyong_tv, "field 'projectDetailLeadShiyongTv'", TextView.class);
    target.projectDetailLeadGongxiaoTv = Utils.findRequiredViewAsType(source, R.id.project_detail_lead_gongxiao_tv, "field 'projectDetailLeadGongxiaoTv'", TextView.class);
    target.projectDetailLeadFangfaTv = Utils.findRequiredViewAsType(source, R.id.project_detail_lead_fangfa_tv, "field 'projectDetailLeadFangfaTv'", TextView.class);
    target.projectDetailLeadYongpinTv = Utils.findRequiredViewAsType(source, R.id.project_detail_lead_yongpin_tv, "field 'projectDetailLeadYongpinTv'", TextView.class);
    target.projectDetailLeadNoticeTv = Utils.findRequiredViewAsType(source, R.id.project_detail_lead_notice_tv, "field 'projectDetailLeadNoticeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectLeadFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the fragment once unbind
    // returns.
    this.target = null;

    target.projectDetailLeadShiyongTv = null;
    target.projectDetailLeadGongxiaoTv = null;
    target.projectDetailLeadFangfaTv = null;
    target.projectDetailLeadYongpinTv = null;
    target.projectDetailLeadNoticeTv = null;
  }
}
