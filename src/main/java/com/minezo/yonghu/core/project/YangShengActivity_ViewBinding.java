/*
 * Binds YangShengActivity's two title bar fields and its container field to views in its layout,
 * and clears them again in unbind.
 */
package com.minezo.yonghu.core.project;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class YangShengActivity_ViewBinding implements Unbinder {
    private YangShengActivity target;

    /**
     * The lookup starts from the window's decor view, so setContentView must already have run.
     */
    public YangShengActivity_ViewBinding(YangShengActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing ID or a view of another type makes the lookup throw IllegalStateException, naming
     * the field in the message.
     */
    public YangShengActivity_ViewBinding(YangShengActivity target, View source) {
        this.target = target;

        target.commonTitlebarMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_main_rl, "field 'commonTitlebarMainRl'", RelativeLayout.class);
        target.commonTitlebarWhiteMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainRl'", LinearLayout.class);
        target.ommon_container_main_ll = Utils.findRequiredViewAsType(source, R.id.ommon_container_main_ll, "field 'ommon_container_main_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        YangShengActivity target = this.target;
        // Because target is already null after the first unbind, a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitlebarMainRl = null;
        target.commonTitlebarWhiteMainRl = null;
        target.ommon_container_main_ll = null;
    }
}
