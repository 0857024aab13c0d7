/*
 * Butter Knife binding for AboutActivity: the constructor finds the version text view in the
 * source view and stores it in the activity's field, and unbind clears that field again.
 */
package com.minezo.yonghu.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AboutActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a TextView; the quoted name appears in
        // that error.
        target.about_version_tv = Utils.findRequiredViewAsType(source, R.id.about_version_tv, "field 'about_version_tv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.about_version_tv = null;

        this.target = null;
    }
}
