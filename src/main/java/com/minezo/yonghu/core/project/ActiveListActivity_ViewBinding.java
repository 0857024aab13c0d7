/*
 * Fills and clears the three @BindView fields of ActiveListActivity. The constructor looks up each
 * view by id under a root view and casts it. unbind nulls the fields and may run only once.
 */
package com.minezo.yonghu.core.project;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class ActiveListActivity_ViewBinding implements Unbinder {
    private ActiveListActivity target;

    @UiThread
    public ActiveListActivity_ViewBinding(ActiveListActivity target) {
        // Uses the window's decor view as the root, so every id in the activity's inflated layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActiveListActivity_ViewBinding(ActiveListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted string names the field in that error.
        target.commonTitlebarMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_main_rl, "field 'commonTitlebarMainRl'", RelativeLayout.class);
        target.commonTitlebarWhiteMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainRl'", LinearLayout.class);
        target.ommon_container_main_ll = Utils.findRequiredViewAsType(source, R.id.ommon_container_main_ll, "field 'ommon_container_main_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActiveListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitlebarMainRl = null;
        target.commonTitlebarWhiteMainRl = null;
        target.ommon_container_main_ll = null;
    }
}
