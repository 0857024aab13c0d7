/*
 * Attaches the fragment's RecyclerView and SmartRefreshLayout fields to views found by ID in the
 * given root, and sets them back to null on unbind.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;

public class MasseurDetailProjectListFragment_ViewBinding implements Unbinder {
    private MasseurDetailProjectListFragment target;

    @UiThread
    public MasseurDetailProjectListFragment_ViewBinding(MasseurDetailProjectListFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the view is missing or of another type, so the
        // layout must contain both IDs.
        target.commonRefreshListRv = Utils.findRequiredViewAsType(source, R.id.common_refresh_list_rv, "field 'commonRefreshListRv'", RecyclerView.class);
        target.commonRefreshListSrl = Utils.findRequiredViewAsType(source, R.id.common_refresh_list_srl, "field 'commonRefreshListSrl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MasseurDetailProjectListFragment target = this.target;
        // Unbinding twice throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonRefreshListRv = null;
        target.commonRefreshListSrl = null;
    }
}
