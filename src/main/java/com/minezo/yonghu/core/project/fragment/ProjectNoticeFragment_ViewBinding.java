/*
 * Connects ProjectNoticeFragment's single TextView field by resource id and nulls it on unbind.
 * findRequiredViewAsType fails if the view is missing or is not a TextView.
 */
package com.minezo.yonghu.core.project.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class ProjectNoticeFragment_ViewBinding implements Unbinder {
  private ProjectNoticeFragment target;

  public ProjectNoticeFragment_ViewBinding(ProjectNoticeFragment target, View source) {
    this.target = target;

    target.projectDetailNoticeTv = Utils.findRequiredViewAsType(source, R.id.project_detail_notice_tv, "field 'projectDetailNoticeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectNoticeFragment target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectDetailNoticeTv = null;
  }
}
