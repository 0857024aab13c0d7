/*
 * Binds TeYueListActivity's two title bar fields and its container field to views in its layout,
 * and clears them again in unbind.
 */
package com.minezo.yonghu.core.project;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class TeYueListActivity_ViewBinding implements Unbinder {
    private TeYueListActivity target;

    /**
     * The lookup starts from the window's decor view, so the content view must be set before this
     * runs.
     */
    public TeYueListActivity_ViewBinding(TeYueListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException when the ID is missing from source or the view is
     * not of the requested type.
     */
    public TeYueListActivity_ViewBinding(TeYueListActivity target, View source) {
        this.target = target;

        target.commonTitlebarMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_main_rl, "field 'commonTitlebarMainRl'", RelativeLayout.class);
        target.commonTitlebarWhiteMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainRl'", LinearLayout.class);
        target.ommon_container_main_ll = Utils.findRequiredViewAsType(source, R.id.ommon_container_main_ll, "field 'ommon_container_main_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TeYueListActivity target = this.target;
        // Because target is already null after the first unbind, a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitlebarMainRl = null;
        target.commonTitlebarWhiteMainRl = null;
        target.ommon_container_main_ll = null;
    }
}
