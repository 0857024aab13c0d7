/*
 * ButterKnife binding for MyAccountActivity: the constructor finds each annotated view in the
 * source layout by id and stores it on the target with its declared type, and unbind clears those
 * fields and the stored target.
 */
package com.minezo.yonghu.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyAccountActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the view is missing or
        // has another type.
        target.account_gorecharge_lv = Utils.findRequiredViewAsType(source, R.id.account_gorecharge_lv, "field 'account_gorecharge_lv'", TextView.class);
        target.account_yue_lv = Utils.findRequiredViewAsType(source, R.id.account_yue_lv, "field 'account_yue_lv'", TextView.class);
        target.account_detail_lv = Utils.findRequiredViewAsType(source, R.id.account_detail_lv, "field 'account_detail_lv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.account_gorecharge_lv = null;
        target.account_yue_lv = null;
        target.account_detail_lv = null;

        this.target = null;
    }
}
