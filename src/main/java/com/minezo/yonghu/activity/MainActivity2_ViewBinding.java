/*
 * Butter Knife binding for MainActivity2: the constructor finds the content frame and the bottom
 * navigation bar in the source view and stores them in the activity's fields. Unbind clears both
 * fields again.
 */
package com.minezo.yonghu.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class MainActivity2_ViewBinding<T extends MainActivity2> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity2_ViewBinding(T target, View source) {
        this.target = target;

        target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", FrameLayout.class);
        // The field name bnve differs from its view id, so the quoted field name is what
        // identifies the view if the lookup fails.
        target.bnve = Utils.findRequiredViewAsType(source, R.id.bnve_no_shifting_mode_item_shifting_mode_and_icon, "field 'bnve'", BottomNavigationViewEx.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast, because target is cleared at the end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.main_content = null;
        target.bnve = null;

        this.target = null;
    }
}
