/*
 * Binds the fragment's RecyclerView field to the view with the list ID in the given root and sets
 * it to null on unbind.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class MasseurListFragment_ViewBinding implements Unbinder {
    private MasseurListFragment target;

    @UiThread
    public MasseurListFragment_ViewBinding(MasseurListFragment target, View source) {
        this.target = target;

        // Throws if the root has no such view or it is not a RecyclerView.
        target.projectDetailCommentRv = Utils.findRequiredViewAsType(source, R.id.project_detail_comment_rv, "field 'projectDetailCommentRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MasseurListFragment target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.projectDetailCommentRv = null;
    }
}
