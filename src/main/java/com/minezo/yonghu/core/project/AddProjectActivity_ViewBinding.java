/*
 * Binds and clears the single RecyclerView field of AddProjectActivity, following the same
 * lookup-then-null pattern as the other binding class.
 */
package com.minezo.yonghu.core.project;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class AddProjectActivity_ViewBinding implements Unbinder {
    private AddProjectActivity target;

    @UiThread
    public AddProjectActivity_ViewBinding(AddProjectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddProjectActivity_ViewBinding(AddProjectActivity target, View source) {
        this.target = target;

        // The field is looked up under the add_project_tv id and must be a RecyclerView, or the
        // lookup throws.
        target.projectDetailCommentRv = Utils.findRequiredViewAsType(source, R.id.add_project_tv, "field 'projectDetailCommentRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddProjectActivity target = this.target;
        // A second unbind call fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.projectDetailCommentRv = null;
    }
}
