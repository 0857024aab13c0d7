/*
 * Binding class for SelAddressActivity's two annotated fields. The constructor finds the location
 * text and the door field by id in the given root view and assigns them to the target. unbind
 * nulls both fields, and a second call throws IllegalStateException.
 */
package com.minezo.yonghu.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class SelAddressActivity_ViewBinding<T extends SelAddressActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelAddressActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.address_loc_tv = Utils.findRequiredViewAsType(source, R.id.address_loc_tv, "field 'address_loc_tv'", TextView.class);
        target.address_door_et = Utils.findRequiredViewAsType(source, R.id.address_door_et, "field 'address_door_et'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.address_loc_tv = null;
        target.address_door_et = null;

        this.target = null;
    }
}
