/*
 * Connects the five view fields of SelectTimeActivity to layout views found by id and clears them
 * again on unbind. The constructor uses the required-view lookups, which stop with an error naming
 * the field if an id is missing or has the wrong type.
 */
package com.minezo.yonghu.core.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class SelectTimeActivity_ViewBinding<T extends SelectTimeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelectTimeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.selecttime_rv = Utils.findRequiredViewAsType(source, R.id.selecttime_rv, "field 'selecttime_rv'", RecyclerView.class);
        target.selectdate_tips_tv = Utils.findRequiredViewAsType(source, R.id.selectdate_tips_tv, "field 'selectdate_tips_tv'", TextView.class);
        target.common_res_btn_tv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_tv, "field 'common_res_btn_tv'", TextView.class);
        target.selectdate_tl = Utils.findRequiredViewAsType(source, R.id.selectdate_tl, "field 'selectdate_tl'", TabLayout.class);
        target.selectdate_line = Utils.findRequiredView(source, R.id.selectdate_line, "field 'selectdate_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.selecttime_rv = null;
        target.selectdate_tips_tv = null;
        target.common_res_btn_tv = null;
        target.selectdate_tl = null;
        target.selectdate_line = null;

        this.target = null;
    }
}
