/*
 * Connects ProjectListFragment's RecyclerView field to the view with that id under a root view,
 * and nulls it on unbind. A missing view, or one of the wrong type, makes findRequiredViewAsType
 * fail.
 */
package com.minezo.yonghu.core.project.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class ProjectListFragment_ViewBinding implements Unbinder {
  private ProjectListFragment target;

  public ProjectListFragment_ViewBinding(ProjectListFragment target, View source) {
    this.target = target;

    target.homeProjectListRv = Utils.findRequiredViewAsType(source, R.id.home_project_list_rv, "field 'homeProjectListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProjectListFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeProjectListRv = null;
  }
}
